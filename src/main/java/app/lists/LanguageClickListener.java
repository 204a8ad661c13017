/*
 * Applies the language picked in a LanguageListAdapter row. It stores the row position in
 * preferences, applies the language to the phasa screen's localeTarget, leaves that screen and
 * flips the option's selected flag.
 */
package app.lists;

import android.content.Context;
import android.view.View;

import app.language.LanguageOption;
import app.strings.StringTable;
import app.tasks.Callback;
import app.tasks.PrefsHelper;
import app.util.AppUtils;

import com.google.android.gms.internal.measurement.SharedState;
import com.google.android.gms.internal.measurement.LocaleHelpers;

import lumo.kanottob.phasa;

public final class LanguageClickListener implements View.OnClickListener {
   public final LanguageListAdapter owner;
   public final int position;
   public final LanguageOption language;

   public LanguageClickListener(LanguageListAdapter owner, int position, LanguageOption language) {
      this.owner = owner;
      this.position = position;
      this.language = language;
   }

   @Override
   public final void onClick(View view) {
      Callback presenter = this.owner.presenter;
      phasa screen = (phasa) presenter.target;
      // The shared PrefsHelper is created on first use, so a click works even if nothing made it
      // earlier.
      if (SharedState.prefs == null) {
         Context context = AppUtils.getContext();
         SharedState.prefs = new PrefsHelper(context, 12);
      }

      PrefsHelper helper = SharedState.prefs;
      String key = StringTable.get(-14375318689281L);
      // The list position is saved, not the locale, so it names the same language only while the
      // list order stays the same.
      helper.putInt(this.position, key);
      LocaleHelpers.applyLanguage(screen.localeTarget);
      screen.leaveLanguageScreen();
      this.language.selected ^= true;
   }
}

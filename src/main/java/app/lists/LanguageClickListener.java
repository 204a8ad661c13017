package app.lists;

import android.content.Context;
import android.view.View;

import app.language.LanguageOption;
import app.strings.StringTable;
import app.tasks.Callback;
import app.tasks.PrefsHelper;
import app.util.AppUtils;

import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.internal.measurement.x1_2;

import lumo.kanottob.phasa;

/**
 * Stores the tapped row's position and leaves the language screen.
 */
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
      // Builds the helper from the application context only when none is stored yet, so later
      // clicks reuse it.
      if (Z1_2.b == null) {
         Context context = AppUtils.getContext();
         Z1_2.b = new PrefsHelper(context, 12);
      }

      PrefsHelper helper = Z1_2.b;
      String key = StringTable.get(-14375318689281L);
      // Saves the list position, not a locale, so the order of the adapter's items must stay the
      // same between runs.
      helper.putInt(this.position, key);
      x1_2.D(screen.localeTarget);
      screen.leaveLanguageScreen();
      this.language.selected ^= true;
   }
}

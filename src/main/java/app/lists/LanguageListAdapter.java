/*
 * Binds a list of LanguageOption entries to rows with two names and a radio button, giving each
 * row a LanguageClickListener that carries its position.
 */
package app.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.language.LanguageOption;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;
import app.strings.StringTable;
import app.tasks.Callback;

import com.google.android.gms.internal.measurement.SharedState;

import java.util.ArrayList;
import java.util.Locale;

import lumo.R;
import lumo.kanottob.phasa;

public final class LanguageListAdapter
   extends RecyclerAdapter {
   public final phasa context;
   /**
    * Read once at construction; the secondary names are shown in this locale.
    */
   public final Locale displayLocale = SharedState.locale();
   public final Callback presenter;
   public final ArrayList items;

   public LanguageListAdapter(phasa context, ArrayList items, Callback presenter) {
      this.context = context;
      this.items = items;
      this.presenter = presenter;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
      LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
      LanguageOption option = (LanguageOption) this.items.get(position);
      // The subtitle names the language in the app's display locale, while the title below names
      // it in its own language.
      viewHolder.secondaryText.setText(option.locale.getDisplayLanguage(this.displayLocale));
      Locale locale = option.locale;
      String label;
      // When the locale's country equals one table string, a second table string is appended to
      // the title.
      if (locale.getCountry().equals(StringTable.get(-13104008369665L))) {
         label = locale.getDisplayLanguage(locale) + StringTable.get(-15298736657921L);
      } else {
         label = locale.getDisplayLanguage(locale);
      }

      viewHolder.primaryText.setText(label);
      boolean selected = option.selected;
      // The radio button mirrors the option's selected flag.
      viewHolder.radioButton.setChecked(selected);
      // A new listener on each bind keeps the position current for recycled holders.
      LanguageClickListener listener = new LanguageClickListener(this, position, option);
      viewHolder.rowView.setOnClickListener(listener);
   }

   @Override
   public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The view is inflated against the parent without being attached, as RecyclerView expects.
      View view = LayoutInflater.from(this.context).inflate(R.layout.language_item, parent, false);
      LanguageViewHolder viewHolder = new LanguageViewHolder(view);
      viewHolder.primaryText = view.findViewById(R.id.language_name);
      viewHolder.secondaryText = view.findViewById(R.id.language_subtitle);
      viewHolder.rowView = view.findViewById(R.id.language_row);
      viewHolder.radioButton = view.findViewById(R.id.language_radio);
      return viewHolder;
   }
}

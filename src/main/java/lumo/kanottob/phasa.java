/*
 * Shows a vertical RecyclerView of language rows, each pairing a Locale with a flag that is true
 * when its AppLanguage constant equals the one returned by SharedState.language(). Row clicks
 * reach a SelectionTask built with this activity through LanguageListAdapter, and the footer and
 * header back button get PhasaClickListener instances. AppPrefs.isLanguageLocked() is checked
 * twice: in onCreate to hide or show the footer, and in leaveLanguageScreen to pick between
 * finishing with RESULT_OK and restarting into heuon in a cleared task.
 */
package lumo.kanottob;

import base.BaseActivity;
import app.lists.LanguageListAdapter;
import model.AppLanguage;
import items.LanguageItem;
import app.screens.PhasaClickListener;
import tasks.SelectionTask;
import text.StringTable;
import util.AppPrefs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.SharedState;

import java.util.ArrayList;
import java.util.Locale;

public class phasa extends BaseActivity {

    /**
     * Public and set in onCreate, so it is null before onCreate runs.
     */
    public RecyclerView recyclerView;
    /**
     * Holds the row list built in onCreate; it is created once per onCreate and replaced on each
     * recreation.
     */
    public LanguageListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        recyclerView = findViewById(R.id.recycler_view);
        // LinearLayoutManager defaults to vertical orientation, giving a single scrolling column
        // of rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Resolve languages from the AppLanguage enum and custom Locale entries.
        ArrayList<LanguageItem> languageItems = new ArrayList<>();
        // Read once and compared against every row below; the scroll at the end reads
        // SharedState.language() again rather than reusing this value.
        AppLanguage currentLanguage = SharedState.language();

        // Each of the 62 rows uses a different AppLanguage constant in its == comparison, so at
        // most one row is flagged; none is flagged if the current value matches none of them.
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12558547523073L)), currentLanguage == AppLanguage.af));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12571432424961L)), currentLanguage == AppLanguage.sq));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12584317326849L)), currentLanguage == AppLanguage.am));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12597202228737L)), currentLanguage == AppLanguage.ar));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12610087130625L)), currentLanguage == AppLanguage.az));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12622972032513L)), currentLanguage == AppLanguage.bn));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12635856934401L)), currentLanguage == AppLanguage.bg));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12648741836289L)), currentLanguage == AppLanguage.ca));
        // Some rows use built-in Locale constants instead of table strings; Locale.CHINESE carries
        // only a language, while Locale.FRANCE, Locale.GERMANY and Locale.US also carry a country.
        languageItems.add(new LanguageItem(Locale.CHINESE, currentLanguage == AppLanguage.zh));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12661626738177L)), currentLanguage == AppLanguage.hr));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12674511640065L)), currentLanguage == AppLanguage.cs));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12687396541953L)), currentLanguage == AppLanguage.da));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12700281443841L)), currentLanguage == AppLanguage.nl));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12713166345729L)), currentLanguage == AppLanguage.et));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12726051247617L)), currentLanguage == AppLanguage.fil));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12743231116801L)), currentLanguage == AppLanguage.fi));
        languageItems.add(new LanguageItem(Locale.FRANCE, currentLanguage == AppLanguage.fr));
        languageItems.add(new LanguageItem(Locale.GERMANY, currentLanguage == AppLanguage.de));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12756116018689L)), currentLanguage == AppLanguage.el));
        languageItems.add(new LanguageItem(Locale.US, currentLanguage == AppLanguage.en));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12769000920577L)), currentLanguage == AppLanguage.es));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12781885822465L)), currentLanguage == AppLanguage.gu));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12794770724353L)), currentLanguage == AppLanguage.ha));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12807655626241L)), currentLanguage == AppLanguage.he));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12820540528129L)), currentLanguage == AppLanguage.hi));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12833425430017L)), currentLanguage == AppLanguage.hu));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12846310331905L)), currentLanguage == AppLanguage.id));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12859195233793L)), currentLanguage == AppLanguage.ga));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12872080135681L)), currentLanguage == AppLanguage.it));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12884965037569L)), currentLanguage == AppLanguage.ja));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12897849939457L)), currentLanguage == AppLanguage.kn));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12910734841345L)), currentLanguage == AppLanguage.kk));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12923619743233L)), currentLanguage == AppLanguage.ko));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12936504645121L)), currentLanguage == AppLanguage.lo));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12949389547009L)), currentLanguage == AppLanguage.lv));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12962274448897L)), currentLanguage == AppLanguage.lt));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12975159350785L)), currentLanguage == AppLanguage.mk));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-12988044252673L)), currentLanguage == AppLanguage.ms));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13000929154561L)), currentLanguage == AppLanguage.ml));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13013814056449L)), currentLanguage == AppLanguage.mr));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13026698958337L)), currentLanguage == AppLanguage.no));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13039583860225L)), currentLanguage == AppLanguage.om));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13052468762113L)), currentLanguage == AppLanguage.fa));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13065353664001L)), currentLanguage == AppLanguage.pl));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13078238565889L)), currentLanguage == AppLanguage.pt));
        // This is the only row built with the two-argument Locale constructor, so its Locale has
        // both a language and a country part.
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13091123467777L), StringTable.get(-13104008369665L)), currentLanguage == AppLanguage.ptbr));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13116893271553L)), currentLanguage == AppLanguage.pa));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13129778173441L)), currentLanguage == AppLanguage.ro));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13142663075329L)), currentLanguage == AppLanguage.ru));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13155547977217L)), currentLanguage == AppLanguage.sr));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13168432879105L)), currentLanguage == AppLanguage.sk));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13181317780993L)), currentLanguage == AppLanguage.sl));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13194202682881L)), currentLanguage == AppLanguage.sw));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13207087584769L)), currentLanguage == AppLanguage.sv));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13219972486657L)), currentLanguage == AppLanguage.ta));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13232857388545L)), currentLanguage == AppLanguage.te));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13245742290433L)), currentLanguage == AppLanguage.th));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13258627192321L)), currentLanguage == AppLanguage.tr));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13271512094209L)), currentLanguage == AppLanguage.uk));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13284396996097L)), currentLanguage == AppLanguage.ur));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13297281897985L)), currentLanguage == AppLanguage.uz));
        languageItems.add(new LanguageItem(new Locale(StringTable.get(-13310166799873L)), currentLanguage == AppLanguage.vi));

        // Wire the click callback into the adapter.
        SelectionTask listener = new SelectionTask(24, this);
        adapter = new LanguageListAdapter(this, languageItems, listener);
        recyclerView.setAdapter(adapter);

        // The enum ordinal is used directly as a list index, so it targets the flagged row only
        // when the order of the add calls above matches the declaration order of AppLanguage.
        // Inserting, removing or reordering a row here without the same change in the enum shifts
        // the scroll to a different row.
        recyclerView.scrollToPosition(SharedState.language().ordinal());
        // When the language is locked, the footer is hidden and gets no click listener. In that
        // state only the header back button can leave through this screen's own controls.
        if (AppPrefs.isLanguageLocked()) {
            findViewById(R.id.rvFooterRoot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rvFooterRoot).setVisibility(View.VISIBLE);
            // The same PhasaClickListener type serves both the footer and the back button; only
            // the int argument, 0 here and 1 below, tells them apart.
            findViewById(R.id.rvFooterRoot).setOnClickListener(new PhasaClickListener(this, 0));
        }
        // The back button is wired whether or not the language is locked.
        findViewById(R.id.ivHeaderBack).setOnClickListener(new PhasaClickListener(this, 1));
    }

    /**
     * Finishes with {@code RESULT_OK} when the language is locked.
     *
     * <p>Otherwise opens the home {@link heuon} screen in a fresh task.</p>
     */
    public final void leaveLanguageScreen() {
        if (AppPrefs.isLanguageLocked()) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            // Uses the inherited context field rather than this to build and start the intent.
            // Unlike the locked branch, this one does not call finish() or set a result.
            Intent intent = new Intent(context, heuon.class);
            // Combining FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK empties the existing
            // task before heuon starts, so this screen and anything under it are removed and Back
            // cannot return here. FLAG_ACTIVITY_NO_ANIMATION suppresses the transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}

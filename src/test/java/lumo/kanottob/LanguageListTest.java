/*
 * Robolectric tests for the language screen phasa. Each test first drops the cached preferences in
 * SharedState, may store a current language's ordinal under KEY and the home-screen marker, then
 * builds the screen and works its RecyclerView rows, header back button and footer. The tests
 * check which row is checked and bound, and that a pick stores the ordinal and switches
 * SharedState and the resource configuration. They also check whether the screen then finishes
 * with RESULT_OK or starts heuon in a new, cleared task, which depends on whether the marker was
 * stored.
 */
package lumo.kanottob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import app.lists.LanguageViewHolder;
import app.ui.dialog.ConfirmDialog;
import com.google.android.gms.internal.measurement.SharedState;
import model.AppLanguage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import text.StringDecoder;
import util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class LanguageListTest {
    // LanguageClickListener's key
    static final String KEY = StringDecoder.decode(-14375318689281L);

    @Before
    public void reset() {
        // Clearing the cached preferences makes each test read stored values afresh, so a language
        // stored by an earlier test cannot leak in; the default-language check at the start of the
        // last test depends on this.
        SharedState.prefs = null;
    }

    static phasa open(AppLanguage current, boolean homeOpened) {
        // Passing null stores nothing, so the screen opens with no stored position; the pick and
        // back tests rely on that.
        if (current != null) AppPrefs.getInstance().putInt(current.ordinal(), KEY);
        // The home screen stores false under this key when it opens.
        if (homeOpened) AppPrefs.getInstance().preferences.edit().putBoolean(StringDecoder.decode(-3427447051777L), false).apply();
        // setup() runs create, start and resume, so the list is already laid out when the activity
        // is returned.
        return Robolectric.buildActivity(phasa.class).setup().get();
    }

    static LanguageViewHolder row(phasa screen, AppLanguage language) {
        // findViewHolderForAdapterPosition only answers bound rows, so the list is scrolled to the
        // position and the main looper idled to let the layout pass bind it; without this,
        // off-screen languages would give null.
        screen.recyclerView.scrollToPosition(language.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        return (LanguageViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(language.ordinal());
    }

    @Test
    public void listShowsEachLanguageAndScrollsToCurrent() {
        phasa screen = open(AppLanguage.de, false);
        assertEquals(AppLanguage.values().length, screen.adapter.getItemCount());
        assertNotNull(screen.recyclerView.findViewHolderForAdapterPosition(AppLanguage.de.ordinal()));
        // With de stored the list opens scrolled to de, so de's row is bound while position 0 is
        // not.
        assertNull(screen.recyclerView.findViewHolderForAdapterPosition(0));
        LanguageViewHolder zh = row(screen, AppLanguage.zh);
        assertEquals("中文", zh.primaryText.getText().toString());
        assertEquals("Chinesisch", zh.secondaryText.getText().toString());
        assertFalse(zh.radioButton.isChecked());
        assertEquals("-13078238565889", row(screen, AppLanguage.pt).primaryText.getText().toString());
        assertEquals("-13091123467777-15298736657921", row(screen, AppLanguage.ptbr).primaryText.getText().toString());
        LanguageViewHolder de = row(screen, AppLanguage.de);
        assertEquals("Deutsch", de.primaryText.getText().toString());
        assertTrue(de.radioButton.isChecked());
    }

    @Test
    public void lockedPickStoresAppliesAndReturnsOk() {
        phasa screen = open(null, false);
        // With no marker stored the footer stays hidden, and a pick ends the screen with a result
        // instead of opening heuon.
        assertEquals(View.GONE, screen.findViewById(R.id.rvFooterRoot).getVisibility());
        row(screen, AppLanguage.ar).rowView.performClick();
        assertEquals(AppLanguage.ar.ordinal(), AppPrefs.getInstance().preferences.getInt(KEY, -1));
        assertSame(AppLanguage.ar, SharedState.language());
        Configuration config = screen.getResources().getConfiguration();
        assertEquals(AppLanguage.ar.locale, config.getLocales().get(0));
        // Arabic is a right-to-left language, so applying it also flips the configuration's layout
        // direction.
        assertEquals(View.LAYOUT_DIRECTION_RTL, config.getLayoutDirection());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void unlockedPickOpensHomeInFreshTask() {
        phasa screen = open(null, true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rvFooterRoot).getVisibility());
        row(screen, AppLanguage.fr).rowView.performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(heuon.class.getName(), home.getComponent().getClassName());
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the two flags checks that both are set while ignoring any other flags on
        // the intent.
        assertEquals(fresh, home.getFlags() & fresh);
    }

    @Test
    public void headerBackLeavesAsPickFooterGoesBack() {
        phasa locked = open(null, false);
        // With no marker, header back acts like a pick and returns RESULT_OK; with the marker it
        // opens heuon, and the footer just finishes without starting anything.
        locked.findViewById(R.id.ivHeaderBack).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(locked).getResultCode());
        phasa unlocked = open(null, true);
        unlocked.findViewById(R.id.ivHeaderBack).performClick();
        assertEquals(heuon.class.getName(), shadowOf(unlocked).getNextStartedActivity().getComponent().getClassName());
        unlocked.findViewById(R.id.rvFooterRoot).performClick();
        assertTrue(unlocked.isFinishing());
        assertNull(shadowOf(unlocked).getNextStartedActivity());
    }

    @Test
    public void storedPositionDecidesLanguageAndDialogsFollowIt() {
        assertSame(AppLanguage.en, SharedState.language()); // nothing stored yet
        assertFalse(SharedState.isRtl());
        phasa screen = open(AppLanguage.he, false);
        assertTrue(SharedState.isRtl());
        assertTrue(row(screen, AppLanguage.he).radioButton.isChecked());
        // Idling after show() lets the dialog's posted work run before the activity's
        // configuration is read, so the assertions see the stored Hebrew locale and RTL direction
        // after a dialog opened.
        new ConfirmDialog(screen).show();
        shadowOf(Looper.getMainLooper()).idle();
        Configuration config = screen.getResources().getConfiguration();
        assertEquals(AppLanguage.he.locale, config.getLocales().get(0));
        assertEquals(View.LAYOUT_DIRECTION_RTL, config.getLayoutDirection());
    }
}

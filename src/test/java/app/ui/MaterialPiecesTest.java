/*
 * Robolectric tests for several small UI helpers: the end-icon delegates of a TextInputLayout, a
 * click dispatcher over a picker overlay, a side-sheet state callback and runner, a
 * list-preference row click, and a profile filter predicate. Each test builds real views on the
 * activity held by the test instance. It idles the main looper so that layout and posted work
 * finish, then acts through clicks or direct calls and checks the resulting view or model state.
 * The field helper makes its layout the activity's content, so each call replaces the previous
 * field.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.*;
import android.widget.*;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.*;
import app.preference.list.*;
import app.settings.Profile;
import app.tasks.*;
import app.ui.dialog.ClickDispatcher;
import com.google.android.material.datepicker.PickerOverlay;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.takisoft.preferencex.SimpleMenuPreference;
import menu.PreferenceOwner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import profiles.StatusFilter;
import recycler.*;
import textfield.*;

@RunWith(RobolectricTestRunner.class)
public class MaterialPiecesTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity;
     * setup() takes it to the resumed state so attached views get laid out.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Wraps the input, sets its text and installs the layout as content. Idling the main looper
     * runs the layout pass, so the end icon exists and has a size before any click.
     */
    TextInputLayout field(EditText input, String text) {
        TextInputLayout layout = new TextInputLayout(activity);
        layout.addView(input);
        input.setText(text);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    /**
     * Looks up the end icon by the Material library's own view id; clicking it runs whichever
     * delegate is attached to that layout.
     */
    static void clickEndIcon(TextInputLayout layout) {
        layout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
    }

    @Test
    public void endIconsClearMaskAndDropDown() {
        TextInputLayout clear = field(new EditText(activity), "abc");
        // The test keeps no reference to the delegate, so constructing it must be enough to hook
        // it to the layout.
        new ClearTextIconDelegate(clear);
        clickEndIcon(clear);
        assertEquals("", clear.getEditText().getText().toString());

        EditText password = new EditText(activity);
        TextInputLayout masked = field(password, "secret");
        new PasswordIconDelegate(masked);
        // Puts the cursor at index 3 of "secret" so the test can check that the selection survives
        // both mask toggles.
        password.setSelection(3);
        // The first click leaves a PasswordTransformationMethod on the field and the second
        // removes it; the cursor stays at 3 afterwards.
        clickEndIcon(masked);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        clickEndIcon(masked);
        assertNull(password.getTransformationMethod());
        assertEquals(3, password.getSelectionEnd());

        AutoCompleteTextView choice = new AutoCompleteTextView(activity);
        choice.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        // With empty text the popup lists both adapter items; the first icon click opens it and
        // the second closes it.
        TextInputLayout dropdown = field(choice, "");
        new DropdownIconDelegate(dropdown);
        clickEndIcon(dropdown);
        assertTrue(choice.isPopupShowing());
        clickEndIcon(dropdown);
        assertFalse(choice.isPopupShowing());
    }

    @Test
    public void defaultKindHidesTheOverlayThenThrows() {
        View overlay = new View(activity);
        // With kind 8, onClick sets the overlay to GONE and then throws NullPointerException; the
        // test asserts both outcomes.
        assertThrows(NullPointerException.class, () -> new ClickDispatcher(8, new PickerOverlay(overlay)).onClick(overlay));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void sideSheetStateIsSetAndSettled() {
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        View sheet = new View(activity);
        // The sheet is 100 px wide and MATCH_PARENT (-1) tall. The behavior goes on the params
        // before addView so the CoordinatorLayout attaches it to the sheet.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, -1);
        SideSheetBehavior<View> behavior = new SideSheetBehavior<>();
        params.setBehavior(behavior);
        parent.addView(sheet, params);
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        // perform returns true, puts the sheet's left edge at the parent's width so it lies wholly
        // past the right edge, and leaves the behavior in STATE_HIDDEN.
        assertTrue(new FilterCallback(SideSheetBehavior.STATE_HIDDEN, behavior).perform(sheet));
        assertEquals(parent.getWidth(), sheet.getLeft());
        assertEquals(SideSheetBehavior.STATE_HIDDEN, behavior.state);
        // Once the sheet is gone, a settle is dropped.
        behavior.viewRef.clear();
        new ActionRunner(behavior, SideSheetBehavior.STATE_EXPANDED, 2).run();
        assertEquals(SideSheetBehavior.STATE_HIDDEN, behavior.state);
    }

    @Test
    public void rowClickSetsThePreferenceValueAndDismisses() {
        SimpleMenuPreference preference = new SimpleMenuPreference(activity);
        preference.setEntries(new String[] {"One", "Two"});
        preference.setEntryValues(new String[] {"1", "2"});
        // The dialog reaches the preference only through this owner; a click on row 1 must write
        // entry value "2" into it.
        ListPreferenceDialog dialog = new ListPreferenceDialog(activity, new PreferenceOwner(preference));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // ListPreferenceAdapter binds no rows itself: it makes them, the test binds them to the dialog.
        list.setAdapter(new RecyclerAdapter() {
            @Override public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int type) { return new ListPreferenceAdapter().onCreateViewHolder(parent, type); }
            // The cast holds because the real adapter creates ListViewHolder rows; each holder
            // needs its dialog field set before its row is clicked.
            @Override public void onBindViewHolder(RecyclerViewHolder holder, int position) { ((ListViewHolder) holder).dialog = dialog; }
            @Override public int getItemCount() { return 2; }
        });
        dialog.setContentView(list);
        dialog.show();
        // Idling lets the RecyclerView lay out and bind both rows, so
        // findViewHolderForAdapterPosition(1) returns a holder and not null.
        shadowOf(Looper.getMainLooper()).idle();
        // A single row click both stores the value and dismisses the dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", preference.getValue());
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds a profile with the given status and comma-separated group list, then asks a
     * FilterCallback made from the group index and status filter whether it matches.
     */
    static boolean fits(int index, StatusFilter filter, int status, String groups) {
        Profile profile = new Profile();
        profile.status = status;
        profile.groups = groups;
        return new FilterCallback(index, filter).apply(profile);
    }

    @Test
    public void profileFilterReadsStatusByOrdinalAndWholeGroups() {
        // A null profile does not match.
        assertFalse(new FilterCallback(1, StatusFilter.ANY).apply(null));
        // Groups match as whole comma-separated items: 12 in "3,12", 3 in "3," with its trailing
        // comma, and 5 as the only item.
        assertTrue(fits(12, StatusFilter.ANY, 7, "3,12") && fits(3, StatusFilter.ANY, 7, "3,") && fits(5, StatusFilter.ANY, 7, "5"));
        // No partial matches: index 1 fails on "3,12" although "12" contains a 1, and index 2
        // fails on "1, 2", where that item has a leading space.
        assertFalse(fits(1, StatusFilter.ANY, 7, "3,12") || fits(2, StatusFilter.ANY, 7, "1, 2"));
        // ONE accepts status 1, ZERO accepts 0 and ZERO_OR_ONE accepts 1, while ANY accepted
        // status 7 above.
        assertTrue(fits(5, StatusFilter.ONE, 1, "5") && fits(5, StatusFilter.ZERO, 0, "5") && fits(5, StatusFilter.ZERO_OR_ONE, 1, "5"));
        // The opposite statuses are rejected, and ZERO_OR_ONE rejects 2.
        assertFalse(fits(5, StatusFilter.ONE, 0, "5") || fits(5, StatusFilter.ZERO, 1, "5") || fits(5, StatusFilter.ZERO_OR_ONE, 2, "5"));
    }
}

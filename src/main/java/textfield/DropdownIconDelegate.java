package textfield;

import android.widget.AutoCompleteTextView;

import app.ui.dialog.ClickDispatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The dropdown end icon of a TextInputLayout around an AutoCompleteTextView: a click on it shows
 * or hides the list.
 */
public class DropdownIconDelegate {
    public final AutoCompleteTextView editText;

    public DropdownIconDelegate(TextInputLayout layout) {
        this.editText = (AutoCompleteTextView) layout.getEditText();
        layout.setEndIconOnClickListener(new ClickDispatcher(3, this));
    }

    public void toggleDropdown() {
        if (editText.isPopupShowing()) {
            editText.dismissDropDown();
        } else {
            editText.requestFocus();
            editText.showDropDown();
        }
    }
}

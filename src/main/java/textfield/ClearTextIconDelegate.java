package textfield;

import android.widget.EditText;

import app.ui.dialog.ClickDispatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The clear-text end icon of a TextInputLayout: a click on it empties the field.
 */
public class ClearTextIconDelegate {
    public final TextInputLayout layout;
    public final EditText editText;

    public ClearTextIconDelegate(TextInputLayout layout) {
        this.layout = layout;
        this.editText = layout.getEditText();
        layout.setEndIconOnClickListener(new ClickDispatcher(2, this));
    }

    public void refreshIconState() {
        layout.refreshEndIconDrawableState();
    }
}

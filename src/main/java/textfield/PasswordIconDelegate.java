package textfield;

import android.widget.EditText;

import app.ui.dialog.ClickDispatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The password end icon of a TextInputLayout: a click on it masks or shows the text.
 */
public class PasswordIconDelegate {
    public final TextInputLayout layout;
    public final EditText editText;

    public PasswordIconDelegate(TextInputLayout layout) {
        this.layout = layout;
        this.editText = layout.getEditText();
        layout.setEndIconOnClickListener(new ClickDispatcher(4, this));
    }

    public void refreshIconState() {
        layout.refreshEndIconDrawableState();
    }
}

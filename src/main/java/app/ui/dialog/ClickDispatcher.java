/*
 * Routes clicks from several screens and widgets through one listener. The constructor's kind
 * picks a branch, and that branch casts target to the type it expects, so a kind paired with the
 * wrong target fails with ClassCastException on the first click. The branches close prompts, clear
 * a text field, toggle a dropdown, switch password masking, go back, toggle a drawer and finish a
 * screen. The text-field branches end with refreshIconState so the icon matches the new content.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.datepicker.PickerOverlay;
import com.speedcheck.android.Back;

import lumo.kanottob.aenykuomng;
import lumo.kanottob.vebsaith;
import sdk.SdkRegistry;
import textfield.ClearTextIconDelegate;
import textfield.DropdownIconDelegate;
import textfield.PasswordIconDelegate;

// Shared click listener; kind selects what the target is and what a click does to it.
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                PromptDialog dialog = (PromptDialog) target;
                // Kind 0 comes from PromptDialog's close button. It does not set dismissed, and it
                // skips dismiss() once the continue path has already run.
                if (!dialog.dismissed) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                PromptCountdownTimer timer = (PromptCountdownTimer) target;
                // Kind 1 is the countdown's continue button, so the target is the
                // PromptCountdownTimer and the dialog is reached through its owner.
                PromptDialog dialog = (PromptDialog) timer.owner;
                if (!dialog.dismissed) {
                    // Marking the dialog dismissed before the side effects makes any later tap in
                    // kind 0 or 1 do nothing, so back.b() runs at most once per dialog.
                    dialog.dismissed = true;
                    Back back = SdkRegistry.back;
                    if (back != null) {
                        back.b();
                    }
                    dialog.dismiss();
                }
                return;
            }
            case 2: {
                ClearTextIconDelegate holder = (ClearTextIconDelegate) target;
                EditText input = holder.editText;
                // A holder with no EditText ignores the click. An already-empty field is still
                // cleared and its icon refreshed.
                if (input != null) {
                    Editable editable = input.getText();
                    if (editable != null) editable.clear();
                    holder.refreshIconState();
                }
                return;
            }
            case 3: {
                DropdownIconDelegate holder = (DropdownIconDelegate) target;
                holder.toggleDropdown();
                return;
            }
            case 4: {
                PasswordIconDelegate holder = (PasswordIconDelegate) target;
                TextView input = holder.editText;
                if (input != null) {
                    // The cursor position is read before the transformation changes and put back
                    // afterwards. A value of -1 (no selection) is not restored.
                    int selectionEnd = holder.editText.getSelectionEnd();
                    TextView currentInput = holder.editText;
                    // Anything other than a PasswordTransformationMethod counts as visible text,
                    // so the first tap on a plain field masks it.
                    if (currentInput == null || !(currentInput.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        holder.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        holder.editText.setTransformationMethod(null);
                    }

                    if (selectionEnd >= 0) {
                        holder.editText.setSelection(selectionEnd);
                    }

                    holder.refreshIconState();
                }
                return;
            }
            case 5: {
                aenykuomng screen = (aenykuomng) target;
                screen.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 6: {
                DrawerLayout layout = (DrawerLayout) target;
                // The same gravity value is used for the check and for openDrawer. Closing uses
                // closeDrawers, which closes any open drawer.
                boolean isOpen = layout.isDrawerOpen(8388611);
                if (isOpen) {
                    layout.closeDrawers();
                } else {
                    layout.openDrawer(8388611);
                }
                return;
            }
            case 7: {
                vebsaith screen = (vebsaith) target;
                screen.finish();
                return;
            }
            default: {
                // Any kind other than 0 to 7 treats the target as a PickerOverlay.
                PickerOverlay overlay = (PickerOverlay) target;
                overlay.hide();
                throw null;
            }
        }
    }
}

/*
 * Gives PromptDialog's timer view a handler that does nothing until the countdown replaces it.
 */
package app.ui.dialog;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public final void onClick(View view) {
    }
}

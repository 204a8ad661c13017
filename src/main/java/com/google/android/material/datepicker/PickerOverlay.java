package com.google.android.material.datepicker;

import android.view.View;

/**
 * A view laid over the date picker. hide() hides it.
 */
public final class PickerOverlay {
    public final View view;

    public PickerOverlay(View view) {
        this.view = view;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}

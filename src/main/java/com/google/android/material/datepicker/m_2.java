package com.google.android.material.datepicker;

import android.view.View;

/**
 * A view laid over the date picker. h() hides it.
 */
public final class m_2 {
    public final View view;

    public m_2(View view) {
        this.view = view;
    }

    public void h() {
        view.setVisibility(View.GONE);
    }
}

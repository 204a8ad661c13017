/*
 * Stand-in for Material's com.google.android.material.sidesheet.SideSheetBehavior (Material 1.8.0
 * and later). The Material 1.4.0 on the class path lacks it, and newer Material does not build
 * with this aapt setup. Only what the app calls: a sheet at its parent's right edge that is moved
 * to the place of its state, expanded or hidden. It does not drag or animate.
 */
package com.google.android.material.sidesheet;

import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.tasks.ActionRunner;

import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    public int state = STATE_EXPANDED;
    // The sheet, known from its first layout.
    public WeakReference<V> viewRef;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        viewRef = new WeakReference<>(child);
        parent.onLayoutChild(child, layoutDirection);
        startSettling(child, state, false);
        return true;
    }

    /**
     * Before the sheet's first layout only the state is kept. After it, the sheet settles at
     * once, or after a layout that is still pending.
     */
    public void setState(int state) {
        V child = viewRef == null ? null : viewRef.get();
        if (child == null) {
            this.state = state;
            return;
        }
        ActionRunner settle = new ActionRunner(this, state, 2);
        ViewParent parent = child.getParent();
        if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(child)) {
            child.post(settle);
        } else {
            settle.run();
        }
    }

    /**
     * Moves the sheet to the place of state: its right edge on the parent's when expanded, just
     * past the parent's right edge when hidden. isReleasingView tells a drag's release from a set
     * state; with no dragging here both settle alike.
     */
    public void startSettling(View child, int state, boolean isReleasingView) {
        int parentWidth = ((View) child.getParent()).getWidth();
        int left = state == STATE_HIDDEN ? parentWidth : parentWidth - child.getWidth();
        ViewCompat.offsetLeftAndRight(child, left - child.getLeft());
        this.state = state;
    }
}

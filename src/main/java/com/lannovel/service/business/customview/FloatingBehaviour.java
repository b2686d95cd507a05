/*
 * Moves a CoordinatorLayout child up so it stays clear of snackbars. Any Snackbar layout counts as
 * a dependency, and each time one moves or resizes, onDependentViewChanged sets the child's
 * translation from the overlapping snackbars.
 */
package com.lannovel.service.business.customview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class FloatingBehaviour extends CoordinatorLayout.Behavior<View> {
    /**
     * This constructor signature lets CoordinatorLayout build the behaviour from a layout_behavior
     * XML attribute; both arguments are ignored.
     */
    public FloatingBehaviour(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(getTranslationY(parent, child));
        return true;
    }

    // Shifts the view up by the height of any overlapping snackbar
    private float getTranslationY(CoordinatorLayout parent, View child) {
        float minOffset = 0;
        final List<View> dependencies = parent.getDependencies(child);
        for (int i = 0, z = dependencies.size(); i < z; i++) {
            final View view = dependencies.get(i);
            if (view instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(child, view)) {
                // Example: a 48 px snackbar at rest gives -48, and one sliding in at translationY
                // 20 gives -28; min keeps the largest upward shift.
                minOffset = Math.min(minOffset, ViewCompat.getTranslationY(view) - view.getHeight());
            }
        }
        return minOffset;
    }

}

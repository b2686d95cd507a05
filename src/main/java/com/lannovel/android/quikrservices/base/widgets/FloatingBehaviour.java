/*
 * Lifts a view clear of any Snackbar that overlaps it inside a CoordinatorLayout. Because
 * layoutDependsOn makes each Snackbar layout a dependency, the parent calls onDependentViewChanged
 * whenever one moves, and that method applies the offset getTranslationY computes.
 */
package com.lannovel.android.quikrservices.base.widgets;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class FloatingBehaviour extends CoordinatorLayout.Behavior<View> {

    public FloatingBehaviour(Context context, AttributeSet attrs){
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {

        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float translationY = getTranslationY(parent, child);
        child.setTranslationY(translationY);
        return true;
    }

    private float getTranslationY(CoordinatorLayout parent, View child) {

        // Starting at zero returns the child to its resting place when no snackbar overlaps it.
        float translationY = 0.0f;
        List<View> dependencies = parent.getDependencies(child);
        for(int i=0, z = dependencies.size(); i<z; i++){
            View view = dependencies.get(i);
            if(view instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(child, view)) {
                // Keeps the most negative offset. For example, a 48px snackbar at translation 0
                // gives -48, lifting the child by the snackbar's full height, and the lift shrinks
                // as the snackbar slides away.
                translationY = Math.min(translationY, ViewCompat.getTranslationY(view) - view.getHeight());
            }

        }
        return translationY;
    }
}

/*
 * Connects LoginV2TutorialFragment's CTA field to the TextView with id list_service inside a given
 * root view, and disconnects it again. The constructor looks the view up with
 * Utils.findRequiredViewAsType, which fails on a missing or mistyped view.
 */
package com.lannovel.service.business.fragments.loginv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class LoginV2TutorialFragment_ViewBinding implements Unbinder {
    private LoginV2TutorialFragment target;

    @UiThread
    public LoginV2TutorialFragment_ViewBinding(LoginV2TutorialFragment target, View source) {
        this.target = target;

        target.mListYourServiceCTA = Utils.findRequiredViewAsType(source, R.id.list_service, "field 'mListYourServiceCTA'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginV2TutorialFragment target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListYourServiceCTA = null;
    }
}

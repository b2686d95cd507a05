/*
 * Butter Knife binding for InputView, which ButterKnife.bind(this) locates by its class name. It
 * looks up five child views by id and assigns them to the view's public fields, using the view as
 * both target and source. unbind nulls the same fields and may run only once.
 */
package com.lannovel.service.business.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class InputView_ViewBinding implements Unbinder {
  private InputView target;

  @UiThread
  public InputView_ViewBinding(InputView target) {
    this(target, target);
  }

  @UiThread
  public InputView_ViewBinding(InputView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the
    // message names the field.
    target.mCounterText = Utils.findRequiredViewAsType(source, R.id.char_counter, "field 'mCounterText'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.input_view_content, "field 'mContent'", EditText.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.input_view_icon, "field 'mIconView'", ImageView.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.input_view_clear, "field 'mClearBtn'", ImageView.class);
    target.mEditorLayout = Utils.findRequiredViewAsType(source, R.id.editor_layout, "field 'mEditorLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputView target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCounterText = null;
    target.mContent = null;
    target.mIconView = null;
    target.mClearBtn = null;
    target.mEditorLayout = null;
  }
}

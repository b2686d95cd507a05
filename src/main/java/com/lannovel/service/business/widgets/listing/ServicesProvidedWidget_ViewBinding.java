/*
 * Binds the list view and mail text view of a ServicesProvidedWidget by id inside the widget, and
 * releases them on unbind. Both lookups happen in the constructor, so a layout missing either id,
 * or giving the wrong view type, fails when binding.
 */
package com.lannovel.service.business.widgets.listing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.CustomListView;

public class ServicesProvidedWidget_ViewBinding implements Unbinder {
  private ServicesProvidedWidget target;

  @UiThread
  public ServicesProvidedWidget_ViewBinding(ServicesProvidedWidget target) {
    this(target, target);
  }

  @UiThread
  public ServicesProvidedWidget_ViewBinding(ServicesProvidedWidget target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", CustomListView.class);
    target.mSendMailCTA = Utils.findRequiredViewAsType(source, R.id.send_mail, "field 'mSendMailCTA'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesProvidedWidget target = this.target;
    // Only the first unbind succeeds; target is nulled before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSendMailCTA = null;
  }
}

package com.lannovel.service.business.widgets.listing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class LocalityWidget_ViewBinding implements Unbinder {
  private LocalityWidget target;

  @UiThread
  public LocalityWidget_ViewBinding(LocalityWidget target) {
    this(target, target);
  }

  @UiThread
  public LocalityWidget_ViewBinding(LocalityWidget target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalityWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}

/*
 * Binds TasksWidget's view fields by id in ButterKnife style. The constructor looks up each id
 * under a source view and casts it, and unbind clears the fields again. The one-argument
 * constructor uses the widget itself as the source.
 */
package com.lannovel.service.business.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.AttributesListVew;
import com.lannovel.service.business.customview.ConnectorViewGroup;

public class TasksWidget_ViewBinding implements Unbinder {
  private TasksWidget target;

  @UiThread
  public TasksWidget_ViewBinding(TasksWidget target) {
    this(target, target);
  }

  @UiThread
  public TasksWidget_ViewBinding(TasksWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type, and the quoted field
    // name appears in that error message.
    target.mTaskList = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'mTaskList'", AttributesListVew.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'mTitle'", TextView.class);
    target.mSeeAll = Utils.findRequiredViewAsType(source, R.id.task_see_all, "field 'mSeeAll'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'mIcon'", ConnectorViewGroup.class);
    target.mTaskListContainer = Utils.findRequiredViewAsType(source, R.id.task_list_container, "field 'mTaskListContainer'", LinearLayout.class);
    target.mSeeAllLayout = Utils.findRequiredViewAsType(source, R.id.see_all_layout, "field 'mSeeAllLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TasksWidget target = this.target;
    // A second unbind is an error, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the widget's references to its views.
    target.mTaskList = null;
    target.mTitle = null;
    target.mSeeAll = null;
    target.mIcon = null;
    target.mTaskListContainer = null;
    target.mSeeAllLayout = null;
  }
}

/*
 * Fills the view fields of DetailsActivityV2 by looking each widget up by id in the screen's view
 * tree and casting it to the field's type, and clears those fields again on unbind. The
 * one-argument constructor uses the activity window's decor view as the root, so it must run after
 * the layout is set. The binding keeps the activity in target until unbind.
 */
package com.lannovel.service.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.widgets.ConversationDetailsWidget;
import com.lannovel.service.business.widgets.ExclusiveLeadWidget;
import com.lannovel.service.business.widgets.QuotesNotesWidget;
import com.lannovel.service.business.widgets.TasksWidget;

public class DetailsActivityV2_ViewBinding implements Unbinder {
  private DetailsActivityV2 target;

  @UiThread
  public DetailsActivityV2_ViewBinding(DetailsActivityV2 target) {
    // The window's decor view is the root of the whole screen, so every id in the inflated layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivityV2_ViewBinding(DetailsActivityV2 target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field in its description if the id is missing
    // from the layout or the view has a different type.
    target.mExclusiveLeadView = Utils.findRequiredViewAsType(source, R.id.exclusive_lead_view, "field 'mExclusiveLeadView'", ExclusiveLeadWidget.class);
    target.mTaskView = Utils.findRequiredViewAsType(source, R.id.task_widget_view, "field 'mTaskView'", TasksWidget.class);
    target.mQuotesNotesView = Utils.findRequiredViewAsType(source, R.id.quotes_notes_widget_view, "field 'mQuotesNotesView'", QuotesNotesWidget.class);
    target.mConversationView = Utils.findRequiredViewAsType(source, R.id.conversation_widget, "field 'mConversationView'", ConversationDetailsWidget.class);
    target.mCallButton = Utils.findRequiredViewAsType(source, R.id.call_fab, "field 'mCallButton'", FloatingActionButton.class);
    target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mCircleProgressBar'", ProgressBar.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding's reference to the activity is cleared before the fields, so a second call to
    // unbind sees null and throws instead of clearing the fields twice.
    DetailsActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight view fields are set to null, which releases the widgets held by the activity.
    target.mExclusiveLeadView = null;
    target.mTaskView = null;
    target.mQuotesNotesView = null;
    target.mConversationView = null;
    target.mCallButton = null;
    target.mCircleProgressBar = null;
    target.mCoordinatorLayout = null;
    target.mProgressLayout = null;
  }
}

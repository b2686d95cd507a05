/*
 * Binds QuotesNotesWidget's seven view fields to child views by id and clears them on unbind. The
 * fields are two lists, two connector groups, two text views and a view group.
 */
package com.lannovel.service.business.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.AttributesListVew;
import com.lannovel.service.business.customview.ConnectorViewGroup;

public class QuotesNotesWidget_ViewBinding implements Unbinder {
  private QuotesNotesWidget target;

  @UiThread
  public QuotesNotesWidget_ViewBinding(QuotesNotesWidget target) {
    // The widget serves as the view searched for its own children.
    this(target, target);
  }

  @UiThread
  public QuotesNotesWidget_ViewBinding(QuotesNotesWidget target, View source) {
    this.target = target;

    // Each required lookup casts the found view to the field's type. It throws
    // IllegalStateException, naming the field in the message, when the id is absent.
    target.mQuotesList = Utils.findRequiredViewAsType(source, R.id.quotes_list, "field 'mQuotesList'", AttributesListVew.class);
    target.mQuotesIcon = Utils.findRequiredViewAsType(source, R.id.quotes_icon, "field 'mQuotesIcon'", ConnectorViewGroup.class);
    target.mNotesList = Utils.findRequiredViewAsType(source, R.id.notes_list, "field 'mNotesList'", AttributesListVew.class);
    target.mNotesIcon = Utils.findRequiredViewAsType(source, R.id.notes_icon, "field 'mNotesIcon'", ConnectorViewGroup.class);
    target.mNotesEmptyView = Utils.findRequiredViewAsType(source, R.id.notes_empty_view, "field 'mNotesEmptyView'", TextView.class);
    target.mQuotesEmptyView = Utils.findRequiredViewAsType(source, R.id.quotes_empty_view, "field 'mQuotesEmptyView'", TextView.class);
    target.mQuotesEmptyLayout = Utils.findRequiredViewAsType(source, R.id.quotes_empty_layout, "field 'mQuotesEmptyLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesNotesWidget target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, QuotesNotesWidget's onDetachedFromWindow skips the list fields
    // through its null checks.
    target.mQuotesList = null;
    target.mQuotesIcon = null;
    target.mNotesList = null;
    target.mNotesIcon = null;
    target.mNotesEmptyView = null;
    target.mQuotesEmptyView = null;
    target.mQuotesEmptyLayout = null;
  }
}

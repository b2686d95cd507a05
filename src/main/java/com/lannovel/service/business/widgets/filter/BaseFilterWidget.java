/*
 * Base class for the filter row widgets. It holds a LayoutInflater, the FilterSessionManager taken
 * from the host context, and a controller. Subclass constructors call initSession and then
 * init(layoutId), which inflates the row's layout into this view and binds its fields.
 * setWidgetListener stores the controller and then calls registerObserver, so subclasses can hook
 * their state changes up to it. The two drawable ids name the plus and close icons.
 */
package com.lannovel.service.business.widgets.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.sessions.FilterSessionManager;
import com.lannovel.service.business.sessions.ISessionController;

public abstract class BaseFilterWidget extends LinearLayout implements View.OnClickListener {

    protected final int drawable_id_plus = R.drawable.ic_filter_plus;
    protected final int drawable_id_minus = R.drawable.ic_filter_close;
    protected LayoutInflater mInflater;


    protected IFilterWidgetController IWidgetController;
    protected FilterSessionManager mFilterSession;


    public BaseFilterWidget(Context context) {
        super(context);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseFilterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseFilterWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * mFilterSession stays null when the context is not an ISessionController. The cast throws
     * ClassCastException if getSession returns another type.
     */
    protected void initSession() {
        if (getContext() instanceof ISessionController) {
            mFilterSession = (FilterSessionManager) ((ISessionController) getContext()).getSession();
        }
    }

    protected void init(int layoutId) {
        View view = mInflater.inflate(layoutId, this, true);
        ButterKnife.bind(view);
    }


    public void setWidgetListener(IFilterWidgetController listener){
        // The controller is assigned before registerObserver, so the observers it sets up can
        // reach the controller.
        this.IWidgetController = listener;
        registerObserver();
    }



    public abstract void setFilter();

    public abstract void registerObserver();

    public abstract void onCollapse(WIDGET_TYPE type);

    public abstract void onExpand();


    public enum WIDGET_TYPE{
        SERVICE, STATUS, CITY, LOCALITY
    }

}

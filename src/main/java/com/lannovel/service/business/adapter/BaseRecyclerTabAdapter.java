/*
 * Generic RecyclerView adapter base for lead rows, holding data of any type T behind
 * IRecyclerAdapter's setData and getData. Each row view comes from LeadsViewWidgetV2Factory as a
 * widget object that is stored as the row view's tag. Binding only pulls that widget back into
 * mLeadsWidget; filling the widget with data is left to subclasses.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannovel.service.business.widgets.ActionListener;
import com.lannovel.service.business.widgets.ILeadsViewV2Widget;
import com.lannovel.service.business.widgets.LeadsViewWidgetV2Factory;

public abstract class BaseRecyclerTabAdapter<T> extends RecyclerView.Adapter<BaseRecyclerTabAdapter.LeadsViewHolder>
        implements IRecyclerAdapter<T> {

    private final String TAG = BaseRecyclerTabAdapter.class.getSimpleName();

    protected ILeadsViewV2Widget mLeadsWidget;

    private T mLeadList;

    protected Context mContext;

    protected ActionListener mActionListener;

    public BaseRecyclerTabAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void setData(T data) {
        this.mLeadList = data;
    }

    @Override
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public T getData() {
        return mLeadList;
    }

    @Override
    public LeadsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ILeadsViewV2Widget leadsWidget = LeadsViewWidgetV2Factory.getLeadsView(mContext, parent);
        View widgetView = leadsWidget.getView();
        leadsWidget.initHolder();
        leadsWidget.setActionListener(mActionListener);
        widgetView.setTag(leadsWidget);
        return new LeadsViewHolder(widgetView);
    }

    @Override
    public void onBindViewHolder(LeadsViewHolder holder, int position) {
        // Leaves the bound row's widget in mLeadsWidget, which holds only the most recently bound
        // one.
        mLeadsWidget = (ILeadsViewV2Widget) holder.view.getTag();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class LeadsViewHolder extends RecyclerView.ViewHolder {

        /**
         * snippet view.
         */
        public View view;

        public LeadsViewHolder(View v) {
            super(v);
            view = v;
        }
    }
}

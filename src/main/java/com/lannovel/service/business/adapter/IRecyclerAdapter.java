/*
 * Contract for adapters holding data of type T, with an ActionListener and change notification.
 */
package com.lannovel.service.business.adapter;

import com.lannovel.service.business.widgets.ActionListener;

public interface IRecyclerAdapter<T> {

    T getData();

    void setData(T data);

    void setActionListener(ActionListener actionListener);

    void notifyDataSetChanged();
}

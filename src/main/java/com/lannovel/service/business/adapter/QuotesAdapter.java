/*
 * Renders quotes from an ArrayAdapter into rows that each show an amount and a description. A new
 * row is inflated from the given layout resource and a holder with its two text views is stored in
 * the row's tag. A recycled row reuses that holder instead of looking the views up again.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.QuotesModel;

import java.util.ArrayList;

public class QuotesAdapter extends ArrayAdapter<QuotesModel> {
    private final String TAG = QuotesAdapter.class.getSimpleName();
    /**
     * The same list handed to the superclass; rows are read through getItem, not through this
     * field.
     */
    private ArrayList<QuotesModel> mValuesList;
    private int mResourceId;
    LayoutInflater mInflater;

    // Constructor for Adapter, setting context, item layout resource and list of quotes.
    public QuotesAdapter(Context context, int resource, ArrayList<QuotesModel> objects) {
        super(context, resource, objects);
        mInflater = LayoutInflater.from(context);
        mResourceId = resource;
        mValuesList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // get the data item for this position
        QuotesModel quoteModel = getItem(position);
        if (convertView == null) {
            // Inflated without a parent, so layout params set on the root of the item layout are
            // not applied.
            convertView = mInflater.inflate(mResourceId, null);
            holder = new ViewHolder();
            holder.mQuoteAmount = (TextView) convertView.findViewById(R.id.quote_amt);
            holder.mQuoteDescription = (TextView) convertView.findViewById(R.id.quote_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item skips the update, leaving the row with whatever text it already shows.
        if (quoteModel != null) {
            holder.mQuoteAmount.setText(quoteModel.getQuoteAmount());
            holder.mQuoteDescription.setText(quoteModel.getQuoteDescription());
        }
        return convertView;
    }

    class ViewHolder {
        TextView mQuoteAmount;
        TextView mQuoteDescription;
    }
}

/*
 * Shows categories as groups and their services as children in an ExpandableListView, with a text
 * filter over service titles. Two lists are kept: the full list from the caller, and the displayed
 * list that every count and getter reads. Filtering builds copies of the groups that hold only
 * matching services, and publishing swaps them in as the displayed list. Every group is expanded
 * whenever it is drawn. A child click finds its position through a tag on the row and passes the
 * service and its category id to the registered ItemClickListener.
 */
package com.lannovel.service.business.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.category.SubCatModel;
import com.lannovel.service.business.models.category.SubCatServiceModel;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryAdapter extends BaseExpandableListAdapter implements Filterable {

    /**
     * The full list; filtering reads it but never changes it.
     */
    private List<SubCatModel> mProductCategoryList;
    /**
     * The list currently shown. It starts as the same reference as the full list and is replaced
     * each time a filter publishes.
     */
    private List<SubCatModel> mTempProductCategoryList;
    private ItemClickListener mChildItemListener;
    /**
     * Fixed per adapter; when false, child rows hide their search icon.
     */
    private boolean mShowIcon;

    public SearchCategoryAdapter(final List<SubCatModel> productCategoryList) {
        this(productCategoryList, true);
    }

    public SearchCategoryAdapter(final List<SubCatModel> productCategoryList, boolean showIcon) {
        this.mProductCategoryList = productCategoryList;
        mTempProductCategoryList = mProductCategoryList;
        mShowIcon = showIcon;
    }

    @Override
    public int getGroupCount() {
        return mTempProductCategoryList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return mTempProductCategoryList.get(i).getServices().size();
    }

    @Override
    public SubCatModel getGroup(int i) {
        return mTempProductCategoryList.get(i);
    }

    @Override
    public SubCatServiceModel getChild(int i, int i1) {
        return mTempProductCategoryList.get(i).getServices().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // The group id is the category id, which is also what child clicks report as groupId.
        return mTempProductCategoryList.get(i).getCatId();
    }

    @Override
    public long getChildId(int i, int i1) {
        // Derived from positions only, e.g. group 2, child 3 gives 2*3+3 = 9. hasStableIds reports
        // false, so these ids are not relied on across data changes.
        return (i * i1) + i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recent_group_view, null);
            groupViewHolder = new GroupViewHolder(view);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        groupViewHolder.mRecent.setText(mTempProductCategoryList.get(i).getTitle());
        // Assumes the parent is the ExpandableListView. Expanding on every draw keeps all groups
        // open, including groups that appear after a filter change.
        final ExpandableListView mExpListView = (ExpandableListView) viewGroup;
        mExpListView.expandGroup(i);
        return view;
    }

    public class GroupViewHolder {
        public TextView mRecent;
        public TextView mClear;

        public GroupViewHolder(View root) {
            mRecent = (TextView) root.findViewById(R.id.recent_txt);
            mClear = (TextView) root.findViewById(R.id.clear_txt);
            // The clear label in the shared group layout is never shown in this list.
            mClear.setVisibility(View.GONE);
        }
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.services_category_search_child_view, null);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
            // Done only at inflation; because mShowIcon never changes, recycled rows already have
            // the right icon state.
            if (!mShowIcon) {
                childViewHolder.mIcon.setVisibility(View.GONE);
            }
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Refreshed on every bind because rows are recycled across positions. The key is a
        // resource id, which View.setTag(int, Object) requires.
        view.setTag(R.layout.services_category_search_child_view, new Position(i, i1));
        childViewHolder.mLabel.setText(mTempProductCategoryList.get(i).getServices().get(i1).getTitle());

        // Shows the divider only under the last service of a group, e.g. for three services only
        // at child index 2.
        if(i1 == mTempProductCategoryList.get(i).getServices().size()-1)
            childViewHolder.divider.setVisibility(View.VISIBLE);
        else
            childViewHolder.divider.setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public class Position {
        public int groupPosition;
        public int childPosition;

        public Position(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }
    }

    public class ChildViewHolder implements View.OnClickListener {
        public ImageView mIcon;
        public TextView mLabel;
        public View divider;

        public ChildViewHolder(View root) {
            mIcon = (ImageView) root.findViewById(R.id.icon_image);
            mIcon.setImageResource(R.drawable.ic_search_gray);
            // The search icon is tinted with a fixed grey using MULTIPLY.
            mIcon.setColorFilter(Color.parseColor("#FF999999"), PorterDuff.Mode.MULTIPLY);
            mLabel = (TextView) root.findViewById(R.id.label_txt);
            divider = root.findViewById(R.id.divider);
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the Position set in getChildView. The lookup goes through the displayed list,
            // so after filtering it resolves to the filtered child.
            Position position = (Position) v.getTag(R.layout.services_category_search_child_view);
            if (mChildItemListener != null) {
                mChildItemListener.onSearchChildClick(getChild(position.groupPosition, position.childPosition), getGroupId(position.groupPosition));
            }
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. Filter runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // An empty query restores the full list itself, not a copy.
                if (charSequence.length() == 0) {
                    results.values = mProductCategoryList;
                    results.count = mProductCategoryList.size();
                } else {
                    ArrayList<SubCatModel> catTempList = new ArrayList<SubCatModel>();
                    // Titles and query are both lowercased, so matching ignores case; "PAI"
                    // matches "Painting".
                    String searchData = charSequence.toString().toLowerCase();
                    for (int i = 0; i < mProductCategoryList.size(); i++) {
                        // Copies the group with an empty service list so the full list's groups
                        // are not modified. For example, query "pai" on services Painting and
                        // Plumbing yields a copy holding only Painting.
                        SubCatModel groupFilterData = new SubCatModel();
                        groupFilterData.setCatId(mProductCategoryList.get(i).getCatId());
                        groupFilterData.setTitle(mProductCategoryList.get(i).getTitle());
                        groupFilterData.setServices(new ArrayList<SubCatServiceModel>());

                        for (int j = 0; j < mProductCategoryList.get(i).getServices().size(); j++) {
                            if (mProductCategoryList.get(i).getServices().get(j).getTitle().toLowerCase().contains(searchData.toLowerCase())) {
                                groupFilterData.getServices().add(mProductCategoryList.get(i).getServices().get(j));
                            }
                        }
                        // Groups with no matching service are left out entirely.
                        if (!groupFilterData.getServices().isEmpty())
                            catTempList.add(groupFilterData);
                    }
                    results.values = catTempList;
                    results.count = catTempList.size();

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the filtered list, then notifies so counts and views are re-read from
                // it.
                mTempProductCategoryList = (List<SubCatModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setOnChildItemClickListener(ItemClickListener itemListener) {
        mChildItemListener = itemListener;
    }

    public interface ItemClickListener {
        void onSearchChildClick(SubCatServiceModel subCatServiceModel, long groupId);
    }
}

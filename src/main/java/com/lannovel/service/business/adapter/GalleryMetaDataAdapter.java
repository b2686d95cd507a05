/*
 * Shows expandable groups whose children are ImageType items, using the expandablerecyclerview
 * library. Group rows show the group title and switch the arrow icon when the library calls expand
 * or collapse. Child rows show the child title and keep the group title as the TextView's tag. A
 * tap on a child's container reads both strings back and passes them to the ImageInfoListener.
 * Each child holder receives the listener when it is created, so setOnChildItemClickListener has
 * to be called before child rows are first created.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.fragments.ImageInfoListener;
import com.lannovel.service.business.models.imageupload.ImageType;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * This class does following things.
 * <p/>
 * 1. DEfine the UI elements for Grouped List.
 * 2. Bind the UI elements with Data
 * 3. Provide functionality to expand and collapse hierarchy
 */
public class GalleryMetaDataAdapter extends ExpandableRecyclerViewAdapter<GalleryMetaDataAdapter.TypeGroupViewHolder, GalleryMetaDataAdapter.TypeChildViewHolder> {

    private final Context mContext;
    /**
     * Null until setOnChildItemClickListener is called; read only when child view holders are
     * created.
     */
    private ImageInfoListener mChildItemClickListener;

    public void setOnChildItemClickListener(ImageInfoListener listener) {
        this.mChildItemClickListener = listener;
    }

    public GalleryMetaDataAdapter(Context context, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.mContext = context;
    }

    @Override
    public TypeGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_list_group_item, parent, false);
        return new TypeGroupViewHolder(view);
    }

    @Override
    public TypeChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_list_child_item, parent, false);
        // Passes the listener held at this moment; holders created earlier keep the one they
        // received.
        return new TypeChildViewHolder(view, mChildItemClickListener);
    }

    @Override
    public void onBindChildViewHolder(TypeChildViewHolder childViewHolder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every item of a group must be an ImageType, or this cast throws ClassCastException.
        ImageType child = (ImageType) group.getItems().get(childIndex);
        childViewHolder.onBind(child, group.getTitle());
    }

    @Override
    public void onBindGroupViewHolder(TypeGroupViewHolder groupViewHolder, int flatPosition, ExpandableGroup group) {
        groupViewHolder.setTitle(group);
    }

    public class TypeGroupViewHolder extends GroupViewHolder {

        @BindView(R.id.group_title)TextView mGroupTitle;

        @BindView(R.id.service_dropdown_arrow)ImageView mIVDropDown;

        public TypeGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTitle(ExpandableGroup group) {
            mGroupTitle.setText(group.getTitle());
        }

        @Override
        public void expand() {
            updateView(true);
        }

        @Override
        public void collapse() {
            updateView(false);
        }

        private void updateView(boolean expanded) {
            // Up arrow when expanded, down arrow when collapsed.
            mIVDropDown.setImageResource(expanded ? R.drawable.up_drop_arrow : R.drawable.down_drop_arrow);
        }
    }

    public class TypeChildViewHolder extends ChildViewHolder implements View.OnClickListener {

        ImageInfoListener mListener;

        @BindView(R.id.child_title)TextView mChildTitle;

        @BindView(R.id.child_container)RelativeLayout mChildContainer;

        public TypeChildViewHolder(View itemView, ImageInfoListener listener) {
            super(itemView);
            mListener = listener;
            ButterKnife.bind(this, itemView);
            // The whole child container reacts to taps, not only the title.
            mChildContainer.setOnClickListener(this);
        }

        public void onBind(ImageType type, String groupTitle) {
            mChildTitle.setText(type.getTitle());
            // The group title travels in the tag, so onClick can report it without a reference to
            // the group.
            mChildTitle.setTag(groupTitle);

        }

        @Override
        public void onClick(View v) {
            // v is the container, so the title TextView is found inside it; its text and tag give
            // the child and group titles. With no listener the tap is ignored.
            TextView tv = (TextView) v.findViewById(R.id.child_title);
            if(null != mListener){
                mListener.onChildItemClick(tv.getText().toString(), (String)tv.getTag());
            }
        }
    }
}

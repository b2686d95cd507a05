package com.lannovel.android.imageditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the images of an {@link ImageRequest} (one {@link ImageFragment} per image, paged),
 * applies the chosen {@link Filters} to the current image and returns the edited uris
 * together with the filters applied to each of them.
 */
public class EditorActivity extends AppCompatActivity implements ImageFragment.Callback {

    private static final String EXTRA_URI = "com.lannovel.android.imageeditor.extra.uri";
    private static final String EXTRA_FILTERS = "com.lannovel.android.imageeditor.extra.filters";
    private static final String EXTRA_APPLIED_FILTERS = "com.lannovel.android.imageeditor.extra.applied_filters";
    private static final String EXTRA_DIALOG_THEME = "dialogTheme";
    private static final String ACTION_APPLY_FILTER = "com.lannovel.android.imageeditor.action.APPLY_FILTER";

    private ArrayList<Uri> mUris = new ArrayList<>();
    private Filters[] mFilters;
    private Map<String, ArrayList<Filters>> mAppliedFilters = new LinkedHashMap<>();
    private ViewPager mViewPager;
    private ImagePagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_DIALOG_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        mFilters = (Filters[]) getIntent().getSerializableExtra(EXTRA_FILTERS);
        if (savedInstanceState != null) {
            mUris = savedInstanceState.getParcelableArrayList(EXTRA_URI);
            readAppliedFilters(savedInstanceState.getBundle(EXTRA_APPLIED_FILTERS));
        } else {
            Parcelable[] uris = getIntent().getParcelableArrayExtra(EXTRA_URI);
            if (uris != null) {
                for (Parcelable uri : uris) {
                    mUris.add((Uri) uri);
                }
            }
        }

        if (mUris == null || mUris.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        setupFilterPanel((LinearLayout) findViewById(R.id.filter_panel));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEditing();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_URI, mUris);
        outState.putBundle(EXTRA_APPLIED_FILTERS, getAppliedFiltersBundle());
    }

    private void setupFilterPanel(LinearLayout panel) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final Filters filter : mFilters) {
            View item = inflater.inflate(R.layout.item_editor_filter, panel, false);
            Utils.setupPanelItem(item, getFilterIcon(filter), getFilterName(filter), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyFilter(filter);
                }
            });
            panel.addView(item);
        }
    }

    private static int getFilterIcon(Filters filter) {
        switch (filter) {
            case CROP:
                return android.R.drawable.ic_menu_crop;
            case AUTO_ENHANCEMENT:
                return android.R.drawable.ic_menu_edit;
            case ROTATE:
                return android.R.drawable.ic_menu_rotate;
            case DELETE:
                return android.R.drawable.ic_menu_delete;
            default:
                throw new IllegalArgumentException("Unknown filter");
        }
    }

    private static String getFilterName(Filters filter) {
        switch (filter) {
            case CROP:
                return "Crop";
            case AUTO_ENHANCEMENT:
                return "Auto";
            case ROTATE:
                return "Rotate";
            case DELETE:
                return "Delete";
            default:
                throw new IllegalArgumentException("Unknown filter");
        }
    }

    /**
     * Asks the ImageFragment of the current page to apply the filter.
     */
    private void applyFilter(Filters filter) {
        Intent intent = new Intent(ACTION_APPLY_FILTER);
        intent.putExtra("position", mViewPager.getCurrentItem());
        intent.putExtra("filter", filter);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onFilterApplied(Filters filter, int position) {
        if (position < 0 || position >= mUris.size()) {
            return;
        }
        String key = mUris.get(position).toString();
        if (filter == Filters.DELETE) {
            mUris.remove(position);
            mAppliedFilters.remove(key);
            if (mUris.isEmpty()) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            mAdapter.notifyDataSetChanged();
            return;
        }

        ArrayList<Filters> applied = mAppliedFilters.get(key);
        if (applied == null) {
            applied = new ArrayList<>();
            mAppliedFilters.put(key, applied);
        }
        applied.add(filter);
    }

    private void finishEditing() {
        Intent data = new Intent();
        data.putExtra(EXTRA_URI, mUris.toArray(new Uri[mUris.size()]));
        data.putExtra(EXTRA_APPLIED_FILTERS, getAppliedFiltersBundle());
        setResult(RESULT_OK, data);
        finish();
    }

    // uri string -> ArrayList<Filters>, as ImageRequest reads it
    private Bundle getAppliedFiltersBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ArrayList<Filters>> entry : mAppliedFilters.entrySet()) {
            bundle.putSerializable(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    @SuppressWarnings("unchecked")
    private void readAppliedFilters(Bundle bundle) {
        mAppliedFilters.clear();
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            mAppliedFilters.put(key, (ArrayList<Filters>) bundle.getSerializable(key));
        }
    }

    // auto enhancement toggles, so it is on when applied an odd number of times
    private boolean isAutoApplied(Uri uri) {
        ArrayList<Filters> applied = mAppliedFilters.get(uri.toString());
        return applied != null && Collections.frequency(applied, Filters.AUTO_ENHANCEMENT) % 2 == 1;
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Uri uri = mUris.get(position);
            ImageFragment fragment = ImageFragment.newInstance(EditorActivity.this);
            Bundle args = new Bundle();
            args.putParcelable("_uri", uri);
            args.putInt("position", position);
            args.putBoolean("auto_applied", isAutoApplied(uri));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return mUris.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are rebuilt after a delete so every fragment gets its new position
            return PagerAdapter.POSITION_NONE;
        }
    }
}

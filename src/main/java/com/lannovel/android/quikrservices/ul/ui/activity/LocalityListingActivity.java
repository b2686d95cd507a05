/*
 * Shows a city's localities in a full-screen list. onCreate sets up a toolbar with no navigation
 * icon and an empty title. initView then reads a PreferredLocality from the launching intent,
 * shows its city as the heading and feeds its localities to a vertical RecyclerView. The cancel
 * view simply finishes the activity.
 */
package com.lannovel.android.quikrservices.ul.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.PreferredLocality;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.LocalityListingAdapter;

public class LocalityListingActivity extends BaseActivity {

    /**
     * Intent extra key under which callers must put the PreferredLocality parcelable.
     */
    public static final String EXTRA_LOCALITY = "locality_data";


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services_locality_listing_activity);

        Toolbar toolbar  = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // Removes the back arrow and title, so the cancel view is the only on-screen way out.
            toolbar.setNavigationIcon(null);
            getSupportActionBar().setTitle("");


        }

        initView();

    }

    private void initView() {

        // Requires extras holding a PreferredLocality under EXTRA_LOCALITY. Missing extras throw a
        // NullPointerException here, and a missing parcelable throws one at getCity below.
        PreferredLocality preferredLocality = getIntent().getExtras().getParcelable(EXTRA_LOCALITY);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(preferredLocality.getCity());

        LocalityListingAdapter adapter = new LocalityListingAdapter(this, preferredLocality.getLocalities());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Tells the RecyclerView that adapter changes don't alter its own size, so it can skip
        // relaying out itself.
        recyclerView.setHasFixedSize(true);
    }
}

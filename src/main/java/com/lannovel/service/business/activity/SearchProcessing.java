package com.lannovel.service.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.APIHelper;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.models.quikrconnect.SearchResultResponse;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.HashMap;

/**
 * Sends the consumer's quote request (category, service, attributes, city, locality and verified phone number as
 * extras) to Quikr Connect and tells how many businesses it reached.
 */
public class SearchProcessing extends ToolbarFragmentActivity implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(SearchProcessing.class.getSimpleName());

    private View mProgressBar;
    private TextView mStatusMessage;
    private View mDoneButton;
    private LannovelNetworkRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        setContentViewWithToolbar(R.layout.activity_search_processing, getIntent().getStringExtra("serviceName"));
        mProgressBar = findViewById(R.id.progress_bar);
        mStatusMessage = (TextView) findViewById(R.id.status_message);
        mDoneButton = findViewById(R.id.done_button);
        mDoneButton.setOnClickListener(this);
        startSearch();
    }

    @Override
    protected void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    private void startSearch() {
        HashMap<String, Object> request = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                request.put(key, extras.get(key));
            }
        }
        APIHelper.addAppVersionObject(request);
        showProgress(getString(R.string.search_processing_msg));
        mRequest = ApiManager.startLannovelConnect(request, new LannovelNetworkRequest.Callback<SearchResultResponse>() {
            @Override
            public void onSuccess(SearchResultResponse response) {
                int count = response != null && response.data != null && response.data.smeList != null
                        ? response.data.smeList.size() : 0;
                LogUtils.LOGD(TAG, "startSearch: onSuccess businesses - " + count);
                showResult(count > 0 ? getString(R.string.search_result_found, count)
                        : getString(R.string.search_result_none));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.LOGD(TAG, "startSearch: onError " + errorMessage);
                showResult(getString(R.string.search_failed));
            }
        });
        mRequest.execute();
    }

    private void showProgress(String message) {
        mProgressBar.setVisibility(View.VISIBLE);
        mDoneButton.setVisibility(View.GONE);
        mStatusMessage.setText(message);
    }

    private void showResult(String message) {
        mProgressBar.setVisibility(View.GONE);
        mDoneButton.setVisibility(View.VISIBLE);
        mStatusMessage.setText(message);
    }
}

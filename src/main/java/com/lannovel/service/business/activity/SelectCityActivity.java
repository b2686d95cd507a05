package com.lannovel.service.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.models.CityList;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the city the services are searched in; the city is saved in {@link MyData}.
 */
public class SelectCityActivity extends ToolbarFragmentActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = LogUtils.makeLogTag(SelectCityActivity.class.getSimpleName());

    private View mProgressBar;
    private ArrayAdapter<String> mAdapter;
    private List<CityItem> mCities = new ArrayList<>();
    private LannovelNetworkRequest<CityList> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        setContentViewWithToolbar(R.layout.activity_select_city, getString(R.string.select_city));
        mProgressBar = findViewById(R.id.progressbar);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.listData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.city_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mAdapter.getFilter().filter(s.toString().trim());
            }
        });
        getCities();
    }

    @Override
    protected void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        super.onDestroy();
    }

    private void getCities() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRequest = ApiManager.getCities(new LannovelNetworkRequest.Callback<CityList>() {
            @Override
            public void onSuccess(CityList cityList) {
                LogUtils.LOGD(TAG, "getCities onSuccess");
                mProgressBar.setVisibility(View.GONE);
                if (cityList != null && cityList.success && cityList.data != null) {
                    mCities = cityList.data;
                    for (CityItem city : mCities) {
                        mAdapter.add(city.cityName);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.LOGD(TAG, "getCities onError");
                mProgressBar.setVisibility(View.GONE);
                SMEAppToast.getInstance().showToast(R.string.please_try_again);
            }
        });
        mRequest.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String cityName = mAdapter.getItem(position);
        for (CityItem city : mCities) {
            if (city.cityName != null && city.cityName.equals(cityName)) {
                LogUtils.LOGD(TAG, "onItemClick: city - " + cityName);
                MyData myData = MyData.getInstance(this);
                myData.setCityID(city.cityId);
                myData.setCurrentCityID(city.babelCityId);
                myData.setCurrentCityName(city.cityName);
                setResult(Activity.RESULT_OK);
                finish();
                return;
            }
        }
    }
}

package com.lannovel.service.business.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.models.profilev2.PackDetail;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.widgets.mypacks.MyPacksWidget;

import java.util.List;

/**
 * The active and paused packs of the profile; hidden when there are none.
 */
public class ActivePacksWidget extends MyPacksWidget {

    public ActivePacksWidget(Context context) {
        super(context);
    }

    public ActivePacksWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivePacksWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivePackView(Data profileData) {
        List<PackDetail> activePacks = DataUtils.filterActivePacks(profileData.getPackDetails());
        updateView(activePacks);
        setVisibility(activePacks.isEmpty() ? GONE : VISIBLE);
    }
}

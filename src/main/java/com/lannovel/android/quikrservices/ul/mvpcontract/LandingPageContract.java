/*
 * Defines the landing page's view and presenter along with the key strings it reads. The presenter
 * can be loaded either from a deep link string plus an Intent or from a Bundle. After that it
 * reacts to scrolling, load-more, locality, city, popular service, call-me, question, TSP, smart
 * filter, filter, promo overlay and sticky get-quotes events. In turn, the view updates the city,
 * results, progress, TSP widget, question view and promo overlay, and it reports mobile number
 * errors and messages.
 */
package com.lannovel.android.quikrservices.ul.mvpcontract;

import android.content.Intent;
import android.os.Bundle;

import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.PopularService;
import com.lannovel.android.quikrservices.ul.ui.components.contract.ResultItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleItemModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleSubItem;

import java.util.List;

/**
 * Contract class for the Landing Page
 */

public interface LandingPageContract {

    /**
     * Extra keys used by the landing page.
     */
    String EXTRA_CATID = "catId";
    String EXTRA_ISPOPULAR = "isPopular";
    String EXTRA_CITYNAME = "cityName";
    String EXTRA_GEO_ID = "geoId";
    String EXTRA_FILTER_RESULT_LIST = "filter_result_list";

    interface View extends MvpView {
        void onUpdateCityView(String cityName);


        void showMobileNumberError(boolean show);

        void showMessageDialog();

        void notifyPageInfoDataChanged();

        void showSnackBar(String message);

        void updateTSPView(String des, List<? extends WidgetTitleSubItem> widgetTitleSubItems);

        void removeLoadMoreButton();

        void refreshQuestionView();

        void onApplyFilterResult(List<ResultItem> list);

        void updateProgressVisibility(boolean show);

        void onResultsLoaded(List<ResultItem> results);

        void clearResults();

        void showPromoOverlayView();

        void hidePromoOverlayView();
    }

    interface Presenter extends MVPPresenter<View> {

        /**
         * The second argument is an Intent, unlike loadDataViaBundle, which takes a Bundle.
         */
        void loadDataViaDeepLink(String deepLink, Intent bundle);

        void loadDataViaBundle(Bundle bundle);

        void onScrollReachedBottom();

        void onLoadMoreButtonClick();

        void onServiceTypeSelectionClick();

        void onSelectLocalityClick();

        void onTopCitiesItemClick(WidgetTitleItemModel widgetTitleItemModel);

        void onPopularServiceItemClick(PopularService popularService);

        void onCallMeButtonClick(String mobile);

        void onQuestionNextButtonClick();

        void onTspItemClick(WidgetTitleSubItem item);

        /**
         * Receives the clicked smart filter item's position as an int, not the item itself.
         */
        void onSmartFilterClick(int position);

        void onServiceTypeChanged();

        void onFilterClick();

        void onPromoOverlayCloseButtonClick();

        void onBottomStickyGetQuotesCTAClick();
    }
}

/*
 * Drives a service landing screen. It loads page information for a category and city, chosen from
 * a bundle, a deep link, a redirect or later user picks, and hands the results to the attached
 * view. Each successful page-info load replaces the shared FilterSession contents. It then resets
 * paging, reloads the TSP list through a TspHandler whose callbacks return here, and may add a
 * locality question. User clicks open other screens for a result. onActivityResult routes each
 * request code to a reload, a filter apply, a TSP refresh or a need-details post after OTP. Server
 * callbacks check that the view is still attached before touching it.
 */
package com.lannovel.android.quikrservices.ul.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.helpers.GsonHelper;
import com.lannovel.android.quikrservices.base.manager.GATrackerContext;
import com.lannovel.android.quikrservices.base.mvp.BasePresenter;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.handlers.TspHandler;
import com.lannovel.android.quikrservices.ul.handlers.TspHandlerImpl;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.models.remote.categories.SubCatModel;
import com.lannovel.android.quikrservices.ul.models.remote.categories.SubCatServiceModel;
import com.lannovel.android.quikrservices.ul.models.remote.locality.LocalityList;
import com.lannovel.android.quikrservices.ul.models.remote.needdetails.NeedDetailsRequest;
import com.lannovel.android.quikrservices.ul.models.remote.needdetails.NeedDetailsResponse;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.OtherService;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.PageInformationResponse;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.PopularService;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.request.PageInfoV3Request;
import com.lannovel.android.quikrservices.ul.models.remote.smes.LeadAndSmesResponse;
import com.lannovel.android.quikrservices.ul.models.remote.smes.request.Filter;
import com.lannovel.android.quikrservices.ul.models.remote.smes.request.LeadsRequest;
import com.lannovel.android.quikrservices.ul.models.remote.smes.request.Request;
import com.lannovel.android.quikrservices.ul.mvpcontract.LandingPageContract;
import com.lannovel.android.quikrservices.ul.network.ApiManager;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.activity.FilterActivity;
import com.lannovel.android.quikrservices.ul.ui.activity.GetQuotesFlowActivity;
import com.lannovel.android.quikrservices.ul.ui.activity.ServiceTypeSelectionActivity;
import com.lannovel.android.quikrservices.ul.ui.activity.TspDetailsCollectionActivity;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleItemModel;
import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleSubItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.utils.DeepLinkHandler;
import com.lannovel.android.quikrservices.ul.utils.ModelHelper;
import com.lannovel.android.quikrservices.ul.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LandingPageActivityPresenter extends BasePresenter<LandingPageContract.View> implements LandingPageContract.Presenter, TspHandler.CallBack {
    /**
     * Each request code sends a returning screen's result to its own branch in onActivityResult;
     * the values must stay distinct from one another.
     */
    public static final int RQC_LAUNCH_QUOTES_FLOW_PAGE = 507;
    private static final int RQC_CITY_SELECTION = 505;
    private static final int RQC_LAUNCH_FILTER_PAGE = 506;
    private static final int RQC_LAUNCH_SERVICETYPE_SELECTION = 508;
    private static final int RQC_LAUNCH_OTP_VERIFICATION = 509;

    /**
     * Offset of the next leads page. It is reset to 0 when a page info loads or a filter result is
     * applied, and grows by 10 after each successful leads load.
     */
    private int mFrom = 0;
    /**
     * Set only by loadDataViaDeepLink, so it stays null when data came through loadDataViaBundle.
     * Its "Internal" extra decides whether detachView opens the home page deep link.
     */
    private Intent mIntent;
    /**
     * Hyphen-split tokens of the last deep-link or redirect path segment.
     * createPageinfoV3FromDeepLink reads them for the city and keyword.
     */
    private String[] mLastSegmentTokens;
    private TspHandler mTspHandler;
    /**
     * Once the promo overlay is closed it stays closed: onScrollReachedBottom stops showing it for
     * the rest of this presenter's life.
     */
    private boolean mIsOverlayClosed;
    /**
     * Category id returned by the service type selection screen. 0 means nothing was chosen.
     * getPageInfoV3Request sends it as catId when asked to.
     */
    private long mCurrentServiceType;

    private static final String TAG = LogUtils.makeLogTag(LandingPageActivityPresenter.class.getSimpleName());

    public LandingPageActivityPresenter(@NonNull Context context) {
        super(context);
    }

    /**
     * Records a landing page view with the GA tracker each time a view attaches.
     */
    @Override
    public void attachView(@NonNull LandingPageContract.View view) {
        super.attachView(view);
        LogUtils.LOGD(TAG, "attachView");
        Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.LANDING_PAGE);
        isViewAttached();
    }

    /**
     * Clears the shared FilterSession so no stale page data outlives the screen. Unless the intent
     * is flagged "Internal", it opens the home page deep link on the way out. It also tears down
     * the most recent TSP handler before the base class drops the view.
     */
    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView");
        FilterSession.getInstance().clear();

        if (isViewAttached()) {
            getMvpView().hideProgressBar();
        }

        if (!isInternalDeepLink()) {
            DeepLinkHandler.handleDeepLink(getContext(), Utils.getHomePageDeepLink());
        }

        if (mTspHandler != null) {
            mTspHandler.onDestroy();
        }

        super.detachView();
    }

    /**
     * Builds a page-info request from the bundle's "geoId" and "catId" longs, which default to 0
     * when absent. It loads without triggering the quotes flow afterwards.
     */
    @Override
    public void loadDataViaBundle(Bundle bundle) {
        LogUtils.LOGD(TAG, "loadDataViaBundle");
        PageInfoV3Request pageInfoV3RequestModel = FilterHelper.getPageInfoV3RequestModel();
        pageInfoV3RequestModel.setGeoId(bundle.getLong("geoId"));
        pageInfoV3RequestModel.setCatId(bundle.getLong("catId"));
        getPageInfoV3(GsonHelper.toJson(pageInfoV3RequestModel), false);
    }

    @Override
    public void loadDataViaDeepLink(String lastSegment, Intent intent) {
        LogUtils.LOGD(TAG, "loadDataViaDeepLink :: lastSegment  -  " + lastSegment);
        mIntent = intent;
        processDeepLink(lastSegment);
    }

    /**
     * Needs the deep-link intent. The category comes from its "catId" extra, or from the session
     * metadata when that extra is 0. If neither has a value, 0 is sent as a string in
     * "category_id".
     */
    @Override
    public void onServiceTypeSelectionClick() {
        LogUtils.LOGD(TAG, "onServiceTypeSelectionClick");

        Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.SERVICE_SELECTION_ACTION_BAR);

        if (mIntent == null) {
            LogUtils.LOGD(TAG, "onServiceTypeSelectionClick :: mIntent == null return");
            return;
        }

        if (isViewAttached()) {
            long catId = mIntent.getLongExtra("catId", 0);
            if (catId == 0) {
                LogUtils.LOGD(TAG, "onServiceTypeSelectionClick :: catId == 0 :: getting from pageInfo MetaData");
                MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
                if (metaData != null)
                    catId = metaData.getCatId();
            }
            Bundle bundle = new Bundle();
            bundle.putString("category_id", String.valueOf(catId));
            getMvpView().launchActivityForResult(bundle, ServiceTypeSelectionActivity.class, RQC_LAUNCH_SERVICETYPE_SELECTION);
        }
    }

    @Override
    public void onSelectLocalityClick() {
        LogUtils.LOGD(TAG, "onSelectLocalityClick");
        Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.CITY_SELECTION_ACTION_BAR);

        if (isViewAttached()) {
            getMvpView().launchActivityForResult(Utils.getLocationIntent(getContext()), RQC_CITY_SELECTION);
        }
    }

    @Override
    public void onFilterClick() {
        LogUtils.LOGD(TAG, "onFilterClick");

        if (isViewAttached()) {
            getMvpView().launchActivityForResult(new Bundle(), FilterActivity.class, RQC_LAUNCH_FILTER_PAGE);
        }
    }

    /**
     * Passes the tapped smart filter's position so the filter screen can open at that item. The
     * plain filter click sends an empty bundle with the same request code.
     */
    @Override
    public void onSmartFilterClick(int itemPos) {
        LogUtils.LOGD(TAG, "onSmartFilterClick itemPos - " + itemPos);

        if (isViewAttached()) {
            Bundle bundle = new Bundle();
            bundle.putInt("smart_filter_item_pos", itemPos);
            getMvpView().launchActivityForResult(bundle, FilterActivity.class, RQC_LAUNCH_FILTER_PAGE);
        }
    }

    @Override
    public void onPromoOverlayCloseButtonClick() {
        LogUtils.LOGD(TAG, "onPromoOverlayCloseButtonClick");
        if (isViewAttached()) {
            mIsOverlayClosed = true;
            getMvpView().hidePromoOverlayView();
        }
    }

    @Override
    public void onBottomStickyGetQuotesCTAClick() {
        LogUtils.LOGD(TAG, "onBottomStickyGetQuotesCTAClick");
    }

    @Override
    public void onScrollReachedBottom() {
        LogUtils.LOGD(TAG, "onScrollReachedBottom");
        if (!mIsOverlayClosed && isViewAttached()) {
            getMvpView().showPromoOverlayView();
        }
    }

    /**
     * Asks for the next page of leads at the current mFrom offset. The request builder reads
     * session metadata, so page info must have loaded first.
     */
    @Override
    public void onLoadMoreButtonClick() {
        LogUtils.LOGD(TAG, "onLoadMoreButtonClick");
        getLeads(getLeadsRequest());
    }

    /**
     * The first left-pane question must be selected before moving on. If the session's page info
     * already matches the chosen service type, the quotes flow opens at once. Otherwise page info
     * is reloaded with callTspOnLocalityAdded true, and its success path calls back into this
     * method through updateLocalityQuestion. The GA event is logged even when no view is attached.
     */
    @Override
    public void onQuestionNextButtonClick() {
        LogUtils.LOGD(TAG, "onQuestionNextButtonClick");

        if (isViewAttached()) {
            if (!isValueSelected()) {
                getMvpView().showSnackBar("Please select value");
            } else {
                if (FilterHelper.isPageInfoDataMatchingForServiceType()) {
                    Bundle bundle = new Bundle();
                    getMvpView().launchActivityForResult(bundle, GetQuotesFlowActivity.class, RQC_LAUNCH_QUOTES_FLOW_PAGE);

                } else {
                    getPageInfoV3(getPageInfoV3Request(false), true);
                }
            }
        }
        Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.GET_QUOTES_STICKY_BUTTON);

    }

    @Override
    public void onServiceTypeChanged() {
        LogUtils.LOGD(TAG, "onServiceTypeChanged");
        if (isViewAttached()) {
            getPageInfoV3(getPageInfoV3Request(false), true);
        }
    }

    @Override
    public void onCallMeButtonClick(String number) {
        LogUtils.LOGD(TAG, "onCallMeButtonClick :: number - " + number);

        // A valid number goes to OTP verification, and its result code routes to postNeedDetails
        // in onActivityResult. An invalid number only shows the number error on the view.
        if (isViewAttached()) {
            if (com.lannovel.android.quikrservices.base.utils.Utils.isValidMobile(number)) {
                //start OTP
                getMvpView().launchActivityForResult(Utils.getOTPVerificationIntent(getContext(),
                        number), RQC_LAUNCH_OTP_VERIFICATION);
            } else {
                getMvpView().showMobileNumberError(true);
            }
        }
        Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.CALL_ME_BUTTON);

    }

    /**
     * Needs session metadata for the city name and a non-empty URL keyword; without either the
     * click does nothing beyond the GA event.
     */
    @Override
    public void onPopularServiceItemClick(PopularService popularService) {
        LogUtils.LOGD(TAG, "onPopularServiceItemClick : " + popularService.getCatName());

        Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.POPULAR_SERVICES_ITEM_CLICK);
        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
        if (metaData == null) {
            LogUtils.LOGD(TAG, "onPopularServiceItemClick : metaData == null : RETURN");
            return;
        }

        if (TextUtils.isEmpty(popularService.getUrlKeyword()))
            return;

        // Marks the current intent internal before finishing, so detachView does not also open the
        // home page deep link.
        resetToInternal();
        launchViaDeepLink(popularService.getUrlKeyword(), metaData.getGeoName());
    }

    @Override
    public void onTopCitiesItemClick(WidgetTitleItemModel cityItem) {
        LogUtils.LOGD(TAG, "onTopCitiesItemClick :: " + cityItem.getTitle());

        resetToInternal();
        launchViaDeepLink(cityItem.getKeyword(), cityItem.getCityName());
    }

    /**
     * Opens the TSP details screen with the item's id as "formId" and its title. No result is
     * expected back.
     */
    @Override
    public void onTspItemClick(WidgetTitleSubItem item) {
        LogUtils.LOGD(TAG, "onTspItemClick : " + item.getTitle());

       if(isViewAttached()){
           Bundle bundle=new Bundle();
           bundle.putLong("formId", item.getId());
           bundle.putString("tspTitle", item.getTitle());
           getMvpView().launchActivity(bundle, TspDetailsCollectionActivity.class);
       }
    }

    /**
     * Builds a services URL whose last segment is keyword-in-city-evaluate, for example keyword
     * "ac-repair" and city "pune" give "ac-repair-in-pune-evaluate". That is the form
     * processDeepLink's "evaluate" branch parses back. The current screen is then finished.
     */
    private void launchViaDeepLink(String keyword, String city){
        LogUtils.LOGD(TAG, "launchViaDeepLink : ");
        String formatUrl = "https://www.classifieds.example/services/"+keyword+"-in-"+city+"-evaluate";
        DeepLinkHandler.handleDeepLink(getContext(), formatUrl);
        getMvpView().finish();
    }

    /**
     * Only writes the flag when the intent exists and is not already internal; a null intent is
     * left alone.
     */
    private void resetToInternal(){
        if(!isInternalDeepLink()) {
            if(mIntent!=null) {
                mIntent.putExtra("Internal", true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "onActivityResult requestCode - " + requestCode);
        // Results that arrive after the view detached are dropped entirely, including any OTP
        // success.
        if (!isViewAttached())
            return;
        // Stores the picked location, then reloads page info in two cases: the loaded city name
        // differs from the newly picked one ignoring case, or the loaded city name is empty. For
        // example, loaded "Pune" and picked "pune" gives no reload. With no metadata at all,
        // nothing reloads.
        if (requestCode == RQC_CITY_SELECTION) {
            Utils.updateLocation(data);
            MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
            LogUtils.LOGD(TAG, "onActivityResult metaData - " + metaData);
            if (metaData != null && !TextUtils.isEmpty(metaData.getGeoName()) && !metaData.getGeoName().equalsIgnoreCase(Utils.getCityName())) {
                getPageInfoV3(getPageInfoV3Request(false), false);
            } else if (metaData != null && TextUtils.isEmpty(metaData.getGeoName())) {
                getPageInfoV3(getPageInfoV3Request(false), false);
            }
        } else if (requestCode == RQC_LAUNCH_FILTER_PAGE) {
            // A confirmed filter restarts paging at 0 and replaces results with the returned
            // "filter_result_list". The question view is refreshed whether or not the filter was
            // confirmed.
            if (resultCode == Activity.RESULT_OK) {
                mFrom = 0;
                getMvpView().onApplyFilterResult(ModelHelper.mixPromoModels(ModelHelper.getResultModels(getContext(),
                        data.getExtras().getParcelableArrayList("filter_result_list")), mFrom));
            }
            getMvpView().refreshQuestionView();
        } else if (requestCode == RQC_LAUNCH_QUOTES_FLOW_PAGE) {
            // Runs for any result code from the quotes flow: it re-sorts the first question and
            // refreshes questions only when page info is present. It then blanks the TSP view
            // before fetching a new list.
            FilterHelper.sortFirstQuestion();
            if(FilterSession.getInstance().getPageInfoV3()!=null) {
                getMvpView().refreshQuestionView();
            }
            onTspFetchError();
            fetchTsps();
        } else if (requestCode == RQC_LAUNCH_SERVICETYPE_SELECTION) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.LOGD(TAG, "onActivityResult : RESULT_OK :: RQC_LAUNCH_SERVICETYPE_SELECTION :: mCurrentServiceType - " + mCurrentServiceType);
                // The result extra replaces the stored service type. A 0 means no selection, and
                // the method returns before any reload.
                mCurrentServiceType = data.getLongExtra("selected_service", 0);
                if (mCurrentServiceType == 0)
                    return;
                getPageInfoV3(getPageInfoV3Request(true), false);
            }
        } else if (requestCode == RQC_LAUNCH_OTP_VERIFICATION) {
            if (resultCode == Activity.RESULT_OK) {
                String verificationResult = data.getExtras().getString("verification_result");
                String response = data.getExtras().getString("response");
                LogUtils.LOGD(TAG, "onActivityResult : RESULT_OK :: RQC_LAUNCH_OTP_VERIFICATION - " + verificationResult + "  response - " + response);
                // Only a "success" verification result posts the need, using the "mobile" extra
                // from the same result.
                if (verificationResult != null && verificationResult.equals("success")) {
                    //Need Details
                    postNeedDetails(getNeedDetailsRequest(data.getExtras().getString("mobile")));
                }
            }
        }
    }

    /**
     * Scans every section of the sub-category list for the metadata's category, using 0 when no
     * metadata exists. It returns the first service marked selected, or null when none is or the
     * list is missing.
     */
    private SubCatServiceModel getSelectedServiceType() {
        long catId = 0;
        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
        if (metaData != null)
            catId = metaData.getCatId();
        List<SubCatModel> subCategories = FilterSession.getInstance().getSubcatList(catId);
        if (subCategories == null)
            return null;
        for (SubCatModel section : subCategories) {
            for (SubCatServiceModel serviceType : section.getServices()) {
                if (serviceType.isSelected())
                    return serviceType;
            }
        }
        return null;
    }

    /**
     * Only the first left-pane item's selection counts; an absent or empty list reads as not
     * selected.
     */
    private boolean isValueSelected() {
        if (FilterSession.getInstance().getLeftPaneItems() == null || FilterSession.getInstance().getLeftPaneItems().isEmpty())
            return false;
        return ((LeftPaneItem) FilterSession.getInstance().getLeftPaneItems().get(0)).isSelected();
    }

    private boolean isGeoCityIdAvailable() {
        return Utils.getGeoCityId() > 0;
    }

    /**
     * update locality question
     * fetches the locality items for the current city and adds them as a question
     */
    private void updateLocalityQuestion(boolean callTSP) {
        LogUtils.LOGD(TAG, "updateLocalityQuestion");
        if (FilterSession.getInstance().isLocalityEnabled()) {
            MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
            if (metaData != null) {
                getLocality(metaData.getGeoId(), callTSP);
            }
        } else {
            //Launch Get Quotes Flow : Without Locality
            if (callTSP)
                onQuestionNextButtonClick();
        }
    }

    /**
     * Asks for pages of 10 starting at mFrom, filtered to the metadata's city, for the metadata's
     * category, service type and sub-category. Session metadata must be present here because it is
     * read without a check.
     */
    private String getLeadsRequest() {
        LeadsRequest leadsRequest = new LeadsRequest();
        Request request = new Request();
        Filter filter = new Filter();
        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
        filter.setCityId(metaData.getGeoId());
        leadsRequest.setUserId(123L);
        request.setCatId(metaData.getCatId());
        request.setServiceId(metaData.getServiceTypeId());
        request.setSubCatId(metaData.getSubCatId());
        request.setSource("lannovelConnect");
        request.setSearchId(null);
        request.setFrom(mFrom);
        request.setSize(10);
        request.setFilter(filter);
        leadsRequest.setRequest(request);
        return GsonHelper.toJson(leadsRequest);
    }

    /**
     * Returns an empty string when no page metadata is loaded. Otherwise the JSON carries the
     * mobile, the category ids from metadata, and the geo id as a city string.
     */
    private String getNeedDetailsRequest(String mobile) {
        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
        if (metaData == null)
            return "";

        NeedDetailsRequest needDetailsRequest = new NeedDetailsRequest();
        needDetailsRequest.setUserMobile(mobile);

        needDetailsRequest.setParentCatId(metaData.getCatId());
        needDetailsRequest.setSubCatId(metaData.getSubCatId());
        needDetailsRequest.setServiceCatId(metaData.getServiceTypeId());
        needDetailsRequest.setCity(String.valueOf(metaData.getGeoId()));
        needDetailsRequest.setNeedCompleteStatus(1L);
        needDetailsRequest.setCreator("android");

        return GsonHelper.toJson(needDetailsRequest);
    }

    /**
     * City is sent as the geo city id when one above 0 is stored, else as the babel city id. With
     * a selected service type, mCurrentServiceType becomes catId. Otherwise the keyword of the
     * selected other service is used. With none selected the method returns null, and
     * getPageInfoV3 then skips the request.
     */
    private String getPageInfoV3Request(boolean isServiceTypeSelected) {
        LogUtils.LOGD(TAG, "getPageInfoV3Request fromServiceSelector - " + isServiceTypeSelected);
        PageInfoV3Request pageInfoV3RequestModel = FilterHelper.getPageInfoV3RequestModel();
        if (!isGeoCityIdAvailable()) {
            pageInfoV3RequestModel.setBabelCityId(Utils.getBabelCityId());
        } else {
            pageInfoV3RequestModel.setGeoId(Utils.getGeoCityId());
        }

        if (isServiceTypeSelected) {
            LogUtils.LOGD(TAG, "getPageInfoV3Request mCurrentServiceType - " + mCurrentServiceType);
            pageInfoV3RequestModel.setCatId(mCurrentServiceType);
        } else {
            String keyword = getKeyWord();
            pageInfoV3RequestModel.setKeyword(keyword);
            if (TextUtils.isEmpty(keyword)) {
                return null;
            } else {
                LogUtils.LOGD(TAG, "getPageInfoV3Request keyword - " + keyword);
            }
        }
        return GsonHelper.toJson(pageInfoV3RequestModel);
    }

    /**
     * A new-style link takes city and keyword from mLastSegmentTokens, falling back to the stored
     * city ids when no city token was found. An old-style link uses the stored city ids plus the
     * intent's "serviceId" extra as catId, which is 0 if absent.
     */
    private String createPageinfoV3FromDeepLink(boolean isNewDeepLink) {
        LogUtils.LOGD(TAG, "createPageinfoV3FromDeepLink :: isNewDeepLink - " + isNewDeepLink);
        PageInfoV3Request pageInfoV3Request = FilterHelper.getPageInfoV3RequestModel();
        if (isNewDeepLink) {
            pageInfoV3Request.setCityName(getCityFromDeepLink(mLastSegmentTokens));
            pageInfoV3Request.setKeyword(getKeyWordFromDeepLink(mLastSegmentTokens));
            if(TextUtils.isEmpty(pageInfoV3Request.getCityName())){
                setCityId(pageInfoV3Request);
            }
            LogUtils.LOGD(TAG, "createPageinfoV3FromDeepLink :: keyword - " + pageInfoV3Request.getKeyword() + "  city - " + pageInfoV3Request.getCityName());
        } else {
            setCityId(pageInfoV3Request);
            LogUtils.LOGD(TAG, "createPageinfoV3FromDeepLink :: serviceId - " + mIntent.getLongExtra("serviceId", 0));
            pageInfoV3Request.setCatId(mIntent.getLongExtra("serviceId", 0));
        }
        return GsonHelper.toJson(pageInfoV3Request);
    }

    private void setCityId(PageInfoV3Request pageInfoV3Request) {
        LogUtils.LOGD(TAG, "setCityId ::");
        if (!isGeoCityIdAvailable()) {
            pageInfoV3Request.setBabelCityId(Utils.getBabelCityId());
        } else {
            pageInfoV3Request.setGeoId(Utils.getGeoCityId());
        }
    }

    private String getKeyWord() {
        List<OtherService> otherServices = FilterSession.getInstance().getOtherServices();
        if (otherServices != null) {
            for (OtherService service : otherServices) {
                if (service.isSelected()) {
                    return service.getUrlKeyword();
                }
            }
        }
        return null;
    }

    /**
     * The checks are substring tests taken in order, so a segment containing "evaluate" takes the
     * first branch even if it also contains a later marker. Any segment matching none of them is
     * treated as an old direct link that carries "serviceId" in the intent.
     */
    private void processDeepLink(String lastSegment) {
        if (TextUtils.isEmpty(lastSegment))
            return;
        mLastSegmentTokens = lastSegment.split("-");
        if (lastSegment.contains("evaluate")) {
            LogUtils.LOGD(TAG, "processDeepLink :: NEW DeepLink");
            getPageInfoV3(createPageinfoV3FromDeepLink(true), false);
        } else if (lastSegment.contains("service_instaconnect")) {
            processOldDeepLink();
        } else if (lastSegment.contains("all")) {
            getMvpView().finish();
        } else {
            LogUtils.LOGD(TAG, "processDeepLink :: OLD Direct DeepLink");
            getPageInfoV3(createPageinfoV3FromDeepLink(false), false);
        }
    }

    private boolean isInternalDeepLink(){
        return mIntent != null && mIntent.getBooleanExtra("Internal", false);
    }

    /**
     * Copies the URI's "serviceId" query parameter into the intent as a long so
     * createPageinfoV3FromDeepLink(false) can read it. A missing URI or parameter, or a value that
     * is not a number, throws, and the catch ends the call without any request.
     */
    private void processOldDeepLink() {
        LogUtils.LOGD(TAG, "processOldDeepLink ::");
        try {
            Uri uri = mIntent.getData();
            String serviceId = uri.getQueryParameter("serviceId");
            mIntent.putExtra("serviceId", Long.parseLong(serviceId));
            getPageInfoV3(createPageinfoV3FromDeepLink(false), false);
        } catch (Exception ignore) {
        }
    }

    /**
     * Takes the second-to-last token as the city. For "ac-repair-in-pune-evaluate", tokens[3]
     * gives "pune". With fewer than two tokens it returns an empty string.
     */
    private String getCityFromDeepLink(String[] tokens) {
        String cityName = "";
        if (tokens != null && tokens.length > 0) {
            for (int i = tokens.length - 1; i >= 0; i--) {
                if (i == tokens.length - 2) {
                    cityName = tokens[i];
                    break;
                }
            }
        }
        return cityName;
    }

    /**
     * Keeps every token before the last three, in original order, since insertion is at index 0
     * while walking backwards. For "ac-repair-in-pune-evaluate" that is "ac" and "repair". Three
     * tokens or fewer give an empty list.
     */
    private String getKeyWordFromDeepLink(String[] tokens) {
        List<String> keywordParts = new ArrayList<>();
        if (tokens != null && tokens.length > 0) {
            for (int i = tokens.length - 1; i >= 0; i--) {
                if (i < tokens.length - 3) {
                    keywordParts.add(0, tokens[i]);
                }
            }
        }
        return buildKeyword(keywordParts);
    }

    /**
     * One part is returned as is. Several are hyphen-joined, so "ac" and "repair" become
     * "ac-repair". An empty list yields an empty string.
     */
    private String buildKeyword(List<String> keywordParts) {
        if (keywordParts.size() == 1) {
            return keywordParts.get(0);
        }
        StringBuilder builder = new StringBuilder();
        for (String part : keywordParts) {
            builder.append(part);
            if (keywordParts.indexOf(part) != keywordParts.size() - 1) {
                builder.append("-");
            }
        }
        return builder.toString();
    }

    /**
     * Handles a relative redirect. It keeps the earlier request and only swaps its keyword for the
     * one parsed from the redirect's last path segment, then reloads. Any parse failure is logged
     * and no request is made.
     */
    private void processRedirectUrl(String redirectUrl, String request) {
        LogUtils.LOGD(TAG, "processRedirectUrl : redirectUrl - " + redirectUrl);
        if (!TextUtils.isEmpty(redirectUrl) && !TextUtils.isEmpty(request)) {
            try {
                PageInfoV3Request pageInfoV3Request = GsonHelper.getGson(request, PageInfoV3Request.class);
                Uri uri = Uri.parse(redirectUrl);
                String lastSegment = uri.getLastPathSegment();
                mLastSegmentTokens = lastSegment.split("-");
                pageInfoV3Request.setKeyword(getKeyWordFromDeepLink(mLastSegmentTokens));
                getPageInfoV3(GsonHelper.toJson(pageInfoV3Request), false);
            } catch (Exception e) {
                LogUtils.LOGD(TAG, "processRedirectUrl : Exception");
                e.printStackTrace();
            }
        } else {
            LogUtils.LOGD(TAG, "processRedirectUrl : empty redirectUrl/request :: RETURN");
        }
    }

    /**
     * Each call builds a new handler with this presenter as its callback, replacing the stored
     * one. Only the latest is destroyed in detachView.
     */
    private void fetchTsps() {
        LogUtils.LOGD(TAG,"fetchTsps");
        mTspHandler = new TspHandlerImpl(getContext(), this);
        mTspHandler.fetchTSPs();
    }

    private void processCompleteUrl(String redirectUrl) {
        LogUtils.LOGD(TAG, "processCompleteUrl : url - " + redirectUrl);
        if (isViewAttached())
            getMvpView().launchActivity(Utils.getWebViewIntent(getContext(), redirectUrl));
    }

    private void getLeads(String request) {
        Log.d(TAG, "getLeads : request -  " + request);
        if (isViewAttached()) {
            getMvpView().updateProgressVisibility(true);
        }
        // mFrom is read for promo mixing before it grows by 10. A page shorter than 10 items means
        // no more pages, so the load-more button is removed. The progress bar is hidden on both
        // outcomes while the view is attached.
        Callback<LeadAndSmesResponse> callback = new Callback<LeadAndSmesResponse>() {
            @Override
            public void onSuccess(Response<LeadAndSmesResponse> response) {
                Log.d(TAG, "getLeads : onSuccess");
                if (!isViewAttached())
                    return;
                getMvpView().updateProgressVisibility(false);
                if (response != null && response.getBody() != null && response.getBody().isSuccess()) {
                    if (response.getBody().getData() != null) {
                        if (response.getBody().getData().getSmeList() != null) {
                            getMvpView().onResultsLoaded(ModelHelper.mixPromoModels(ModelHelper.getResultModels(getContext(),
                                    response.getBody().getData().getSmeList()), mFrom));
                            mFrom = mFrom + 10;
                            if (response.getBody().getData().getSmeList().size() < 10) {
                                Log.d(TAG, "getLeads : onSuccess list size < 5");
                                getMvpView().removeLoadMoreButton();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(NetworkException e) {
                Log.d(TAG, "getLeads : onError");
                if (isViewAttached()) {
                    getMvpView().updateProgressVisibility(false);
                }
            }
        };
        ApiManager.createLeadsAndSmes(request).execute(callback, new GsonResponseBodyConverter<>(LeadAndSmesResponse.class));
    }

    /**
     * Null or empty requests return at once with no progress bar shown. callTspOnLocalityAdded is
     * passed on to updateLocalityQuestion after a full load, to continue into the quotes flow.
     */
    private void getPageInfoV3(final String request, final boolean callTspOnLocalityAdded) {
        LogUtils.LOGD(TAG, "getPageInfoV3 : request - " + request);

        if (TextUtils.isEmpty(request))
            return;

        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }

        Callback<PageInformationResponse> callback = new Callback<PageInformationResponse>() {
            @Override
            public void onSuccess(Response<PageInformationResponse> response) {
                LogUtils.LOGD(TAG, "getPageInfoV3 : onSuccess");
                if (!isViewAttached())
                    return;
                getMvpView().hideProgressBar();
                if (response != null && response.getBody() != null && response.getBody().isSuccess()
                        && response.getBody().getData() != null) {
                    LogUtils.LOGD(TAG, "getPageInfoV3 : onSuccess data received");
                    String redirectUrl = response.getBody().getData().getRedirectUrl();
                    // A redirect takes precedence over the page data. An absolute "http" URL opens
                    // in a web view and this screen finishes. Any other value is re-requested
                    // through processRedirectUrl.
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        LogUtils.LOGD(TAG, "getPageInfoV3 : onSuccess : redirectUrl - " + redirectUrl);
                        if (redirectUrl.startsWith("http")) {
                            processCompleteUrl(redirectUrl);
                            getMvpView().finish();
                        } else {
                            processRedirectUrl(redirectUrl, request);
                        }
                        return;
                    }

                    // Without metadata the existing session is left untouched and only a retry
                    // toast is shown.
                    if (response.getBody().getData().getMetaData() == null) {
                        LogUtils.LOGD(TAG, "getPageInfoV3 : onSuccess getMetaData() == null");
                        Toast.makeText(getContext(), getContext().getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The session is cleared and refilled before the FilterHelper calls that add
                    // questions, set the service type selection and sort. Packers-and-movers data
                    // is loaded only when FilterHelper reports that case.
                    FilterSession.getInstance().clear();
                    FilterSession.getInstance().setPageInfoV3(response.getBody().getData());

                    FilterHelper.addQuestionsInSession(response.getBody().getData());
                    FilterHelper.updateServiceTypeSelection(response.getBody().getData());
                    FilterHelper.sortFirstQuestion();
                    if (FilterHelper.isPackersMovers(FilterSession.getInstance())) {
                        FilterHelper.loadPnMInfoInSession(FilterSession.getInstance());
                    }
                    getMvpView().onUpdateCityView(response.getBody().getData().getMetaData().getGeoName());
                    getMvpView().notifyPageInfoDataChanged();
                    mFrom = 0; // a new page: its results start again from the first
                    getMvpView().clearResults();
                    // Blanks the TSP view through the error callback before a new fetch, so the
                    // previous page's TSPs do not stay visible.
                    onTspFetchError();
                    fetchTsps();
                    updateLocalityQuestion(callTspOnLocalityAdded);
                    Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.PAGEINFO_API_SUCCESS);

                } else {
                    Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.PAGEINFO_API_ERROR);
                    Toast.makeText(getContext(), getContext().getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
                }
            }

            // A failed page-info call shows a retry toast and finishes the screen.
            @Override
            public void onError(NetworkException e) {
                LogUtils.LOGD(TAG, "getPageInfoV3 : onError");
                if (!isViewAttached())
                    return;
                Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.PAGEINFO_API_ERROR);
                getMvpView().hideProgressBar();
                Toast.makeText(getContext(), getContext().getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
                getMvpView().finish();
            }
        };
        ApiManager.pageInformationV3(request).execute(callback, new GsonResponseBodyConverter<>(PageInformationResponse.class));
    }

    /**
     * Errors are only logged, and no progress bar is shown here. On success the locality question
     * is added, and with callTSP the quotes flow continues via onQuestionNextButtonClick.
     */
    private void getLocality(long geoId, final boolean callTSP) {
        LogUtils.LOGD(TAG, "getLocality cityId :: " + geoId);
        Callback<LocalityList> callback = new Callback<LocalityList>() {
            @Override
            public void onSuccess(Response<LocalityList> response) {
                LogUtils.LOGD(TAG, "getLocality : onSuccess");
                if (!isViewAttached())
                    return;
                if (response != null && response.getBody() != null && response.getBody().success && response.getBody().data != null) {
                    FilterHelper.addLocalityQuestion(response.getBody().data);
                    if (callTSP) {
                        //Launch Get Quotes Flow : with Locality
                        onQuestionNextButtonClick();
                    }
                }
            }

            @Override
            public void onError(NetworkException e) {
                LogUtils.LOGD(TAG, "getLocality : onError");
            }
        };
        ApiManager.getLocalities(geoId).execute(callback, new GsonResponseBodyConverter<>(LocalityList.class));
    }

    private void postNeedDetails(String param) {
        LogUtils.LOGD(TAG, "postNeedDetails :: " + param);

        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }

        // Success shows the message dialog only when the server reports the need as created; any
        // other body gives a short retry toast. The error path shows that toast even after the
        // view is gone.
        Callback<NeedDetailsResponse> callback = new Callback<NeedDetailsResponse>() {
            @Override
            public void onSuccess(Response<NeedDetailsResponse> response) {
                LogUtils.LOGD(TAG, "postNeedDetails : onSuccess");
                if (!isViewAttached())
                    return;
                getMvpView().hideProgressBar();
                if (response.getBody() != null && response.getBody().isNeedCreated()) {
                    LogUtils.LOGD(TAG, "postNeedDetails : onSuccess  : " + response.getBody().getUserNeedId());
                    getMvpView().showMessageDialog();
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(NetworkException e) {
                LogUtils.LOGD(TAG, "postNeedDetails : onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
                Toast.makeText(getContext(), getContext().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        };
        ApiManager.needHelp(param).execute(callback, new GsonResponseBodyConverter<>(NeedDetailsResponse.class));
    }

    /**
     * TspHandler reports fetched items here, and they are shown under the title FilterHelper gives
     * for the current service.
     */
    @Override
    public void onTspFetchSuccess(List<? extends WidgetTitleSubItem> tspItems) {
        LogUtils.LOGD(TAG, "onTspFetchSuccess : ");
        if (isViewAttached()) {
            getMvpView().updateTSPView(FilterHelper.getTSPServiceTitle(), tspItems);
        }
    }

    /**
     * Also called directly before each fetch to clear the TSP section by passing null title and
     * items.
     */
    @Override
    public void onTspFetchError() {
        LogUtils.LOGD(TAG, "onTspFetchError : ");
        if (isViewAttached()) {
            getMvpView().updateTSPView(null, null);
        }
    }
}

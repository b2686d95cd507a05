/*
 * Presenter for a grid of B2B subcategories, which also turns a tapped grid item into a deep-link
 * launch. On attach it registers with the event bus. It then shows the subcategory list cached in
 * the home session, or fetches the list over the network when that cache is null or empty. A
 * fetched list is stored in the session first and then shown, so a later attach skips the request.
 * A tapped item becomes a deep-link intent carrying its title and id, started for result with
 * request code 101. Detaching unregisters from the bus before the base class drops the view.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.IHomeScreenV3Controller;
import com.lannovel.service.business.events.HomeSessionUpdateEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.helpers.UrlHandler;
import com.lannovel.service.business.models.GridModel;
import com.lannovel.service.business.models.WidgetItem;
import com.lannovel.service.business.models.category.APIGetCategoryResponse;
import com.lannovel.service.business.models.category.SubCatModel;
import com.lannovel.service.business.mvpcontract.B2BFragmentContract;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class B2BFragmentPresenter extends BasePresenter<B2BFragmentContract.View> implements B2BFragmentContract.Presenter {

    public static final String TAG = LogUtils.makeLogTag(B2BFragmentPresenter.class.getSimpleName());

    /**
     * Supplies the home session whose B2B subcategory list acts as the cache between attaches.
     */
    private final IHomeScreenV3Controller mIHomeScreenV3Controller;

    public B2BFragmentPresenter(@NonNull Context context, IHomeScreenV3Controller controller) {
        super(context);
        mIHomeScreenV3Controller = controller;
    }

    @Override
    public void attachView(@NonNull B2BFragmentContract.View mvpView) {
        LOGD(TAG, "attachView: ");
        // Must run first: the base class stores the view here, and both the cached path and the
        // fetch path call getMvpView.
        super.attachView(mvpView);
        SMEEventBus.register(this);

        // A null list and an empty list both force a fetch. For example, a session holding an
        // empty list still makes a network call.
        if (mIHomeScreenV3Controller.getHomeSession().getB2bSubcatList() == null
                || mIHomeScreenV3Controller.getHomeSession().getB2bSubcatList().isEmpty()) {
            getB2BCategories();
        } else {
            LOGD(TAG, "attachView: categories loading from session..");
            setData(mIHomeScreenV3Controller.getHomeSession().getB2bSubcatList());
        }
    }

    @Override
    public void detachView() {
        LOGD(TAG, "detachView: ");
        // Unregistering before super.detachView stops bus events from arriving once the view
        // reference is gone.
        SMEEventBus.unregister(this);
        super.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeSessionUpdateEvent event) {
        LOGD(TAG, "onEventMainThread(HomeSessionUpdateEvent event)");
    }

    private List<WidgetItem> getGridDummyModels() {
        List<WidgetItem> model = new ArrayList<>();
        GridModel gridModel = new GridModel();
        gridModel.setId(10358L);
        gridModel.setTitle("B2B Services");
        gridModel.setUrl("");

        GridModel suppliersGridModel = new GridModel();
        suppliersGridModel.setId(10358L);
        suppliersGridModel.setTitle("B2B Suppliers");
        suppliersGridModel.setUrl("");

        model.add(gridModel);
        model.add(suppliersGridModel);
        return model;
    }

    @Override
    public void onGridItemClick(WidgetItem model) {
        LOGD(TAG, "onGridItemClick: " + model.getTitle());
        Intent searchResultIntent = null;
        try {
            searchResultIntent = UrlHandler.getDeepLinkIntent(true);
            searchResultIntent.setData(buildDeepLinkUri(model));
            // Request code 101 is the value a matching result handler would receive.
            getMvpView().launchActivityForResult(searchResultIntent, 101);
        } catch (Exception e) {
        }
    }

    /**
     * Appends the item's title as catName and its id as categoryId to a fixed category URL. For
     * example, title "Printing" with id 42 gives the query catName=Printing&categoryId=42, with
     * Uri.Builder encoding any spaces in the title.
     */
    private Uri buildDeepLinkUri(WidgetItem model) {

        Uri.Builder builder = Uri.parse("http://www.services.example/app/view_category").buildUpon();
        builder.appendQueryParameter("catName", model.getTitle());
        builder.appendQueryParameter("categoryId", String.valueOf(model.getId()));
        return builder.build();
    }

    /**
     * Supplier icons are set before the view is updated, so the grid receives the list with icon
     * ids already set.
     */
    private void setData(ArrayList<SubCatModel> subCatModels) {
        LOGD(TAG, "setData: ");
        setIconForB2BSuppliers(subCatModels);
        if (isViewAttached()) {
            getMvpView().updateGridData(subCatModels);
        }
    }

    /**
     * Stores the list so the next attachView takes the cached branch instead of calling the API.
     */
    private void setDataInSession(ArrayList<SubCatModel> subCatModels) {
        LOGD(TAG, "setDataInSession: ");
        if (mIHomeScreenV3Controller != null) {
            mIHomeScreenV3Controller.getHomeSession().setB2bSubcatList(subCatModels);
        }
    }

    private void setIconForB2BSuppliers(ArrayList<SubCatModel> subCatModels) {
        LOGD(TAG, "setIconForB2BSuppliers: ");
        for (SubCatModel subCatModel : subCatModels) {
            // Only an entry whose id equals the supplier category id gets the supplier drawable;
            // other entries are left as they are, and an empty list does nothing.
            if (subCatModel.getId() == AppConfig.B2B_CATEGORY_ICON.B2BSUPPLIERS.getCatId()) {
                subCatModel.setIconId(AppConfig.B2B_CATEGORY_ICON.B2BSUPPLIERS.getDrawable());
            }
        }
    }

    private void getB2BCategories() {
        LOGD(TAG, "getB2BCategories: ");
        // The progress bar shown here is hidden in both callbacks, but only if the view is still
        // attached.
        getMvpView().showProgressBar("");
        LannovelNetworkRequest lannovelNetworkRequest = ApiManager.getB2BCategories(new LannovelNetworkRequest.Callback<APIGetCategoryResponse>() {
            @Override
            public void onSuccess(APIGetCategoryResponse response) {
                // The response can arrive after detach; returning early avoids calling into a view
                // that is gone.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                if (response != null && response.getData() != null && response.getData().getCategoryResponse() != null) {
                    // The list is cached in the session before display, so both the cached path
                    // and the fetched path go through setData.
                    setDataInSession(response.getData().getCategoryResponse());
                    setData(response.getData().getCategoryResponse());
                } else {
                    // A null response, null data or null category list all lead to the same retry
                    // toast.
                    SMEAppToast.getInstance().showToast(R.string.please_try_again);
                }
            }

            @Override
            public void onError(int i, String s) {
                LOGD(TAG, " getSubCategories onError " + s);
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                SMEAppToast.getInstance().showToast(R.string.please_try_again);
            }
        });
        lannovelNetworkRequest.execute();
    }


}

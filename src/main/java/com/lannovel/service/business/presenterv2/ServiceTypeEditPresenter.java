/*
 * Presenter for a screen where the user reviews, adds, edits and deletes the service types of a
 * listing in the create-listing session. `attachView` loads the starting list from the constructor
 * bundle and registers for `AttributeMapEvent`s, which later replace that list with the session's
 * copy. Add, item click and back are translated into launch or finish calls on the view. Deletion
 * removes entries locally and then sends one remote request per parameter map. A shared counter
 * tracks the replies, and the last one clears the marked entries, writes the list back to the
 * session and refetches business details. `attachView` must run before the other actions, since it
 * is what fills `mServiceList`.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.service.business.R;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.activity.AttributesSelectionActivity;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.events.AttributeMapEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.businessdetails.BusinessDetailsResponse;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.mvpcontract.ServiceTypeEditContract;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class ServiceTypeEditPresenter extends BasePresenter<ServiceTypeEditContract.View> implements
               ServiceTypeEditContract.Presenter
{
    public static final String TAG = LogUtils.makeLogTag(ServiceTypeEditPresenter.class.getSimpleName());
    /**
     * Request code shared by the category and sub-category launches, so either picker's result
     * comes back under the same code.
     */
    private static final int RQC_SERVICES = 101;

    private final Bundle mBundle;

    /**
     * Filled in `attachView` from the bundle, replaced from the session on each non-edit
     * `AttributeMapEvent`, and written back to the session after deletion.
     */
    private ArrayList<Category> mServiceList;

    /**
     * Remote delete replies still outstanding. `deleteRemoteService` sets it to the request count
     * and each success or error callback subtracts one. For example, three parameter maps start it
     * at 3, and the third reply brings it to 0 and triggers the completion steps.
     */
    private int mDeleteRequestCount;

    public ServiceTypeEditPresenter(@NonNull final Context context, @NonNull final Bundle bundle)
    {
        super(context);
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull final ServiceTypeEditContract.View view)
    {
        LOGD(TAG, "attachView: ");
        super.attachView(view);
        // Paired with the unregister in `detachView`, so events are received only while a view is
        // attached.
        SMEEventBus.register(this);
        if (isViewAttached())
        {
            // `Bundle.getParcelableArrayList` returns null when the key is absent, and that null
            // is passed on to the view unchanged.
            mServiceList = mBundle.getParcelableArrayList("edit_selected_service");
            getMvpView().onServiceListViewUpdate(mServiceList);
        }
    }

    @Override
    public void detachView()
    {
        LOGD(TAG, "detachView: ");
        SMEEventBus.unregister(this);
        super.detachView();
    }

    @Override
    public void onAddServiceTypeFABClick()
    {
        LOGD(TAG, "onAddServiceTypeFABClick: ");

        CreateListingSession createListingSession =
                SmeApplication.getInstance().getCreateListingSession();

        // Three cases. A non-empty service list opens the sub-category picker. An empty list whose
        // category is already on the server also opens the sub-category picker. Only an empty list
        // with no saved category opens the full category picker.
        if (createListingSession.getServiceList().isEmpty())
        {
            if (createListingSession.isCategoryUpdatedToServer())
            {
                launchSubCategory(createListingSession.getCategory());
            }
            else
            { /* launch category page */
                launchCategory();
            }
        }
        else
        { /* launch sub-category page */
            launchSubCategory(createListingSession.getCategory());
        }
    }

    @Override
    public void onDeleteServiceTypeClick()
    {
        LOGD(TAG, "onDeleteServiceTypeClick: ");

        // Remote deletes run asynchronously, so the view refresh below shows `mServiceList` before
        // the server replies; marked entries are removed only later in the callbacks.
        deleteServiceTypes();

        if (isViewAttached())
        {
            getMvpView().onServiceListViewUpdate(mServiceList);
        }
    }

    @Override
    public void onServiceListLongClick()
    {
        LOGD(TAG, "onServiceListLongClick: ");
        if (isViewAttached())
        {
            getMvpView().onServiceListLongClickViewUpdate();
        }
    }

    @Override
    public void onServiceListClick(Category category)
    {
        // `Bundle.getLong` yields 0 when "selectedCategoryId" is missing, so that 0 would be
        // logged and forwarded as "extra_cat_id".
        LOGD(TAG, "onServiceListClick: categoryId - " + mBundle.getLong("selectedCategoryId")
                + "  serviceId - " + category.getCatId());

        if (isViewAttached())
        {
            // The attribute screen takes a list under "extra_services", so the single clicked
            // service is wrapped in a one-element list. The edit-mode flag marks this launch as an
            // edit, and the event handler below ignores edit-mode events.
            ArrayList<Category> serviceList = new ArrayList<>();
            serviceList.add(category);
            Bundle bundle = new Bundle();
            bundle.putLong("extra_cat_id",
                    mBundle.getLong("selectedCategoryId"));
            bundle.putParcelableArrayList("extra_services", serviceList);
            bundle.putBoolean("extra_edit_mode", true);
            getMvpView().launchActivity(bundle, AttributesSelectionActivity.class);
        }
    }


    @Override
    public void onBackPressed()
    {
        LOGD(TAG, "onBackPressed: ");
        if (isViewAttached())
        {
            // Back always reports `RESULT_OK` with an empty bundle, whatever changed on the
            // screen.
            getMvpView().finishViewWithResult(Activity.RESULT_OK, new Bundle());
        }
    }

    /**
     * Open sub-category selection screen with pre-selected category.
     *
     * @param categoryId pre-selected category id
     */
    private void launchSubCategory(long categoryId)
    {
        LOGD(TAG, "launchSubCategory: categoryId - " + categoryId);

        Bundle bundle = new Bundle();
        bundle.putString("toolbar_title",
                getContext().getString(R.string.service_provided_title));
        bundle.putLong("selectedCategoryId", categoryId);
        // Together with "selectedCategoryId", this flag is what separates this launch from
        // `launchCategory`, which sends only the title and fragment tag.
        bundle.putBoolean("launch_subcat_direct", true);
        bundle.putString("key_frag_tag",
                "CategorySelectionFragment");

        getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class,
                RQC_SERVICES);
    }

    /**
     * Open category page.
     */
    private void launchCategory()
    {
        LOGD(TAG, "launchCategory: ");

        Bundle bundle = new Bundle();
        bundle.putString("toolbar_title",
                getContext().getString(R.string.service_provided_title));
        bundle.putString("key_frag_tag",
                "CategorySelectionFragment");
        getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, RQC_SERVICES);
    }


    private void deleteServiceTypes()
    {

        // delete from local storage
        DataUtils.deleteLocalService(mServiceList);

        // Delete remote part.
        ArrayList<HashMap<String, Object>> deleteRequestParams =
                ApiRequestHelper.getServiceDeleteRequestParams(SmeApplication.getInstance()
                        .getCreateListingSession(), mServiceList);
        // No remote parameters means nothing needs a server call, so the session is updated and
        // the view notified at once. If the view is detached, an empty list goes to
        // `deleteRemoteService` instead, which sets the counter to 0 and starts no calls.
        if (deleteRequestParams.isEmpty() && isViewAttached())
        {
            // Service delete offline.
            updateSession();
            getMvpView().onDeleteCompleteViewUpdate();
        }
        else
        {
            deleteRemoteService(deleteRequestParams);
        }
    }

    /**
     * Update the session object to avoid stale objects.
     */
    private void updateSession()
    {
        updateServiceListInSession();
        // The service list is stored first, so the attribute update below works on the session's
        // new list.
        DataUtils.updateDeletedServiceAttributesInSession(SmeApplication.getInstance()
                .getCreateListingSession());
    }

    /**
     * Store the current service list in the create listing session.
     */
    private void updateServiceListInSession()
    {
        SmeApplication.getInstance().getCreateListingSession().setServiceList(mServiceList);
    }

    /**
     * Create and execute task to update business details data
     */
    private TaskExecutionManager.TASK_STATUS_REQUEST refreshDetailsContent()
    {
        LOGD(TAG, "updateProfileData");

        CreateListingSession createListingSession = SmeApplication.getInstance()
                .getCreateListingSession();
        return TaskExecutionManager.executeTask(getContext(), TaskCreator.createSMEDetailsOnlineTask(
                createListingSession.getSmeId(), createListingSession.getToken()));
    }

    /**
     * Delete service from main server.
     *
     * @param deleteRequestParams services to be deleted.
     */
    private void deleteRemoteService(ArrayList<HashMap<String, Object>> deleteRequestParams)
    {
        LOGD(TAG, "deleteRemoteService: ");

        // Set before any call starts, so every callback decrements from the full total.
        mDeleteRequestCount = deleteRequestParams.size();

        for (HashMap<String, Object> params : deleteRequestParams)
        {
            deleteRemoteServiceApiCall(params);
        }
    }

    /**
     * Make API call to delete remote service.
     *
     * @param params http params for every individual service to be deleted.
     */
    private void deleteRemoteServiceApiCall(HashMap<String, Object> params)
    {
        LOGD(TAG, "deleteRemoteServiceApiCall: ");

        // With no view, the method returns before making the call or showing progress.
        if (!isViewAttached())
        {
            return;
        }

        // One progress bar request per call. It is hidden on the final success or on every error.
        getMvpView().showProgressBar("");
        ApiManager.deleteServiceType(params, new LannovelNetworkRequest.Callback<BusinessDetailsResponse>()
        {
            @Override
            public void onSuccess(BusinessDetailsResponse businessDetailsMergedResponse)
            {
                LOGD(TAG, "deleteRemoteServiceApiCall: onSuccess");

                if (!isViewAttached())
                {
                    return;
                }

                // A reply counts as a success only when it is non-null, reports success and
                // carries data. Anything else is routed to `onError(0, null)`, so it still
                // decrements the counter exactly once.
                if (null != businessDetailsMergedResponse && businessDetailsMergedResponse
                        .isSuccess() && null != businessDetailsMergedResponse.getData())
                {
                    mDeleteRequestCount--;
                    LOGD(TAG, "deleteRemoteServiceApiCall : onSuccess mDeleteRequestCount - " + mDeleteRequestCount);
                    if (mDeleteRequestCount == 0)
                    {
                        getMvpView().hideProgressBar();

                        LOGD(TAG, "deleteRemoteServiceApiCall: mServiceList size before - " + mServiceList.size());
                        // The size logs around this call show that it can shrink `mServiceList`,
                        // which is then pushed to the session.
                        DataUtils.clearDeleteMarkedServiceType(mServiceList);
                        LOGD(TAG, "deleteRemoteServiceApiCall: mServiceList size after - " + mServiceList.size());

                        updateSession();
                        getMvpView().onDeleteCompleteViewUpdate();

                        // Fetch latest server data after the remote delete.
                        refreshDetailsContent();
                    }
                }
                else
                {
                    onError(0, null);
                }
            }

            @Override
            public void onError(final int errorCode, final String errorMessage)
            {
                LOGD(TAG, "deleteRemoteServiceApiCall: onError");
                if (isViewAttached())
                {
                    // Errors count toward completion too. For example, with two requests where the
                    // first fails and the second succeeds, the first shows the retry snackbar and
                    // leaves 1, and the second reaches 0 and runs the success completion steps. If
                    // the last reply is an error, the same clear, session update and refresh
                    // happen here.
                    mDeleteRequestCount--;
                    getMvpView().hideProgressBar();
                    getMvpView().showSnackBar(getContext().getString(R.string.try_again));
                    if (mDeleteRequestCount == 0)
                    {
                        DataUtils.clearDeleteMarkedServiceType(mServiceList);
                        updateSession();
                        getMvpView().onDeleteCompleteViewUpdate();

                        // Fetch latest server data after the remote delete.
                        refreshDetailsContent();
                    }
                }
            }
        }).execute();
    }

    /********************** Event bus subscribe *******************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttributeMapEvent event)
    {
        LOGD(TAG, "onEventMainThread(AttributeMapEvent event)");

        // Edit-mode events come from single-service edits opened by `onServiceListClick`, and they
        // do not refresh this list.
        if (event.isEditMode())
        {
            LOGD(TAG, "onEventMainThread(AttributeMapEvent event : EDIT MODE RETURN)");
            // Not interested in edit mode broadcasts.
            return;
        }

        if (isViewAttached())
        {
            // Update view with the service list from the session.
            mServiceList = SmeApplication.getInstance().getCreateListingSession().getServiceList();
            if (mServiceList != null)
            {
                getMvpView().onServiceListViewUpdate(mServiceList);
            }
        }

    }
}

/*
 * Presenter for the inactive-packs screen. On attach it shows a pack list passed in the launch
 * bundle under "packList", or fetches inactive packs from the profile API if the key is absent.
 * Tapping a pack that has allocations adds allocation and payment details to that same bundle and
 * opens FragmentContainerActivity for a result. When that screen returns OK with a pack list, this
 * screen finishes and passes those extras on. Retry repeats the fetch, and detachView cancels any
 * pending request.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.models.profilev2.PackDetail;
import com.lannovel.service.business.models.profilev2.ProfileV2Response;
import com.lannovel.service.business.models.request.ProfileV2Request;
import com.lannovel.service.business.mvpcontract.MyInActivePacksContract;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;

public class MyInActivePacksPresenter
		extends BasePresenter<MyInActivePacksContract.View>
		implements MyInActivePacksContract.Presenter
{
	public static final String TAG = LogUtils.makeLogTag(MyInActivePacksPresenter.class.getSimpleName());
	/**
	 * Request code that onActivityResult matches to recognise the return from the allocations
	 * page.
	 */
	private static final int RQC_LAUNCH_ALLOCATIONS_PAGE = 555;

	/**
	 * Both the launch input and, after a pack tap, the extras sent to the allocations page.
	 */
	private Bundle mBundle;
	private LannovelNetworkRequest<ProfileV2Response> mProfileInActivePackRequest;

	public MyInActivePacksPresenter(@NonNull Context context, @NonNull Bundle bundle)
	{
		super(context);
		mBundle = bundle;
	}

	@Override
	public void attachView(@NonNull MyInActivePacksContract.View view)
	{
		LogUtils.LOGD(TAG, "attachView: ");
		super.attachView(view);
		ArrayList<PackDetail> packs = mBundle.getParcelableArrayList("packList");
		// Only a missing list triggers a fetch; an empty list passed in is shown as is, without
		// the no-packs view.
		if (packs == null)
		{
			getInActivePacks(ApiRequestHelper.getProfileV2InactivePacksRequest(getContext()));
		}
		else
		{
			if (isViewAttached())
			{
				getMvpView().updateMyPacksView(packs);
			}
		}
	}

	@Override
	public void detachView()
	{
		LogUtils.LOGD(TAG, "detachView: ");
		if (mProfileInActivePackRequest != null)
		{
			mProfileInActivePackRequest.cancel();
		}
		super.detachView();
	}

	private void getInActivePacks(final ProfileV2Request request)
	{
		LogUtils.LOGD(TAG, "getInActivePacks: ");
		// Without a network connection a snackbar is shown and no request is made.
		if (!Utils.isNetworkAvailable(getContext()))
		{
			if(isViewAttached())
			{
				getMvpView().showNoNetworkSnackBar();
			}
			return;
		}
		String param = GsonHelper.toJson(request);
		getMvpView().showProgressBar("");
		mProfileInActivePackRequest = ApiManager.getProfileDetailsV2(param, new LannovelNetworkRequest.Callback<ProfileV2Response>()
		{
			@Override
			public void onSuccess(ProfileV2Response profileV2Response)
			{
				LogUtils.LOGD(TAG, "getInActivePacks: onSuccess");
				if (isViewAttached())
				{
					getMvpView().hideProgressBar();
				}

				// A null or unsuccessful response, or missing pack details, only hides the
				// progress bar.
				if (profileV2Response != null
						&& profileV2Response.isSuccess()
						&& profileV2Response.getData() != null
						&& profileV2Response.getData().getPackDetails() != null
						&& isViewAttached())
				{
					// An empty pack list from the server shows the no-packs view instead of the
					// list.
					if (profileV2Response.getData().getPackDetails().isEmpty())
					{
						getMvpView().showNoPacksView();
					}
					else
					{
						getMvpView().updateMyPacksView(profileV2Response.getData().getPackDetails());
					}
				}
			}

			@Override
			public void onError(int i, String s)
			{
				LogUtils.LOGD(TAG, "getInActivePacks: onError");
				if (isViewAttached())
				{
					getMvpView().hideProgressBar();
					getMvpView().showApiErrorSnackBar();
				}
			}
		});
		mProfileInActivePackRequest.execute();
	}

	@Override
	public void onPacksItemClickEvent(PackDetail detail)
	{
		LogUtils.LOGD(TAG, "onPacksItemClickEvent");
		if (detail != null && isViewAttached() && detail.getAllocations() != null)
		{
			// These keys are written into the launch bundle itself, so a later tap overwrites them
			// and "packList" from launch is sent along too.
			mBundle.putString("key_frag_tag", "AllocationDetailsFragment");
			mBundle.putParcelableArrayList("allocations", DataUtils.getAllocations(detail));
			mBundle.putString("packName", detail.getPackOrderId());
			mBundle.putParcelable("payment_details", detail.getPaymentDetail());
			mBundle.putBoolean("other_packs", true);
			getMvpView().launchActivityForResult(mBundle, FragmentContainerActivity.class, RQC_LAUNCH_ALLOCATIONS_PAGE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.LOGD(TAG, "onActivityResult");
		// Only acts on this presenter's own request code with an OK result and non-null extras.
		if (requestCode == RQC_LAUNCH_ALLOCATIONS_PAGE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null)
		{
			ArrayList<PackDetail> packs = data.getExtras().getParcelableArrayList("packList");
			if (isViewAttached() && packs != null)
			{
				LogUtils.LOGD(TAG, "onActivityResult : updateMyPacksView");
				// The returned extras are forwarded unchanged to this screen's caller; the pack
				// list is only checked for presence.
				getMvpView().finishViewWithResult(Activity.RESULT_OK, data.getExtras());
			}
		}
	}

	@Override
	public void onViewActivePacksClickEvent()
	{
		LogUtils.LOGD(TAG, "onViewActivePacksClickEvent");
		if(isViewAttached())
		{
			getMvpView().showActivePacksView();
		}
	}

	@Override
	public void onRequestRetryEvent()
	{
		LogUtils.LOGD(TAG, "onRequestRetryEvent");
		// Builds a new inactive-packs request for each retry.
		getInActivePacks(ApiRequestHelper.getProfileV2InactivePacksRequest(getContext()));
	}
}

/*
 * Presenter for a two-level category picker. On attach it either shows a sub category list carried
 * in the bundle or fetches every category from the API, optionally drilling into the one category
 * whose id is in the bundle. Item clicks build a fresh bundle and relaunch
 * FragmentContainerActivity: first for the sub category screen, then for the service selection
 * screen. The EXTRA_SUBCAT_SELECTION flag decides which level this instance serves. setData fills
 * the shown list and its search copy together, and filterData rebuilds the shown list from that
 * copy.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.events.FinishServiceSelectionScreenEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.models.createlisting.APIGetCategoryResponse;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.mvpcontract.CategorySelectionContract;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class CategorySelectionPresenter extends BasePresenter<CategorySelectionContract.View>
		implements CategorySelectionContract.Presenter
{
	public static final String TAG = LogUtils.makeLogTag(CategorySelectionPresenter.class.getSimpleName());
	public static final String EXTRA_TITLE = "toolbar_title";
	public static final String EXTRA_SUBCAT_LIST = "subCatList";
	/**
	 * True means the bundle holds a sub category list and clicks lead to service selection; absent
	 * or false means the top-level category screen.
	 */
	public static final String EXTRA_SUBCAT_SELECTION = "subCatSelection";

	public static final String EXTRA_SELECTED_CATEGORY_ID = "selectedCategoryId";
	public static final String EXTRA_SELECTED_SUB_CATEGORY_ID = "selectedSubCategoryId";

	private LannovelNetworkRequest<APIGetCategoryResponse> mCategoryRequest;
	private final Bundle mBundle;
	/**
	 * The list handed to the view; filterData clears and refills it in place, so after a search it
	 * holds only the matches.
	 */
	private List<Category> mSubCategoryList;
	/**
	 * Unfiltered copy that filterData rebuilds results from; only setSearchItems refreshes it.
	 */
	private List<Category> mSearchCategories = new ArrayList<>();

	public CategorySelectionPresenter(@NonNull Context context, Bundle bundle)
	{
		super(context);
		mBundle = bundle;
	}

	@Override
	public void attachView(@NonNull CategorySelectionContract.View mvpView)
	{
		LOGD(TAG, "attachView: ");
		super.attachView(mvpView);
		// Paired with the unregister in detachView, so finish events reach this presenter only
		// while a view is attached.
		SMEEventBus.register(this);

		// getBoolean returns false for a missing key, so a bundle without the flag falls through
		// to the API fetch.
		if (mBundle.getBoolean(EXTRA_SUBCAT_SELECTION) && isViewAttached())
		{
			LOGD(TAG, "attachView: SUBCAT_SELECTION");
			setData(mBundle.<Category>getParcelableArrayList(CategorySelectionPresenter.EXTRA_SUBCAT_LIST));
			// The list comes from the bundle and may be absent, so nothing is sent to the view
			// without it.
			if (mSubCategoryList != null)
			{
				getMvpView().updateServiceList(mSubCategoryList);
			}
		}
		else
		{
			LOGD(TAG, "attachView: CAT_SELECTION get from api");
			getCategories();
		}
	}

	@Override
	public void detachView()
	{
		LOGD(TAG, "detachView: ");
		SMEEventBus.unregister(this);
		// Cancelling the pending fetch keeps its callbacks from running after detach.
		if (mCategoryRequest != null)
		{
			mCategoryRequest.cancel();
		}
		super.detachView();
	}

	private void getCategories()
	{
		LOGD(TAG, "getCategories: ");
		if (isViewAttached())
		{
			getMvpView().showProgressBar("");
		}

		// Kept in a field so detachView can cancel it.
		mCategoryRequest = ApiManager.getCategories(new LannovelNetworkRequest.Callback<APIGetCategoryResponse>()
		{
			@Override
			public void onSuccess(APIGetCategoryResponse response)
			{
				LOGD(TAG, "getCategories: onSuccess - ");
				// The response can arrive after detach; returning early keeps the detached view
				// untouched.
				if (!isViewAttached())
				{
					return;
				}

				getMvpView().hideProgressBar();
				if (response != null && response.isSuccess())
				{
					if (response.getData() != null && response.getData().getCategoryResponse() != null)
					{
						// Launched straight into a category: show the sub categories of that category
						if (mBundle != null && mBundle.getBoolean("launch_subcat_direct") && mBundle.getLong(EXTRA_SELECTED_CATEGORY_ID) != 0)
						{
							long catId = mBundle.getLong(EXTRA_SELECTED_CATEGORY_ID);
							LOGD(TAG, "getCategories: onSuccess - EXTRA_LAUNCH_SUBAT_DIRECT  : catId - " + catId);
							ArrayList<Category> list = response.getData().getCategoryResponse();
							if (list != null)
							{
								for (Category category : list)
								{
									// The first category whose id equals catId supplies its
									// children. For example, with catId 5, the entry with getCatId
									// 5 wins and the loop stops.
									if (catId == category.getCatId())
									{
										setData(category.getChildCatDetails());
										LOGD(TAG, "getCategories: onSuccess - Found subcat from Cat");
										break;
									}
								}
							}

							// If no category matched, setData was never called and nothing is
							// shown.
							if (mSubCategoryList != null)
							{
								// Switches this instance to sub category level, so later clicks
								// take the service selection branch of onItemClick.
								mBundle.putBoolean(EXTRA_SUBCAT_SELECTION, true);
								getMvpView().updateServiceList(mSubCategoryList);
							}
						}
						else
						{
							// Top-level list; the flag stays false, so clicks open a sub category
							// screen.
							setData(response.getData().getCategoryResponse());
							getMvpView().updateServiceList(mSubCategoryList);
						}

					}
				}
			}

			@Override
			public void onError(int error, String err)
			{
				LOGD(TAG, "getCategories: onError - " + err);
				if (isViewAttached())
				{
					getMvpView().hideProgressBar();
				}
			}
		});
		mCategoryRequest.execute();
	}


	@Override
	public void onItemClick(Category category)
	{
		LOGD(TAG, "onItemClick: ");
		if (category == null)
		{
			return;
		}

		if (isViewAttached())
		{
			if (mBundle.getBoolean(EXTRA_SUBCAT_SELECTION))
			{
				LOGD(TAG, "onItemClick: start serviceType selection");
				// The parent category id read from this screen's bundle travels on with the
				// clicked sub category's id, so the service screen receives both.
				long catId = mBundle.getLong(EXTRA_SELECTED_CATEGORY_ID);
				LOGD(TAG, "onItemClick:  passing to service page selectedCategoryId " + catId);
				Bundle bundle = new Bundle();
				bundle.putString("key_frag_tag", "ServiceSelectionFragment");
				bundle.putString(EXTRA_TITLE, category.getCatName());
				bundle.putParcelableArrayList("serviceList", category.getChildCatDetails());
				bundle.putLong(EXTRA_SELECTED_CATEGORY_ID, catId);
				bundle.putLong(EXTRA_SELECTED_SUB_CATEGORY_ID, (category.getCatId()));
				getMvpView().launchActivity(bundle, FragmentContainerActivity.class);
			}
			else
			{
				LOGD(TAG, "onItemClick: start subcat selection");
				Bundle bundle = new Bundle();
				bundle.putString("key_frag_tag", "CategorySelectionFragment");
				bundle.putString(EXTRA_TITLE, category.getTitle());
				bundle.putBoolean(EXTRA_SUBCAT_SELECTION, true);
				bundle.putLong(EXTRA_SELECTED_CATEGORY_ID, (category.getCatId()));
				// The children go through the same DataUtils step as setData before they are
				// bundled for the next screen.
				bundle.putParcelableArrayList(EXTRA_SUBCAT_LIST, DataUtils.removePackersAndMovers(category.getChildCatDetails()));
				getMvpView().launchActivity(bundle, FragmentContainerActivity.class);
				LOGD(TAG, "onItemClick:  passing in bundle selectedCategoryId - " + category.getCatId());
			}
		}
	}

	@Override
	public void filterData(String query)
	{
		LOGD(TAG, "filterData: query - " + query);
		// Does nothing for a null query or before any list has been loaded.
		if (query != null && mSubCategoryList != null)
		{
			// Both sides are lowercased, so matching ignores case. For example, the query "PL"
			// matches the title "Plumber".
			final String filter = query.toLowerCase();
			mSubCategoryList.clear();
			// An empty query restores every item from the search copy.
			if (filter.isEmpty())
			{
				mSubCategoryList.addAll(mSearchCategories);
			}
			else
			{
				LOGD(TAG, "mSearchCat size " + mSearchCategories.size());
				for (Category category : mSearchCategories)
				{
					if (category.getTitle().toLowerCase().contains(filter))
					{
						mSubCategoryList.add(category);
					}
				}
			}

			getMvpView().updateServiceList(mSubCategoryList);
		}
	}

	private void setData(ArrayList<Category> list)
	{
		// setSearchItems must run after the shown list is replaced; otherwise filtering would
		// search the previous data.
		mSubCategoryList = DataUtils.removePackersAndMovers(list);
		setSearchItems();
	}

	private void setSearchItems()
	{
		mSearchCategories.clear();
		mSearchCategories.addAll(mSubCategoryList);
	}

	/**
	 * ThreadMode.MAIN delivers the event on the main thread, so finish runs where view calls are
	 * allowed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FinishServiceSelectionScreenEvent event)
	{
		LOGD(TAG, "onEventMainThread(FinishServiceSelectionScreenEvent event)");
		if (isViewAttached())
		{
			getMvpView().finish();
		}
	}
}

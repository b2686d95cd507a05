package com.lannovel.service.business.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.activity.IHomeScreenV3Controller;
import com.lannovel.service.business.models.listing.ServicesProvided;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.mvpcontract.BusinessListingContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.BusinessListingPresenter;
import com.lannovel.service.business.utility.SMESnackBar;
import com.lannovel.service.business.widgets.listing.AboutHeaderWidget;
import com.lannovel.service.business.widgets.listing.AddPhotosWidget;
import com.lannovel.service.business.widgets.listing.AdditionalDetailsWidget;
import com.lannovel.service.business.widgets.listing.BusinessDetailsWidget;
import com.lannovel.service.business.widgets.listing.ServicesProvidedWidget;

import static com.lannovel.service.business.utility.LogUtils.LOGD;
import static com.lannovel.service.business.utility.LogUtils.makeLogTag;

/**
 * BusinessListing fragment
 */
public class BusinessListingFragment extends BaseMvpFragment<BusinessListingContract.Presenter,
        BusinessListingContract.View> implements BusinessListingContract.View, View.OnClickListener, ServicesProvidedWidget.OnItemClickListener, AboutHeaderWidget.IHeaderWidgetListener {
    /**
     * RQ used to pick images from gallery
     */
    public static final int RQC_GALLERY = 1001;
    /**
     * RQ used to edit listing
     */
    public static final int RQC_EDIT_LISTING = 1002;
    /**
     * Fragment TAG
     */
    public static final String FRAG_TAG = "BusinessListingFragment";
    /**
     * Log TAG
     */
    public static final String TAG = makeLogTag(BusinessListingFragment.class.getSimpleName());
    /**
     * about us header widget
     */
    @BindView(R.id.about_header)
    AboutHeaderWidget mAboutHeaderWidget;
    /**
     * add photos widget
     */
    @BindView(R.id.photos_widget)
    AddPhotosWidget mAddPhotosWidget;
    /**
     * business Details Widget
     */
    @BindView(R.id.business_details)
    BusinessDetailsWidget mBusinessDetailsWidget;
    /**
     * service provided Widget
     */
    @BindView(R.id.services_provided)
    ServicesProvidedWidget mServicesProvidedWidget;
    /**
     * additional details Widget
     */
    @BindView(R.id.additional_details)
    AdditionalDetailsWidget mAdditionalDetailsWidget;
    /**
     * Presenter
     */
    private BusinessListingContract.Presenter mPresenter;
    /**
     * HomeScreen V3 controller
     */
    private IHomeScreenV3Controller mHomeV3Controller;

    /**
     * Android recreates fragments through this public no-argument constructor, so it has to stay.
     * Pass state through newInstance arguments instead.
     */
    public BusinessListingFragment() {
    }

    /**
     * Returns a new instance of  fragment.
     */
    public static BusinessListingFragment newInstance(Bundle bundle) {
        final BusinessListingFragment fragment = new BusinessListingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IHomeScreenV3Controller, or attaching throws. This
        // fragment can only live in such an activity.
        if (context instanceof IHomeScreenV3Controller) {
            mHomeV3Controller = (IHomeScreenV3Controller) context;
        } else {
            throw new IllegalArgumentException("Activity should implement IHomeScreenV3Controller Controller");
        }
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        // The presenter is built here, after onAttach has stored the controller. Creating it
        // earlier would hand it a null controller.
        mPresenter = new BusinessListingPresenter(getContext(), mHomeV3Controller);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        final View view = inflater.inflate(R.layout.business_listing_frag, container, false);
        // The widget fields below stay null until this binding has run.
        bindView(this, view);
        return view;
    }

    /**
     * Returns Presenter
     *
     * @return Presenter
     */
    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Initialize view
     *
     * @param view view inflated with id view
     */
    @Override
    protected void initializeView(final View view) {
        LOGD(TAG, "initializeView: ");
        mAboutHeaderWidget.setHeaderWidgetCallback(this);
        mAboutHeaderWidget.setOnClickListener(this);
        mAddPhotosWidget.setOnClickListener(this);
        mBusinessDetailsWidget.setOnClickListener(this);
        mAdditionalDetailsWidget.setOnClickListener(this);
        mServicesProvidedWidget.setOnItemClickListener(this);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(final View v) {

        // Three different logo views all lead to the same logo chooser. The ids belong to child
        // views of the widgets that were given this listener.
        if (v.getId() == R.id.iv_company_logo || v.getId() == R.id.iv_add_logo || v.getId() == R.id.iv_company_char_logo) {
            mPresenter.startImageChooserForCompanyLogo();
        } else if (v.getId() == R.id.empty_container || v.getId() == R.id.preview_container) {
            mPresenter.startGallery();
        } else if (v.getId() == R.id.iv_edit_header) {
            mPresenter.onHeaderDataEditClick();
        } else if (v.getId() == R.id.iv_edit_business_details) {
            mPresenter.onBusinessDetailsDataEditClick();
        } else if (v.getId() == R.id.iv_edit_additional_details) {
            mPresenter.onAdditionalDetailsDataEditClick();
        }
    }

    /**
     * Start image chooser
     */
    @Override
    public void startImageChooser(final int galleryRQC, final int cameraRQC) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.choose_company_logo);
        // The item order is tied to the switch below: index 0 is gallery and index 1 is camera.
        // Reordering the array means reordering the cases too.
        builder.setItems(new CharSequence[]{
                        getString(R.string.gallery),
                        getString(R.string.camera)},
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        switch (which) {
                            case 0:
                                mPresenter.pickImageFromGallery(BusinessListingFragment.this, galleryRQC);
                                break;
                            case 1:
                                mPresenter.dispatchCameraIntent(BusinessListingFragment.this, cameraRQC);
                                break;
                            default:
                                break;
                        }
                    }
                });
        builder.show();
    }


    /**
     * Shows no network error snack bar
     */
    @Override
    public void showNoNetworkSnackBar() {
        LOGD(TAG, "showNoNetworkSnackBar: ");
        showSnackBar(getString(R.string.no_internet_connectivity), 0);
    }

    /**
     * Shows api error snack bar
     */
    @Override
    public void showApiErrorSnackBar() {
        LOGD(TAG, "showApiErrorSnackBar: ");
        showSnackBar(getString(R.string.try_again), 0);
    }

    /**
     * Shows image upload error msg
     */
    @Override
    public void showImageUploadErrorSnackBar() {
        LOGD(TAG, "showImageUploadErrorSnackBar");
        showSnackBar(getString(R.string.image_upload_fail_msg), 0);
    }

    /**
     * Shows content refresh error with sticky bar
     */
    @Override
    public void showContentRefreshFailedSnackBar() {
        LOGD(TAG, "showContentRefreshFailedSnackBar: ");
        // This sticky bar uses -2 where the other snack bars pass 0. Its action asks the presenter
        // to refresh the content again.
        showSnackBar(getString(R.string.content_refresh_fail), getString(R.string.refresh), -2, new SMESnackBar.Callback() {
            @Override
            public void onClick(View view) {
                mPresenter.onRequestContentRefresh();
            }
        });
    }

    /**
     * Hide visible snack bar
     */
    @Override
    public void dismissSnackBar() {
        LOGD(TAG, "dismissSnackBar: ");
        hideSnackBar();
    }

    /**
     * Display error message
     */
    @Override
    public void showFileSizeExceedDialog() {
        LOGD(TAG, "showFileSizeExceedDialog: ");
        showImageSizeDialog(R.string.file_size_exceed_msg);
    }

    /**
     * Set Company logo
     *
     * @param data company logo data
     */
    @Override
    public void setCompanyLogo(final Data data, final String companyName, final String companyAdapterPosition) {
        LOGD(TAG, "setCompanyLogo");
        // The binding nulls these widget fields on unbind. These checks let presenter callbacks
        // that arrive after the view is gone do nothing.
        if (mAboutHeaderWidget != null) {
            mAboutHeaderWidget.setCompanyLogo(data, companyName, companyAdapterPosition);
        }

    }

    /**
     * Update about us header view
     *
     * @param data model::Data
     */
    @Override
    public void updateAboutHeaderView(final Data data) {
        if (mAboutHeaderWidget != null) {
            mAboutHeaderWidget.updateView(data);
        }
    }

    /**
     * Update business listing images view
     *
     * @param data model::Data
     */
    @Override
    public void updateAddPhotosView(final Data data) {
        if (mAddPhotosWidget != null) {
            mAddPhotosWidget.setData(data);
        }
    }


    /**
     * Update business details view
     *
     * @param data model::Data
     */
    @Override
    public void updateBusinessDetailsView(final Data data) {

        if (mBusinessDetailsWidget != null) {
            mBusinessDetailsWidget.updateView(data);
        }
    }


    /**
     * Update business services provide view
     *
     * @param data model::Data
     */
    @Override
    public void updateServicesProvidedView(final Data data) {
        if (mServicesProvidedWidget != null) {
            mServicesProvidedWidget.updateView(data);
        }
    }

    /**
     * Update business additional details view
     *
     * @param data model::Data
     */
    @Override
    public void updateAdditionalDetailsView(final Data data) {
        if (mAdditionalDetailsWidget != null) {
            mAdditionalDetailsWidget.updateView(data);
        }
    }

    /**
     * Item Click
     *
     * @param servicesProvided services provided model
     */
    @Override
    public void onItemClick(final ServicesProvided servicesProvided) {
        LOGD(TAG, "onItemClick");
        // A null item is ignored, so no screen is opened.
        if (servicesProvided != null) {
            final Intent intent = new Intent(getContext(), FragmentContainerActivity.class);
            // Extras are looked up by these plain string keys. Renaming a key here breaks the
            // receiving side unless it is renamed there too.
            intent.putExtra("mappingId", servicesProvided.getMappingId());
            intent.putExtra("serviceType", servicesProvided.getTitle());
            intent.putExtra("serviceTypeId", servicesProvided.getServiceTypeId());
            intent.putExtra("cities", servicesProvided.getCitiesServiced());
            // This tag tells the container which fragment the extras are meant for.
            intent.putExtra("key_frag_tag", ServicesProvidedFragment.TAG);
            startActivity(intent);
        }
    }

    /**
     * Logo Fetch fail Callback
     */
    @Override
    public void onLogoFetchFail() {
        LOGD(TAG, "onLogoFetchFail");
        showSnackBar(getString(R.string.logo_fetch_fail_msg), 0);
    }

    /**
     * Shows an image size error message dialog
     *
     * @param messageResId error message id
     */
    private void showImageSizeDialog(final int messageResId) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(messageResId);
        alertDialogBuilder.setPositiveButton(
                "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has been detached from the fragment.  The
     * next time the fragment needs to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called regardless of whether
     * {@link #onCreateView} returned a non-null view.  Internally it is called after the view's state has been saved but
     * before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        // cleanUp runs before super.onDestroyView, while the header widget is still bound. There
        // is no null check, so this depends on that order.
        mAboutHeaderWidget.cleanUp();
        super.onDestroyView();
    }
}

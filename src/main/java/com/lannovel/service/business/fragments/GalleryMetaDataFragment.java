/*
 * Shows one gallery image with its caption and two spinners (service type and image type) and acts
 * as the passive view for a GalleryMetaDataPresenter. The presenter is created in onCreate from
 * the hosting activity's intent extras. User actions are forwarded to the presenter: save clicks,
 * caption edits, spinner picks, banner-dialog buttons and retry taps. The presenter answers
 * through the contract methods to fill the spinners, set the caption and image, toggle the save
 * button and moderation label, or show snackbars and dialogs. Unsaved changes are not tracked in a
 * separate flag; they are read back from whether the save button is visible.
 */
package com.lannovel.service.business.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.ImageTypeSpinnerAdapter;
import com.lannovel.service.business.adapter.ServiceTypeSpinnerAdapter;
import com.lannovel.service.business.helpers.ImageDownloadHelper;
import com.lannovel.service.business.models.imageupload.ImageType;
import com.lannovel.service.business.models.imageupload.ServiceTypeModel;
import com.lannovel.service.business.models.profilev2.ContentDetail;
import com.lannovel.service.business.mvpcontract.GalleryMetaDataContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.GalleryMetaDataPresenter;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.SMESnackBar;

import java.util.List;
import java.util.Locale;

/**
 * Fragment to display selected image and its meta data
 */

public class GalleryMetaDataFragment extends BaseMvpFragment<GalleryMetaDataContract.Presenter, GalleryMetaDataContract.View>
implements AdapterView.OnItemSelectedListener, GalleryMetaDataContract.View {

    /**
     * Log tag used by every LOGD call in this class.
     */
    public static final String TAG = LogUtils.makeLogTag(GalleryMetaDataFragment.class.getSimpleName());

    @BindView(R.id.gallery_image_fullview)
    ImageView mImageFullView;

    @BindView(R.id.edit_image_caption)
    EditText mEditImageCaption;

    @BindView(R.id.save_cta)
    TextView mSaveBtn;

    @BindView(R.id.moderation_status_layout)
    TextView mModerationStatusView;

    @BindView(R.id.service_type_spinner)
    Spinner mServiceTypeSpinner;

    @BindView(R.id.image_type_spinner)
    Spinner mImageTypeSpinner;

    @BindView(R.id.metadata_container)
    LinearLayout mLlMetaDataContainer;

    /**
     * Assigned in onCreate and exposed to the base class through getPresenter; every listener and
     * dialog button below calls into it.
     */
    private GalleryMetaDataContract.Presenter mPresenter;

    /**
     * The given args become the fragment's arguments, but the presenter is built from the activity
     * intent's extras, not from these arguments.
     */
    public static GalleryMetaDataFragment newInstance(Bundle args) {
        GalleryMetaDataFragment fragment = new GalleryMetaDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        // Reads the extras from the host activity's intent, so the activity must have been started
        // with the data the presenter needs.
        mPresenter = new GalleryMetaDataPresenter(getContext(), getActivity().getIntent().getExtras());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.gallery_edit_frag, container, false);
        // Fills the @BindView fields from the inflated layout; the listeners in initializeView and
        // all the contract methods dereference those fields.
        bindView(this, rootView);
        return rootView;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View rootView) {
        LogUtils.LOGD(TAG, "initializeView: ");

        // The save click sends the caption exactly as typed, while the text watcher below sends a
        // trimmed copy.
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onSaveButtonClickEvent(mEditImageCaption.getText().toString());
            }
        });

        mEditImageCaption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including the setText in updateCaptionInEditModeView,
                // so a caption set by the presenter is also reported back through
                // onCaptionChanged.
                mPresenter.onCaptionChanged(mEditImageCaption.getText().toString().trim());
            }
        });
    }

    /**
     * Public entry point for the host; the null check makes a call before onCreate a no-op.
     */
    public void deleteContent() {
        LogUtils.LOGD(TAG, "deleteContent ");
        if (mPresenter != null)
            mPresenter.deleteContent();
    }

    /**
     * The presenter shows the save button through showSaveCTAView when there is something to save,
     * so its visibility doubles as the unsaved-changes flag. Before binding or after unbind,
     * mSaveBtn is null and this returns false; in company-logo delete mode the button is gone, so
     * it also returns false.
     */
    public boolean isUnsavedChangesExist() {

        if (mSaveBtn != null) {
            return mSaveBtn.getVisibility() == View.VISIBLE;
        }
        return false;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // One listener serves both spinners, so the parent's id selects the branch. The casts rely
        // on each spinner's adapter holding ServiceTypeModel or ImageType items, as set up in the
        // two show methods below.
        if (parent.getId() == R.id.service_type_spinner) {
            ServiceTypeModel item = (ServiceTypeModel) parent.getItemAtPosition(position);
            LogUtils.LOGD(TAG, "onItemSelected: serviceType title - " + item.getServiceName());
            mPresenter.onItemSelectedForServiceType(item, position);

        } else if (parent.getId() == R.id.image_type_spinner) {
            ImageType item = (ImageType) parent.getItemAtPosition(position);
            LogUtils.LOGD(TAG, "onItemSelected: imageType title - " + item.getTitle());
            mPresenter.onItemSelectedForImageType(item, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        LogUtils.LOGD(TAG, "onNothingSelected");
    }

    @Override
    public void showModerationStatusView(boolean isUnModerated) {
        LogUtils.LOGD(TAG, "showModerationStatusView : isUnModerated " + isUnModerated);
        mModerationStatusView.setVisibility(isUnModerated ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCompanyLogoDeleteModeView() {
        LogUtils.LOGD(TAG, "showCompanyLogoDeleteModeView");
        // Hides every editable part, which also makes isUnsavedChangesExist report false in this
        // mode.
        mLlMetaDataContainer.setVisibility(View.GONE);
        mSaveBtn.setVisibility(View.GONE);
    }

    @Override
    public void showServiceTypeSpinnerView(List<ServiceTypeModel> list, int spinnerIndex) {
        LogUtils.LOGD(TAG, "showServiceTypeSpinnerView : spinnerIndex - " + spinnerIndex);

        // A new adapter is built on each call and replaces any earlier list. The selection is set
        // to the presenter's index before this fragment is registered as the listener.
        ServiceTypeSpinnerAdapter adapter = new ServiceTypeSpinnerAdapter(getContext(), list);
        mServiceTypeSpinner.setAdapter(adapter);
        mServiceTypeSpinner.setSelection(spinnerIndex);
        mServiceTypeSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void showImageTypeSpinnerView(List<ImageType> list, int spinnerIndex) {
        LogUtils.LOGD(TAG, "showImageTypeSpinnerView : spinnerIndex - " + spinnerIndex);

        // Same pattern as the service-type spinner: new adapter, preselected index, then this
        // fragment attached as listener.
        ImageTypeSpinnerAdapter adapter = new ImageTypeSpinnerAdapter(getContext(), list);
        mImageTypeSpinner.setAdapter(adapter);
        mImageTypeSpinner.setSelection(spinnerIndex);
        mImageTypeSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void updateCaptionInEditModeView(String caption) {
        LogUtils.LOGD(TAG, "updateCaptionInEditModeView : caption - " + caption);
        // Triggers the text watcher, so onCaptionChanged receives the trimmed new caption.
        mEditImageCaption.setText(caption);
    }

    @Override
    public void updateImageFromUrl(String url) {
        LogUtils.LOGD(TAG, "updateImageFromUrl : url - " + url);
        // Remote images go through the download helper, while updateImageFromUri sets an already
        // decoded bitmap directly.
        ImageDownloadHelper.startLoadingImage(mImageFullView, url);
    }

    @Override
    public void updateImageFromUri(Bitmap bitmap) {
        LogUtils.LOGD(TAG, "updateImageFromUri : from uri");
        mImageFullView.setImageBitmap(bitmap);
    }

    @Override
    public void onCaptionUpdate() {
        LogUtils.LOGD(TAG, "onCaptionUpdate ::");
    }

    @Override
    public void showNoNetworkSnackBar() {
        LogUtils.LOGD(TAG, "showNoNetworkSnackBar: ");
        showSnackBar(getString(R.string.no_internet_connectivity), Toast.LENGTH_SHORT);
    }

    @Override
    public void showApiErrorSnackBar() {
        LogUtils.LOGD(TAG, "showApiErrorSnackBar: ");
        showSnackBar(getString(R.string.try_again), Toast.LENGTH_SHORT);
    }

    @Override
    public void showApiRetrySnackBar(final int requestCode) {
        LogUtils.LOGD(TAG, "showApiRetrySnackBar : requestCode - " + requestCode);

        // Stays until dismissed. The captured requestCode is passed back unchanged so the
        // presenter knows which request to repeat.
        showSnackBar(getString(R.string.try_again), getString(R.string.snackbar_action_retry),
                Snackbar.LENGTH_INDEFINITE, new SMESnackBar.Callback() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.onRequestRetryEvent(requestCode);
                    }
                });
    }

    @Override
    public void showConfirmationDialogToMoveBanner(final ContentDetail contentWithBanner,
                                                   final ImageType imageType, final int spinnerPrevPos) {
        LogUtils.LOGD(TAG, "showConfirmationDialogToMoveBanner :");
        showBannerImageEditDialog(contentWithBanner, imageType, spinnerPrevPos);
    }

    @Override
    public void showSaveCTAView(boolean visible) {
        LogUtils.LOGD(TAG, "showSaveCTAView: visible  " + visible);
        mSaveBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImageTypeSpinnerViewSelection(int position) {
        LogUtils.LOGD(TAG, "setImageTypeSpinnerViewSelection : pos - " + position);
        // Changing the selection to a different position fires onItemSelected again, which reaches
        // the presenter's image-type handler.
        mImageTypeSpinner.setSelection(position);
    }

    @Override
    public void showFileSizeExceedDialog() {
        LogUtils.LOGD(TAG, "showFileSizeExceedDialog :");
        // Both size checks share showImageSizeDialog and differ only in the message resource.
        showImageSizeDialog(R.string.file_size_exceed_msg);
    }

    @Override
    public void showImageWidthMinRequiredDialog() {
        LogUtils.LOGD(TAG, "showImageWidthMinRequiredDialog :");
        showImageSizeDialog(R.string.image_min_width_required_msg);
    }

    /**
     * The message names the service that already has a banner, looked up from contentWithBanner's
     * service type id. Both buttons call onBannerMoveClickEvent with the same image type, content
     * and previous spinner position, differing only in the accept flag. The dialog stays
     * cancelable, so dismissing it by back or outside touch calls neither button handler.
     */
    private void showBannerImageEditDialog(final ContentDetail contentWithBanner,
                                           final ImageType imageType, final int spinnerPrevPos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String serviceName = DataUtils.getServiceNameFromID(getContext(), contentWithBanner.getServiceTypeId());
        builder.setMessage(String.format(Locale.getDefault(),
                "Banner image already exist for %s. Do you want to replace it?", serviceName));

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mPresenter.onBannerMoveClickEvent(true, imageType, contentWithBanner, spinnerPrevPos);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mPresenter.onBannerMoveClickEvent(false, imageType, contentWithBanner, spinnerPrevPos);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Not cancelable, so OK is the only way out, and OK asks the presenter to finish the activity.
     */
    private void showImageSizeDialog(int errorMsgId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(errorMsgId);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mPresenter.finishActivity();
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

}

/*
 * Shows a grid of service images and a company-logo slot, and sends user actions to a
 * GalleryPagePresenter that reports back through the contract's view methods. Tapping an add-more
 * tile opens a gallery-or-camera chooser. Tapping an existing image opens GalleryEditActivity for
 * it. The tapped item is held in mImageInfo until addImageMetaData uses it and clears it.
 * Presenter callbacks update the gallery widget and the logo views, or show snackbars and dialogs,
 * and widget calls are skipped once the bound views are null. Upload progress is moved onto the UI
 * thread before it reaches the widget.
 */
package com.lannovel.service.business.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.volley.toolbox.NetworkImageView;
import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.GalleryEditActivity;
import com.lannovel.service.business.helpers.ImageDownloadHelper;
import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.models.imageupload.GridImageModel;
import com.lannovel.service.business.mvpcontract.GalleryPageContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.GalleryPagePresenter;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.SMESnackBar;
import com.lannovel.service.business.widgets.ImageGalleryWidget;

import java.util.List;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

/**
 * Serves as the contract view for the presenter, as the gallery widget's item listener, and as the
 * click listener for both company-logo containers.
 */
public class GalleryPageFragment extends BaseMvpFragment<GalleryPageContract.Presenter,
        GalleryPageContract.View>
        implements GalleryPageContract.View, ImageGalleryWidget.ImageGalleryListener,
        View.OnClickListener {

    public static final String TAG = LogUtils.makeLogTag(GalleryPageFragment.class.getSimpleName());

    /**
     * Created in onCreate and given to the base class through getPresenter. Clicks, dialog buttons
     * and snackbar actions all call into it.
     */
    private GalleryPageContract.Presenter mPresenter;

    /**
     * The gallery item from the last onItemClick. addImageMetaData reads it and sets it back to
     * null after starting the editor, so at most one item is pending at a time.
     */
    private GalleryImageInfo mImageInfo;

    @BindView(R.id.gallery_widget)
    ImageGalleryWidget mImageGalleryWidget;

    @BindView(R.id.company_logo)
    NetworkImageView mCompanyLogo;

    @BindView(R.id.progress_bar)
    ProgressBar mCompanyLogoProgressBar;

    @BindView(R.id.unmoderated_icon)
    ImageView mUnmoderatedIcon;

    @BindView(R.id.company_logo_item_container)
    RelativeLayout mRlCompanyLogoContainer;

    @BindView(R.id.company_logo_plus_container)
    RelativeLayout mRlCompanyLogoPlusContainer;

    public static GalleryPageFragment newInstance(Bundle bundle) {
        GalleryPageFragment galleryPageFragment = new GalleryPageFragment();
        galleryPageFragment.setArguments(bundle);
        return galleryPageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        // Built before any view exists, so the presenter is ready whenever getPresenter is asked
        // for it.
        mPresenter = new GalleryPagePresenter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.gallery_page_frag, container, false);
        // Fills the @BindView fields from the inflated layout. Until this runs, every bound field
        // is null.
        bindView(this, view);
        return view;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LOGD(TAG, "initializeView: ");
        // The listener is set before the gallery is filled, so taps on the first tiles already
        // reach onItemClick.
        mImageGalleryWidget.setImageGalleryListener(this);
        mImageGalleryWidget.inflateGallery(DataUtils.getGridImageItems(null, getContext()));
        mRlCompanyLogoContainer.setOnClickListener(this);
        mRlCompanyLogoPlusContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LOGD(TAG, "onClick: ");
        // Compares view references, so only the two containers registered in initializeView reach
        // the presenter. Whichever container is visible decides between the edit and add events.
        if (v == mRlCompanyLogoContainer) {
            mPresenter.onEditCompanyLogoClickEvent();
        } else if (v == mRlCompanyLogoPlusContainer) {
            mPresenter.onAddCompanyLogoClickEvent();
        }
    }

    @Override
    public void onItemClick(GalleryImageInfo imageInfo) {
        this.mImageInfo = imageInfo;
        LOGD(TAG, "onItemClick :: mGroupId - " + imageInfo.getMappingId());
        //check if its a add more event else pass the directly to meta data page
        if (imageInfo.isAddMore()) {
            // An add-more tile has no image yet, so the user chooses a source first. mImageInfo
            // stays set so that a later addImageMetaData call can still use this item.
            startImageChooser(this, GalleryPagePresenter.PICK_FROM_GALLERY, GalleryPagePresenter.PICK_FROM_CAMERA);
        } else {
            // Existing images open in edit mode with their own Uri. Edit mode skips the null-Uri
            // check, so a null Uri still opens the editor.
            addImageMetaData(imageInfo.getUri(), true);
        }
    }

    @Override
    public void addImageMetaData(Uri uri, boolean isEditMode) {
        // If no onItemClick came first, or an earlier call has already cleared the item, there is
        // no target and nothing is launched.
        if (mImageInfo == null) {
            LOGD(TAG, "addImageMetaData : mImageInfo == null: RETURN");
            return;
        }
        // A new image needs a Uri. In edit mode a null Uri is allowed and is written into
        // mImageInfo unchanged.
        if (uri == null && !isEditMode) {
            LOGD(TAG, "addImageMetaData : uri == null & isEditMode false: RETURN");
            return;
        }
        Intent intent = new Intent(getActivity(), GalleryEditActivity.class);
        // The Uri is stored on the pending item before the item goes into the intent, so the
        // editor receives it inside imageData.
        mImageInfo.setUri(uri);
        intent.putExtra("imageData", mImageInfo);
        intent.putExtra("editMode", isEditMode);
        String titleHeader;
        // Title rule: a non-empty caption wins, otherwise the service name for the item's service
        // type id is used. For example, a caption of "" or a missing content detail gives the
        // service name.
        if (mImageInfo.getContentDetail() != null &&
                !TextUtils.isEmpty(mImageInfo.getContentDetail().getCaption())) {
            titleHeader = mImageInfo.getContentDetail().getCaption();
        } else {
            titleHeader = DataUtils.getServiceNameFromID(getContext(), mImageInfo.getServiceTypeId());
        }
        intent.putExtra("toolBarTitle", titleHeader);
        // The editor's result comes back to this fragment under RQC_EDIT_IMAGE.
        startActivityForResult(intent, GalleryPagePresenter.RQC_EDIT_IMAGE);
        // Cleared so the pending item is used only once; a repeat call stops at the first null
        // check.
        mImageInfo = null;
    }

    @Override
    public void notifyAdapter(GalleryImageInfo imageInfo) {
        // Clearing the bindings sets the widget to null, and presenter callbacks can still arrive
        // after that. This check makes such calls do nothing, as do the same checks in the methods
        // below.
        if (mImageGalleryWidget != null) {
            mImageGalleryWidget.notifyAdapter(imageInfo);
        }
    }

    @Override
    public void deleteContent(GalleryImageInfo imageInfo) {
        if (mImageGalleryWidget != null) {
            mImageGalleryWidget.deleteContent(imageInfo);
        }
    }

    @Override
    public void updateContent(GalleryImageInfo imageInfo, boolean needUploads) {
        if (mImageGalleryWidget != null) {
            mImageGalleryWidget.updateContent(imageInfo, needUploads);
        }
    }

    @Override
    public void updateGalleryView(List<GridImageModel> gridImageModelList) {
        if (mImageGalleryWidget != null && gridImageModelList != null) {
            // Old views are removed first, so inflating the new list replaces the grid instead of
            // adding to it. A null list leaves the current grid as it is.
            mImageGalleryWidget.removeAllViews();
            mImageGalleryWidget.inflateGallery(gridImageModelList);
        }
    }

    @Override
    public void showNoNetworkSnackBar() {
        LOGD(TAG, "showNoNetworkSnackBar: ");
        showSnackBar(getString(R.string.no_internet_connectivity), 0);
    }

    @Override
    public void showApiErrorSnackBar() {
        LOGD(TAG, "showApiErrorSnackBar: ");
        showSnackBar(getString(R.string.try_again), 0);
    }

    @Override
    public void showImageUploadErrorSnackBar() {
        LOGD(TAG, "showImageUploadErrorSnackBar: ");
        showSnackBar(getString(R.string.image_upload_fail_msg), 0);
    }

    @Override
    public void showContentRefreshFailedSnackBar() {
        LOGD(TAG, "showContentRefreshFailedSnackBar: ");
        // Unlike the other snackbars here, this one has a Refresh action that asks the presenter
        // to reload the content.
        showSnackBar(getString(R.string.content_refresh_fail), getString(R.string.refresh),
                -2, new SMESnackBar.Callback() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onRequestContentRefresh();
                    }
                });
    }

    @Override
    public void dismissSnackBar() {
        LOGD(TAG, "dismissSnackBar: ");
        hideSnackBar();
    }

    @Override
    public void showFileSizeExceedDialog() {
        LOGD(TAG, "showFileSizeExceedDialog: ");
        showImageSizeDialog(R.string.file_size_exceed_msg);
    }

    /**
     * Opens a dialog to choose the image source (gallery or camera)
     */
    private void startImageChooser(Fragment fragment, final int galleryRQC, final int cameraRQC) {
        // The dialog is built from the context of the fragment passed in, while the item labels
        // and clicks use this fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(R.string.choose_image_source);
        // The array order fixes the indices: 0 is gallery and 1 is camera, matching the switch
        // below. Any other index does nothing.
        builder.setItems(new CharSequence[]{getString(R.string.gallery), getString(R.string.camera)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Gallery picks go through the presenter, with this fragment receiving the
                        // result under galleryRQC.
                        mPresenter.dispatchPickImageEvent(getContext(), null,
                                GalleryPageFragment.this, galleryRQC, false);
                        break;
                    case 1:
                        // The camera intent is sent with this fragment as the receiver, so its
                        // result returns under cameraRQC.
                        mPresenter.dispatchCameraIntent(GalleryPageFragment.this, cameraRQC);
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Display a dialog if the Image file size exceeds the limit
     *
     * @param strId string id to be shown
     */
    private void showImageSizeDialog(int strId) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(strId);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.onFileSizeExceedDialogDismiss();
                dialog.dismiss();
            }
        });
        // Not cancelable, so back presses and outside taps cannot close it. The only way out is
        // OK, which always tells the presenter the dialog was dismissed.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showImageChooserDialogView(int galleryRQC, int cameraRQC) {
        LOGD(TAG, "showImageChooserDialogView : galleryRQC - " + galleryRQC + "  cameraRQC - " + cameraRQC);
        // Passes on the presenter's request codes, so picker results return with the codes the
        // presenter chose.
        startImageChooser(GalleryPageFragment.this, galleryRQC, cameraRQC);
    }

    @Override
    public void progressUpdate(final GalleryImageInfo imageInfo) {
        LOGD(TAG, "progressUpdate :");
        android.app.Activity activity = getActivity();
        // A detached fragment has no activity to post to, so the progress update is dropped.
        if (activity == null) {
            return;
        }
        // The widget is updated on the UI thread through the activity. The widget is checked again
        // inside the runnable because it can become null before the runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mImageGalleryWidget != null) {
                    mImageGalleryWidget.notifyProgress(imageInfo);
                }
            }
        });
    }

    @Override
    public void onLogoUpdate(String logoUrl, String defaultLogoUrl, boolean isCompanyLogoUnmoderated) {
        LOGD(TAG, "onLogoUpdate : url - " + logoUrl);
        // Both the logo URL and a default URL are handed to the loader.
        ImageDownloadHelper.startLoadingImage(mCompanyLogo, logoUrl, defaultLogoUrl, true);
        mUnmoderatedIcon.setVisibility(isCompanyLogoUnmoderated ? View.VISIBLE : View.GONE);
        // A logo exists, so the logo container is shown and the plus container is hidden.
        updateCompanyLogoContainerVisibility(false);
    }

    @Override
    public void showCompanyLogoUploadProgressView(boolean isDisplay) {
        LOGD(TAG, "showCompanyLogoUploadProgressView :");
        // The logo container stays visible during the upload; only the progress bar follows
        // isDisplay.
        updateCompanyLogoContainerVisibility(false);
        mCompanyLogoProgressBar.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAddCompanyLogoView() {
        LOGD(TAG, "showAddCompanyLogoView :");
        // No logo: the plus container is shown, so a tap on it goes to the add-logo event in
        // onClick.
        updateCompanyLogoContainerVisibility(true);
    }

    @Override
    public void setLocalImageBitmap(Bitmap bitmap) {
        LOGD(TAG, "setLocalImageBitmap :");
    }

    /**
     * Exactly one of the two containers is visible at a time. Switching to the plus container also
     * clears the logo bitmap, so no old image is left behind.
     */
    private void updateCompanyLogoContainerVisibility(boolean isPlusEnable) {
        LOGD(TAG, "updateCompanyLogoContainerVisibility isPlusEnable : " + isPlusEnable);
        mRlCompanyLogoPlusContainer.setVisibility(isPlusEnable ? View.VISIBLE : View.GONE);
        mRlCompanyLogoContainer.setVisibility(isPlusEnable ? View.GONE : View.VISIBLE);
        if(isPlusEnable) {
            mCompanyLogo.setImageBitmap(null);
        }
    }

    @Override
    public void onUploadSuccess(boolean shouldDisplayContact, Object object, String message,
                                int category) {
    }
}

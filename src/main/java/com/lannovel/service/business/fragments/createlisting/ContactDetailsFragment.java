/*
 * Runs the contact-details step: a business-type chip row, company, owner, mobile and email
 * inputs, and a company logo picker. Every user action goes to a ContactDetailsPresenter, which
 * answers through the View contract methods below with prefilled values, validation errors, logo
 * images and dialogs. The host activity must implement ICreateListingController. onAttach captures
 * it and onCreate passes it to the presenter with the fragment arguments, so attach has to happen
 * first, which the fragment lifecycle guarantees. All listeners are wired in initializeView, and
 * text edits reach the presenter one field at a time.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ICreateListingController;
import com.lannovel.service.business.customview.CircularNetworkImageView;
import com.lannovel.service.business.customview.ConnectorViewGroup;
import com.lannovel.service.business.customview.ServicesInputLayout;
import com.lannovel.service.business.helpers.ImageDownloadHelper;
import com.lannovel.service.business.models.createlisting.BusinessClassificationModel;
import com.lannovel.service.business.models.createlisting.IFlowData;
import com.lannovel.service.business.mvpcontract.ContactDetailsContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.ContactDetailsPresenter;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.FlowLayoutWidget;

import java.util.List;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

/**
 * One instance serves as click listener, flow-item listener and text watcher for all four inputs,
 * so each callback checks which view or id raised it before routing to the presenter.
 */
public class ContactDetailsFragment extends BaseMvpFragment<ContactDetailsContract.Presenter, ContactDetailsContract.View> implements
		ContactDetailsContract.View, View.OnClickListener, FlowLayoutWidget.FlowItemClickListener,
		ServicesInputLayout.InputLayoutTextWatcher {
	public static final String FRAG_TAG = "ContactDetailsFragment";
	public static final String TAG = LogUtils.makeLogTag(ContactDetailsFragment.class.getSimpleName());

	@BindView(R.id.business_type) FlowLayoutWidget mBusinessTypeFlowWidget;
	@BindView(R.id.company_name) ServicesInputLayout mCompanyEditText;
	@BindView(R.id.owner_name) ServicesInputLayout mOwnerEditText;
	@BindView(R.id.mobile_number) ServicesInputLayout mMobileEditText;
	@BindView(R.id.email) ServicesInputLayout mEmailEditText;
	@BindView(R.id.iv_company_logo) CircularNetworkImageView mCompanyLogo;
	@BindView(R.id.iv_company_char_logo) ConnectorViewGroup mCharLogo;
	@BindView(R.id.iv_add_logo) ConnectorViewGroup mAddLogo;

	/**
	 * Set only in onAttach from the host context, and read once in onCreate to build the
	 * presenter.
	 */
	private ICreateListingController mICreateListingController;
	/**
	 * Null until onCreate runs, which is why proceed checks it before use.
	 */
	private ContactDetailsContract.Presenter mPresenter;

	public static ContactDetailsFragment newInstance(Bundle bundle) {
		ContactDetailsFragment fragment = new ContactDetailsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Fails fast during attach so a wrong host shows up at once, not later as a
		// ClassCastException or a missing controller.
		if (!(context instanceof ICreateListingController)) {
			throw new IllegalArgumentException("Activity should implement ICreateListingController");
		}
		mICreateListingController = (ICreateListingController) context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOGD(TAG, "onCreate: ");
		// With retention off, the fragment is rebuilt whenever its activity is, so a new presenter
		// is built each time from the same arguments.
		setRetainInstance(false);

		mPresenter = new ContactDetailsPresenter(getContext(), mICreateListingController, getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LOGD(TAG, "onCreateView: ");

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.contact_details_frag, container, false);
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

		// add item click listeners
		mBusinessTypeFlowWidget.setOnItemClickListener(this);
		// One watcher serves all four fields, and afterTextChanged tells them apart by the layout
		// id it receives.
		mCompanyEditText.setTextWatcher(this);
		mOwnerEditText.setTextWatcher(this);
		mMobileEditText.setTextWatcher(this);
		mEmailEditText.setTextWatcher(this);

		mCompanyLogo.setOnClickListener(this);
		mCharLogo.setOnClickListener(this);
		mAddLogo.setOnClickListener(this);

		// Restricts the owner name to Latin letters and spaces by judging each inserted chunk.
		mOwnerEditText.getEditText().setFilters(new InputFilter[] {
				new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
						// Deleting text calls the filter with an empty source, and returning it
						// unchanged lets the deletion through.
						if (source.equals("")) { // for backspace
							return source;
						}
						// The whole inserted chunk must match, so pasting "Ann" is kept while
						// pasting "Ann2" is dropped completely, not just its digit.
						if (source.toString().matches("[a-zA-Z ]+")) {
							return source;
						}
						// Returning an empty string replaces the insertion with nothing, so
						// rejected input never appears.
						return "";
					}
				}
		});

		// Treats a tap that ends over the trailing drawable of the mobile field as a request to
		// edit the number.
		mMobileEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// index 2 is the right compound drawable
					if (event.getRawX() >= (mMobileEditText.getRight() - mMobileEditText.getEditText().getCompoundDrawables()[2]
							.getBounds().width())) {

						LOGD(TAG, "onTouch : DRAWABLE_RIGHT");
						mPresenter.onEditPhoneNumberClick();
						return true;
					}
				}
				// Every touch event is consumed here, whether or not the drawable was hit.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The photo, the character placeholder and the add button all open the same chooser.
		if (v.getId() == R.id.iv_company_logo ||
				v.getId() == R.id.iv_add_logo ||
				v.getId() == R.id.iv_company_char_logo) {
			mPresenter.startImageChooserForCompanyLogo();
		}
	}

	@Override
	public void inflateBusinessTypeView(List<BusinessClassificationModel> strings, String preferredCatName) {
		LOGD(TAG, "inflateBusinessTypeView: ");
		mBusinessTypeFlowWidget.updateData(strings, preferredCatName);
	}

	@Override
	public void showIndividualTypeFieldViews(boolean visible) {
		LOGD(TAG, "showIndividualTypeFieldViews: ");
		// The flag works in reverse for the company field: individual mode hides it, and business
		// mode shows it.
		mCompanyEditText.setVisibility(visible ? View.GONE : View.VISIBLE);
		if (visible) {
			// The hidden company field is cleared so it keeps no value while out of sight.
			mCompanyEditText.setText("");
			mOwnerEditText.setHint(getString(R.string.hint_name));
		} else {
			mOwnerEditText.setHint(getString(R.string.hint_owner_name));
		}
	}

	@Override
	public void showOwnerNameValidationView(boolean visible) {
		LOGD(TAG, "showOwnerNameValidationView: ");
		mOwnerEditText.setErrorEnabled(visible);
	}

	@Override
	public void showMobileValidationView(boolean visible) {
		LOGD(TAG, "showMobileValidationView: ");
		mMobileEditText.setErrorEnabled(visible);
	}

	@Override
	public void showEmailValidationView(boolean visible) {
		LOGD(TAG, "showEmailValidationView: ");
		mEmailEditText.setErrorEnabled(visible);
	}

	@Override
	public void updateValidationOnView(AppConfig.CONTACT_VALIDATION validationType, String errorText) {
		// Types that match no case leave every field untouched.
		switch (validationType) {
			case MOBILE_NUMBER:
				mMobileEditText.setErrorText(errorText);
				// A null or empty message hides the error, so the presenter clears a field's error
				// by sending empty text.
				mMobileEditText.setErrorEnabled(!TextUtils.isEmpty(errorText));
				break;
			case EMAIL_ID:
				mEmailEditText.setErrorText(errorText);
				mEmailEditText.setErrorEnabled(!TextUtils.isEmpty(errorText));
				break;
			case OWNER_NAME:
				mOwnerEditText.setErrorText(errorText);
				mOwnerEditText.setErrorEnabled(!TextUtils.isEmpty(errorText));
				break;
			case COMPANY_NAME:
				mCompanyEditText.setErrorText(errorText);
				mCompanyEditText.setErrorEnabled(!TextUtils.isEmpty(errorText));
				break;
		}
	}

	@Override
	public void preFillCompanyNameField(String companyName) {
		LOGD(TAG, "preFillCompanyNameField: " + " company - " + companyName);
		mCompanyEditText.setText(companyName);
	}

	@Override
	public void preFillOwnerNameField(String ownerName) {
		LOGD(TAG, "preFillOwnerNameField: " + " owner - " + ownerName);
		mOwnerEditText.setText(ownerName);
	}

	@Override
	public void preFillMobileField(String mobileNo) {
		LOGD(TAG, "preFillMobileField: " + " mobile - " + mobileNo);
		mMobileEditText.setText(mobileNo);
	}

	@Override
	public void preFillEmailField(String emailId) {
		LOGD(TAG, "preFillEmailField: " + " email - " + emailId);
		mEmailEditText.setText(emailId);
	}


	@Override
	public void startImageChooser(final int galleryRQC, final int cameraRQC) {
		LOGD(TAG, "startImageChooser: galleryRQC - " + galleryRQC + "  cameraRQC - " + cameraRQC);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
		dialogBuilder.setTitle(R.string.choose_company_logo);
		// The order of these labels gives the index that the click handler below receives.
		dialogBuilder.setItems(new CharSequence[] {
						getString(R.string.gallery),
						getString(R.string.camera)},
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 0 is the first label, gallery, and 1 is camera; each passes on the
						// request code the presenter supplied for that source.
						switch (which) {
							case 0:
								mPresenter.pickImageFromGallery(ContactDetailsFragment.this, galleryRQC);
								break;
							case 1:
								mPresenter.dispatchCameraIntent(ContactDetailsFragment.this, cameraRQC);
								break;
						}
					}
				});

		dialogBuilder.show();
	}

	@Override
	public void showApiErrorSnackBar() {
		LOGD(TAG, "showApiErrorSnackBar: ");
		showSnackBar(getString(R.string.try_again), 0);
	}

	@Override
	public void showImageUploadErrorSnackBar() {
		LOGD(TAG, "showImageUploadErrorSnackBar");
		showSnackBar(getString(R.string.image_upload_fail_msg), 0);
	}

	@Override
	public void showFileSizeExceedDialog() {
		LOGD(TAG, "showFileSizeExceedDialog: ");
		showImageSizeDialog(R.string.file_size_exceed_msg);
	}

	@Override
	public void setCompanyLogo(final Bitmap imageBitmap) {
		LOGD(TAG, "setCompanyLogo: ");
		// Shows the photo view and hides the character placeholder before the image arrives.
		updateLogoVisibility(true);
		// The bitmap is set through the view's message queue, so it runs on the UI thread after
		// any pending work already queued for the view.
		mCompanyLogo.post(new Runnable() {
			@Override
			public void run() {
				mCompanyLogo.setImageBitmap(imageBitmap);
			}
		});
	}

	@Override
	public void setCompanyLogo(final String imageUrl) {
		LOGD(TAG, "setCompanyLogo: logoUrl - " + imageUrl);
		updateLogoVisibility(true);
		// Loading is also queued on the view, so the download helper starts from the UI thread.
		mCompanyLogo.post(new Runnable() {
			@Override
			public void run() {
				ImageDownloadHelper.startLoadingImage(mCompanyLogo, imageUrl);
			}
		});
	}

	@Override
	public void showSnackBar(String message) {
		showSnackBar(message, 0);
	}

	@Override
	public void onItemClicked(View flowLayoutWidget, ViewGroup child, IFlowData data) {
		LOGD(TAG, "onItemClicked: ");
		// Only taps in the business-type widget are forwarded, and they send the chosen item's
		// title.
		if (flowLayoutWidget == mBusinessTypeFlowWidget) {
			mPresenter.onBusinessTypeSelectionClick(data.getTitle());
		}
	}

	/**
	 * Only the after-change callback is used, and these two are left empty.
	 */
	@Override
	public void beforeTextChanged(int id, CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged(int id, CharSequence s, int start, int before, int count) { }

	@Override
	public void afterTextChanged(int id, Editable s) {
		// Each branch reads the complete current text from its layout rather than the Editable
		// passed in, and sends it to the matching presenter handler.
		if (id == mCompanyEditText.getId()) {
			mPresenter.onCompanyNameFieldChange(mCompanyEditText.getText().toString());
		} else if (id == mOwnerEditText.getId()) {
			mPresenter.onOwnerNameFieldChange(mOwnerEditText.getText().toString());
		} else if (id == mMobileEditText.getId()) {
			mPresenter.onMobileFieldChange(mMobileEditText.getText().toString());
		} else if (id == mEmailEditText.getId()) {
			mPresenter.onEmailFieldChange(mEmailEditText.getText().toString());
		}
	}

	/**
	 * Called from outside the fragment; before onCreate there is no presenter and the call does
	 * nothing.
	 */
	public void proceed() {
		if (mPresenter != null) {
			mPresenter.proceed();
		}
	}

	/**
	 * Shows a message dialog whose only button dismisses it; nothing is reported back to the
	 * presenter.
	 */
	private void showImageSizeDialog(int resMsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(resMsg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Keeps exactly one of the photo and character placeholder visible; the add-logo button is not
	 * changed here.
	 */
	private void updateLogoVisibility(boolean showImage) {
		mCompanyLogo.setVisibility(showImage ? View.VISIBLE : View.GONE);
		mCharLogo.setVisibility(showImage ? View.GONE : View.VISIBLE);
	}
}

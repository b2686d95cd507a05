/*
 * Shows a profile header with a company or owner name, an about text and a logo, and forwards
 * clicks from its edit and logo views to one external listener. updateView fills the texts, then
 * either loads a remote logo through Volley's ImageLoader or, when there is no logo URL, draws a
 * text logo; setCompanyLogo starts only the remote load. A successful load shows the network logo
 * view and copies the bitmap into the header background. A failed load falls back to the text logo
 * and tells the IHeaderWidgetListener. cleanUp drops that listener and cancels the pending
 * request, so call it before the widget is discarded.
 */
package com.lannovel.service.business.widgets.listing;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.CircularNetworkImageView;
import com.lannovel.service.business.customview.ConnectorViewGroup;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.volleyhelper.VolleyManager;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class AboutHeaderWidget extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(AboutHeaderWidget.class.getSimpleName());
    @BindView(R.id.iv_edit_header)
    ImageView                      mIvHeaderEdit;
    @BindView(R.id.iv_header_background)
    ImageView                      mIvHeaderBackground;
    @BindView(R.id.iv_company_logo)
    CircularNetworkImageView       mCompanyLogo;
    @BindView(R.id.iv_company_char_logo)
    ConnectorViewGroup             mCharLogo;
    @BindView(R.id.iv_add_logo)
    ConnectorViewGroup             mAddLogo;
    @BindView(R.id.owner_name)
    TextView                       mCompanyName;
    @BindView(R.id.about_content)
    TextView                       mAbout;
    private View.OnClickListener          mClickListener;
    private IHeaderWidgetListener         mIHeaderWidgetListener;
    /**
     * Holds only the most recent image request, because each startLoadingImage call overwrites it;
     * cleanUp can therefore cancel just that one.
     */
    private ImageLoader.ImageContainer    mImageLoaderContainer;

    public AboutHeaderWidget(Context context) {
        super(context);
    }

    public AboutHeaderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AboutHeaderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AboutHeaderWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        LOGD(TAG, "onFinishInflate: ");
        super.onFinishInflate();
        // Binding must come after super.onFinishInflate so the children already exist, and before
        // initializeView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initializeView();
    }

    private void initializeView() {
        LOGD(TAG, "initializeView: ");
        mIvHeaderEdit.setImageDrawable(Utils.getTintedDrawable(getContext(), R.drawable.ic_edit, R.color.white));
        // All four child views share this widget as their listener, so onClick relays each of them
        // to mClickListener, which can tell them apart by the view passed in.
        mIvHeaderEdit.setOnClickListener(this);
        mCompanyLogo.setOnClickListener(this);
        mCharLogo.setOnClickListener(this);
        mAddLogo.setOnClickListener(this);
    }

    public void updateView(Data smeData) {
        LOGD(TAG, "updateView: ");
        mCompanyName.setText(DataUtils.getCompanyOrOwnerName(smeData));
        mAbout.setText(DataUtils.getAboutContent(smeData));
        String companyLogoUrl = DataUtils.getCompanyLogoContent(smeData);
        LOGD(TAG, "updateView: companyLogoUrl - " + companyLogoUrl);
        // A null or empty URL draws the text logo. A non-empty one is passed on as the values of
        // getSmallImageUrl and getLargeImageUrl.
        if (!TextUtils.isEmpty(companyLogoUrl)) {
            startLoadingImage(smeData, DataUtils.getSmallImageUrl(companyLogoUrl), DataUtils.getLargeImageUrl(companyLogoUrl), true);
        } else {
            setLogoFromName(smeData);
        }
    }

    /**
     * Unlike updateView, an empty logoUrl does nothing here, so the logo already shown stays, and
     * the name and about texts are never touched.
     */
    public void setCompanyLogo(Data smeData, String logoUrl, String fullLogoUrl) {
        LOGD(TAG, "setCompanyLogo: logoUrl - " + logoUrl);
        if (!TextUtils.isEmpty(logoUrl)) {
            startLoadingImage(smeData, logoUrl, fullLogoUrl, true);
        }
    }

    private void setLogoFromName(Data smeData) {
        LOGD(TAG, "setLogoFromName: ");
        // A null smeData leaves both logo views and the background unchanged.
        if (smeData != null) {
            Bitmap bitmap = Utils.textAsBitmap(DataUtils.getCompanyLogoCharacter(smeData), 50.0F, Color.CYAN);
            // Hiding the network logo before setting the text bitmap keeps exactly one of the two
            // logo views visible.
            updateLogoVisibility(false);
            mCharLogo.setBitmap(bitmap);
            mIvHeaderBackground.setImageBitmap(bitmap);
        }
    }

    /**
     * Toggles only the network logo and the character logo; mAddLogo's visibility is never changed
     * by this class.
     */
    private void updateLogoVisibility(boolean showUrlLogo) {
        mCompanyLogo.setVisibility(showUrlLogo ? View.VISIBLE : View.GONE);
        mCharLogo.setVisibility(!showUrlLogo ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests url through the shared Volley ImageLoader; smeData is captured so the error path
     * can redraw the text logo.
     */
    private void startLoadingImage(final Data smeData, String url, String fullImageUrl, final boolean showAlways) {
        LOGD(TAG, "startLoadingImage:  url " + url);
        // A null url returns before any request, leaving mImageLoaderContainer as it was.
        if (url == null) {
            return;
        }
        mImageLoaderContainer = VolleyManager.getInstance(getContext()).getImageLoader()
                .get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(final ImageLoader.ImageContainer response, boolean arg1) {
                        if (response != null) {
                            final Bitmap bitmap = response.getBitmap();
                            // Volley's ImageLoader first calls onResponse right away with
                            // isImmediate true; a null bitmap then means a cache miss, so this
                            // return waits for the later network callback instead of treating the
                            // miss as a result.
                            if (arg1 && response.getBitmap() == null) {
                                return;
                            }
                            LOGD(TAG, "startLoadingImage:  onResponse success");
                            if (bitmap != null) {
                                updateLogoVisibility(true);
                                // The logo bitmap is set through post, so it lands on a later pass
                                // of the view's message queue, while the background below is set
                                // at once.
                                mCompanyLogo.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCompanyLogo.setImageBitmap(bitmap);
                                    }
                                });
                                mIvHeaderBackground.setImageBitmap(bitmap);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        LOGD(TAG, "startLoadingImage:  onErrorResponse");
                        // Falls back to the text logo first, then notifies; after cleanUp the
                        // listener is null and no callback is made.
                        setLogoFromName(smeData);
                        if (mIHeaderWidgetListener != null) {
                            mIHeaderWidgetListener.onLogoFetchFail();
                        }
                    }
                });
    }
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setHeaderWidgetCallback(IHeaderWidgetListener iHeaderWidgetListener) {
        mIHeaderWidgetListener = iHeaderWidgetListener;
    }

    @Override
    public void onClick(View view) {
        if (mClickListener != null) {
            mClickListener.onClick(view);
        }
    }

    /**
     * Cancels the latest image request so its listener is not called afterwards; earlier requests,
     * already overwritten in the field, are not cancelled here.
     */
    public void cleanUp() {
        mIHeaderWidgetListener = null;
        if (mImageLoaderContainer != null) {
            mImageLoaderContainer.cancelRequest();
        }
    }

    /**
     * Implemented by the host to react when the remote logo could not be loaded; it is called only
     * on the error path.
     */
    public interface IHeaderWidgetListener {
        void onLogoFetchFail();
    }
}

package com.lannovel.android.imageditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.IOException;

/**
 * Crops the image of the intent data to the rectangle the user drags, scales it down to
 * max_x x max_y if set and saves it to {@link MediaStore#EXTRA_OUTPUT}. Started by {@link CropFilterAction}.
 * Extras: aspect_x / aspect_y fix the aspect ratio when both are positive.
 */
public class CropImageActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Bitmap> {

    private static final int LOADER_ID = 0;
    private static final int MAX_IMAGE_SIZE = 1024;

    private Uri mSourceUri;
    private Uri mSaveUri;
    private int mMaxX;
    private int mMaxY;
    private CropView mCropView;
    private boolean mSaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        Intent intent = getIntent();
        mSourceUri = intent.getData();
        mSaveUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (mSaveUri == null) {
            mSaveUri = mSourceUri;
        }
        mMaxX = intent.getIntExtra("max_x", 0);
        mMaxY = intent.getIntExtra("max_y", 0);
        int aspectX = intent.getIntExtra("aspect_x", 0);
        int aspectY = intent.getIntExtra("aspect_y", 0);

        mCropView = new CropView(this, aspectX > 0 && aspectY > 0 ? aspectX / (float) aspectY : 0f);
        ((FrameLayout) findViewById(R.id.crop_container)).addView(mCropView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCroppedImage();
            }
        });

        if (mSourceUri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        getSupportLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
        return new SupportBitmapLoader(this, mSourceUri, MAX_IMAGE_SIZE);
    }

    @Override
    public void onLoadFinished(Loader<Bitmap> loader, Bitmap data) {
        if (data == null) {
            Toast.makeText(this, R.string.image_request_error, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mCropView.setBitmap(data);
    }

    @Override
    public void onLoaderReset(Loader<Bitmap> loader) {
    }

    private void saveCroppedImage() {
        final Bitmap source = mCropView.getBitmap();
        if (source == null || mSaving) {
            return;
        }
        mSaving = true;
        final Rect crop = mCropView.getCropRect();

        Thread thread = new Thread() {
            @Override
            public void run() {
                boolean saved;
                try {
                    Bitmap cropped = Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height());
                    if (mMaxX > 0 && mMaxY > 0 && (cropped.getWidth() > mMaxX || cropped.getHeight() > mMaxY)) {
                        float scale = Math.min(mMaxX / (float) cropped.getWidth(), mMaxY / (float) cropped.getHeight());
                        cropped = BitmapUtils.resizeBitmapByScale(cropped, scale, cropped != source);
                    }
                    BitmapUtils.saveBitmap(CropImageActivity.this, mSaveUri, cropped, ImageConfig.getDefaultConfig());
                    saved = true;
                } catch (IOException e) {
                    saved = false;
                }

                final boolean success = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            setResult(RESULT_OK, new Intent().setData(mSaveUri));
                        } else {
                            Toast.makeText(CropImageActivity.this, R.string.image_request_error,
                                    Toast.LENGTH_LONG).show();
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Shows the bitmap fitted in the view with a crop rectangle that is moved by dragging inside it
     * and resized by dragging its corners.
     */
    private static class CropView extends View {

        private static final float MIN_CROP_SIZE = 32f;
        private static final float TOUCH_RADIUS_DP = 24f;

        private final float mAspect;
        private final float mTouchRadius;
        private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint mShadePaint = new Paint();
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix mMatrix = new Matrix();
        private final Matrix mInverse = new Matrix();
        private final RectF mCrop = new RectF();
        private final RectF mViewCrop = new RectF();
        private final float[] mPoint = new float[2];

        private Bitmap mBitmap;
        // -1: none, 0: move, 1..4: top-left, top-right, bottom-right, bottom-left corner
        private int mTouchMode = -1;
        private float mLastX;
        private float mLastY;

        CropView(Context context, float aspect) {
            super(context);
            mAspect = aspect;
            mTouchRadius = TOUCH_RADIUS_DP * context.getResources().getDisplayMetrics().density;
            mShadePaint.setColor(0x99000000);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        void setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            float w = bitmap.getWidth() * 0.8f;
            float h = bitmap.getHeight() * 0.8f;
            if (mAspect > 0) {
                if (w / h > mAspect) {
                    w = h * mAspect;
                } else {
                    h = w / mAspect;
                }
            }
            float left = (bitmap.getWidth() - w) / 2;
            float top = (bitmap.getHeight() - h) / 2;
            mCrop.set(left, top, left + w, top + h);
            updateMatrix();
            invalidate();
        }

        Bitmap getBitmap() {
            return mBitmap;
        }

        /**
         * @return the crop rectangle in bitmap pixels
         */
        Rect getCropRect() {
            Rect rect = new Rect();
            mCrop.round(rect);
            rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            return rect;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateMatrix();
        }

        // fits the bitmap centred in the view
        private void updateMatrix() {
            mMatrix.reset();
            if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float scale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2,
                    (getHeight() - mBitmap.getHeight() * scale) / 2);
            mMatrix.invert(mInverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mBitmap == null || mBitmap.isRecycled()) {
                return;
            }
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
            mMatrix.mapRect(mViewCrop, mCrop);
            canvas.drawRect(0, 0, getWidth(), mViewCrop.top, mShadePaint);
            canvas.drawRect(0, mViewCrop.bottom, getWidth(), getHeight(), mShadePaint);
            canvas.drawRect(0, mViewCrop.top, mViewCrop.left, mViewCrop.bottom, mShadePaint);
            canvas.drawRect(mViewCrop.right, mViewCrop.top, getWidth(), mViewCrop.bottom, mShadePaint);
            canvas.drawRect(mViewCrop, mBorderPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBitmap == null) {
                return false;
            }
            mPoint[0] = event.getX();
            mPoint[1] = event.getY();
            mInverse.mapPoints(mPoint);
            float x = mPoint[0];
            float y = mPoint[1];

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchMode = getTouchMode(event.getX(), event.getY());
                    mLastX = x;
                    mLastY = y;
                    return mTouchMode != -1;
                case MotionEvent.ACTION_MOVE:
                    if (mTouchMode == 0) {
                        moveCrop(x - mLastX, y - mLastY);
                    } else if (mTouchMode > 0) {
                        resizeCrop(x, y);
                    }
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTouchMode = -1;
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        private int getTouchMode(float viewX, float viewY) {
            mMatrix.mapRect(mViewCrop, mCrop);
            float[][] corners = {
                    {mViewCrop.left, mViewCrop.top},
                    {mViewCrop.right, mViewCrop.top},
                    {mViewCrop.right, mViewCrop.bottom},
                    {mViewCrop.left, mViewCrop.bottom}};
            for (int i = 0; i < corners.length; i++) {
                if (Math.hypot(viewX - corners[i][0], viewY - corners[i][1]) <= mTouchRadius) {
                    return i + 1;
                }
            }
            return mViewCrop.contains(viewX, viewY) ? 0 : -1;
        }

        private void moveCrop(float dx, float dy) {
            dx = Math.max(-mCrop.left, Math.min(dx, mBitmap.getWidth() - mCrop.right));
            dy = Math.max(-mCrop.top, Math.min(dy, mBitmap.getHeight() - mCrop.bottom));
            mCrop.offset(dx, dy);
        }

        // drags the touched corner, the opposite corner stays
        private void resizeCrop(float x, float y) {
            boolean right = mTouchMode == 2 || mTouchMode == 3;
            boolean bottom = mTouchMode == 3 || mTouchMode == 4;
            float anchorX = right ? mCrop.left : mCrop.right;
            float anchorY = bottom ? mCrop.top : mCrop.bottom;
            float availableW = right ? mBitmap.getWidth() - anchorX : anchorX;
            float availableH = bottom ? mBitmap.getHeight() - anchorY : anchorY;

            float w = Math.min(Math.max(MIN_CROP_SIZE, right ? x - anchorX : anchorX - x), availableW);
            float h = Math.min(Math.max(MIN_CROP_SIZE, bottom ? y - anchorY : anchorY - y), availableH);
            if (mAspect > 0) {
                h = w / mAspect;
                if (h > availableH) {
                    h = availableH;
                    w = h * mAspect;
                }
            }
            mCrop.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
                    right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
        }
    }
}

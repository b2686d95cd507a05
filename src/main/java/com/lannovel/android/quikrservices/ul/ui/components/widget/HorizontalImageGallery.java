/*
 * Shows up to four image URLs in fixed slots and, when there are more, a counter for the rest.
 * Views are bound in onFinishInflate, so fillImages must run after inflation.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.widgets.LannovelImageView;
import com.lannovel.android.quikrservices.ul.R;

import java.util.List;

public class HorizontalImageGallery extends LinearLayout {

    /**
     * The four slots are filled in list order, with the first URL going into image1.
     */
    private LannovelImageView image1, image2, image3, image4;
    private TextView imageNumber;

    public HorizontalImageGallery(Context context) {
        super(context);
    }

    public HorizontalImageGallery(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalImageGallery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalImageGallery(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        image1 = findViewById(R.id.item_1);
        image2 = findViewById(R.id.item_2);
        image3 = findViewById(R.id.item_3);
        image4 = findViewById(R.id.item_4);
        imageNumber = findViewById(R.id.item_text);
    }

    public void fillImages(List<String> images) {
        // Null input changes nothing; slots past the list size keep whatever they showed before.
        if(images == null) {
            return;
        }
        // The loop stops at the list size or four, whichever is smaller, so extra URLs are never
        // loaded.
        for(int index = 0; index < images.size() && index < 4; index++) {
            switch (index) {
                case 0:
                    loadImage(image1, images.get(index));
                    break;
                case 1:
                    loadImage(image2, images.get(index));
                    break;
                case 2:
                    loadImage(image3, images.get(index));
                    break;
                case 3:
                    loadImage(image4, images.get(index));
                    break;
            }
        }

        // Example: six URLs fill all four slots and show the counter as "+ 2". With four or fewer
        // URLs, the counter's visibility is not touched here.
        if(images.size() > 4) {
            imageNumber.setVisibility(View.VISIBLE);
            imageNumber.setText("+ " + (images.size() - 4));
        }
    }

    private void loadImage(LannovelImageView imageView, String imageUrl) {
        // No callback is passed, so load success or failure is not reported back.
        imageView.startLoadingwithAnimation(imageUrl, null);
    }

}

package com.lannovel.android.imageditor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.lannovel.service.business.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The pixel rule of each filter of the image editor, on bitmaps made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFiltersTest {

    private static final int GREY_100 = 0xff646464;
    private static final int WHITE = 0xffffffff;
    private static final int BLACK = 0xff000000;

    private final List<Boolean> applied = new ArrayList<>();
    private final FilterAction.Callback callback = (success, data) -> applied.add(success);
    private ImageView view;

    @Before
    public void setUp() {
        view = new ImageView(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static Bitmap bitmap(int width, int... colors) {
        return Bitmap.createBitmap(colors, width, colors.length / width, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    private int shown(int x, int y) {
        return BitmapUtils.getBitmap(view).getPixel(x, y);
    }

    private static Bundle value(String value) {
        Bundle extras = new Bundle();
        extras.putString("com.lannovel.android.imageditor.extras.value", value);
        return extras;
    }

    @Test
    public void histogramEqualizationSpreadsTheRedLevelsAsGrey() {
        Bitmap out = HistogramFilter.histogram_equalize(bitmap(2, 0xff3200ff, 0xffc80000));
        assertEquals(0xff7f7f7f, out.getPixel(0, 0)); // red 50: half the pixels -> 127
        assertEquals(WHITE, out.getPixel(1, 0));
    }

    @Test
    public void medianFilterDropsAnOutlierAndPadsTheBorderWithBlack() {
        Bitmap out = MedianFilter.apply(bitmap(3, WHITE, WHITE, WHITE, WHITE, BLACK, WHITE, WHITE, WHITE, WHITE));
        assertEquals(WHITE, out.getPixel(1, 1));
        assertEquals(BLACK, out.getPixel(0, 0));
    }

    @Test
    public void autoEnhancementBrightensStepByStepAndItsActionReverses() {
        view.setImageBitmap(bitmap(1, GREY_100));
        new AutoEnhancementFilter(view).applyFilter(0);
        Screens.await(() -> shown(0, 0) != GREY_100);
        assertEquals(0xff6e6e6e, shown(0, 0)); // brightness 1.1

        view.setImageBitmap(bitmap(1, GREY_100));
        AutoEnhancementFilterAction auto = new AutoEnhancementFilterAction();
        auto.apply(view, new Bundle(), callback);
        Screens.await(() -> applied.size() == 1); // the filter runs on its own thread
        assertEquals(0xff7a7a7a, shown(0, 0)); // brightness 1.2, contrast 0.7
        Bundle reverse = new Bundle();
        reverse.putBoolean(AutoEnhancementFilterAction.EXTRA_AUTO_REVERSE, true);
        auto.apply(view, reverse, callback);
        Screens.await(() -> applied.size() == 2);
        assertEquals(GREY_100, shown(0, 0));
        assertEquals("[true, true]", applied.toString());
    }

    @Test
    public void brightnessContrastAndSaturationActionsApplyTheirValue() {
        view.setImageBitmap(bitmap(1, GREY_100));
        new BrightnessFilterAction().apply(view, value("150"), callback);
        Screens.await(() -> applied.size() == 1); // each filter runs on its own thread
        assertEquals(0xff969696, shown(0, 0));
        new ContrastFilterAction().apply(view, value("200"), callback);
        Screens.await(() -> applied.size() == 2);
        assertEquals(0xffadadad, shown(0, 0)); // 150 -> 173
        view.setImageBitmap(bitmap(1, 0xffff0000));
        new SaturationFilterAction().apply(view, value("0"), callback);
        Screens.await(() -> applied.size() == 3);
        assertEquals(0xff363636, shown(0, 0)); // red's luminance
        assertEquals("[true, true, true]", applied.toString());
    }

    @Test
    public void rotateActionTurnsTheImageAQuarterAnticlockwise() {
        view.setImageBitmap(bitmap(2, 0xffff0000, 0xff0000ff));
        new RotateFilterAction().apply(view, null, callback);
        assertEquals(1, BitmapUtils.getBitmap(view).getWidth());
        assertEquals(0xff0000ff, shown(0, 0));
        assertEquals(0xffff0000, shown(0, 1));
        assertEquals("[true]", applied.toString());
    }
}

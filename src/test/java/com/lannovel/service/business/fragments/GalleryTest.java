package com.lannovel.service.business.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.models.imageupload.GalleryImageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import example.classifieds.backend.Backend;

/** The photos of the listing (listing tab, photos): add one with its caption and type, change, move, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    private Backend backend;
    private Activity gallery;

    @Before
    public void setUp() {
        backend = Backend.start();
        Activity home = ListingTab.open();
        home.findViewById(R.id.preview_container).performClick();
        gallery = ListingTab.forResult(home);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** "contentSubType:caption" of the photos of the first service (Tap Repair), after the add cell. */
    private List<String> photos() {
        GridView grid = ListingTab.grid(gallery.findViewById(R.id.gallery_widget));
        List<String> photos = new ArrayList<>();
        for (int i = 1; i < grid.getCount(); i++) {
            GalleryImageInfo photo = (GalleryImageInfo) grid.getItemAtPosition(i);
            photos.add(photo.getContentDetail().getContentSubType() + ":" + photo.getImageCaption());
        }
        return photos;
    }

    /** Picks {@code image} with the add cell of the first service and opens the screen of its caption and type. */
    private Activity add(File image) {
        ListingTab.grid(gallery.findViewById(R.id.gallery_widget)).performItemClick(null, 0, 0);
        ListingTab.pick(gallery, image);
        return ListingTab.forResult(gallery);
    }

    /** Waits for the photos of the first service to be {@code expected}. */
    private void assertPhotos(String expected) {
        Screens.await(() -> photos().toString().equals(expected));
        assertEquals(expected, photos().toString());
    }

    /** Uploads {@code image} with {@code caption} as a photo of the first service. */
    private void upload(File image, String caption) {
        Activity meta = add(image);
        Screens.await(() -> meta.findViewById(R.id.save_cta).isShown()); // once the image is read
        ((EditText) meta.findViewById(R.id.edit_image_caption)).setText(caption);
        meta.findViewById(R.id.save_cta).performClick();
        ListingTab.done(gallery, meta);
    }

    @Test
    public void pickedPhotoIsUploadedWithItsCaption() throws Exception {
        upload(ListingTab.photo(480, 360), "New tap");
        assertPhotos("[BANNER_IMAGE:Our team, BUSINESS_PHOTO:Kitchen tap fitted, BUSINESS_PHOTO:New tap]");
        assertFalse(Screens.texts(gallery).contains("View more"));
        GridView grid = ListingTab.grid(gallery.findViewById(R.id.gallery_widget));
        assertTrue(Screens.await(() -> ((ImageView) grid.getChildAt(3).findViewById(R.id.gallery_item)).getDrawable() != null));
        assertNull(((ImageView) grid.getChildAt(2).findViewById(R.id.gallery_item)).getDrawable()); // a seed photo the stand-in lacks

        upload(ListingTab.photo(640, 480), "Old tap"); // the grid shows its first row, the rest behind "View more"
        assertTrue(Screens.await(() -> Screens.texts(gallery).contains("View more")));
        assertPhotos("[BANNER_IMAGE:Our team, BUSINESS_PHOTO:Kitchen tap fitted, BUSINESS_PHOTO:New tap]");
        gallery.findViewById(R.id.gallery_widget).findViewById(R.id.view_more).performClick(); // the first service's
        assertPhotos("[BANNER_IMAGE:Our team, BUSINESS_PHOTO:Kitchen tap fitted, BUSINESS_PHOTO:New tap, BUSINESS_PHOTO:Old tap]");
    }

    @Test
    public void newBannerMakesTheOldBannerAPhoto() throws Exception {
        Activity meta = add(ListingTab.photo(480, 360));
        Screens.await(() -> meta.findViewById(R.id.save_cta).isShown());
        ((EditText) meta.findViewById(R.id.edit_image_caption)).setText("Our van");
        ((Spinner) meta.findViewById(R.id.image_type_spinner)).setSelection(0); // Banner
        Screens.settle(100);
        meta.findViewById(R.id.save_cta).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(meta::isFinishing); // once the old banner is moved
        ListingTab.done(gallery, meta);
        assertPhotos("[BANNER_IMAGE:Our van, BUSINESS_PHOTO:Our team, BUSINESS_PHOTO:Kitchen tap fitted]");
    }

    /** The message of the dialog shown last, if it is an alert with a message. */
    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && message != null ? message.getText().toString() : null;
    }

    @Test
    public void narrowImageIsRefused() throws Exception {
        Activity meta = add(ListingTab.photo(300, 300));
        assertTrue(Screens.await(() -> "Image width is too small".equals(dialogMessage())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(100);
        assertTrue(meta.isFinishing());
        assertEquals(2, photos().size());
    }

    @Test
    public void uploadTheServerRefusesShowsAnError() throws Exception {
        File bmp = new File(gallery.getCacheDir(), "scan.bmp"); // an image the upload server does not take
        ByteBuffer file = ByteBuffer.allocate(54 + 400 * 3 * 300).order(ByteOrder.LITTLE_ENDIAN);
        file.put((byte) 'B').put((byte) 'M').putInt(file.capacity()).putInt(0).putInt(54) // 400 x 300, 24 bits a pixel
                .putInt(40).putInt(400).putInt(300).putShort((short) 1).putShort((short) 24);
        try (FileOutputStream out = new FileOutputStream(bmp)) {
            out.write(file.array());
        }
        Activity meta = add(bmp);
        Screens.await(() -> meta.findViewById(R.id.save_cta).isShown());
        meta.findViewById(R.id.save_cta).performClick();
        ListingTab.done(gallery, meta);
        assertTrue(Screens.await(() -> Screens.texts(gallery).contains("Image upload failed")));
        assertEquals(2, photos().size());
    }

    @Test
    public void savesCaptionAndTypeChangesAndDeletes() {
        ListingTab.grid(gallery.findViewById(R.id.gallery_widget)).performItemClick(null, 2, 0); // Kitchen tap fitted
        Activity meta = ListingTab.forResult(gallery);
        View save = meta.findViewById(R.id.save_cta);
        assertFalse(save.isShown()); // nothing changed yet
        ((EditText) meta.findViewById(R.id.edit_image_caption)).setText("Kitchen tap replaced");
        ((Spinner) meta.findViewById(R.id.image_type_spinner)).setSelection(2); // Rate Card
        Screens.settle(100);
        save.performClick();
        Screens.await(meta::isFinishing);
        ListingTab.done(gallery, meta);
        assertPhotos("[BANNER_IMAGE:Our team, RATE_CARD:Kitchen tap replaced]");

        ListingTab.grid(gallery.findViewById(R.id.gallery_widget)).performItemClick(null, 2, 0);
        meta = ListingTab.forResult(gallery);
        shadowOf(meta).clickMenuItem(R.id.action_delete);
        Screens.await(meta::isFinishing);
        ListingTab.done(gallery, meta);
        assertPhotos("[BANNER_IMAGE:Our team]");
    }
}

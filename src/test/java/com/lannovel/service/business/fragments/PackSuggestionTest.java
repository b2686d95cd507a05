package com.lannovel.service.business.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import example.classifieds.backend.Backend;

/** The renewal offer of the home's banner: suggested packs built from the SME's pack, buying one, paying for it. */
@RunWith(RobolectricTestRunner.class)
public class PackSuggestionTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        SmeSession.login(SmeSession.RAVI);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Activity next(Activity from) {
        Screens.settle(1000);
        Activity next = Screens.follow(from);
        Screens.settle(1500);
        return next;
    }

    /** The home as the launcher opens it after the login, then the banner's offer. */
    private Activity suggestions() {
        Activity home = Screens.launch();
        home.findViewById(R.id.offer_banner).performClick();
        Activity suggestions = next(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays its rows out
        return suggestions;
    }

    /** What the payment page's WebView shows; a redirect is handed to the page's WebViewClient, as the WebView does. */
    private static String load(WebView web) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        if (page.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
            return null;
        }
        try (InputStream in = page.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void suggestsRenewalsAndOpensThePaymentOfTheBoughtOne() throws IOException {
        RecyclerView packs = suggestions().findViewById(R.id.pack_view);
        // PO8001: 50 leads for 5000; the initial sync's offers: 0% x1, 10% x2, 20% x3 leads, most discount first
        assertEquals(3, packs.getAdapter().getItemCount());
        assertEquals(List.of("Leads Pack", "Tap Repair,Pipe Fitting", "150", "\u20B9 100", "\u20B9 80", "Bangalore", "20%",
                "\u20B9 12,000", "\u20B9 15,000", "Buy this pack"), Screens.texts(packs.getChildAt(0)));
        assertTrue(Screens.texts(packs.getChildAt(1)).containsAll(List.of("100", "\u20B9 90", "10%", "\u20B9 9,000", "\u20B9 10,000")));

        packs.getChildAt(0).findViewById(R.id.buy_pack_btn).performClick();
        Activity payment = next((Activity) packs.getContext());
        String order = payment.getIntent().getStringExtra(PaymentSuccessFragment.KEY_PACK_ORDER);
        assertEquals("PO8001", payment.getIntent().getStringExtra(PaymentSuccessFragment.KEY_PARENT_PACK_ORDER));
        String page = load(payment.findViewById(R.id.webview));
        assertTrue(page, page.contains("Order " + order) && page.contains("Amount: 12000") && page.contains("Status: UNPAID"));
    }

    /** The payment page leads to the success page only once the order is paid. */
    @Test
    public void showsThePaymentSuccessOnlyOncePaid() throws IOException {
        RecyclerView packs = suggestions().findViewById(R.id.pack_view);
        packs.getChildAt(1).findViewById(R.id.buy_pack_btn).performClick();
        Activity payment = next((Activity) packs.getContext());
        WebView web = payment.findViewById(R.id.webview);
        String order = payment.getIntent().getStringExtra(PaymentSuccessFragment.KEY_PACK_ORDER);

        load(web);
        assertNull(Screens.follow(payment));
        backend.markOrderPaid(order);
        assertNull(load(web));
        Activity success = next(payment);
        assertTrue(payment.isFinishing());
        assertEquals(List.of(order, "Go to home"), Screens.texts(success.findViewById(R.id.fragment_container)));
    }
}

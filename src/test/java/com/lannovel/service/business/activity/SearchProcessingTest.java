package com.lannovel.service.business.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.di.ActivitiesContextImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import example.classifieds.backend.Backend;

/** The consumer's quote request, sent to Quikr Connect by the screen the consumer module opens after its review page. */
@RunWith(RobolectricTestRunner.class)
public class SearchProcessingTest {

    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The request as ReviewAndContactsFragment puts it into the intent; returns what the screen tells. */
    private String search(long subCatId, long serviceId, String serviceName, int valueId) {
        HashMap<String, ArrayList<Integer>> attributes = new HashMap<>();
        attributes.put("501", new ArrayList<>(List.of(valueId)));
        Intent intent = ActivitiesContextImpl.INSTANCE.getLannovelConnectActivity(app)
                .putExtra("catId", 1L).putExtra("subCatId", subCatId).putExtra("serviceId", serviceId)
                .putExtra("attributes", attributes).putExtra("city", "Bangalore").putExtra("cityId", 23L)
                .putExtra("serviceName", serviceName).putExtra("phoneNumber", "9000000001");
        Activity screen = Screens.open(intent);
        Screens.settle(1500);
        return ((TextView) screen.findViewById(R.id.status_message)).getText().toString();
    }

    @Test
    public void tellsHowManyBusinessesTheRequestReached() {
        assertEquals("2 results found", search(10, 1001, "Tap Repair", 5011));
        assertEquals("No results found", search(11, 1102, "Termite Control", 5011));
    }
}

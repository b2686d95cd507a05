package com.lannovel.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.verification.generate.GenerateOtpResponse;
import com.lannovel.android.verification.mobile.MobileApiManager;
import com.lannovel.service.business.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import example.classifieds.backend.Backend;

/** A LannovelRequest as MobileApiManager builds it goes out through the NetworkManager to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LannovelRequestTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void otpGenerateIsSentAsJsonAndParsed() {
        final Response[] answer = new Response[1];
        Map<String, Object> body = new HashMap<>();
        body.put("otpClientId", "services");
        body.put("mobile", "9876500011");
        new MobileApiManager().callGenerateApi(body, new Callback<GenerateOtpResponse>() {
            @Override
            public void onSuccess(Response<GenerateOtpResponse> response) {
                answer[0] = response;
            }

            @Override
            public void onError(NetworkException e) {
                throw new AssertionError(e);
            }
        }, GenerateOtpResponse.class);
        Screens.await(() -> answer[0] != null);
        assertEquals(200, answer[0].getStatusCode());
        GenerateOtpResponse otp = (GenerateOtpResponse) answer[0].getBody();
        assertTrue(otp.GenerateOTPApplicationResponse.getGenerateOTPApplication().getOtpId().startsWith("OTP"));
        assertNotNull(backend.otpFor("9876500011"));
    }
}

package com.lannovel.service.business.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lannovel.android.quikrservices.base.manager.AuthenticationContext;
import com.lannovel.android.quikrservices.base.manager.AuthenticationContext.AUTH_STATE;
import com.lannovel.android.quikrservices.base.manager.QsBaseModuleManager;
import com.lannovel.android.quikrservices.ul.models.local.ConsumerDetails;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SessionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.classifieds.backend.Backend;

/** The consumer's number verified for the base module (AuthenticationContext): by missed call, or by OTP. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<AUTH_STATE> states = new ArrayList<>();
    private final ConsumerDetails consumer = new ConsumerDetails();
    private Backend backend;
    private AuthenticationContext auth;

    @Before
    public void setUp() {
        backend = Backend.start();
        SessionHandler.clearData(app);
        consumer.setConsumerName("Asha");
        consumer.setMobileNumber(9000000003L);
        auth = QsBaseModuleManager.getLannovelEasyContext().getAuthenticationContext(states::add);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void missedCallRegistersThenVerifiesTheConsumer() {
        auth.validate(consumer, AuthenticationContext.VALIDATION_TYPE.VALIDATION_MISS_CALL);
        Screens.settle(1000);
        assertEquals(Arrays.asList(AUTH_STATE.AUTH_IN_PROGRESS, AUTH_STATE.AUTH_CREATE_USER_BY_MISS_CALL), states);

        backend.missedCallFrom("9000000003");
        auth.onMissCallFinished(consumer);
        Screens.settle(1000);
        assertEquals(AUTH_STATE.AUTH_VALIDATION_FINISHED, states.get(2));
        assertTrue(MyData.getInstance(app).getJWT().startsWith("eyJ"));

        auth.validate(consumer); // verified and holding the token: nothing more to ask
        assertEquals(AUTH_STATE.AUTH_VALIDATION_FINISHED, states.get(3));
    }

    @Test
    public void missedCallNotSeenEndsInAnError() {
        auth.validate(consumer, AuthenticationContext.VALIDATION_TYPE.VALIDATION_MISS_CALL);
        Screens.settle(1000);
        states.clear();
        auth.onMissCallFinished(consumer); // registered, but the number gave no missed call
        for (int poll = 0; poll < 6; poll++) {
            Screens.settle(300);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        }
        Screens.settle(300);
        assertEquals(Arrays.asList(AUTH_STATE.AUTH_VALIDATION_ERROR), states);
    }
}

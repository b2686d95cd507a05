package com.lannovel.android.analytics.events;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EventMapValidatorTest {

    static class Events {
        public static final String SCREEN_HOME = "home";
        public static final String SCREEN_LEADS = "leads";
        private String notChecked = "";
    }

    @Test
    public void aFieldThatBreaksARuleRefusesTheEventMapAndUncheckedFieldsAreSkipped() {
        EventMapValidator validator = new EventMapValidator();
        validator.addRule(field -> field.getName().startsWith("SCREEN_"));
        assertTrue(validator.isValidEventMap(Events.class));

        validator.addRule(field -> !field.getName().equals("SCREEN_LEADS"));
        assertFalse(validator.isValidEventMap(Events.class));
    }
}

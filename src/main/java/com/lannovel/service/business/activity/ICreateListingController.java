package com.lannovel.service.business.activity;

import com.lannovel.service.business.sessions.CreateListingSession;

/**
 * Host of the create listing steps: holds the listing session and moves to the next step.
 */
public interface ICreateListingController {

    CreateListingSession getCreateListingSession();

    void moveToNextFragment();
}

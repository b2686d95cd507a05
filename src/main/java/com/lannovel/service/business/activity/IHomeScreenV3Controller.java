package com.lannovel.service.business.activity;

import com.lannovel.service.business.sessions.HomeSession;

/**
 * Implemented by the home screen; gives its tabs the shared home session.
 */
public interface IHomeScreenV3Controller {

    HomeSession getHomeSession();
}

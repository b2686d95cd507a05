/*
 * Carries the outcome of a profile fetch: one constructor takes the response, the other an Error.
 * Whichever of the two was not passed stays null.
 */
package com.lannovel.service.business.events;

import com.lannovel.service.business.models.Error;
import com.lannovel.service.business.models.profilev2.ProfileV2Response;

public class ProfileV2ResponseEvent {
    /**
     * Set by both constructors; check it before reading the response or the error.
     */
    private boolean success;

    private Error mError;
    
    private ProfileV2Response response;

    public boolean isSuccess() {
        return success;
    }

    public ProfileV2Response getResponse() {
        return response;
    }

    public ProfileV2ResponseEvent(boolean success, ProfileV2Response response) {
        this.success = success;
        this.response = response;
    }

	public ProfileV2ResponseEvent(boolean success, Error error) {
		this.success = success;
		mError = error;
	}

	public Error getError(){
		return mError;
	}
}

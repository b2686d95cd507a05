/*
 * Decides, per request, whether that request may be submitted.
 */
package com.lannovel.android.api;

import com.lannovel.android.network.Request;

public interface SubmissionPolicy{
	public boolean isSubmissionAllowed(Request request);
}

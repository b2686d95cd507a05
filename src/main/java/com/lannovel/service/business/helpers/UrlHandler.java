/*
 * Builds an ACTION_VIEW intent limited to this app's package and marked with a boolean "Internal"
 * extra. No data URI is set here.
 */
package com.lannovel.service.business.helpers;

import android.content.Intent;

public class UrlHandler {

	public static Intent getDeepLinkIntent(boolean isInternalLink){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("Internal", isInternalLink);
		intent.setPackage("com.lannovel.service.business");
		return intent;
	}
}

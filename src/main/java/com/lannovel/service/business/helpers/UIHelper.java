/*
 * Hides the soft keyboard for an Activity through InputMethodManager, using the focused view's
 * window token.
 */
package com.lannovel.service.business.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UIHelper
{
	public static void hideKeyboard(Activity activity)
	{
		InputMethodManager mgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = activity.getCurrentFocus();
		// With nothing focused, a new unattached View stands in to avoid dereferencing null. Its
		// window token is null because it was never attached.
		if (focusedView == null)
		{
			focusedView = new View(activity);
		}
		mgr.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
	}
}

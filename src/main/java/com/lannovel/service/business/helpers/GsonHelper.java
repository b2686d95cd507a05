package com.lannovel.service.business.helpers;

/**
 * The app's name for the shared Gson helper of the base module (getGson / toJson).
 */
public class GsonHelper extends com.lannovel.android.quikrservices.base.helpers.GsonHelper {
}

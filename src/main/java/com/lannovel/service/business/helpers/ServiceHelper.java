/*
 * Keeps the session token and verified phone numbers used for instant-connect requests, and
 * defines the service booking types. Every method reads or writes through the MyData instance for
 * the given context. setTokenFromMissCall depends on resetToken running first, and
 * isNumberAlreadyRegistered combines the stored verified list with the missed-call number.
 */
package com.lannovel.service.business.helpers;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static com.lannovel.android.quikrservices.base.LogUtils.LOGD;
import static com.lannovel.android.quikrservices.base.LogUtils.makeLogTag;

public class ServiceHelper {

    private static final String TAG = makeLogTag(ServiceHelper.class.getSimpleName());

    /**
     * Pairs each booking type with an integer code and a short method string.
     */
    public enum ServiceMetaType {
        BOOK_NOW(0, "bn"),
        CONNECT_NOW(1, "qc"),
        INSTACONNECT_NOW(2, "ic");
        private int type;
        private String method;

        ServiceMetaType(int type, String method) {
            this.type = type;
            this.method = method;
        }

        public int getType() {
            return type;
        }

        public String getMethod() {
            return method;
        }
    }

    /**
     * The session counts as valid whenever a JWT is stored and is non-empty; its contents are not
     * checked.
     */
    public static boolean isInstaConnectSessionValid(Context context) {
        String jwt = MyData.getInstance(context).getJWT();

        if (TextUtils.isEmpty(jwt)) {
            return false;
        }
        return true;
    }

    /**
     * Clears the token together with both stored number records, so no verified number survives
     * the reset.
     */
    public static void resetToken(Context context) {
        MyData.getInstance(context).setJWT(null);
        MyData.getInstance(context).saveVerifiedMobiles(null);
        MyData.getInstance(context).saveMissCallVerifiedMobile(null);
    }

    /**
     * resetToken must run before the two saves, because it clears the missed-call mobile and the
     * JWT; calling it afterwards would wipe the values just set.
     */
    public static void setTokenFromMissCall(Context context, String jwt, String number) {
        resetToken(context);
        saveMissCallVerifiedMobile(context, number);
        MyData.getInstance(context).setJWT(jwt);
    }

    public static void saveMissCallVerifiedMobile(Context context, String mobile) {
        MyData.getInstance(context).saveMissCallVerifiedMobile(mobile);
    }

    public static boolean isNumberAlreadyRegistered(Context context, String phone) {
        LOGD(TAG, " isNumberAlreadyRegistered number =  " + phone);
        List<String> verifiedMobile = getVerifiedNumberList(context, false);
        List<String> renewedMobile = getVerifiedNumberList(context, true);
        String missCallNumber = MyData.getInstance(context).getMissCallVerifiedMobile();
        LOGD(TAG, " saving renew numbers miss call =" + missCallNumber);
        // True if the phone is in both lists, or if it equals the missed-call number ignoring
        // case.
        return (verifiedMobile != null && verifiedMobile.contains(phone) && renewedMobile != null && renewedMobile.contains(phone)) || (missCallNumber != null && missCallNumber.equalsIgnoreCase(phone));
    }

    /**
     * With true, returns a new list copied from the stored verified set, which is empty if nothing
     * is stored. With false, returns null.
     */
    public static List<String> getVerifiedNumberList(Context context, boolean shouldAddInVerifiedMobile) {
        if (shouldAddInVerifiedMobile) {
            List<String> renewedList = new ArrayList<>();
            Set<String> saveRenewedList = MyData.getInstance(context).getVerifiedMobiles();
            if (saveRenewedList != null)
                renewedList.addAll(saveRenewedList);
            return renewedList;
        } else {
            return null;
        }
    }
}

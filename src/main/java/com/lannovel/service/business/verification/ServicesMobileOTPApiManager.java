/*
 * Sends the OTP generate and verify requests as JSON POSTs, converting the map body with Gson and
 * parsing the reply into the class the caller passes. The constructor chooses both URLs once, by
 * service type. Each call replaces mCurrentRequest, so cancel reaches only the newest request.
 */
package com.lannovel.service.business.verification;

import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.converter.GsonRequestBodyConverter;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.verification.ApiManager;
import com.lannovel.service.business.helpers.ServiceHelper;

import java.util.Map;

public class ServicesMobileOTPApiManager implements ApiManager {
    private String mOTPVerUrl;
    private String mOtpGenUrl;
    /**
     * Latest request from any of the three calls; earlier requests are not tracked and cannot be
     * cancelled here.
     */
    protected LannovelRequest mCurrentRequest;
    private ServiceHelper.ServiceMetaType mServiceType;

    public ServicesMobileOTPApiManager(ServiceHelper.ServiceMetaType type) {

        this.mServiceType = type;
        // Only INSTACONNECT_NOW sets URLs; any other type leaves both URLs null.
        if (type == ServiceHelper.ServiceMetaType.INSTACONNECT_NOW) {
            // The helpers ApiManager is named in full because this class implements a verification
            // ApiManager interface with the same simple name.
            mOtpGenUrl = com.lannovel.service.business.helpers.ApiManager.getUrl("/services/v1/consumers");
            mOTPVerUrl = com.lannovel.service.business.helpers.ApiManager.getUrl("/services/v1/consumers/verification/verifyOtp");
        }

    }

    @Override
    public void callGenerateApi(Map map, Callback callback, Class responseCLass) {
        mCurrentRequest = new LannovelRequest.Builder().setUrl(mOtpGenUrl).setQDP(true).setContentType("application/json").setMethod
                (Method.POST).appendBasicHeaders(true).setBody(map, new GsonRequestBodyConverter()).build();
        mCurrentRequest.execute(callback, new GsonResponseBodyConverter(responseCLass));
    }

    @Override
    public void callVerifyApi(Map map, Callback callback, Class responseCLass) {
        mCurrentRequest = new LannovelRequest.Builder().setUrl(mOTPVerUrl).setQDP(true).setContentType("application/json").setMethod
                (Method.POST).appendBasicHeaders(true).setBody(map, new GsonRequestBodyConverter()).build();
        mCurrentRequest.execute(callback, new GsonResponseBodyConverter(responseCLass));
    }

    @Override
    public void callResendApi(Map params, Callback callback, Class responseClass) {
        // Resend posts to the generate URL, so it is the same request as callGenerateApi.
        mCurrentRequest = new LannovelRequest.Builder().setUrl(mOtpGenUrl).setQDP(true).setContentType("application/json").setMethod(Method.POST).appendBasicHeaders(true).setBody(params, new GsonRequestBodyConverter()).build();
        mCurrentRequest.execute(callback, new GsonResponseBodyConverter(responseClass));
    }

    @Override
    public void cancel() {
        if (mCurrentRequest != null) {
            mCurrentRequest.cancel();
        }
    }

}

/*
 * Base view API that each screen view extends. Through it, a presenter can launch activities,
 * finish the screen with or without a result, request permissions and show or hide a progress bar.
 */
package com.lannovel.service.business.mvpcontract;

import android.content.Intent;
import android.os.Bundle;

public interface MvpView {

    void launchActivity(Bundle launchBundle, Class launchActivityClass);

    void launchActivityForResult(Intent intent, int remoteActivityRequestCode);

    void launchActivityForResult(Bundle bundle, Class launchActivityClass, int remoteActivityRequestCode);

    void finish();

    void finishViewWithResult(int finishResultCode);

    void finishViewWithResult(int requestCode, Bundle resultBundle);

    void onRequestPermissions(String[] permissions, int requestCode);

    void hideProgressBar();

    void showProgressBar(String message);

    boolean getNeverShowCheckStatus(String accessType);

}

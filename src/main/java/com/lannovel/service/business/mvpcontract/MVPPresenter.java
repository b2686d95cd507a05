/*
 * Base presenter lifecycle for each screen contract: attachView binds a view of type V, detachView
 * ends that binding, and activity and permission results are forwarded here.
 */
package com.lannovel.service.business.mvpcontract;

import android.content.Intent;
import android.support.annotation.NonNull;

public interface MVPPresenter<V extends MvpView> {

    void attachView(V view);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void detachView();
}

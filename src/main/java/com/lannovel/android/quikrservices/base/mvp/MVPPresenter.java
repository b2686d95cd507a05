package com.lannovel.android.quikrservices.base.mvp;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Interface for Contracts between view and presenter from activity and fragment
 *
 * @param <V> MVP view
 */
public interface MVPPresenter<V extends MvpView> {

  /**
   * Called once the view is ready; detachView must follow when the view is torn down so the
   * presenter lets go of it.
   */
  void attachView(V mvpView);

  void detachView();

  void onActivityResult(int requestCode, int resultCode, Intent data);

  void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults);

}

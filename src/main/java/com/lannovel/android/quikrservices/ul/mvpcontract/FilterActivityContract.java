/*
 * Pairs a filter screen view, whose only job is redrawing its fragments, with a presenter that
 * handles show-results and reset-all clicks and hands out the FilterSession.
 */
package com.lannovel.android.quikrservices.ul.mvpcontract;

import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;
import com.lannovel.android.quikrservices.ul.session.FilterSession;

public interface FilterActivityContract {
    interface View extends MvpView {
        void refreshFragments();
    }

    interface Presenter extends MVPPresenter<View> {

        void showResultsClickAction();

        void resetAllClickAction();

        FilterSession getFilterSession();
    }
}

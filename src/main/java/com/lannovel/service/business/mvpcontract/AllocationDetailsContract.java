/*
 * Declares the View and Presenter for a screen that lists Allocations and enables a payment button
 * with given text, plus four string keys.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.mypacks.Allocations;

import java.util.List;

public interface AllocationDetailsContract {

    /**
     * Interface fields are implicitly public static final, so these keys are shared constants.
     */
    String EXTRA_ALLOCATIONS = "allocations";
    String EXTRA_OTHER_PACKS = "other_packs";
    String EXTRA_PACK_NAME = "packName";
    String EXTRA_PAYMENT_DETAILS = "payment_details";

    interface View extends MvpView{

        void updateAllocationsView(List<Allocations> allocations);

        void enablePaymentButton(String text);
    }

    interface Presenter extends MVPPresenter<View>{

        void onPaymentProceedButtonClick();
    }
}

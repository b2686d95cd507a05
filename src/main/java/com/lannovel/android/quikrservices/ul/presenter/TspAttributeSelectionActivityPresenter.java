/*
 * Backs a screen that lists the answer choices of one form question, found by the bundle's
 * "questionIndex" in the form stored in FilterSession. Attaching sets the toolbar to the question
 * text and passes its answer values plus a multi-select flag to the view. The Done button returns
 * RESULT_OK carrying the same index so the launching screen can refresh that question.
 */
package com.lannovel.android.quikrservices.ul.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.BasePresenter;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.QuestionAnswerDetail;
import com.lannovel.android.quikrservices.ul.mvpcontract.TspAttributeSelectionActivityContract;
import com.lannovel.android.quikrservices.ul.mvpcontract.TspDetailsActivityContract;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

public class TspAttributeSelectionActivityPresenter extends BasePresenter<TspAttributeSelectionActivityContract.View> implements TspAttributeSelectionActivityContract.Presenter {

    private static final String TAG = LogUtils.makeLogTag(TspAttributeSelectionActivityPresenter.class.getSimpleName());
    private final Bundle mBundle;

    public TspAttributeSelectionActivityPresenter(@NonNull final Context context, @NonNull final Bundle bundle) {
        super(context);
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull TspAttributeSelectionActivityContract.View mvpView) {
        super.attachView(mvpView);
        LogUtils.LOGD(TAG, "attachView");

        QuestionAnswerDetail questionAnswerDetail = FilterSession.getInstance().getTspFormResponse().getQuestionAnswerDetails().get(mBundle.getInt("questionIndex"));
        // A null entry at that index leaves both the title and the list unset.
        if(questionAnswerDetail == null) {
            return;
        }
        getMvpView().setToolBarTitle(questionAnswerDetail.getQuestion());
        getMvpView().onUpdateData(questionAnswerDetail.getAnswerValuesList(), isMultiSelect(questionAnswerDetail));

    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView");
        super.detachView();
    }

    private boolean isMultiSelect(QuestionAnswerDetail questionAnswerDetail) {
        // Multi-select only when the control type string equals the MULTIPLE type's value; any
        // other value, including null, gives single select.
        return TspDetailsActivityContract.Presenter.ControlType.MULTIPLE.getType().equals(questionAnswerDetail.getControlType());
    }


    @Override
    public void onSelectionItemClick(final SelectionItem selectionItem) {
        LogUtils.LOGD(TAG, "onSelectionItemClick");
    }

    @Override
    public void onDoneButtonClick() {
        LogUtils.LOGD(TAG, "onDoneButtonClick");
        if(!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Only the index travels back; TspDetailsActivityPresenter re-reads the question and its
        // selected values from the session by this index.
        bundle.putInt("questionIndex", mBundle.getInt("questionIndex"));
        getMvpView().finishViewWithResult(Activity.RESULT_OK, bundle);

    }


}

/*
 * Defines the TSP details form screen. The view builds a free-text or drop-down field for each
 * QuestionAnswerDetail, marks the field at a position as invalid with a message, shows snack bars
 * and message dialogs, and can launch verification with an AuthenticationContext, a Wi-Fi flag and
 * a mobile number. The presenter takes submit and drop-down clicks and carries enums that map
 * control and form types to their string values.
 */
package com.lannovel.android.quikrservices.ul.mvpcontract;

import com.lannovel.android.quikrservices.base.manager.AuthenticationContext;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.QuestionAnswerDetail;

public interface TspDetailsActivityContract {

    interface View extends MvpView {

        /**
         * Maps each field input kind to a string; DROP_DOWN maps to DEFAULT rather than to its own
         * name, so lookups by string must use DEFAULT.
         */
        enum FieldInputType {
            TEXT("FREE_TEXT"),
            DROP_DOWN("DEFAULT"),
            MOBILE("MOBILE"),
            EMAIL("EMAIL");

            private String type;

            public String getInputType() {
                return type;
            }

            FieldInputType(String type) {
                this.type = type;
            }
        }

        void createFreeTextView(QuestionAnswerDetail quest, boolean focus);

        void createDropDownSelectiontView(QuestionAnswerDetail quest);


        /**
         * @param position : position of form element which needs to be invalidated
         */
        void onViewInvalidate(int position, String message);

        void onFormDataReceived();

        void showSnackBar(String msg);

        void showMessageDialog();

        void cancelMessageDialog();

        void onFinishInflateView();

        void launchVerificationActivity(AuthenticationContext authenticationContext, boolean isWifiOnly, String mobileNumber);

        void setToolBarTitle(String toolBarTitle);
    }

    interface Presenter extends MVPPresenter<View> {
        /**
         * Key strings for a form id and a TSP title.
         */
        String TSP_FORM_ID = "formId";
        String TSP_TITLE = "tspTitle";

        void onSubmitClick();

        void onDropDownAttributeSelectionClick(QuestionAnswerDetail quest);

        /**
         * Each constant's string matches its own name; the trailing comma before the semicolon is
         * legal Java and adds no constant.
         */
        enum ControlType {
            FREE_TEXT("FREE_TEXT"),
            TEXT_AREA("TEXT_AREA"),
            SINGLE("SINGLE"),
            MULTIPLE("MULTIPLE"),;

            private String type;

            public String getType() {
                return type;
            }

            ControlType(String type) {
                this.type = type;
            }
        }

        enum FormType {
            OPEN_FORM("OPEN_FORM"),
            REDIRECT_TO_URL("REDIRECT_TO_URL");

            private String type;

            public String getType() {
                return type;
            }

            FormType(String type) {
                this.type = type;
            }
        }

    }


}

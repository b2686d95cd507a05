/*
 * Holds the settings of a form: its id and owner id, a pop-up title, whether OTP verification is
 * needed, the list of QuestionAnswerDetail entries, and a form type with its URL. Unlike the smes
 * models, it has a setter for each field, so callers can fill or change it after construction. It
 * is not parcelable.
 */
package com.lannovel.android.quikrservices.ul.models.remote.tspform;

import java.util.List;

public class Data {
    private long formId;
    private long formOwnerId;
    private String popUpTitle;
    private boolean otpVerificationNeeded;
    private List<QuestionAnswerDetail> questionAnswerDetails;
    private String formType;
    private String formTypeUrl;

    public long getFormId() {
        return formId;
    }

    public void setFormId(long formId) {
        this.formId = formId;
    }

    public long getFormOwnerId() {
        return formOwnerId;
    }

    public void setFormOwnerId(long formOwnerId) {
        this.formOwnerId = formOwnerId;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public boolean isOtpVerificationNeeded() {
        return otpVerificationNeeded;
    }

    public void setOtpVerificationNeeded(boolean otpVerificationNeeded) {
        this.otpVerificationNeeded = otpVerificationNeeded;
    }

    public List<QuestionAnswerDetail> getQuestionAnswerDetails() {
        return questionAnswerDetails;
    }

    /**
     * The list reference is stored as passed, not copied, so later changes the caller makes to
     * that list show through getQuestionAnswerDetails.
     */
    public void setQuestionAnswerDetails(List<QuestionAnswerDetail> questionAnswerDetails) {
        this.questionAnswerDetails = questionAnswerDetails;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getFormTypeUrl() {
        return formTypeUrl;
    }

    public void setFormTypeUrl(String formTypeUrl) {
        this.formTypeUrl = formTypeUrl;
    }
}

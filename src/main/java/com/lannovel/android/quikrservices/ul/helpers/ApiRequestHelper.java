/*
 * Builds request bodies for the TSP list call and for submitting a filled TSP form.
 * getSaveTspNeedRequest pulls contact fields out of the form's question list by question text with
 * getQuestionField. It turns the remaining answers into UserQuesAnsDetail entries through
 * getUserQuesAnsDetailList, which calls getUserQuesAnsDetail once per selected option or once per
 * non-empty text-area answer.
 */
package com.lannovel.android.quikrservices.ul.helpers;

import android.text.TextUtils;

import com.lannovel.android.quikrservices.ul.models.remote.savetspform.request.SaveTspNeedRequest;
import com.lannovel.android.quikrservices.ul.models.remote.savetspform.request.UserDetails;
import com.lannovel.android.quikrservices.ul.models.remote.savetspform.request.UserQuesAnsDetail;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.AnswerValuesList;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.Data;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.QuestionAnswerDetail;
import com.lannovel.android.quikrservices.ul.models.remote.tsplist.request.TspListRequest;
import com.lannovel.android.quikrservices.ul.mvpcontract.TspDetailsActivityContract;
import com.lannovel.android.quikrservices.ul.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ApiRequestHelper {

    /**
     * Maps cityId onto the city id and serviceTypeId onto the category id; type is passed through
     * unchanged, such as the "QC_TSP" value sent by TspHandlerImpl.
     */
    public static TspListRequest getTspRequest(long cityId, long serviceTypeId, String type) {
        TspListRequest request = new TspListRequest();
        request.setCityId(cityId);
        request.setCatId(serviceTypeId);
        request.setType(type);

        return request;
    }

    /**
     * Campaign and medium are fixed strings and source comes from Utils.getChannel. Name, mobile
     * and email are looked up by question text, so a form whose questions are not titled Name,
     * Mobile or Email leaves those fields null.
     */
    public static SaveTspNeedRequest getSaveTspNeedRequest(Data formData) {
        SaveTspNeedRequest request = new SaveTspNeedRequest();
        UserDetails userDetails = new UserDetails();
        userDetails.setNeedCampaign("(direct)");
        userDetails.setNeedSource(Utils.getChannel());
        userDetails.setNeedMedium("Partners");
        userDetails.setFormId(formData.getFormId());
        userDetails.setName(getQuestionField(formData.getQuestionAnswerDetails(), "Name"));
        userDetails.setMobile(getQuestionField(formData.getQuestionAnswerDetails(), "Mobile"));
        String email = getQuestionField(formData.getQuestionAnswerDetails(), "Email");

        // Email is only set when an answer exists, so a missing or empty answer leaves the field
        // unset rather than set to an empty string.
        if (!TextUtils.isEmpty(email)) {
            userDetails.setEmail(email);
        }

        request.setUserDetails(userDetails);
        request.setUserQuesAnsDetails(getUserQuesAnsDetailList(formData.getQuestionAnswerDetails()));

        return request;
    }

    /**
     * Returns the answer of the first entry whose question equals questionField ignoring case,
     * e.g. "mobile" matches a question "Mobile". Returns null when the list is null, the field is
     * null or empty, or nothing matches.
     */
    public static String getQuestionField(List<QuestionAnswerDetail> questionAnswerDetails,
                                          String questionField) {
        if (questionAnswerDetails == null || TextUtils.isEmpty(questionField)) {
            return null;
        }

        for (QuestionAnswerDetail detail : questionAnswerDetails) {
            if (questionField.equalsIgnoreCase(detail.getQuestion())) {
                return detail.getAnswer();
            }
        }

        return null;
    }

    /**
     * Never returns null: a null input yields an empty list.
     */
    private static List<UserQuesAnsDetail> getUserQuesAnsDetailList(List<QuestionAnswerDetail> questionAnswerDetaiList) {
        List<UserQuesAnsDetail> userQuesAnsDetailList = new ArrayList<>();

        if (questionAnswerDetaiList == null) {
            return userQuesAnsDetailList;
        }

        for (QuestionAnswerDetail questionAnswerDetail : questionAnswerDetaiList) {
            // A question with options adds one entry per selected option, so a multi-select with
            // two ticked values adds two entries. A question without options counts only if it is
            // a text area with a non-empty answer; any other question is skipped.
            if (questionAnswerDetail.getAnswerValuesList() != null &&
                    !questionAnswerDetail.getAnswerValuesList().isEmpty()) {
                for (AnswerValuesList itemAnswerVal : questionAnswerDetail.getAnswerValuesList()) {
                    if (itemAnswerVal.isSelected()) {
                        userQuesAnsDetailList.add(getUserQuesAnsDetail(questionAnswerDetail.getQuesId(), itemAnswerVal,
                                questionAnswerDetail.getControlType(), ""));
                    }
                }
            } else if (TspDetailsActivityContract.Presenter.ControlType.TEXT_AREA.getType().equals(questionAnswerDetail.getControlType())
                    && !TextUtils.isEmpty(questionAnswerDetail.getAnswer())) {
                userQuesAnsDetailList.add(getUserQuesAnsDetail(questionAnswerDetail.getQuesId(), null,
                        questionAnswerDetail.getControlType(), questionAnswerDetail.getAnswer()));
            }
        }

        return userQuesAnsDetailList;
    }

    /**
     * Text-area entries carry the typed answer and ignore answerValuesList, which is null for
     * them. Every other type stores the option's value id as text, so answerValuesList must be
     * non-null there. The parent id is always 0.
     */
    private static UserQuesAnsDetail getUserQuesAnsDetail(long ques_id, AnswerValuesList answerValuesList,
                                                          String type, String answer) {
        UserQuesAnsDetail userQuesAnsDetail = new UserQuesAnsDetail();

        userQuesAnsDetail.setParentId(0L);
        userQuesAnsDetail.setQuesId(ques_id);

        if (TspDetailsActivityContract.Presenter.ControlType.TEXT_AREA.getType().equals(type)) {
            userQuesAnsDetail.setAnsValue(answer);
        } else {
            userQuesAnsDetail.setAnsValue(String.valueOf(answerValuesList.getValueId()));
        }

        userQuesAnsDetail.setType(type);

        return userQuesAnsDetail;
    }
}

package com.lannovel.android.quikrservices.ul.models.remote.tspform;

import java.util.List;

/**
 * A question of a tsp form with its answer: free text typed by the user or values picked from the list
 */
public class QuestionAnswerDetail {

    private long quesId;
    private String question;
    private String controlType;
    private String validationType;
    private boolean isMandatory;
    private List<AnswerValuesList> answerValuesList;

    private String answer;

    public long getQuesId() {
        return quesId;
    }

    public String getQuestion() {
        return question;
    }

    public String getControlType() {
        return controlType;
    }

    public String getValidationType() {
        return validationType;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public List<AnswerValuesList> getAnswerValuesList() {
        return answerValuesList;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}

/*
 * One answered question: the question id, an optional parent id, the answer text and a type
 * string, each set one by one.
 */
package com.lannovel.android.quikrservices.ul.models.remote.savetspform.request;

public class UserQuesAnsDetail {

    private Long quesId;
    /**
     * Boxed Long, so an answer with no parent can leave it null instead of zero.
     */
    private Long parentId;
    private String ansValue;
    private String type;

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getQuesId() {
        return quesId;
    }

    public void setQuesId(Long quesId) {
        this.quesId = quesId;
    }

    public String getAnsValue() {
        return ansValue;
    }

    public void setAnsValue(String ansValue) {
        this.ansValue = ansValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Request body pairing one UserDetails object with a list of UserQuesAnsDetail answers, each
 * filled through setters.
 */
package com.lannovel.android.quikrservices.ul.models.remote.savetspform.request;

import java.util.List;

public class SaveTspNeedRequest {

    private UserDetails userDetails;
    private List<UserQuesAnsDetail> userQuesAnsDetails;

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public List<UserQuesAnsDetail> getUserQuesAnsDetails() {
        return userQuesAnsDetails;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show up in this
     * request.
     */
    public void setUserQuesAnsDetails(List<UserQuesAnsDetail> userQuesAnsDetails) {
        this.userQuesAnsDetails = userQuesAnsDetails;
    }
}

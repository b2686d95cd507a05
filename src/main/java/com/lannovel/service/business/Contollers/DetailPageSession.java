/*
 * Holds the parsed initial sync response for a details screen and exposes its status list.
 */
package com.lannovel.service.business.Contollers;

import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.models.InitialSyncResponse;
import com.lannovel.service.business.models.StatusDetails;

import java.util.ArrayList;

public class DetailPageSession {
    private InitialSyncResponse initialResponse;

    public InitialSyncResponse getInitialResponse() {
        return initialResponse;
    }

    /**
     * A null string leaves the previously parsed response in place.
     */
    public void setInitialResponse(String jsonResponse) {
        if(jsonResponse!=null) {
            this.initialResponse = GsonHelper.getGson(jsonResponse, InitialSyncResponse.class);
        }
    }

    /**
     * Never returns null: a missing response, data or status list yields a new empty list.
     */
    public ArrayList<StatusDetails> getStatusDetails() {
        if(initialResponse!=null&&initialResponse.data!=null&&initialResponse.data.getStatus()!=null)return initialResponse.data.getStatus();
        return new ArrayList<StatusDetails>();
    }
}

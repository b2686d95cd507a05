/*
 * Bundles a quote result for the bus: the general response, the Quote and an error message. Each
 * is set independently through its own setter and stays null until then.
 */
package com.lannovel.service.business.events;

import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.models.Quote;

public class QuotesEvent {

    private GeneralResponse response;

    private Quote quotes;

    /**
     * Holds a plain message string, not an Error model.
     */
    private String errorMsg;

    public GeneralResponse getResponse() {
        return response;
    }

    public void setResponse(GeneralResponse response) {
        this.response = response;
    }

    public Quote getQuotes() {
        return quotes;
    }

    public void setQuotes(Quote quotes) {
        this.quotes = quotes;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

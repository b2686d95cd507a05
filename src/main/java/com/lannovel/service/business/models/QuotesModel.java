/*
 * Holds a quote's amount and description, both as Strings, so the amount is kept as text and never
 * parsed or checked here.
 */
package com.lannovel.service.business.models;

public class QuotesModel {

    private String mQuoteAmount;
    private String mQuoteDescription;

    public String getQuoteAmount() {
        return mQuoteAmount;
    }

    public void setQuoteAmount(String mQuoteAmount) {
        this.mQuoteAmount = mQuoteAmount;
    }

    public String getQuoteDescription() {
        return mQuoteDescription;
    }

    public void setQuoteDescription(String mQuoteDescription) {
        this.mQuoteDescription = mQuoteDescription;
    }
}

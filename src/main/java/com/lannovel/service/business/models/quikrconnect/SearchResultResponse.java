/*
 * Envelope holding a SearchResultModel alongside success and version strings.
 */
package com.lannovel.service.business.models.quikrconnect;

public class SearchResultResponse {

    public String success;

    public String version;

    public SearchResultModel data;

}

/*
 * Response envelope holding the version and success as strings and the attribute list in data.
 */
package com.lannovel.service.business.models.createlisting.attributes;

import java.util.ArrayList;

public class SearchAttributeResponse {
    public String apiVersion;
    public String success;
    public ArrayList<SearchAttributeModel> data;
}

/*
 * Wraps an attributes response: version, success as a String, and the attribute list.
 */
package com.lannovel.android.quikrservices.ul.models.remote.attributes;

import java.util.ArrayList;

public class SearchAttributeResponse {

    public String                      apiVersion;
    public String                      success;
    public ArrayList<SearchAttributeModel> data;
}

/*
 * Read-only contract for one result entry, exposing attribute lists, company, phone and owner
 * strings, content details, an id and a classification.
 */
package com.lannovel.android.quikrservices.ul.models.remote.listingresults;

import java.util.ArrayList;
import java.util.List;

public interface ResultsTupleWidget {
    List<AttList> getAttList();

    String getCompanyName();

    String getPhoneNumber();

    String getOwnerName();

    String getSmeType();

    ArrayList<ContentDetail> getSmeContentDetails();

    long getSmeId();

    String getServiceClassification();
}

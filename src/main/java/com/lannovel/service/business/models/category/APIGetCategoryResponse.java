package com.lannovel.service.business.models.category;

import java.util.ArrayList;

/**
 * Sub categories with their service types
 */
public class APIGetCategoryResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<SubCatModel> categoryResponse;

        public ArrayList<SubCatModel> getCategoryResponse() {
            return categoryResponse;
        }
    }
}

package com.lannovel.service.business.models.createlisting;

import com.lannovel.service.business.models.GeneralResponse;

import java.util.ArrayList;

/**
 * Categories with their sub categories and service types
 */
public class APIGetCategoryResponse extends GeneralResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Category> categoryResponse;

        public ArrayList<Category> getCategoryResponse() {
            return categoryResponse;
        }
    }
}

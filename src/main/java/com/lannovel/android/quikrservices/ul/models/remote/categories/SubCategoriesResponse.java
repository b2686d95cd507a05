package com.lannovel.android.quikrservices.ul.models.remote.categories;

import java.util.ArrayList;

/**
 * Response of the categories api asked for the child categories of a category
 */
public class SubCategoriesResponse {

    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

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

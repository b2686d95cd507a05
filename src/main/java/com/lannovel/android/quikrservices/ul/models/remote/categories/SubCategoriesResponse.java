package com.lannovel.android.quikrservices.ul.models.remote.categories;

import java.util.ArrayList;

/**
 * Response of the categories api asked for the child categories of a category
 */
public class SubCategoriesResponse {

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

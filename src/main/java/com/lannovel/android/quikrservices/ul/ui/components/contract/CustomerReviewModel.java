package com.lannovel.android.quikrservices.ul.ui.components.contract;

/**
 * Model class for a customer review item
 */
public class CustomerReviewModel {

    private String customerName;

    private String customerCity;

    private String imageUrl;

    private String review;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReview(String review) {
        this.review = review;
    }
}

/*
 * Pairs an integer discount with a float multiplier; both are plain values, with no range check or
 * link between them here.
 */
package com.lannovel.service.business.models;

public class PackDiscountInfo {
    private int discount;
    private float multiplier;

    public int getDiscount() {
        return this.discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public float getMultiplier() {
        return this.multiplier;
    }

    public void setMultiplier(float multiplier) {
        this.multiplier = multiplier;
    }
}

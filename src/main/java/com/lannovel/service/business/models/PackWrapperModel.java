/*
 * Holds one pack's lead count, its per-lead and total prices (original and discounted) and the
 * pack's PackData, through plain getters and setters with no computation or checks linking the
 * values.
 */
package com.lannovel.service.business.models;

public class PackWrapperModel {

    private PackData data;
    private int noOfLeads;
    private float originalPricePerLead;
    private float discPricePerLead;
    /**
     * Boxed, so getDiscount returns null until setDiscount is first called; the setter takes an
     * int, so once a value is set it cannot be cleared back to null.
     */
    private Integer discount;
    private float totalOriginalPrice;
    private int totalDiscPrice;

    /**
     * Reads and writes the field named data, though the accessor pair is named PackData.
     */
    public PackData getPackData(){
        return data;
    }

    public void setPackData(PackData data){
        this.data = data;
    }

    public int getNoOfLeads() {
        return noOfLeads;
    }

    public void setNoOfLeads(int noOfLeads) {
        this.noOfLeads = noOfLeads;
    }

    public float getOriginalPricePerLead() {
        return originalPricePerLead;
    }

    public void setOriginalPricePerLead(float originalPricePerLead) {
        this.originalPricePerLead = originalPricePerLead;
    }

    public float getDiscPricePerLead() {
        return discPricePerLead;
    }

    public void setDiscPricePerLead(float discPricePerLead) {
        this.discPricePerLead = discPricePerLead;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public float getTotalOriginalPrice() {
        return totalOriginalPrice;
    }

    public void setTotalOriginalPrice(float totalOriginalPrice) {
        this.totalOriginalPrice = totalOriginalPrice;
    }

    public int getTotalDiscPrice() {
        return totalDiscPrice;
    }

    public void setTotalDiscPrice(int totalDiscPrice) {
        this.totalDiscPrice = totalDiscPrice;
    }
}

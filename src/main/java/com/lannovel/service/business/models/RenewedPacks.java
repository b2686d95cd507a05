/*
 * Collects renewed packs, each an order id with a timestamp, in insertion order.
 */
package com.lannovel.service.business.models;

import java.util.ArrayList;

public class RenewedPacks {

    private ArrayList<Pack> packList = new ArrayList<>();

    /**
     * Returns the live list, never null because it is created with the object; caller changes show
     * up here, and addRenewedPack accepts duplicates.
     */
    public ArrayList<Pack> getRenewedPackList(){
        return packList;
    }

    public void addRenewedPack(Pack pack){
        packList.add(pack);
    }

    public static class Pack{

        private String packOrderId;
        private long timeStamp;

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getPackOrderId() {
            return packOrderId;
        }

        public void setPackOrderId(String packOrderId) {
            this.packOrderId = packOrderId;
        }
    }
}

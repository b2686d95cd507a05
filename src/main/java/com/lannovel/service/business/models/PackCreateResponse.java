package com.lannovel.service.business.models;

public class PackCreateResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long paymentId;
        private String packOrderId;

        public long getPaymentId() {
            return paymentId;
        }

        public String getPackOrderId() {
            return packOrderId;
        }
    }
}

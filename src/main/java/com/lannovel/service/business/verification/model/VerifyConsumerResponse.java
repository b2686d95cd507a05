package com.lannovel.service.business.verification.model;

/**
 * Response of the consumer verification APIs (OTP / miss call): the consumer id and its JWT.
 */
public class VerifyConsumerResponse {

    public boolean success;
    public String apiVersion;
    public ConsumerData data;

    public static class ConsumerData {
        public Long consumerId;
        public JwtDetails jwtDetails;
    }

    public static class JwtDetails {
        private String jwt;

        public String getJwt() {
            return jwt;
        }
    }

    @Override
    public String toString() {
        return "VerifyConsumerResponse{success=" + success + ", consumerId="
                + (data == null ? null : data.consumerId) + "}";
    }
}

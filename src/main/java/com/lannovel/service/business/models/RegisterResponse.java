/*
 * Registration result: a success flag plus VerifyData carrying the SME id, token, phone number and
 * completion status.
 */
package com.lannovel.service.business.models;

public class RegisterResponse {

    public boolean success;
    public VerifyData data;

    public boolean isSuccess() {
        return success;
    }

    public VerifyData getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing RegisterResponse; smeId is a
     * boxed Long and may be null.
     */
    public class VerifyData{

        public Long smeId;
        public String token;
        public String phoneNumber;
        public int completeStatus;

        public Long getSmeId() {
            return smeId;
        }

        public String getToken() {
            return token;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public int getCompleteStatus() {
            return completeStatus;
        }
    }
}

package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiVerifyOtpRequestModel {

    private String otp;

    private String phone;

    public ApiVerifyOtpRequestModel(String otp, String phone) {
        this.otp = otp;
        this.phone = phone;
    }
}

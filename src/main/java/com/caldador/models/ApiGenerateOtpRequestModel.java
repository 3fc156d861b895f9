package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiGenerateOtpRequestModel {

    private String phone;

    public ApiGenerateOtpRequestModel(String phone) {
        this.phone = phone;
    }
}

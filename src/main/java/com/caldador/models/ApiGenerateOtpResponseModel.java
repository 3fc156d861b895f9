/*
 * Holds the single message string from the OTP request reply, set once and read through its
 * getter.
 */
package com.caldador.models;

public class ApiGenerateOtpResponseModel {

    private String message;

    public ApiGenerateOtpResponseModel(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

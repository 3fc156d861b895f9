/*
 * Holds the OTP verify reply: a boxed status that may be null, a token string and a message, all
 * set once in the constructor and read through getters.
 */
package com.caldador.models;

public class ApiVerifyOtpResposeModel {

    private Boolean status;

    private String token;

    private String message;

    public ApiVerifyOtpResposeModel(Boolean status, String token, String message) {
        this.status = status;
        this.token = token;
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Holds the user register reply's status and message; status is a boxed Boolean, so it can be null
 * as well as true or false.
 */
package com.caldador.models;

public class ApiUserregisterResponseModel {

    private Boolean status;

    private String message;

    public ApiUserregisterResponseModel(Boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

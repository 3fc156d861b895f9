/*
 * Holds the reply to registering a relative: a boxed status that can be true, false or null, a
 * message, and a userid string, all set in the constructor.
 */
package com.caldador.models;

public class ApiRegisterRelativeResponseModel {

    private Boolean status;

    private String message;

    private String userid;

    public ApiRegisterRelativeResponseModel(Boolean status, String message, String userid) {
        this.status = status;
        this.message = message;
        this.userid = userid;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserid() {
        return userid;
    }
}

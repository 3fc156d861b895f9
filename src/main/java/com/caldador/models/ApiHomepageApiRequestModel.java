package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiHomepageApiRequestModel {

    private String version;

    public ApiHomepageApiRequestModel(String version) {
        this.version = version;
    }
}

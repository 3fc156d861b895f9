package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiDeleteRelativesRequestModel {

    private String id;

    public ApiDeleteRelativesRequestModel(String id) {
        this.id = id;
    }
}

package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiGetSpecializationsListRequestModel {

    private String hospitalid;

    public ApiGetSpecializationsListRequestModel(String hospitalid) {
        this.hospitalid = hospitalid;
    }
}

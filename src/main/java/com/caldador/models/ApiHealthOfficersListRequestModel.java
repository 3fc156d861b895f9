package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiHealthOfficersListRequestModel {

    private int start;

    private String district;

    private String place;

    public ApiHealthOfficersListRequestModel(int start, String district, String place) {
        this.start = start;
        this.district = district;
        this.place = place;
    }
}

package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiHospitalListRequestModel {

    private String district;

    private String place;

    private int start;

    public ApiHospitalListRequestModel(String district, String place, int start) {
        this.district = district;
        this.place = place;
        this.start = start;
    }
}

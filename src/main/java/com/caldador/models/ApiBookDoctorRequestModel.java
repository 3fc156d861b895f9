package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiBookDoctorRequestModel {

    private String doctorid;

    private String consultation_time_id;

    private String userid;

    public ApiBookDoctorRequestModel(String doctorid, String consultation_time_id, String userid) {
        this.doctorid = doctorid;
        this.consultation_time_id = consultation_time_id;
        this.userid = userid;
    }
}

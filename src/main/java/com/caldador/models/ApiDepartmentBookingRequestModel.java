package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiDepartmentBookingRequestModel {

    private String specializationid;

    private String consultation_time_id;

    private String userid;

    public ApiDepartmentBookingRequestModel(String specializationid, String consultation_time_id, String userid) {
        this.specializationid = specializationid;
        this.consultation_time_id = consultation_time_id;
        this.userid = userid;
    }
}

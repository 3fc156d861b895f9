/*
 * Gson writes this as the DoctorList request body, {"specializationid": value}. The value stays
 * the String it was given, and a null id is left out of the JSON.
 */
package com.caldador.models;

public class ApiDoctorListRequestModel {

    private String specializationid;

    public ApiDoctorListRequestModel(String specializationid) {
        this.specializationid = specializationid;
    }

    public String getSpecializationid() {
        return specializationid;
    }

    public void setSpecializationid(String specializationid) {
        this.specializationid = specializationid;
    }

    @Override
    public String toString() {
        return "ApiDoctorListRequestModel{" +
                "specializationid='" + specializationid + '\'' +
                '}';
    }
}

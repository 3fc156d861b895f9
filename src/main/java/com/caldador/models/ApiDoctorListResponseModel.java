/*
 * Holds a DoctorList reply: the doctors that Gson reads from the doctors array and the
 * specialization string sent beside them. A missing key leaves its field null, while an empty
 * array gives an empty list, so callers must handle both cases.
 */
package com.caldador.models;

import java.util.List;

public class ApiDoctorListResponseModel {

    private List<DoctorsModel> doctors;

    private String specialization;

    public ApiDoctorListResponseModel(List<DoctorsModel> doctors, String specialization) {
        this.doctors = doctors;
        this.specialization = specialization;
    }

    public List<DoctorsModel> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<DoctorsModel> doctors) {
        this.doctors = doctors;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    @Override
    public String toString() {
        return "ApiDoctorListResponseModel{" +
                "doctors=" + doctors +
                ", specialization='" + specialization + '\'' +
                '}';
    }
}

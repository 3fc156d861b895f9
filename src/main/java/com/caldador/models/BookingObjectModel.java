/*
 * Holds one entry of the booking history list that Gson reads inside
 * ApiBookingHistoryResponseModel. Every field is a String, including id, date, token and the two
 * consulting times, so values are kept exactly as the server sends them, with no parsing or
 * checks. Any formatting, or any ordering by date or time, must parse them first. JSON keys must
 * match the field names exactly, underscores included.
 */
package com.caldador.models;

public class BookingObjectModel {

    private String id;

    /**
     * Plain text, so sorting by this field compares characters; that matches calendar order only
     * when every value uses the same zero-padded, largest-unit-first layout.
     */
    private String date;

    private String patient_name;

    private String doctor;

    private String hospitalname;

    private String token;

    private String consulting_time_end;

    private String consulting_time_start;

    /**
     * The constructor takes consulting_time_end before consulting_time_start, the reverse of the
     * usual reading order, so check argument positions when building one by hand.
     */
    public BookingObjectModel(String id, String date, String patient_name, String doctor, String hospitalname, String token, String consulting_time_end, String consulting_time_start) {
        this.id = id;
        this.date = date;
        this.patient_name = patient_name;
        this.doctor = doctor;
        this.hospitalname = hospitalname;
        this.token = token;
        this.consulting_time_end = consulting_time_end;
        this.consulting_time_start = consulting_time_start;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getConsulting_time_end() {
        return consulting_time_end;
    }

    public void setConsulting_time_end(String consulting_time_end) {
        this.consulting_time_end = consulting_time_end;
    }

    public String getConsulting_time_start() {
        return consulting_time_start;
    }

    public void setConsulting_time_start(String consulting_time_start) {
        this.consulting_time_start = consulting_time_start;
    }

    @Override
    public String toString() {
        // Prints all eight fields, with string values in single quotes so that an empty value
        // shows as '' and a null one as 'null'.
        return "BookingObjectModel{" +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", patient_name='" + patient_name + '\'' +
                ", doctor='" + doctor + '\'' +
                ", hospitalname='" + hospitalname + '\'' +
                ", token='" + token + '\'' +
                ", consulting_time_end='" + consulting_time_end + '\'' +
                ", consulting_time_start='" + consulting_time_start + '\'' +
                '}';
    }
}

/*
 * Holds the reply to a doctor booking, which Gson reads from the BookDoctor response. Gson matches
 * JSON keys to field names exactly, with no renaming, so the server's keys must be bookingmessage,
 * token, Time (capital T), status, message, successtone and failedtone. Any absent key leaves its
 * field null. Gson can build the class without running this constructor, so the constructor
 * matters only for objects made in code.
 */
package com.caldador.models;

public class ApiBookDoctorResponseModel {

    private  String bookingmessage;

    private String token;

    private String Time;

    /**
     * A Boolean, not a boolean, so a reply without status leaves it null, and unboxing getStatus()
     * in a condition then throws NullPointerException.
     */
    private Boolean status;

    private String message;

    private String successtone;

    private String failedtone;

    public ApiBookDoctorResponseModel(String bookingmessage, String token, String time, Boolean status, String message, String successtone, String failedtone) {
        this.bookingmessage = bookingmessage;
        this.token = token;
        // No this. is needed here, because the field Time and the parameter time differ in case.
        Time = time;
        this.status = status;
        this.message = message;
        this.successtone = successtone;
        this.failedtone = failedtone;
    }

    public String getBookingmessage() {
        return bookingmessage;
    }

    public void setBookingmessage(String bookingmessage) {
        this.bookingmessage = bookingmessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccesstone() {
        return successtone;
    }

    public void setSuccesstone(String successtone) {
        this.successtone = successtone;
    }

    public String getFailedtone() {
        return failedtone;
    }

    public void setFailedtone(String failedtone) {
        this.failedtone = failedtone;
    }

    @Override
    public String toString() {
        return "ApiBookDoctorResponseModel{" +
                "bookingmessage='" + bookingmessage + '\'' +
                ", token='" + token + '\'' +
                ", Time='" + Time + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", successtone='" + successtone + '\'' +
                ", failedtone='" + failedtone + '\'' +
                '}';
    }
}

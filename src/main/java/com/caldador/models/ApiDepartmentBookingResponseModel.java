/*
 * Holds the reply to a department booking, which Gson reads from the DepartmentBooking response;
 * it has the same seven keys as ApiBookDoctorResponseModel, with message moved to the end. Gson
 * matches keys to field names exactly, so the server must send Time with a capital T, and any
 * absent key leaves its field null. The constructor's parameter order differs from the
 * doctor-booking model's, so code that builds either one by hand must check which position holds
 * message.
 */
package com.caldador.models;

public class ApiDepartmentBookingResponseModel {

    private String bookingmessage;

    private String token;

    private String Time;

    /**
     * A boxed Boolean: it is null when the reply omits status, and unboxing getStatus() directly
     * then throws NullPointerException.
     */
    private Boolean status;

    private String successtone;

    private String failedtone;

    private String message;

    public ApiDepartmentBookingResponseModel(String bookingmessage, String token, String time, Boolean status, String successtone, String failedtone, String message) {
        this.bookingmessage = bookingmessage;
        this.token = token;
        // No this. is needed here, because the field Time and the parameter time differ in case.
        Time = time;
        this.status = status;
        this.successtone = successtone;
        this.failedtone = failedtone;
        this.message = message;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ApiDepartmentBookingResponseModel{" +
                "bookingmessage='" + bookingmessage + '\'' +
                ", token='" + token + '\'' +
                ", Time='" + Time + '\'' +
                ", status=" + status +
                ", successtone='" + successtone + '\'' +
                ", failedtone='" + failedtone + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}

package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiBookingHistoryRequestModel {

    private int start;

    public ApiBookingHistoryRequestModel(int start) {
        this.start = start;
    }
}

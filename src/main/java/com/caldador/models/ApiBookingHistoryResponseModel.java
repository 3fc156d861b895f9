/*
 * Holds one BookingHistory reply: the bookings that Gson reads into bookinglist, plus the server's
 * totalcount. totalcount is an int, so a missing key reads as 0, while a missing list stays null.
 * The two are set independently, and nothing here checks that the count equals the list size.
 */
package com.caldador.models;

import java.util.List;

public class ApiBookingHistoryResponseModel {

    private List<BookingObjectModel> bookinglist;

    private int totalcount;

    public ApiBookingHistoryResponseModel(List<BookingObjectModel> bookinglist, int totalcount) {
        this.bookinglist = bookinglist;
        this.totalcount = totalcount;
    }

    public List<BookingObjectModel> getBookinglist() {
        return bookinglist;
    }

    public void setBookinglist(List<BookingObjectModel> bookinglist) {
        this.bookinglist = bookinglist;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    @Override
    public String toString() {
        return "ApiBookingHistoryResponseModel{" +
                "bookinglist=" + bookinglist +
                ", totalcount=" + totalcount +
                '}';
    }
}

/*
 * Describes one home screen card by an int id, a name, an int image resource and a boxed flag, all
 * fixed at construction and only read afterwards.
 */
package com.caldador.models;

/**
 * One home screen card; url is the drawable id that Glide loads.
 */
public class HomeCardsModels {

    /**
     * An int, unlike the string ids used by the other models.
     */
    private int id;

    private String name;

    private int url;

    /**
     * Boxed, so it can hold null as well as true or false.
     */
    private Boolean needToShowStatusWithBookingStatusInHome;

    public HomeCardsModels(int id, String name, int url, Boolean needToShowStatusWithBookingStatusInHome) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.needToShowStatusWithBookingStatusInHome = needToShowStatusWithBookingStatusInHome;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUrl() {
        return url;
    }

    public Boolean getNeedToShowStatusWithBookingStatusInHome() {
        return needToShowStatusWithBookingStatusInHome;
    }
}

/*
 * Pairs a list of districts with one Userdetails record, both passed to the constructor and
 * returned as is by the getters.
 */
package com.caldador.models;

import java.util.List;

public class ApiGetUserRegisterGeneralDetailsResponseModel {

    private List<DistrictModel> districts;

    private Userdetails userdetails;

    public ApiGetUserRegisterGeneralDetailsResponseModel(List<DistrictModel> districts, Userdetails userdetails) {
        this.districts = districts;
        this.userdetails = userdetails;
    }

    /**
     * Returns the list reference held here, so changes made through it show in this object.
     */
    public List<DistrictModel> getDistricts() {
        return districts;
    }

    public Userdetails getUserdetails() {
        return userdetails;
    }
}

/*
 * One page of health officers together with district and place lists and an int count, all fixed
 * at construction and read through getters.
 */
package com.caldador.models;

import java.util.List;

public class ApiHealthOfficersListResponseModel {

    private List<GovtOfficialModel> officers;

    private List<DistrictModel> districts;

    private List<PlaceModel> places;

    /**
     * Kept apart from the officers list, so it need not equal getOfficers().size().
     */
    private int count;

    public ApiHealthOfficersListResponseModel(List<GovtOfficialModel> officers, List<DistrictModel> districts, List<PlaceModel> places, int count) {
        this.officers = officers;
        this.districts = districts;
        this.places = places;
        this.count = count;
    }

    /**
     * Returns the list reference held by this object, so changes made through it show here too.
     */
    public List<GovtOfficialModel> getOfficers() {
        return officers;
    }

    public List<DistrictModel> getDistricts() {
        return districts;
    }

    public List<PlaceModel> getPlaces() {
        return places;
    }

    public int getCount() {
        return count;
    }
}

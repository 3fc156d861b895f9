/*
 * One page of hospitals together with district and place lists and an int total, all fixed at
 * construction and read through getters.
 */
package com.caldador.models;

import java.util.List;

public class ApiHospitalListResponseModel {

    private List<HospitalModel> hospitals;

    private List<DistrictModel> districts;

    private List<PlaceModel> places;

    /**
     * Kept apart from the hospitals list, so it need not equal getHospitals().size().
     */
    private int hospitalscount;

    public ApiHospitalListResponseModel(List<HospitalModel> hospitals, List<DistrictModel> districts, List<PlaceModel> places, int hospitalscount) {
        this.hospitals = hospitals;
        this.districts = districts;
        this.places = places;
        this.hospitalscount = hospitalscount;
    }

    /**
     * Returns the list reference held by this object, so changes made through it show here too.
     */
    public List<HospitalModel> getHospitals() {
        return hospitals;
    }

    public List<DistrictModel> getDistricts() {
        return districts;
    }

    public List<PlaceModel> getPlaces() {
        return places;
    }

    public int getHospitalscount() {
        return hospitalscount;
    }
}

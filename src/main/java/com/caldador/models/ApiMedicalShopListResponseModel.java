/*
 * Holds a MedicalShopList reply: the shops, plus the districts and places lists, which Gson reads
 * from keys named exactly like the fields. medicalshopcount is a separate int sent by the server,
 * and nothing here ties it to medicalshops.size(). A missing count reads as 0, while a missing
 * list stays null.
 */
package com.caldador.models;

import java.util.List;

public class ApiMedicalShopListResponseModel {

    private List<MedicalShopObjectModel> medicalshops;

    private List<DistrictModel> districts;

    private List<PlaceModel> places;

    private int medicalshopcount;

    /**
     * The parameters follow the field order; Gson can build the object without this constructor,
     * so it matters only for objects made in code.
     */
    public ApiMedicalShopListResponseModel(List<MedicalShopObjectModel> medicalshops, List<DistrictModel> districts, List<PlaceModel> places, int medicalshopcount) {
        this.medicalshops = medicalshops;
        this.districts = districts;
        this.places = places;
        this.medicalshopcount = medicalshopcount;
    }

    public List<MedicalShopObjectModel> getMedicalshops() {
        return medicalshops;
    }

    public void setMedicalshops(List<MedicalShopObjectModel> medicalshops) {
        this.medicalshops = medicalshops;
    }

    public List<DistrictModel> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictModel> districts) {
        this.districts = districts;
    }

    public List<PlaceModel> getPlaces() {
        return places;
    }

    public void setPlaces(List<PlaceModel> places) {
        this.places = places;
    }

    public int getMedicalshopcount() {
        return medicalshopcount;
    }

    public void setMedicalshopcount(int medicalshopcount) {
        this.medicalshopcount = medicalshopcount;
    }

    @Override
    public String toString() {
        return "ApiMedicalShopListResponseModel{" +
                "medicalshops=" + medicalshops +
                ", districts=" + districts +
                ", places=" + places +
                ", medicalshopcount=" + medicalshopcount +
                '}';
    }
}

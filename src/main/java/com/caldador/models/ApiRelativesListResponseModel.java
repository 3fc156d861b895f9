/*
 * Holds the RelativesList reply, which carries two lists: the relatives entries and the ads slider
 * items. Gson fills each one from the key of the same name; a missing key leaves it null, and an
 * empty array gives an empty list.
 */
package com.caldador.models;

import java.util.List;

public class ApiRelativesListResponseModel {

    private List<MeOrRelativesModel> relatives;

    private List<SliderItemModel> ads;

    public ApiRelativesListResponseModel(List<MeOrRelativesModel> relatives, List<SliderItemModel> ads) {
        this.relatives = relatives;
        this.ads = ads;
    }

    public List<MeOrRelativesModel> getRelatives() {
        return relatives;
    }

    public void setRelatives(List<MeOrRelativesModel> relatives) {
        this.relatives = relatives;
    }

    public List<SliderItemModel> getAds() {
        return ads;
    }

    public void setAds(List<SliderItemModel> ads) {
        this.ads = ads;
    }

    @Override
    public String toString() {
        return "ApiRelativesListResponseModel{" +
                "relatives=" + relatives +
                ", ads=" + ads +
                '}';
    }
}

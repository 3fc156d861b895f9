/*
 * One medical shop entry with string id, name, place, district, phone and image, set once in the
 * constructor and read back through getters; there are no setters.
 */
package com.caldador.models;

public class MedicalShopObjectModel {

    private String id;

    private String name;

    private String place;

    private String district;

    private String phone;

    /**
     * A string, unlike the int drawable id held by HomeCardsModels.
     */
    private String image;

    public MedicalShopObjectModel(String id, String name, String place, String district, String phone, String image) {
        this.id = id;
        this.name = name;
        this.place = place;
        this.district = district;
        this.phone = phone;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getDistrict() {
        return district;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }
}

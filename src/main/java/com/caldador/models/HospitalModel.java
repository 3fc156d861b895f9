/*
 * One hospital entry with string id, name, district, place and phone, set in the constructor and
 * read back through getters; there are no setters.
 */
package com.caldador.models;

public class HospitalModel {

    private String id;

    private String name;

    /**
     * District and place are held as plain strings, not as DistrictModel or PlaceModel objects.
     */
    private String district;

    private String place;

    private String phone;

    public HospitalModel(String id, String name, String district, String place, String phone) {
        this.id = id;
        this.name = name;
        this.district = district;
        this.place = place;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getPlace() {
        return place;
    }

    public String getPhone() {
        return phone;
    }
}

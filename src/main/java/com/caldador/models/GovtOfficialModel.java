/*
 * One government official entry with name, designation, place, district and two phone strings, set
 * in the constructor and read back through getters only.
 */
package com.caldador.models;

public class GovtOfficialModel {

    private String name;

    private String designation;

    private String place;

    /**
     * District and place are held as plain strings here, not as the id-based DistrictModel or
     * PlaceModel objects.
     */
    private String district;

    /**
     * A second phone string kept apart from phone; getRes_phone returns it under the same
     * underscored name.
     */
    private String res_phone;

    private String phone;

    public GovtOfficialModel(String name, String designation, String place, String district, String res_phone, String phone) {
        this.name = name;
        this.designation = designation;
        this.place = place;
        this.district = district;
        this.res_phone = res_phone;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPlace() {
        return place;
    }

    public String getDistrict() {
        return district;
    }

    public String getRes_phone() {
        return res_phone;
    }

    public String getPhone() {
        return phone;
    }
}

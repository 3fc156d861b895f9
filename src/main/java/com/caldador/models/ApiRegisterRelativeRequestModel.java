package com.caldador.models;

/**
 * Sent as the request body; Gson writes each field under its own name as the JSON key.
 */
public class ApiRegisterRelativeRequestModel {

    private String name;

    private String gender;

    private String age;

    private String district;

    private String place;

    private String apl_or_bpl;

    private String phone;

    public ApiRegisterRelativeRequestModel(String name, String gender, String age, String district, String place, String apl_or_bpl, String phone) {
        this.name = name;
        this.gender = gender;
        this.age = age;
        this.district = district;
        this.place = place;
        this.apl_or_bpl = apl_or_bpl;
        this.phone = phone;
    }
}

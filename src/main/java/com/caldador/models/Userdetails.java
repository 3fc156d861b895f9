/*
 * A user's profile as seven strings, set once in the constructor and read back through getters
 * with no setters.
 */
package com.caldador.models;

public class Userdetails {

    private String name;

    private String phone;

    /**
     * Age is a string here, as in ApiUserregisterRequestModel, so this class does no number check.
     */
    private String age;

    private String place;

    private String district;

    private String gender;

    private String apl_or_bpl;

    /**
     * Parameter order differs from ApiUserregisterRequestModel's constructor (phone second, place
     * before district), so copying values between them must go by name, not position.
     */
    public Userdetails(String name, String phone, String age, String place, String district, String gender, String apl_or_bpl) {
        this.name = name;
        this.phone = phone;
        this.age = age;
        this.place = place;
        this.district = district;
        this.gender = gender;
        this.apl_or_bpl = apl_or_bpl;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAge() {
        return age;
    }

    public String getPlace() {
        return place;
    }

    public String getDistrict() {
        return district;
    }

    public String getGender() {
        return gender;
    }

    public String getApl_or_bpl() {
        return apl_or_bpl;
    }
}

/*
 * Immutable holder for three text values, about, email and phone, set once in the constructor and
 * read back through getters with no setters.
 */
package com.caldador.models;

public class AboutUsObjectModel {

    private String about;

    private String email;

    private String phone;

    public AboutUsObjectModel(String about, String email, String phone) {
        this.about = about;
        this.email = email;
        this.phone = phone;
    }

    public String getAbout() {
        return about;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}

/*
 * Gson fills this from the Aboutus reply, so the JSON key must be exactly "aboutus", and a missing
 * key leaves getAboutus() returning null.
 */
package com.caldador.models;

public class ApiAboutusResponseModel {

    private AboutUsObjectModel aboutus;

    public ApiAboutusResponseModel(AboutUsObjectModel aboutus) {
        this.aboutus = aboutus;
    }

    public AboutUsObjectModel getAboutus() {
        return aboutus;
    }

    public void setAboutus(AboutUsObjectModel aboutus) {
        this.aboutus = aboutus;
    }

    @Override
    public String toString() {
        return "ApiAboutusResponseModel{" +
                "aboutus=" + aboutus +
                '}';
    }
}

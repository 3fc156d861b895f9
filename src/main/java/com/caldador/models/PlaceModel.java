/*
 * An id and name pair for one place, the same shape as DistrictModel, fixed in the constructor and
 * read through getters.
 */
package com.caldador.models;

public class PlaceModel {

    private String id;

    private String name;

    public PlaceModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * An id and name pair for one district, both strings fixed in the constructor and read through the
 * two getters.
 */
package com.caldador.models;

public class DistrictModel {

    private String id;

    private String name;

    public DistrictModel(String id, String name) {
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

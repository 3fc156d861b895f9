/*
 * A string id and name with a boxed myself flag that can be true, false or null, fixed in the
 * constructor and read through getters.
 */
package com.caldador.models;

public class MeOrRelativesModel {

    private String id;

    private String name;

    private Boolean myself;

    public MeOrRelativesModel(String id, String name, Boolean myself) {
        this.id = id;
        this.name = name;
        this.myself = myself;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getMyself() {
        return myself;
    }
}

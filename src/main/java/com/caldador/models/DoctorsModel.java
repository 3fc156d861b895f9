/*
 * Holds one doctor's record as six strings and a Boolean active status, all set together by the
 * constructor and each replaceable through its setter, with toString printing every field.
 */
package com.caldador.models;

public class DoctorsModel {
    /**
     * No field is checked or defaulted, so any of these can be null and each getter returns
     * exactly what was last passed in.
     */
    private  String  id,name,qualification,consultingdays,image,consultation_time_id;
    /**
     * A Boolean wrapper rather than boolean, so it can hold null, and unboxing a null
     * getActivestatus result in a condition throws NullPointerException.
     */
    private  Boolean  activestatus;

    /**
     * Parameter order differs from the field declarations: activestatus comes fourth, between
     * qualification and consultingdays, so positional calls must follow this signature.
     */
    public DoctorsModel(String id, String name, String qualification, Boolean activestatus, String consultingdays, String image, String consultation_time_id) {
        this.id = id;
        this.name = name;
        this.qualification = qualification;
        this.activestatus = activestatus;
        this.consultingdays = consultingdays;
        this.image = image;
        this.consultation_time_id = consultation_time_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public Boolean getActivestatus() {
        return activestatus;
    }

    public void setActivestatus(Boolean activestatus) {
        this.activestatus = activestatus;
    }

    public String getConsultingdays() {
        return consultingdays;
    }

    public void setConsultingdays(String consultingdays) {
        this.consultingdays = consultingdays;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getConsultation_time_id() {
        return consultation_time_id;
    }

    public void setConsultation_time_id(String consultation_time_id) {
        this.consultation_time_id = consultation_time_id;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and activestatus is not, so a null string prints as
        // 'null' while a null status prints as bare null.
        return "DoctorsModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", qualification='" + qualification + '\'' +
                ", activestatus=" + activestatus +
                ", consultingdays='" + consultingdays + '\'' +
                ", image='" + image + '\'' +
                ", consultation_time_id='" + consultation_time_id + '\'' +
                '}';
    }
}

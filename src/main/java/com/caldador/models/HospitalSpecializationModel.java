/*
 * One hospital specialization: string id, name and description, a boxed active flag, a message,
 * and a consultation_time_id string, all fixed at construction and read through getters.
 */
package com.caldador.models;

public class HospitalSpecializationModel {

    private String id;

    private String name;

    private String description;

    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean activestatus;

    private String message;

    /**
     * Same name as the consultation_time_id field that ApiDepartmentBookingRequestModel and
     * ApiBookDoctorRequestModel send.
     */
    private String consultation_time_id;

    public HospitalSpecializationModel(String id, String name, String description, Boolean activestatus, String message, String consultation_time_id) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.activestatus = activestatus;
        this.message = message;
        this.consultation_time_id = consultation_time_id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getActivestatus() {
        return activestatus;
    }

    public String getMessage() {
        return message;
    }

    public String getConsultation_time_id() {
        return consultation_time_id;
    }
}

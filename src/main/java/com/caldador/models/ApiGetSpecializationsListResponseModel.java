/*
 * Holds a GetSpecializationsList reply: the specializations array and the
 * department_booking_status flag. Field names match the JSON keys exactly, underscores included,
 * because Gson applies no renaming here.
 */
package com.caldador.models;

import java.util.List;

public class ApiGetSpecializationsListResponseModel {

    private List<HospitalSpecializationModel> specializations;

    /**
     * A boxed Boolean: it is null when the reply lacks the key, and unboxing a null value throws
     * NullPointerException, so compare it with Boolean.TRUE.equals instead.
     */
    private Boolean department_booking_status;

    public ApiGetSpecializationsListResponseModel(List<HospitalSpecializationModel> specializations, Boolean department_booking_status) {
        this.specializations = specializations;
        this.department_booking_status = department_booking_status;
    }

    public List<HospitalSpecializationModel> getSpecializations() {
        return specializations;
    }

    public void setSpecializations(List<HospitalSpecializationModel> specializations) {
        this.specializations = specializations;
    }

    public Boolean getDepartment_booking_status() {
        return department_booking_status;
    }

    public void setDepartment_booking_status(Boolean department_booking_status) {
        this.department_booking_status = department_booking_status;
    }

    @Override
    public String toString() {
        return "ApiGetSpecializationsListResponseModel{" +
                "specializations=" + specializations +
                ", department_booking_status=" + department_booking_status +
                '}';
    }
}

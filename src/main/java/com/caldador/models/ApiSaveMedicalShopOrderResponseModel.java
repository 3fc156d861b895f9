/*
 * Reply read by SendOrderToMedicalShopActivity: status chooses between closing the screen and an
 * error toast, and message is shown in both cases.
 */
package com.caldador.models;

public class ApiSaveMedicalShopOrderResponseModel {

    private Boolean status;

    private String message;

    public ApiSaveMedicalShopOrderResponseModel(Boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

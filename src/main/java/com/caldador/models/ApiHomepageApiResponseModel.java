/*
 * Holds the HomepageApi reply: registered_status, the message, version and url strings, and the
 * updatestatus, bookingstatus and hidemedicalshopstatus flags. Gson fills each field from the key
 * with exactly its name, underscore included, and any key the reply omits stays null. All four
 * flags are boxed Booleans, so each can be true, false or null, and unboxing a null one throws
 * NullPointerException.
 */
package com.caldador.models;

public class ApiHomepageApiResponseModel {

    private Boolean registered_status;

    private String message;

    /**
     * Stored as text, so ordering versions needs parsing; compared as strings, "0.0.10" sorts
     * before "0.0.9".
     */
    private String version;

    private String url;

    //update status
    private Boolean updatestatus;

    //booking status
    private Boolean bookingstatus;

    private Boolean hidemedicalshopstatus;

    /**
     * The parameters follow the field order, with Booleans mixed among Strings, so swapping two
     * Boolean arguments still compiles without any warning.
     */
    public ApiHomepageApiResponseModel(Boolean registered_status, String message, String version, String url, Boolean updatestatus, Boolean bookingstatus, Boolean hidemedicalshopstatus) {
        this.registered_status = registered_status;
        this.message = message;
        this.version = version;
        this.url = url;
        this.updatestatus = updatestatus;
        this.bookingstatus = bookingstatus;
        this.hidemedicalshopstatus = hidemedicalshopstatus;
    }

    public Boolean getRegistered_status() {
        return registered_status;
    }

    public void setRegistered_status(Boolean registered_status) {
        this.registered_status = registered_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getUpdatestatus() {
        return updatestatus;
    }

    public void setUpdatestatus(Boolean updatestatus) {
        this.updatestatus = updatestatus;
    }

    public Boolean getBookingstatus() {
        return bookingstatus;
    }

    public void setBookingstatus(Boolean bookingstatus) {
        this.bookingstatus = bookingstatus;
    }

    public Boolean getHidemedicalshopstatus() {
        return hidemedicalshopstatus;
    }

    public void setHidemedicalshopstatus(Boolean hidemedicalshopstatus) {
        this.hidemedicalshopstatus = hidemedicalshopstatus;
    }

    @Override
    public String toString() {
        return "ApiHomepageApiResponseModel{" +
                "registered_status=" + registered_status +
                ", message='" + message + '\'' +
                ", version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", updatestatus=" + updatestatus +
                ", bookingstatus=" + bookingstatus +
                ", hidemedicalshopstatus=" + hidemedicalshopstatus +
                '}';
    }
}

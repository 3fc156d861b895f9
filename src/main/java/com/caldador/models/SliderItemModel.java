package com.caldador.models;

/**
 * One banner of the slider. The server sends the image file name and a description; the screen
 * sets the full image URL.
 */
public class SliderItemModel {

    private String description;

    private String image;

    private String imageUrl;

    public SliderItemModel() {
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

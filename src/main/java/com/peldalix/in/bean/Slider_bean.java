package com.peldalix.in.bean;

/**
 * Holds one slider entry's Id, SliderName and ImageUrl as strings; ImageUrl is kept as given, with
 * no URL check.
 */
public class Slider_bean {
    String Id;
    String SliderName;
    String ImageUrl;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSliderName() {
        return SliderName;
    }

    public void setSliderName(String sliderName) {
        SliderName = sliderName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}

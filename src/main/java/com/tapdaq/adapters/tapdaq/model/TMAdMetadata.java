/*
 * Holds descriptive fields for an advertised app, each returned unchanged by its getter. Nothing
 * here sets them, so they stay null unless filled from the ad's JSON, and any field the server
 * leaves out stays null.
 */
package com.tapdaq.adapters.tapdaq.model;

/**
 * What an ad tells of the advertised app.
 */
public class TMAdMetadata {

    private String iconUrl;
    private String appName;
    private String title;
    private String description;
    private String callToActionText;
    private String developerName;
    private String ageRating;
    private String appSize;
    /**
     * Review counts, size, rating and version are all kept as strings, so numbers arrive as the
     * server formatted them.
     */
    private String averageReview;
    private String totalReviews;
    private String category;
    private String appVersion;
    /**
     * price and currency are separate fields, so showing them together means joining them.
     */
    private String price;
    private String currency;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getAgeRating() {
        return ageRating;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getAverageReview() {
        return averageReview;
    }

    public String getTotalReviews() {
        return totalReviews;
    }

    public String getCategory() {
        return category;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}

/*
 * Holds the texts, colours and placement prefix for the more-apps tray, with defaults set at field
 * initialisation. Each setter returns the same instance so calls can be chained, e.g. new
 * TMMoreAppsConfig().setHeaderText("Games").setAppNameColor(Color.DKGRAY). getBackfillTag derives
 * the backfill tag from the prefix. TDAdMoreApps matches registered placement tags against the
 * prefix, and the list adapter reads the name and button colours.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import android.graphics.Color;

import java.util.Locale;

public class TMMoreAppsConfig {
    /**
     * Matched with contains against placement tags, which end in a tray position, e.g.
     * "tray-position-1".
     */
    private String mPlacementPrefix = "tray-position-";

    private String mHeaderText = "More Apps";
    /**
     * Shown on the button when the app is installed or has a valid custom URL.
     */
    private String mInstalledButtonText = "Play";

    private int mHeaderTextColor = Color.WHITE;
    private int mHeaderColor = Color.rgb(51, 60, 72);
    private int mHeaderCloseButtonColor = Color.WHITE;

    private int mBackgroundColor = Color.WHITE;

    private int mAppNameColor = Color.BLACK;
    private int mAppButtonColor = Color.rgb(0, 168, 255);
    private int mAppButtonTextColor = Color.WHITE;
    /**
     * Both button kinds start with the same colour; they look different only if one is changed.
     */
    private int mInstalledAppButtonColor = Color.rgb(0, 168, 255);
    private int mInstalledAppButtonTextColor = Color.WHITE;

    public String getPlacementPrefix() {
        return mPlacementPrefix;
    }

    public String getBackfillTag() {
        // By default this gives "tray-position-backfill", and changing the prefix changes it too.
        // It must contain "backfill", because TDAdMoreApps uses that word to tell backfill from
        // placement tags.
        return String.format(Locale.ENGLISH, "%sbackfill", getPlacementPrefix());
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public String getInstalledButtonText() {
        return mInstalledButtonText;
    }

    public int getHeaderTextColor() {
        return mHeaderTextColor;
    }

    public int getHeaderColor() {
        return mHeaderColor;
    }

    public int getHeaderCloseButtonColor() {
        return mHeaderCloseButtonColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getAppNameColor() {
        return mAppNameColor;
    }

    public int getAppButtonColor() {
        return mAppButtonColor;
    }

    public int getAppButtonTextColor() {
        return mAppButtonTextColor;
    }

    public int getInstalledAppButtonColor() {
        return mInstalledAppButtonColor;
    }

    public int getInstalledAppButtonTextColor() {
        return mInstalledAppButtonTextColor;
    }

    public TMMoreAppsConfig setPlacementPrefix(String prefix) {
        this.mPlacementPrefix = prefix;
        return this;
    }

    public TMMoreAppsConfig setHeaderText(String headerText) {
        this.mHeaderText = headerText;
        return this;
    }

    public TMMoreAppsConfig setInstalledButtonText(String installedButtonText) {
        this.mInstalledButtonText = installedButtonText;
        return this;
    }

    public TMMoreAppsConfig setHeaderTextColor(int headerTextColor) {
        this.mHeaderTextColor = headerTextColor;
        return this;
    }

    public TMMoreAppsConfig setHeaderColor(int headerColor) {
        this.mHeaderColor = headerColor;
        return this;
    }

    public TMMoreAppsConfig setHeaderCloseButtonColor(int headerCloseButtonColor) {
        this.mHeaderCloseButtonColor = headerCloseButtonColor;
        return this;
    }

    public TMMoreAppsConfig setBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
        return this;
    }

    public TMMoreAppsConfig setAppNameColor(int appNameColor) {
        this.mAppNameColor = appNameColor;
        return this;
    }

    public TMMoreAppsConfig setAppButtonColor(int appButtonColor) {
        this.mAppButtonColor = appButtonColor;
        return this;
    }

    public TMMoreAppsConfig setAppButtonTextColor(int appButtonTextColor) {
        this.mAppButtonTextColor = appButtonTextColor;
        return this;
    }

    public TMMoreAppsConfig setInstalledAppButtonColor(int installedAppButtonColor) {
        this.mInstalledAppButtonColor = installedAppButtonColor;
        return this;
    }

    public TMMoreAppsConfig setInstalledAppButtonTextColor(int installedAppButtonTextColor) {
        this.mInstalledAppButtonTextColor = installedAppButtonTextColor;
        return this;
    }
}

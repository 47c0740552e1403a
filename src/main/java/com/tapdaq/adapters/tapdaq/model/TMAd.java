package com.tapdaq.adapters.tapdaq.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * One ad as the server sends it; Gson reads and writes its fields.
 */
public class TMAd {

    /**
     * Field names must match the server's JSON keys, because Gson maps them by name.
     */
    private String promotionId;
    private String appIdentifier;
    private String imageUrl;
    private String customUrl;
    private TMAdMetadata metadata;

    public TMAdMetadata getMetadata() {
        return metadata;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    /**
     * Whether the advertised app's package is installed.
     */
    public boolean isInstalled(Context context) {
        try {
            // Flag 0 asks for no extra package details; only whether the package exists matters.
            context.getPackageManager().getPackageInfo(appIdentifier, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the custom URL where an activity handles it, else the advertised app's store page.
     */
    public void performClick(Context context) {
        // String.valueOf keeps parse from getting null; a null custom URL still falls through to
        // the store link below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(customUrl)));
        if (customUrl == null || intent.resolveActivity(context.getPackageManager()) == null)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appIdentifier));
        // Required when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no app can open the store link either.
        context.startActivity(intent);
    }
}

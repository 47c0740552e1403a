/*
 * Wraps one TMAd with its creative type and tag, exposing its metadata, image and user actions for
 * native display. The getters return null when no TMAd is set and otherwise read the ad's
 * metadata. triggerDisplay and triggerClick report an impression or click with a size taken from
 * the cached image, notify the optional listener, and on click also run the ad's own click action.
 * loadImage caches the image, and getImage reads it back under a file name derived from the URL
 * path. The service client and listener are transient, so Gson leaves them out, which is why
 * getServiceClient recreates the client on demand.
 */
package com.tapdaq.adapters.tapdaq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.adapters.tapdaq.storage.TMCache;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.adnetworks.TDMediationServiceProvider;
import com.tapdaq.sdk.common.TMAdType;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;
import com.tapdaq.sdk.model.analytics.TMAdSize;
import com.tapdaq.sdk.network.ResponseHandler;
import com.tapdaq.sdk.network.TMServiceClient;
import com.tapdaq.sdk.storage.FileStorageProvider;

import java.net.URL;
import java.util.Locale;

/**
 * Native ad data
 */
public class TMNativeAd
{
    private TMAd mAd;

    private CreativeType mType;

    private String mTag;


    /**
     * Transient, so it is null after JSON decoding. Go through getServiceClient rather than
     * reading this field directly.
     */
    private transient TMServiceClient mServiceClient;

    /**
     * Also transient, so a decoded copy has no listener until setAdListener is called.
     */
    private transient TMAdListenerBase mAdListener;

    public TMNativeAd(TMAd ad, CreativeType type, String tag){
        mServiceClient = new TMServiceClient();
        mAd = ad;
        mType = type;
        mTag = tag;
    }
    /**
     * Uses the given client instead of creating a new one.
     */
    public TMNativeAd(TMServiceClient serviceClient, TMAd ad, CreativeType type, String tag){
        mServiceClient = serviceClient;
        mAd = ad;
        mType = type;
        mTag = tag;
    }

    public void setAdListener(TMAdListenerBase adListener){
        mAdListener = adListener;
    }

    /**
     * Creates a client lazily when the field is null, as it is after Gson decoding.
     */
    private TMServiceClient getServiceClient(){
        if(mServiceClient == null)
            mServiceClient = new TMServiceClient();

        return mServiceClient;
    }

    public String getIconUrl(){
        // Each metadata getter assumes getMetadata() is non-null whenever mAd is set.
        return (mAd != null) ? mAd.getMetadata().getIconUrl() : null;
    }

    public String getAppName(){
        return (mAd != null) ? mAd.getMetadata().getAppName() : null;
    }

    public String getTitle(){
        return (mAd != null) ? mAd.getMetadata().getTitle() : null;
    }

    public String getDescription(){
        return (mAd != null) ? mAd.getMetadata().getDescription() : null;
    }

    public String getCallToActionText(){
        return (mAd != null) ? mAd.getMetadata().getCallToActionText() : null;
    }

    public String getDeveloperName(){
        return (mAd != null) ? mAd.getMetadata().getDeveloperName() : null;
    }

    public String getAgeRating(){
        return (mAd != null) ? mAd.getMetadata().getAgeRating() : null;
    }

    public String getAppSize(){
        return (mAd != null) ? mAd.getMetadata().getAppSize() : null;
    }

    public String getAverageReview(){
        return (mAd != null) ? mAd.getMetadata().getAverageReview() : null;
    }

    public String getTotalReviews(){
        return (mAd != null) ? mAd.getMetadata().getTotalReviews() : null;
    }

    public String getCategory(){
        return (mAd != null) ? mAd.getMetadata().getCategory() : null;
    }

    public String getAppVersion(){
        return (mAd != null) ? mAd.getMetadata().getAppVersion() : null;
    }

    public String getPrice(){
        return (mAd != null) ? mAd.getMetadata().getPrice() : null;
    }

    public String getCurrency(){
        return (mAd != null) ? mAd.getMetadata().getCurrency() : null;
    }

    public String getImageUrl(){
        return (mAd != null) ? mAd.getImageUrl() : null;
    }

    /**
     * Joins type and promotion id with a dash; for example, a type printing as X with promotion id
     * 42 gives X-42. mType must be non-null.
     */
    public String getID(){
        return (mAd != null) ? String.format(Locale.ENGLISH, "%s-%s", mType.toString(), mAd.getPromotionId()) : null;
    }

    public void triggerDisplay(Context context){
        // The impression is sent before the listener's didDisplay is called.
        TDMediationServiceProvider.getMediationService().getStatsManager().sendImpression(context, mAd, getAdSize(context),TMAdType.getString(4), mTag);
        if(mAdListener != null)
            mAdListener.didDisplay();
    }

    public void triggerClick(Context context){
        // The click is reported first through a ResponseHandler labelled Click. Then the listener
        // is told, and then the ad's own click action runs.
        this.getServiceClient().click(context, mAd, "Native", mTag, getAdSize(context), new ResponseHandler(context, "Click") );

        if(mAdListener != null)
           mAdListener.didClick();

        if(mAd != null)
            mAd.performClick(context);
    }

    /**
     * Returns true only if a custom URL is set and some activity can handle a VIEW intent for it.
     * Unlike the getters, this needs mAd to be non-null.
     */
    public boolean hasValidCustomUrl(Context context){
        boolean valid = false;

        if(mAd.getCustomUrl() != null){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAd.getCustomUrl()));
            if (intent.resolveActivity(context.getPackageManager()) != null)
                valid = true;
        }

        return valid;
    }

    public boolean isInstalled(Context context){
        return mAd.isInstalled(context);
    }

    public void loadImage(final Context context, TMAdListener listener){
        // Caches the image through TMCache and reports the outcome to listener. getImage can only
        // find the bitmap after this has stored it.
        new TMCache().cache(context, mAd.getImageUrl(), listener);
    }

    public Bitmap getImage(final Context context){
        Bitmap bitmap = null;
        try{
            URL url = new URL(mAd.getImageUrl());
            String path = url.getPath();

            // The storage file name is the URL path with every slash turned into a tilde, so
            // /img/a.png becomes ~img~a.png. The host and query are not part of the name.
            String filename = path.replace("/", "~");

            FileStorageProvider sp = FileStorageProvider.getInstance(context);

            bitmap = sp.loadImage(filename);

        }catch (Exception ex){
            // Any exception, such as a null or malformed URL, is printed and the method returns
            // null.
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Returns null when no image is cached, so impressions and clicks are then reported without a
     * size.
     */
    private TMAdSize getAdSize(Context context){

        TMAdSize size = null;
        Bitmap image = getImage(context);
        if(image != null)
            size = new TMAdSize(image.getWidth(), image.getHeight());

        return size;
    }
}

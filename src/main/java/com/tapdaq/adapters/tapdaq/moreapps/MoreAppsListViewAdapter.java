/*
 * Feeds tray rows to a list from a list of native ads, styling each row from a TMMoreAppsConfig.
 * getView reuses a row only when the list passes back a MoreAppsItemView. Apps that are installed
 * or have a valid custom URL get the installed button text and colours; others get the ad's call
 * to action. A button click is forwarded to the ad.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tapdaq.adapters.tapdaq.TMNativeAd;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsListViewAdapter extends BaseAdapter {

    private List<TMNativeAd> mAds;
    private TMMoreAppsConfig mConfig;

    public MoreAppsListViewAdapter() {
        this.mAds = new ArrayList<>();
        // With no config supplied, the defaults set in TMMoreAppsConfig are used.
        this.mConfig = new TMMoreAppsConfig();
    }

    public MoreAppsListViewAdapter(TMMoreAppsConfig config) {
        this.mAds = new ArrayList<>();
        this.mConfig = config;
    }

    public void addItem(TMNativeAd ad) {
        mAds.add(ad);
        notifyDataSetChanged();
    }

    public void setItems(List<TMNativeAd> ads) {
        mAds.clear();
        mAds.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAds.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null rather than throwing, and getView then blanks the
        // title.
        return mAds.size() > position ? mAds.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TMNativeAd ad = (TMNativeAd) getItem(position);
        MoreAppsItemView v;

        if (convertView == null || !(convertView instanceof MoreAppsItemView)) {
            v = new MoreAppsItemView(parent.getContext());
        } else {
            v = (MoreAppsItemView) convertView;
        }

        if (ad != null) {
            v.setTitle(ad.getAppName());
            v.setTitleTextColor(mConfig.getAppNameColor());

            v.setImage(ad.getImage(parent.getContext()));
            // A new listener on each bind means a reused row clicks the ad it now shows.
            v.setClickListener(new OnClickItem(ad));

            if (ad.isInstalled(parent.getContext()) || ad.hasValidCustomUrl(parent.getContext())) {
                v.setButtonText(mConfig.getInstalledButtonText());
                v.setButtonColor(mConfig.getInstalledAppButtonColor());
                v.setButtonTextColor(mConfig.getInstalledAppButtonTextColor());
            } else {
                v.setButtonText(ad.getCallToActionText());
                v.setButtonColor(mConfig.getAppButtonColor());
                v.setButtonTextColor(mConfig.getAppButtonTextColor());
            }
        } else {
            v.setTitle("");
        }

        return v;
    }

    private class OnClickItem implements View.OnClickListener {

        private TMNativeAd mAd;

        OnClickItem(TMNativeAd ad) {
            mAd = ad;
        }

        @Override
        public void onClick(View v) {
            mAd.triggerClick(v.getContext());
        }
    }
}

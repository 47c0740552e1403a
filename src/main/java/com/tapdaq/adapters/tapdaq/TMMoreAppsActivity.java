/*
 * Shows a full-screen list of native ads built from intent extras. onCreate decodes the CONFIG and
 * Ads extras from JSON with Gson into a TMMoreAppsConfig and a list of TMNativeAd, and keeps
 * BROADCAST_ID as the action for outgoing events. It then builds the header, list and close button
 * in code from the config's colours and text, and fills the adapter from the decoded list. Both
 * the back key and the close button send an onClose event of type MoreApps as a local broadcast
 * under that action.
 */
package com.tapdaq.adapters.tapdaq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapdaq.adapters.tapdaq.layout.CloseButton;
import com.tapdaq.adapters.tapdaq.moreapps.MoreAppsListViewAdapter;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.helpers.TMDevice;
import com.tapdaq.sdk.helpers.Utils;
import com.tapdaq.sdk.model.TMModel;

import java.util.List;
import java.util.Map;

public class TMMoreAppsActivity extends Activity{

    private TMMoreAppsConfig mConfig;

    private MoreAppsListViewAdapter mAdapter;

    /**
     * Null when the Ads extra is missing or fails to decode, in which case populate adds nothing.
     */
    private List<TMNativeAd> mAds;

    /**
     * Action of every broadcast this activity sends. A receiver only sees the events if it listens
     * for exactly this action.
     */
    private String mBroadcastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes even before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        String json = getIntent().getStringExtra("CONFIG");
        String adsJson = getIntent().getStringExtra("Ads");

        mBroadcastId = getIntent().getStringExtra("BROADCAST_ID");

        // If either parse throws, mConfig is replaced by a default config even when only the ads
        // parse failed, and mAds stays null.
        try{
            mConfig = new Gson().fromJson(json, TMMoreAppsConfig.class);
            mAds = new Gson().fromJson(adsJson, new TypeToken<List<TMNativeAd>>(){}.getType());
        }catch (Exception ex){
            TLog.error(ex);
            mConfig = new TMMoreAppsConfig();
        }

        // The adapter must exist before createLayout, because createLayout binds it to the
        // ListView.
        mAdapter = new MoreAppsListViewAdapter(mConfig);

        RelativeLayout layout = createLayout();

        setContentView(layout);

        populate();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the event is still sent because the broadcast
        // only needs the application context.
        super.onBackPressed();
        sendListenerEvent("onClose", "MoreApps", null, null);
    }

    private RelativeLayout createLayout(){

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout header = new RelativeLayout(this);

        layout.setBackgroundColor(mConfig.getBackgroundColor());

        // The ids are needed so that the list can be placed BELOW the header.
        layout.setId(Utils.generateViewId());
        header.setId(Utils.generateViewId());

        // The device scale turns the 50-unit header height and 20-unit button size into pixels.
        // For example, at scale 2.0 the header is 100 px and the button 40 px.
        float scale = TMDevice.getDeviceScaleAsFloat(this);

        TextView headerText = new TextView(this);
        headerText.setText(mConfig.getHeaderText());
        headerText.setTextSize(24);
        headerText.setPadding(10, 10, 10, 10);
        headerText.setTextColor(mConfig.getHeaderTextColor());

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.setBackgroundColor(mConfig.getHeaderColor());
        header.addView(headerText, textParams);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * scale));
        layout.addView(header, headerParams);

        ListView listView = new ListView(this);
        listView.setAdapter(mAdapter);
        RelativeLayout.LayoutParams lpList = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpList.addRule(RelativeLayout.BELOW, header.getId());

        layout.addView(listView, lpList);

        int sizeBtn = (int)(20 * scale);
        CloseButton btnClose = new CloseButton(this, sizeBtn, sizeBtn, 10);
        btnClose.setColor(mConfig.getHeaderCloseButtonColor());

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(sizeBtn, sizeBtn);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Margins and padding are raw pixel values and are not multiplied by the scale.
        closeParams.setMargins(16, 16, 16, 16);
        btnClose.setOnClickListener(new ClickClose());

        header.addView(btnClose, closeParams);

        return layout;
    }

    private void populate(){

        if(mAds != null){
            for (TMNativeAd ad : mAds) {
                mAdapter.addItem(ad);
            }

        }
    }

    /**
     * Sends the same onClose event as the back key, then finishes the activity.
     */
    private class ClickClose implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            sendListenerEvent("onClose", "MoreApps", null, null);
        TMMoreAppsActivity.this.finish();
        }
    }

    /**
     * value is serialised with Gson even when null, which produces the text null. Entries from
     * additional are added last, so a key named action, type or value overwrites that extra.
     */
    protected void sendListenerEvent(String action, String type, TMModel value, Map<String, String> additional){

        Intent broadcastIntent = new Intent(mBroadcastId);
        broadcastIntent.putExtra("action", action);
        broadcastIntent.putExtra("type", type);
        broadcastIntent.putExtra("value", new Gson().toJson(value));
        if (additional != null){
            for(String key : additional.keySet())
                broadcastIntent.putExtra(key, additional.get(key));
        }

        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
    }
}

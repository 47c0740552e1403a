/*
 * Robolectric tests of the more-apps tray from loading to click. Each test registers placements
 * and ads on the shared Tapdaq instance, loads a TDAdMoreApps through TDAdService and waits for
 * the Recorder to hear a callback. Then it shows the tray and inspects the started intent or the
 * TMMoreAppsActivity built from it. The tests check which ads are picked and in what order, the
 * screen's header and rows, close and back, click targets and logs, impressions, the JSON round
 * trip of TMNativeAd, and the failure path of TMMoreAppsListener.
 */
package com.tapdaq.adapters.tapdaq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapdaq.adapters.tapdaq.ads.TDAdMoreApps;
import com.tapdaq.adapters.tapdaq.layout.CloseButton;
import com.tapdaq.adapters.tapdaq.layout.RectButton;
import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.adapters.tapdaq.moreapps.TDMoreAppsAdRequest;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsListener;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqPlacement;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Icons are written at this size; the row icon's intrinsic width and the impression log's
     * "48x48" are checked against it.
     */
    private static final int ICON_SIZE = 48;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder listener = new Recorder();

    /**
     * Keeps every callback as a string, in the order heard, so tests compare whole sequences. A
     * failure also records its code and message.
     */
    static class Recorder extends TMAdListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void didLoad() {
            events.add("didLoad");
        }

        @Override
        public void didFailToLoad(TMAdError error) {
            events.add("didFailToLoad " + error.getErrorCode() + " " + error.getErrorMessage());
        }

        @Override
        public void didClose() {
            events.add("didClose");
        }

        @Override
        public void didClick() {
            events.add("didClick");
        }

        @Override
        public void didDisplay() {
            events.add("didDisplay");
        }
    }

    @Before
    public void setUp() {
        // Tapdaq.getInstance() holds state that outlives a test, so placements and queued ads from
        // earlier tests are cleared first.
        Tapdaq.getInstance().config(activity).getRegisteredPlacements().clear();
        Tapdaq.getInstance().getAdQueue(CreativeType.SQUARE_MEDIUM).clear();
    }

    /** An ad as the server sends it, with a solid icon written to a file. */
    private TMAd ad(String id, String appName, String customUrl) throws Exception {
        File icon = new File(activity.getCacheDir(), id + ".png");
        ImageIO.write(new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_RGB), "png", icon);
        // customUrl is written only when given, so ads without it have no such key. The metadata
        // gives a title of "Play <appName>", the call to action "Get", and the price and currency.
        String json = "{\"promotionId\":\"" + id + "\",\"appIdentifier\":\"com.example." + id + "\",\"imageUrl\":\"" + icon.toURI()
                + "\"," + (customUrl == null ? "" : "\"customUrl\":\"" + customUrl + "\",")
                + "\"metadata\":{\"appName\":\"" + appName + "\",\"title\":\"Play " + appName + "\",\"callToActionText\":\"Get\",\"price\":\"0.99\",\"currency\":\"EUR\"}}";
        return new Gson().fromJson(json, TMAd.class);
    }

    /**
     * The tag is registered as a placement before its ad is set. A null ad is allowed and used for
     * an empty tray position.
     */
    private void place(String tag, TMAd ad) {
        Tapdaq.getInstance().config(activity).getRegisteredPlacements().add(new TapdaqPlacement(tag));
        Tapdaq.getInstance().setAdvert(tag, ad);
    }

    private void waitForEvents(int count) throws InterruptedException {
        // Idles the main looper and sleeps 10 ms per round, up to 500 rounds, until count events
        // are in.
        for (int i = 0; i < 500 && listener.events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An extra pause and idle after the count is reached lets late events land, so exact-list
        // assertions also catch extra callbacks.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TDAdMoreApps loadTray(TMMoreAppsConfig config) throws InterruptedException {
        TDAdMoreApps tray = new TDAdMoreApps(config, listener);
        tray.load(activity, new TDAdService());
        waitForEvents(1);
        return tray;
    }

    private Intent show(TDAdMoreApps tray) {
        tray.show(activity, listener);
        // Robolectric records the intent instead of starting the screen; if show started nothing,
        // this returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screen's layout: the header first, then the list. */
    private static ViewGroup layoutOf(Intent intent) {
        // setup() runs the screen's create and start steps, so its views exist when read.
        Activity screen = Robolectric.buildActivity(TMMoreAppsActivity.class, intent).setup().get();
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ViewGroup row(ViewGroup layout, int position) {
        ListView list = (ListView) layout.getChildAt(1);
        return (ViewGroup) list.getAdapter().getView(position, null, list);
    }

    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TLog");
        // Throws if nothing was logged under "TLog".
        return logs.get(logs.size() - 1).msg;
    }

    private static List<TMNativeAd> adsOf(Intent intent) {
        // The intent's "Ads" extra holds the tray's ads as a JSON list of TMNativeAd.
        return new Gson().fromJson(intent.getStringExtra("Ads"), new TypeToken<List<TMNativeAd>>() {}.getType());
    }

    private static List<String> appNames(List<TMNativeAd> ads) {
        List<String> names = new ArrayList<>();
        for (TMNativeAd ad : ads) {
            names.add(ad.getAppName());
        }
        return names;
    }

    @Test
    public void loadAsksTheTrayPlacementsAndCachesTheBackfill() throws Exception {
        place("tray-position-2", ad("p2", "Second", null));
        place("tray-position-1", ad("p1", "First", null));
        place("home-banner", ad("other", "Other", null));
        place("tray-position-backfill", ad("bf", "Placed backfill", null));
        // Two queued ads with the same app name; only the first's icon is checked for a cached
        // copy below.
        Tapdaq.getInstance().getAdQueue(CreativeType.SQUARE_MEDIUM).addAll(Arrays.asList(ad("q1", "Queued", null), ad("q2", "Queued", null)));

        TDAdMoreApps tray = loadTray(new TMMoreAppsConfig());

        assertEquals(Arrays.asList("didLoad"), listener.events);
        // The positions were registered out of order, yet come back as First then Second, followed
        // by the queued ads. The "home-banner" and "tray-position-backfill" ads are not among
        // them.
        assertEquals(Arrays.asList("First", "Second", "Queued", "Queued"), appNames(adsOf(show(tray))));
        // The cached copy sits in the files directory, named after the icon's cache path with each
        // "/" replaced by "~".
        String cachedName = new File(activity.getCacheDir(), "q1.png").getPath().replace("/", "~");
        assertTrue(new File(activity.getFilesDir(), cachedName).exists());
    }

    @Test
    public void loadCountsEveryAnswerAndPlacesAdsByTrayPosition() throws Exception {
        loadTray(new TMMoreAppsConfig());
        // With nothing placed and nothing queued, the load fails with code 300.
        assertEquals(Arrays.asList("didFailToLoad 300 No Ad Available"), listener.events);

        listener.events.clear();
        Tapdaq.getInstance().getAdQueue(CreativeType.SQUARE_MEDIUM).add(ad("q1", "Queued", null));
        loadTray(new TMMoreAppsConfig());
        // A queued ad alone is not enough: without a placed ad the load still fails.
        assertEquals(Arrays.asList("didFailToLoad 300 No Ad Available"), listener.events);

        listener.events.clear();
        Tapdaq.getInstance().getAdQueue(CreativeType.SQUARE_MEDIUM).clear();
        place("tray-position-top", ad("top", "Top", null));
        place("tray-position-1", ad("p1", "First", null));
        // A tray position registered with no ad.
        place("tray-position-3", null);
        TDAdMoreApps tray = loadTray(new TMMoreAppsConfig());
        assertEquals(Arrays.asList("didLoad"), listener.events);
        // The numbered position comes first and "Top" after it; the empty position adds no row.
        assertEquals(Arrays.asList("First", "Top"), appNames(adsOf(show(tray))));
    }

    @Test
    public void showDisplaysTheConfiguredScreenWithOneRowPerAd() throws Exception {
        place("tray-position-1", ad("p1", "First", null));
        Tapdaq.getInstance().getAdQueue(CreativeType.SQUARE_MEDIUM).add(ad("q1", "Installed", null));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.q1";
        // With com.example.q1 installed, the queued ad's button is expected to show the installed
        // text "Open".
        shadowOf(activity.getPackageManager()).installPackage(installed);
        TMMoreAppsConfig config = new TMMoreAppsConfig().setHeaderText("Partner Apps").setHeaderColor(0xFF336699).setInstalledButtonText("Open");
        TDMoreAppsAdRequest request = new TDMoreAppsAdRequest("shared", 4, "tray", config, listener);

        Intent intent = show(loadTray(request.getConfig()));
        // Show must attach a BROADCAST_ID extra to the intent.
        assertNotNull(intent.getStringExtra("BROADCAST_ID"));
        ViewGroup layout = layoutOf(intent);

        ViewGroup header = (ViewGroup) layout.getChildAt(0);
        assertEquals("Partner Apps", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals(0xFF336699, ((ColorDrawable) header.getBackground()).getColor());
        assertTrue(header.getChildAt(1) instanceof CloseButton);
        assertEquals(2, ((ListView) layout.getChildAt(1)).getAdapter().getCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ViewGroup row = row(layout, i);
            // The icon loaded from the file keeps its size of 48 pixels.
            assertEquals(ICON_SIZE, ((ImageView) row.getChildAt(0)).getDrawable().getIntrinsicWidth());
            rows.add(((TextView) row.getChildAt(1)).getText() + ": " + ((RectButton) row.getChildAt(2)).getText());
        }
        // Not installed gives the ad's call to action, while installed gives the config's
        // installed text.
        assertEquals(Arrays.asList("First: Get", "Installed: Open"), rows);

        // If the CONFIG extra is not valid JSON, the screen falls back to the header "More Apps".
        intent.putExtra("CONFIG", "not json");
        assertEquals("More Apps", ((TextView) ((ViewGroup) layoutOf(intent).getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void closeButtonAndBackKeyTellTheListener() throws Exception {
        place("tray-position-1", ad("p1", "First", null));
        TDAdMoreApps tray = loadTray(new TMMoreAppsConfig());

        ViewGroup layout = layoutOf(show(tray));
        ((ViewGroup) layout.getChildAt(0)).getChildAt(1).performClick();
        // Runs work posted by the close click before the events are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("didLoad", "didClose"), listener.events);
        assertTrue(((Activity) layout.getContext()).isFinishing());

        // The same tray can be shown a second time, and the back key also reports didClose.
        Activity screen = Robolectric.buildActivity(TMMoreAppsActivity.class, show(tray)).setup().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("didLoad", "didClose", "didClose"), listener.events);
    }

    @Test
    public void clickReportsAndOpensTheTarget() throws Exception {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.View");
        // Registers an activity for https VIEW intents, so resolving the link button's intent
        // finds a target.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        place("tray-position-1", ad("p1", "First", null));
        place("tray-position-2", ad("p2", "Linked", "https://example.com/linked"));
        TDAdMoreApps tray = loadTray(new TMMoreAppsConfig().setInstalledButtonText("Open"));

        ViewGroup layout = layoutOf(show(tray));
        Activity screen = (Activity) layout.getContext();
        RectButton storeButton = (RectButton) row(layout, 0).getChildAt(2);
        RectButton linkButton = (RectButton) row(layout, 1).getChildAt(2);
        // The ad with a customUrl is expected to show the installed text, even though its app is
        // not installed.
        assertEquals("Open", linkButton.getText().toString());

        storeButton.performClick();
        // A button without a customUrl opens the store page for the appIdentifier, and the click
        // is logged with the promotion id and tray position.
        assertEquals("market://details?id=com.example.p1", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(lastLog().startsWith("Click p1 Native tray-position-1"));
        linkButton.performClick();
        assertEquals("https://example.com/linked", shadowOf(screen).getNextStartedActivity().getDataString());

        // The ad fetched by placement tag reports a click straight to the listener, which hears
        // didClick.
        TMNativeAd nativeAd = Tapdaq.getInstance().getNativeAdvert(activity, CreativeType.SQUARE_MEDIUM, "tray-position-1", listener);
        nativeAd.triggerClick(activity);
        assertEquals("didClick", listener.events.get(listener.events.size() - 1));
    }

    @Test
    public void displayReportsTheImpressionWithTheImageSize() throws Exception {
        place("tray-position-1", ad("p1", "First", null));
        loadTray(new TMMoreAppsConfig());
        TMNativeAd nativeAd = Tapdaq.getInstance().getNativeAdvert(activity, CreativeType.SQUARE_MEDIUM, "tray-position-1", listener);

        nativeAd.triggerDisplay(activity);

        // The impression log names the promotion id, the placement and the icon's pixel size.
        assertEquals("Impression p1 NATIVE tray-position-1 size 48x48", lastLog());
        assertEquals(Arrays.asList("didLoad", "didDisplay"), listener.events);
    }

    @Test
    public void nativeAdGivesTheServersDataAndKeepsItThroughJson() throws Exception {
        // Built directly from a TMAd, with no load.
        TMNativeAd nativeAd = new TMNativeAd(ad("p7", "Seventh", null), CreativeType.SQUARE_MEDIUM, "tray-position-1");

        // The copy goes through Gson into an Intent extra and back, the same way the tray passes
        // ads to the screen.
        TMNativeAd copy = adsOf(new Intent().putExtra("Ads", new Gson().toJson(Arrays.asList(nativeAd)))).get(0);

        for (TMNativeAd each : Arrays.asList(nativeAd, copy)) {
            // The ID joins the creative type and the promotionId with "-".
            assertEquals("SQUARE_MEDIUM-p7", each.getID());
            assertEquals(Arrays.asList("Seventh", "Play Seventh", "Get", "0.99", "EUR"),
                    Arrays.asList(each.getAppName(), each.getTitle(), each.getCallToActionText(), each.getPrice(), each.getCurrency()));
            assertTrue(each.getImageUrl().endsWith("p7.png"));
        }
    }

    @Test
    public void deprecatedListenerLogsEachCallback() throws Exception {
        // Nothing is placed, so the load fails; this listener logs the failure under "TLog"
        // instead of recording it.
        new TDAdMoreApps(new TMMoreAppsConfig(), new TMMoreAppsListener()).load(activity, new TDAdService());

        assertEquals("TMMoreAppsListener didFailToLoad: No Ad Available", lastLog());
    }
}

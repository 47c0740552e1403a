/*
 * Shows the more-apps tray end to end on Robolectric. The code registers two tray placements with
 * ads and queues a third SQUARE_MEDIUM ad. It loads a TDAdMoreApps through TDAdService and drives
 * the main looper until the listener answers. Then it shows the tray, builds the started
 * TMMoreAppsActivity from the recorded intent, prints its header and rows, clicks the first row's
 * button and presses back. Icons are solid-colour PNG files in the activity's cache directory,
 * referenced by file URI.
 */
package com.tapdaq.adapters.tapdaq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tapdaq.adapters.tapdaq.ads.TDAdMoreApps;
import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.adapters.tapdaq.moreapps.TDMoreAppsAdRequest;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqPlacement;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, run by name (see README): the host's part of showing the more-apps tray, on the host
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsExample {

    /**
     * Set by either load callback; the wait loop in run stops on it.
     */
    private boolean answered;

    /**
     * Writes a 64×64 PNG filled with the given colour as <id>.png, then builds a TMAd from JSON
     * with Gson. The appIdentifier is com.example.<id> and the imageUrl is the file's URI.
     */
    private TMAd ad(Activity activity, String id, String appName, java.awt.Color color) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 64, 64);
        File icon = new File(activity.getCacheDir(), id + ".png");
        ImageIO.write(image, "png", icon);
        return new Gson().fromJson("{\"promotionId\":\"" + id + "\",\"appIdentifier\":\"com.example." + id + "\",\"imageUrl\":\"" + icon.toURI()
                + "\",\"metadata\":{\"appName\":\"" + appName + "\",\"callToActionText\":\"Install\"}}", TMAd.class);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Tapdaq host = Tapdaq.getInstance();
        host.config(activity).getRegisteredPlacements().add(new TapdaqPlacement("tray-position-1"));
        host.config(activity).getRegisteredPlacements().add(new TapdaqPlacement("tray-position-2"));
        host.setAdvert("tray-position-1", ad(activity, "puzzle", "Puzzle Island", java.awt.Color.RED));
        host.setAdvert("tray-position-2", ad(activity, "garden", "Word Garden", java.awt.Color.GREEN));
        // MoreAppsTest expects queued ads to follow the placed ones in the tray, so this one shows
        // as the third row.
        host.getAdQueue(CreativeType.SQUARE_MEDIUM).add(ad(activity, "rocket", "Rocket Run", java.awt.Color.BLUE));

        TMAdListener listener = new TMAdListener() {
            @Override
            public void didLoad() {
                System.out.println("listener: didLoad");
                answered = true;
            }

            @Override
            public void didFailToLoad(TMAdError error) {
                System.out.println("listener: didFailToLoad " + error.getErrorMessage());
                answered = true;
            }

            @Override
            public void didClose() {
                System.out.println("listener: didClose");
            }
        };
        TMMoreAppsConfig config = new TMMoreAppsConfig().setHeaderText("Our Other Games").setHeaderColor(Color.rgb(120, 30, 90));
        // Only the request's config reaches the tray below.
        TDMoreAppsAdRequest request = new TDMoreAppsAdRequest("shared-id", 4, "tray", config, listener);

        TDAdMoreApps tray = new TDAdMoreApps(request.getConfig(), listener);
        tray.load(activity, new TDAdService());
        // This runs up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s,
        // stopping once a callback sets answered.
        for (int i = 0; i < 500 && !answered; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Robolectric records the started activity instead of launching it; the next line reads
        // that intent.
        tray.show(activity, listener);

        Intent started = shadowOf(activity).getNextStartedActivity();
        TMMoreAppsActivity screen = Robolectric.buildActivity(TMMoreAppsActivity.class, started).setup().get();
        // The content view's first child holds the header at index 0 and the list at index 1. The
        // header's first child is its title.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("header: " + ((TextView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0)).getText());
        ListView list = (ListView) layout.getChildAt(1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row holds the icon at 0, the app name at 1 and the button at 2. getView with
            // null builds a fresh row.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            System.out.println("row " + (i + 1) + ": " + ((TextView) row.getChildAt(1)).getText() + " [" + ((TextView) row.getChildAt(2)).getText() + "]");
        }

        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(2).performClick();
        System.out.println("click opened: " + shadowOf(screen).getNextStartedActivity().getDataString());

        // Back is sent as a down and then an up event. MoreAppsTest expects that to report
        // didClose, once the idle below runs the posted work.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

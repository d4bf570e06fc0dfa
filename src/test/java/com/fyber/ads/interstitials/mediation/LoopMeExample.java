/*
 * Acts as the host app for a manual run of LoopMeMediationAdapter under Robolectric. It starts the
 * adapter with whichever app keys were passed as system properties, then loads and shows an
 * interstitial, and finally plays a rewarded video. The viewer's click, video end and close are
 * driven by hand on the instance LoopMeHelper holds for each key. After each step that posts work
 * to the main looper, idle() runs that work so the adapter's callbacks fire before the next step.
 */
package com.fyber.ads.interstitials.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.loopme.LoopMeMediationAdapter;
import com.loopme.LoopMeHelper;
import com.loopme.LoopMeInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Does the host's part: starts the adapter with the -D keys, requests and shows an interstitial and
 * plays a rewarded video, the viewer clicking and closing. Run with
 * {@code mvn -q test -Dtest=LoopMeExample -Dloopme.int.appkey=KEY -Dloopme.rv.appkey=KEY}.
 */
@RunWith(RobolectricTestRunner.class)
public class LoopMeExample {

    @Test
    public void run() {
        // Sends Robolectric's log to stdout, so the host notifications that the format base
        // classes log can be read in the console.
        ShadowLog.stream = System.out;
        // When the loopme.error property is unset this is null and every load succeeds; otherwise
        // every load fails with that message.
        LoopMeInterstitial.adServerError = System.getProperty("loopme.error");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> config = new HashMap<>();
        // Only keys present as properties are put in the config, so a missing key is absent rather
        // than mapped to null.
        for (String key : new String[] {LoopMeMediationAdapter.LOOPME_INT_KEY, LoopMeMediationAdapter.LOOPME_RV_KEY}) {
            if (System.getProperty(key) != null) {
                config.put(key, System.getProperty(key));
            }
        }
        LoopMeMediationAdapter adapter = new LoopMeMediationAdapter();
        boolean started = adapter.startAdapter(activity, config);
        System.out.println("startAdapter: " + started + ", " + adapter.getName() + " " + adapter.getVersion());
        InterstitialMediationAdapter<?> interstitial = adapter.getInterstitialMediationAdapter();
        String placementId = System.getProperty("tpn_placement_id");
        if (placementId != null) {
            interstitial.getContextData().put("tpn_placement_id", placementId);
        }
        idle();
        // The same choice the adapter makes: a placement id, when given, wins over the configured
        // key. This lets the lookup below reach the instance that was actually loaded.
        String interstitialKey = placementId != null ? placementId : System.getProperty(LoopMeMediationAdapter.LOOPME_INT_KEY);
        interstitial.checkForAds(activity);
        idle();
        interstitial.show(activity);
        if (interstitialKey != null) {
            // LoopMeHelper keeps one instance per app key, so asking again with the same key
            // returns the interstitial the adapter loaded. click and close do nothing unless show
            // put it on screen.
            LoopMeInterstitial ad = LoopMeHelper.uniqueInterstitialInstance(activity, interstitialKey);
            ad.click();
            ad.close();
            idle();
        }
        RewardedVideoMediationAdapter<?> video = adapter.getVideoMediationAdapter();
        System.out.println("rewarded-video adapter: " + (video != null));
        if (video != null) {
            video.startVideo(activity);
            // The rewarded video is looked up by its own key, which is separate from the
            // interstitial's key.
            LoopMeInterstitial ad = LoopMeHelper.uniqueInterstitialInstance(activity, System.getProperty(LoopMeMediationAdapter.LOOPME_RV_KEY));
            ad.reachVideoEnd();
            ad.close();
            idle();
        }
    }

    /**
     * Runs every task queued on the paused main looper, including the load callbacks the adapter
     * posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

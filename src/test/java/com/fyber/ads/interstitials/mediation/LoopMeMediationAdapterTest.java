/*
 * Drives LoopMeMediationAdapter as the host would and checks the notifications it sends back.
 * heard() reads those notifications from ShadowLog under the tag of each format base class. Every
 * app key carries the test's method name, so no two tests share an instance from LoopMeHelper's
 * static map. The static adServerError is reset after each test. As in the example, the main
 * looper is idled after every step that posts a load, so the callbacks land in order before the
 * assertions run.
 */
package com.fyber.ads.interstitials.mediation;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.loopme.LoopMeMediationAdapter;
import com.loopme.LoopMeHelper;
import com.loopme.LoopMeInterstitial;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays the host as LoopMeExample does, in the host's package to reach show and checkForAds. */
@RunWith(RobolectricTestRunner.class)
public class LoopMeMediationAdapterTest {

    /**
     * Gives key() the running test's method name.
     */
    @Rule
    public final TestName testName = new TestName();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LoopMeMediationAdapter adapter = new LoopMeMediationAdapter();

    /**
     * adServerError is static and outlives the test that set it; without this reset, later tests'
     * loads would fail.
     */
    @After
    public void serveAds() {
        LoopMeInterstitial.adServerError = null;
    }

    @Test
    public void startBuildsBothFormatsAndNoBanner() {
        assertTrue(start(key("int"), key("rv")));
        assertNotNull(adapter.getInterstitialMediationAdapter());
        assertNotNull(adapter.getVideoMediationAdapter());
        assertNull(adapter.getBannerMediationAdapter());
        assertEquals("Loopme 5.1.6-r1", adapter.getName() + " " + adapter.getVersion());
    }

    @Test
    public void startBuildsNoVideoWithEmptyRvKeyAndNothingBelowApi19() {
        // A null interstitial key with an empty video key still starts the adapter, but the empty
        // key counts as absent, so only the interstitial format is built.
        assertTrue(start(null, ""));
        assertNotNull(adapter.getInterstitialMediationAdapter());
        assertNull(adapter.getVideoMediationAdapter());

        LoopMeMediationAdapter old = new LoopMeMediationAdapter();
        int sdk = Build.VERSION.SDK_INT;
        // API 18 is below the minimum the adapter accepts. The finally block restores the real SDK
        // level so later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        try {
            assertFalse(old.startAdapter(activity, new HashMap<>()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNull(old.getInterstitialMediationAdapter());
    }

    @Test
    public void interstitialRequestsAreAvailableNotAvailableOnNoAdsFoundInAnyCaseElseError() {
        start(key("int"), null);
        // The load started by startAdapter runs here and produces the first setAdAvailable.
        idle();
        // The match is case-insensitive: "NO ADS found" gives setAdNotAvailable. The show that
        // follows then fails with "Interstitial is not initialized ". "No ads found yet" has extra
        // text, so it is reported as a plain setAdError carrying the message.
        LoopMeInterstitial.adServerError = "NO ADS found";
        request();
        adapter.getInterstitialMediationAdapter().show(activity);
        LoopMeInterstitial.adServerError = "No ads found yet";
        request();
        assertEquals(asList("setAdAvailable", "setAdNotAvailable", "interstitialError Interstitial is not initialized ",
                "setAdError No ads found yet"), heard(InterstitialMediationAdapter.class));
    }

    @Test
    public void interstitialShowReportsShownClickedClosedAndLoadsNext() {
        start(key("int"), null);
        idle();
        adapter.getInterstitialMediationAdapter().show(activity);
        LoopMeInterstitial ad = LoopMeHelper.uniqueInterstitialInstance(activity, key("int"));
        ad.click();
        ad.close();
        // The close starts the next load, which only runs on idle and adds the second
        // setAdAvailable.
        idle();
        assertEquals(asList("setAdAvailable", "interstitialShown", "interstitialClicked", "interstitialClosed", "setAdAvailable"),
                heard(InterstitialMediationAdapter.class));
    }

    @Test
    public void interstitialPlacementIdWinsOverConfiguredKey() {
        start(key("int"), null);
        // The placement id is put in before idle(), so the posted load reads it and loads under
        // that key, leaving the configured key's instance not ready.
        adapter.getInterstitialMediationAdapter().getContextData().put("tpn_placement_id", key("placement"));
        idle();
        assertTrue(LoopMeHelper.uniqueInterstitialInstance(activity, key("placement")).isReady());
        assertFalse(LoopMeHelper.uniqueInterstitialInstance(activity, key("int")).isReady());
    }

    @Test
    public void interstitialWithNoIdIsNoPlacementIdError() {
        start(null, null);
        idle();
        assertEquals(asList("setAdError no_placement_id"), heard(InterstitialMediationAdapter.class));
    }

    @Test
    public void videoRequestsAreSuccessOrNoVideoAvailableAndStartWithNoneIsError() {
        start(null, key("rv"));
        idle();
        // Any failed video load, not only "no ads found", is reported as NoVideoAvailable.
        // startVideo with nothing loaded then gives notifyVideoError.
        LoopMeInterstitial.adServerError = "timeout";
        adapter.getVideoMediationAdapter().videosAvailable(activity);
        idle();
        adapter.getVideoMediationAdapter().startVideo(activity);
        assertEquals(asList("sendValidationEvent Success", "sendValidationEvent NoVideoAvailable", "notifyVideoError"),
                heard(RewardedVideoMediationAdapter.class));
    }

    @Test
    public void videoPlayedToEndIsMarkedPlayedAndCloseRequestsNext() {
        start(null, key("rv"));
        idle();
        adapter.getVideoMediationAdapter().startVideo(activity);
        LoopMeInterstitial ad = LoopMeHelper.uniqueInterstitialInstance(activity, key("rv"));
        // Reaching the video's end before closing is what produces setVideoPlayed. The close then
        // requests the next video, which gives the final Success.
        ad.reachVideoEnd();
        ad.close();
        idle();
        assertEquals(asList("sendValidationEvent Success", "notifyVideoStarted", "setVideoPlayed", "notifyCloseEngagement",
                "sendValidationEvent Success"), heard(RewardedVideoMediationAdapter.class));
    }

    @Test
    public void bothManifestConstantsNameTheDeclaredPermission() throws Exception {
        // The path is relative to the working directory, which is the module root when Maven runs
        // the tests.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        assertTrue(manifest.contains("<permission android:name=\"" + com.fyber.mediation.loopme.Manifest.permission.C2D_MESSAGE + "\""));
        // Both generated Manifest classes must name the same permission, the one the manifest
        // declares.
        assertEquals(com.fyber.mediation.loopme.Manifest.permission.C2D_MESSAGE, com.cmcm.adsdk.Manifest.permission.C2D_MESSAGE);
    }

    private String key(String use) {
        // For example, key("int") in interstitialWithNoIdIsNoPlacementIdError gives
        // "interstitialWithNoIdIsNoPlacementIdError.int".
        return testName.getMethodName() + "." + use;
    }

    private boolean start(String intKey, String rvKey) {
        // A null key is still put, as a null value, so the adapter sees the entry present but
        // unset.
        Map<String, Object> config = new HashMap<>();
        config.put(LoopMeMediationAdapter.LOOPME_INT_KEY, intKey);
        config.put(LoopMeMediationAdapter.LOOPME_RV_KEY, rvKey);
        return adapter.startAdapter(activity, config);
    }

    private void request() {
        // The idle lets the load's callbacks be heard before the next step.
        adapter.getInterstitialMediationAdapter().checkForAds(activity);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> heard(Class<?> format) {
        // The messages come back in the order they were logged, under the simple class name that
        // the format base classes use as their TAG.
        return ShadowLog.getLogsForTag(format.getSimpleName()).stream().map(item -> item.msg).collect(toList());
    }
}

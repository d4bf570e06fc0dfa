/*
 * Registers the LoopMe network with the Fyber mediation layer and builds its interstitial and
 * rewarded-video sub-adapters. startAdapter must run first. It refuses to start below Android 4.4,
 * checks that the LoopMe SDK is on the classpath, then reads one app key per format from the
 * config map. The getters return whatever startAdapter created, so they return null before a
 * successful start, and the video getter also returns null when no rewarded key is configured.
 * Banners are never offered.
 */
package com.fyber.mediation.loopme;

import android.app.Activity;
import android.os.Build;

import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.loopme.interstitial.LoopMeInterstitialMediationAdapter;
import com.fyber.mediation.loopme.rv.LoopMeRewardedVideoMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;

import java.util.Map;
import java.util.Set;

/**
 * The annotation repeats ADAPTER_NAME and the version string that getVersion and the
 * missing-dependency log message also use, so these values must change together.
 */
@AdapterDefinition(apiVersion = 5, name = LoopMeMediationAdapter.ADAPTER_NAME, version = "5.1.6-r1", sdkFeatures = {"banners", "blended"})
public class LoopMeMediationAdapter extends MediationAdapter {

    public static final String TAG = LoopMeMediationAdapter.class.getSimpleName();
    private LoopMeInterstitialMediationAdapter interstitialAdapter;
    private LoopMeRewardedVideoMediationAdapter rewardedVideoAdapter;
    // Config-map keys under which each ad format's LoopMe app key is looked up.
    public static final String LOOPME_INT_KEY = "loopme.int.appkey";
    public static final String LOOPME_RV_KEY = "loopme.rv.appkey";
    public static final String ADAPTER_NAME = "Loopme";

    @Override
    public boolean startAdapter(Activity activity, Map<String, Object> config) {
        // Stays false on the old-OS path, so the caller sees a failed start.
        boolean result = false;
        FyberLogger.i(TAG, "startAdapter()");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            FyberLogger.d(TAG, "LoopMe SDK requires Android Version 4.4 or higher.\n"
                    + "The mediation adapter will not be started");
        } else {
            try {
                // Probes for one LoopMe SDK class. If it can't be loaded, the method logs a Gradle
                // hint and returns false without creating either sub-adapter.
                Class.forName("com.loopme.LoopMeInterstitial");
            } catch (ClassNotFoundException e) {
                FyberLogger.e(TAG, String.format("Adapter for LoopMe is incomplete. Did you enable transitive dependencies like this:\n"
                        + "compile('com.fyber.mediation:loopme:%s@aar') { transitive = true }\nin your 'build.gradle'?", "5.1.6-r1"));
                return result;
            }
            // The interstitial adapter is built even when this key is null or empty, because it
            // first looks for a placement id in its context data and only falls back to this key.
            String interstitialAppKey = getConfiguration(config, LOOPME_INT_KEY, String.class);
            this.interstitialAdapter = new LoopMeInterstitialMediationAdapter(this, activity, interstitialAppKey);
            String rvAppKey = getConfiguration(config, LOOPME_RV_KEY, String.class);
            // Rewarded video is created only with a non-empty key, so getVideoMediationAdapter
            // returns null otherwise.
            if (StringUtils.notNullNorEmpty(rvAppKey)) {
                this.rewardedVideoAdapter = new LoopMeRewardedVideoMediationAdapter(this, activity, rvAppKey);
            }
            result = true;
        }
        return result;
    }

    @Override
    public String getName() {
        return ADAPTER_NAME;
    }

    @Override
    public String getVersion() {
        return "5.1.6-r1";
    }

    @Override
    protected Set<?> getListeners() {
        return null;
    }

    @Override
    public RewardedVideoMediationAdapter<? extends MediationAdapter> getVideoMediationAdapter() {
        return rewardedVideoAdapter;
    }
    
    @Override
    public InterstitialMediationAdapter<? extends MediationAdapter> getInterstitialMediationAdapter() {
        return interstitialAdapter;
    }
    
    @Override
    public BannerMediationAdapter<? extends MediationAdapter> getBannerMediationAdapter() {
        return null;
    }
}

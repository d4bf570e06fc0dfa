// Stand-in for the ad network's SDK: hands out one interstitial per app key.
package com.loopme;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class LoopMeHelper {

    private static final Map<String, LoopMeInterstitial> INTERSTITIALS = new HashMap<>();

    private LoopMeHelper() {
    }

    public static LoopMeInterstitial uniqueInterstitialInstance(Context context, String appKey) {
        return INTERSTITIALS.computeIfAbsent(appKey, key -> new LoopMeInterstitial());
    }
}

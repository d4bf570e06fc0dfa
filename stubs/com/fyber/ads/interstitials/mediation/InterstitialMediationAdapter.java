// Stand-in for the host mediation SDK: the interstitial format's base class. Each notification
// that reaches the host is logged under this class's name.
package com.fyber.ads.interstitials.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.utils.FyberLogger;

import java.util.HashMap;
import java.util.Map;

public abstract class InterstitialMediationAdapter<V extends MediationAdapter> {

    private static final String TAG = InterstitialMediationAdapter.class.getSimpleName();

    protected final V mediationAdapter;
    private final Map<String, Object> contextData = new HashMap<>();

    public InterstitialMediationAdapter(V mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
    }

    protected abstract void show(Activity activity);

    protected abstract void checkForAds(Context context);

    /** The request's context data, filled by the host. */
    public Map<String, Object> getContextData() {
        return contextData;
    }

    protected void setAdAvailable() {
        FyberLogger.i(TAG, "setAdAvailable");
    }

    protected void setAdNotAvailable() {
        FyberLogger.i(TAG, "setAdNotAvailable");
    }

    protected void setAdError(String error) {
        FyberLogger.i(TAG, "setAdError " + error);
    }

    protected void interstitialError(String error) {
        FyberLogger.i(TAG, "interstitialError " + error);
    }

    protected void interstitialShown() {
        FyberLogger.i(TAG, "interstitialShown");
    }

    protected void interstitialClosed() {
        FyberLogger.i(TAG, "interstitialClosed");
    }

    protected void interstitialClicked() {
        FyberLogger.i(TAG, "interstitialClicked");
    }
}

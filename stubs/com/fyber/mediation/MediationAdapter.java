// Stand-in for the host mediation SDK: the base class of an adapter that the host loads and starts.
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;

import java.util.Map;
import java.util.Set;

public abstract class MediationAdapter {

    public abstract boolean startAdapter(Activity activity, Map<String, Object> config);

    public abstract String getName();

    public abstract String getVersion();

    protected abstract Set<?> getListeners();

    public abstract RewardedVideoMediationAdapter<? extends MediationAdapter> getVideoMediationAdapter();

    public abstract InterstitialMediationAdapter<? extends MediationAdapter> getInterstitialMediationAdapter();

    public abstract BannerMediationAdapter<? extends MediationAdapter> getBannerMediationAdapter();

    /** The config's value under the key when it is of the given type, else null. */
    protected static <T> T getConfiguration(Map<String, Object> config, String key, Class<T> type) {
        Object value = config.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}

// Stand-in for the host mediation SDK: the rewarded-video format's base class. Each notification
// that reaches the host is logged under this class's name.
package com.fyber.ads.videos.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.utils.FyberLogger;

public abstract class RewardedVideoMediationAdapter<V extends MediationAdapter> {

    private static final String TAG = RewardedVideoMediationAdapter.class.getSimpleName();

    protected final V mediationAdapter;

    public RewardedVideoMediationAdapter(V mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
    }

    public abstract void videosAvailable(Context context);

    public abstract void startVideo(Activity activity);

    public abstract void startPrecaching();

    protected void sendValidationEvent(TPNVideoValidationResult result) {
        FyberLogger.i(TAG, "sendValidationEvent " + result);
    }

    protected void notifyVideoStarted() {
        FyberLogger.i(TAG, "notifyVideoStarted");
    }

    protected void notifyVideoError() {
        FyberLogger.i(TAG, "notifyVideoError");
    }

    protected void notifyCloseEngagement() {
        FyberLogger.i(TAG, "notifyCloseEngagement");
    }

    protected void setVideoPlayed() {
        FyberLogger.i(TAG, "setVideoPlayed");
    }
}

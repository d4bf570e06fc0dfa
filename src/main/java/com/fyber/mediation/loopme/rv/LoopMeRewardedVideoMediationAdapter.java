/*
 * Serves LoopMe rewarded videos through the Fyber rewarded-video mediation API, using a LoopMe
 * interstitial as the video container. The constructor posts two tasks to the main thread:
 * creating the shared LoopMe instance, then loading it. Later availability checks and each close
 * post another load. Load results become validation events, and reaching the video's end marks the
 * video as played.
 */
package com.fyber.mediation.loopme.rv;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.mediation.loopme.LoopMeMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.loopme.IntegrationType;
import com.loopme.LoopMeHelper;
import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;

public class LoopMeRewardedVideoMediationAdapter extends RewardedVideoMediationAdapter<LoopMeMediationAdapter>implements
        LoopMeInterstitial.Listener {
    private static final String TAG = LoopMeRewardedVideoMediationAdapter.class.getSimpleName();

    /**
     * Runnables posted here run in FIFO order on the main looper, which is why the instance exists
     * before the first load runs.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private LoopMeInterstitial mInterstitial;

    /**
     * The parent adapter constructs this class only with a non-empty appKey.
     */
    public LoopMeRewardedVideoMediationAdapter(
            LoopMeMediationAdapter loopMeMediationAdapter,
            Context context,
            final String appKey) {
        super(loopMeMediationAdapter);
        mContext = context.getApplicationContext();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mInterstitial = LoopMeHelper.uniqueInterstitialInstance(mContext, appKey);
                mInterstitial.setListener(LoopMeRewardedVideoMediationAdapter.this);
            }
        });
        // Queued after the creation runnable above, so this first load sees the assigned instance.
        videosAvailable(context);
    }

    @Override
    public void videosAvailable(Context context) {
        FyberLogger.i(TAG, "videosAvailable()");
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mInterstitial.load(IntegrationType.FYBER);
            }
        });
    }

    @Override
    public void startVideo(Activity activity) {
        FyberLogger.i(TAG, "startVideo()");
        // Starting without a ready ad reports a video error instead of showing anything.
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
        } else {
            notifyVideoError();
        }
    }

    @Override
    public void startPrecaching() {
        FyberLogger.i(TAG, "startPrecaching()");
    }

    @Override
    public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial loopMeInterstitial) {
        sendValidationEvent(TPNVideoValidationResult.Success);
    }

    @Override
    public void onLoopMeInterstitialLoadFail(LoopMeInterstitial loopMeInterstitial, LoopMeError error) {
        // Every load failure, whatever the LoopMe error, is reported as no video available.
        sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
    }

    @Override
    public void onLoopMeInterstitialShow(LoopMeInterstitial loopMeInterstitial) {
        notifyVideoStarted();
    }

    @Override
    public void onLoopMeInterstitialHide(LoopMeInterstitial loopMeInterstitial) {
        notifyCloseEngagement();
        // Queues a load for the next video right after closing.
        videosAvailable(mContext);
    }

    @Override
    public void onLoopMeInterstitialClicked(LoopMeInterstitial loopMeInterstitial) {
    }

    @Override
    public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial loopMeInterstitial) {
    }

    @Override
    public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial loopMeInterstitial) {
        // The video counts as played only when it reaches its end, while clicks and leaving the
        // app are ignored.
        setVideoPlayed();
    }

    @Override
    public void onLoopMeInterstitialExpired(LoopMeInterstitial loopMeInterstitial) {
        // Not implemented
    }

}

// Stand-in for the ad network's SDK: an interstitial whose loads the stand-in's ad server answers,
// and whose ad screen reports what the viewer does when the example or a test says so.
package com.loopme;

import com.loopme.common.LoopMeError;

public class LoopMeInterstitial {

    public interface Listener {
        void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error);

        void onLoopMeInterstitialShow(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialHide(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial);

        void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial);
    }

    /** The message the ad server answers every load with; null serves an ad. */
    public static String adServerError;

    private Listener listener;
    private boolean ready;
    private boolean onScreen;

    LoopMeInterstitial() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * This stub answers at once from adServerError and ignores integrationType; the LoopMe SDK
     * fetches the ad from its server.
     */
    public void load(IntegrationType integrationType) {
        ready = adServerError == null;
        if (ready) {
            listener.onLoopMeInterstitialLoadSuccess(this);
        } else {
            listener.onLoopMeInterstitialLoadFail(this, new LoopMeError(adServerError));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (ready) {
            ready = false;
            onScreen = true;
            listener.onLoopMeInterstitialShow(this);
        }
    }

    /** The viewer taps the ad on screen. */
    public void click() {
        if (onScreen) {
            listener.onLoopMeInterstitialClicked(this);
        }
    }

    /** The ad's video on screen plays to its end. */
    public void reachVideoEnd() {
        if (onScreen) {
            listener.onLoopMeInterstitialVideoDidReachEnd(this);
        }
    }

    /** The viewer closes the ad screen. */
    public void close() {
        if (onScreen) {
            onScreen = false;
            listener.onLoopMeInterstitialHide(this);
        }
    }
}

/*
 * Serves LoopMe interstitials through the Fyber interstitial mediation API. The first request runs
 * on the main thread. It picks an app key, fetches the shared LoopMe instance, registers this
 * object as its listener and loads an ad. Later requests only reload. LoopMe callbacks become
 * Fyber availability, error, show, click and close events, and closing an ad starts a fresh
 * init-and-load cycle.
 */
package com.fyber.mediation.loopme.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.loopme.LoopMeMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.loopme.IntegrationType;
import com.loopme.LoopMeHelper;
import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;

public class LoopMeInterstitialMediationAdapter extends InterstitialMediationAdapter<LoopMeMediationAdapter> 
    implements LoopMeInterstitial.Listener {

	private static final String TAG = LoopMeInterstitialMediationAdapter.class.getSimpleName();

	/**
	 * Bound to the main looper, so every LoopMe call made from the posted runnables runs on the UI
	 * thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
	private LoopMeInterstitial mInterstitial;
	private final String mAppKey;

	public LoopMeInterstitialMediationAdapter(LoopMeMediationAdapter mediationAdapter, Context context, String appKey) {
		super(mediationAdapter);
		// Keeps the application context rather than the passed one, so the adapter holds no
		// Activity reference.
		mContext = context.getApplicationContext();
		mAppKey = appKey;
		checkForAds(context);
	}

	@Override
	protected void show(Activity activity) {
		FyberLogger.i(TAG, "show()");
		// Showing without a ready ad reports an interstitial error instead of calling LoopMe.
		if (mInterstitial != null && mInterstitial.isReady()) {
		    mInterstitial.show();
		} else {
		    interstitialError("Interstitial is not initialized ");
		}
	}

	@Override
	protected void checkForAds(Context context) {
		// mInterstitial is assigned only inside the posted init runnable, so until that runnable
		// has run, every call here takes the init path.
		if (mInterstitial == null) {
			initAndStartAdapter();
		} else {			
			loadAd();
		}
	}

	private void loadAd() {
		mHandler.post(new Runnable() {
            @Override
			public void run() {
			    mInterstitial.load(IntegrationType.FYBER);
			}
		});
	}

	private void initAndStartAdapter() {
		mHandler.post(new Runnable() {
            @Override
			public void run() {
		        // A placement id in the context data wins, and the constructor's key is the
		        // fallback. For example, an empty context id with a configured key uses the
		        // configured key.
		        String appKey = (String) getContextData().get("tpn_placement_id");
		        if (StringUtils.nullOrEmpty(appKey)) {
		            FyberLogger.d(TAG, "No placement id found in context data, falling back to configs.");
		            appKey = mAppKey;
		        }
		        if (StringUtils.nullOrEmpty(appKey)) {
					FyberLogger.w(TAG, "no_placement_id");
					setAdError("no_placement_id");
		        } else {
					// A null instance from LoopMe is reported as an ad error rather than left for
					// show() to find.
					mInterstitial = LoopMeHelper.uniqueInterstitialInstance(mContext, appKey);
					if (mInterstitial != null) {
					    mInterstitial.setListener(LoopMeInterstitialMediationAdapter.this);
					    loadAd();
					} else {
					    setAdError("Interstitial is not ready");
					}
		        }

			}
		});
	}

	@Override
	public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial loopMeInterstitial) {
        setAdAvailable();
	}

	@Override
	public void onLoopMeInterstitialLoadFail(LoopMeInterstitial loopMeInterstitial, LoopMeError error) {
		// Only the "No ads found" message, in any case, counts as plain no-fill. Every other
		// failure is passed on as an error carrying LoopMe's message.
		if(error.getMessage().equalsIgnoreCase("No ads found")) {
			setAdNotAvailable();
        } else {
			setAdError(error.getMessage());
        }
	}

	@Override
	public void onLoopMeInterstitialShow(LoopMeInterstitial loopMeInterstitial) {
        interstitialShown();
	}

	@Override
	public void onLoopMeInterstitialHide(LoopMeInterstitial loopMeInterstitial) {
        interstitialClosed();
        // Re-runs the full init after closing, which re-reads the placement id and requests the
        // next ad.
        initAndStartAdapter();
	}

	@Override
	public void onLoopMeInterstitialClicked(LoopMeInterstitial loopMeInterstitial) {
        interstitialClicked();
	}

	@Override
	public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial loopMeInterstitial) {
	}

	@Override
	public void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial loopMeInterstitial) {
	}

    @Override
    public void onLoopMeInterstitialExpired(LoopMeInterstitial loopMeInterstitial) {
    }
}

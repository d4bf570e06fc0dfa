// Stand-in for the host mediation SDK: the banner format's base class (this adapter serves no banners).
package com.fyber.ads.banners.mediation;

import com.fyber.mediation.MediationAdapter;

public abstract class BannerMediationAdapter<V extends MediationAdapter> {
}

// Stand-in for the host mediation SDK: the answer to a rewarded-video availability request.
package com.fyber.ads.videos.mediation;

public enum TPNVideoValidationResult {
    Success,
    NoVideoAvailable
}

// Stand-in for the ad-consent service's listener of a consent status request.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /** The status was updated. */
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    /** The request failed. */
    void onFailedToUpdateConsentInfo(String errorDescription);
}

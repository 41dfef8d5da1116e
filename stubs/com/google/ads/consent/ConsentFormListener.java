// Stand-in for the ad-consent service's listener of a consent form.
package com.google.ads.consent;

public interface ConsentFormListener {
    /** The form was loaded. */
    void onConsentFormLoaded();

    /** The form was opened. */
    void onConsentFormOpened();

    /** The form could not load. */
    void onConsentFormError(String errorDescription);

    /** The form was closed with a choice; the flag is true for the ad-free option. */
    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}

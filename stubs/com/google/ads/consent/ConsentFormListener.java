// Stand-in for the ad-consent service's listener of a consent form.
package com.google.ads.consent;

public interface ConsentFormListener {
    /** The form was loaded. */
    void a();

    /** The form was opened. */
    void b();

    /** The form could not load. */
    void a(String errorDescription);

    /** The form was closed with a choice; the flag is true for the privacy-page option. */
    void a(ConsentStatus consentStatus, Boolean privacyOption);
}

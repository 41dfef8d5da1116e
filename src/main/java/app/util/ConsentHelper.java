/*
 * Runs the ad consent flow. The constructor asks the consent SDK for the user's status under the
 * admob_id publisher string. When the request may come from the EEA or an unknown location, a
 * NON_PERSONALIZED status goes straight to requestNonPersonalizedAds, and any status other than
 * PERSONALIZED loads and shows the consent form. Closing the form either opens the constructor's
 * privacy page, when the user chose ad-free, or again takes the non-personalized path.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.winapp.addmax.R;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentHelper {

    private Context context;
    private ConsentForm consentForm;
    private boolean hasUrl;
    private String privacyUrl;

    /**
     * A null privacyUrl disables the ad-free option and the privacy page. Consent is requested
     * as soon as the object is built.
     */
    public ConsentHelper(Context context, String privacyUrl) {
        this.context = context;
        // hasUrl decides whether the form offers the ad-free choice, and so whether
        // openPrivacyPolicy can be reached at all.
        hasUrl = privacyUrl != null;
        this.privacyUrl = privacyUrl;
        requestConsentInfo();
    }

    private void showConsentForm() {

        // The form's own privacy link comes from the privacy_policy_url resource, not from the
        // constructor's privacyUrl.
        ConsentForm.Builder builder = new ConsentForm.Builder(this.context, getPrivacyPolicyUrl())
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Depends on consentForm having been assigned by builder.build() further down.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // When userPrefersAdFree is true, the page from the constructor's
                        // privacyUrl is opened.
                        if (userPrefersAdFree) {
                            openPrivacyPolicy();
                        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            requestNonPersonalizedAds();
                        }
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption();
        if (hasUrl) {
            builder.withAdFreeOption();
        }
        consentForm = builder.build();
        // The form appears only when the listener's onConsentFormLoaded fires after this load.
        consentForm.load();
    }

    private URL getPrivacyPolicyUrl() {
        URL url = null;
        try {
            // A malformed resource string is logged, and null is passed to the builder.
            url = new URL(this.context.getString(R.string.privacy_policy_url));
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        return url;
    }

    private void requestConsentInfo() {
        String publisherId = this.context.getString(R.string.admob_id);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this.context);
        // The publisher ID goes in as a one-element array. The answer arrives in the listener, so
        // the constructor returns before any form is shown.
        consentInformation.requestConsentInfoUpdate(new String[]{publisherId}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                // Acts only when the user may be in the EEA or the location is unknown. PERSONALIZED
                // needs nothing, NON_PERSONALIZED sets up non-personalized ads, and any other status
                // shows the form.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        requestNonPersonalizedAds();
                    } else if (consentStatus != ConsentStatus.PERSONALIZED) {
                        showConsentForm();
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
        context.startActivity(intent);
    }

    private void requestNonPersonalizedAds() {
        Bundle extras = new Bundle();
        // "npa" set to "1" is the network extra that marks an AdMob request as non-personalized.
        // It is attached through the AdMobAdapter extras of a new AdRequest.
        extras.putString("npa", "1");
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        builder.build();
    }
}

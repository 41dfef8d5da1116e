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
     * A null privacyUrl disables the builder.b() option and the privacy page. Consent is requested
     * as soon as the object is built.
     */
    public ConsentHelper(Context context, String privacyUrl) {
        this.context = context;
        hasUrl = privacyUrl != null;
        this.privacyUrl = privacyUrl;
        requestConsentInfo();
    }

    private void showConsentForm() {

        // The form's URL comes from resources, not from privacyUrl. It is null when that string is
        // malformed.
        ConsentForm.Builder builder = new ConsentForm.Builder(this.context, getPrivacyPolicyUrl())
                .a(new ConsentFormListener() {
                    @Override
                    public void a() {
                        // Depends on consentForm having been assigned by builder.a() further down.
                        consentForm.b();
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void a(String p0) {

                    }

                    @Override
                    public void a(ConsentStatus consentStatus, Boolean personalized) {
                        // When personalized is true, the page from the constructor's privacyUrl is
                        // opened.
                        if (personalized) {
                            openPrivacyPolicy();
                        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            requestNonPersonalizedAds();
                        }
                    }
                })
                .d()
                .c();
        if (hasUrl) {
            builder.b();
        }
        consentForm = builder.a();
        consentForm.a();
    }

    private URL getPrivacyPolicyUrl() {
        URL url = null;
        try {
            url = new URL(this.context.getString(R.string.privacy_policy_url));
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        return url;
    }

    private void requestConsentInfo() {
        String publisherId = this.context.getString(R.string.admob_id);
        ConsentInformation consentInformation = ConsentInformation.a(this.context);
        consentInformation.a(new String[]{publisherId}, new ConsentInfoUpdateListener() {
            @Override
            public void a(ConsentStatus consentStatus) {
                ConsentInformation consentInformation = ConsentInformation.a(context);
                // Acts only when consentInformation.d() is true. PERSONALIZED needs nothing,
                // NON_PERSONALIZED sets up non-personalized ads, and any other status shows the
                // form.
                if (consentInformation.d()) {
                    if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        requestNonPersonalizedAds();
                    } else if (consentStatus != ConsentStatus.PERSONALIZED) {
                        showConsentForm();
                    }
                }
            }

            @Override
            public void a(String errorDescription) {
            }
        });
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
        context.startActivity(intent);
    }

    private void requestNonPersonalizedAds() {
        Bundle extras = new Bundle();
        // With AdMobAdapter, the "npa" = "1" extra marks the request as non-personalized.
        extras.putString("npa", "1");
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        builder.build();
    }
}

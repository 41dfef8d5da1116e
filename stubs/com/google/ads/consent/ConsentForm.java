// Stand-in for the ad-consent service's consent form: a plain dialog listing the options that its
// builder was given. A choice is kept as the consent status and reported to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private static final String AD_FREE_OPTION = "Privacy policy";

    private final Context context;
    private final URL privacyUrl;
    private ConsentFormListener listener;
    private final List<String> labels = new ArrayList<>();
    private final List<ConsentStatus> statuses = new ArrayList<>();

    private ConsentForm(Context context, URL privacyUrl) {
        this.context = context;
        this.privacyUrl = privacyUrl;
    }

    /** Loads the form; it needs the privacy policy's URL. */
    public void load() {
        if (privacyUrl == null) {
            listener.onConsentFormError("No privacy policy URL");
        } else {
            listener.onConsentFormLoaded();
        }
    }

    /** Shows the form. */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConsentInformation.getInstance(context).setConsentStatus(statuses.get(which));
                        listener.onConsentFormClosed(statuses.get(which), labels.get(which).equals(AD_FREE_OPTION));
                    }
                })
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final ConsentForm form;

        public Builder(Context context, URL privacyUrl) {
            form = new ConsentForm(context, privacyUrl);
        }

        public Builder withListener(ConsentFormListener listener) {
            form.listener = listener;
            return this;
        }

        /** Offers personalized ads. */
        public Builder withPersonalizedAdsOption() {
            return option("Personalized ads", ConsentStatus.PERSONALIZED);
        }

        /** Offers non-personalized ads. */
        public Builder withNonPersonalizedAdsOption() {
            return option("Non-personalized ads", ConsentStatus.NON_PERSONALIZED);
        }

        /** Offers the ad-free option, labelled by the privacy page that the app opens for it. */
        public Builder withAdFreeOption() {
            return option(AD_FREE_OPTION, ConsentStatus.UNKNOWN);
        }

        public ConsentForm build() {
            return form;
        }

        private Builder option(String label, ConsentStatus status) {
            form.labels.add(label);
            form.statuses.add(status);
            return this;
        }
    }
}

// Stand-in for the ads SDK's mediation adapter; the code uses only its class, as the key of
// an ad request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

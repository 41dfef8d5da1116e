// Stand-in for the ads SDK's AdRequest and its Builder. No ads are served: building
// a request logs its extras under the tag "AdRequest".
package com.google.android.gms.ads;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    public static class Builder {
        private final Map<String, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            extras.put(adapter.getName(), bundle);
            return this;
        }

        public AdRequest build() {
            Log.i("AdRequest", "ad request built, extras " + extras);
            return new AdRequest();
        }
    }
}

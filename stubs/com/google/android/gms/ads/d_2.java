// Stand-in for the ads SDK's ad request (d_2) and its builder (a_2). No ads are served: building
// a request logs its extras under the tag "AdRequest".
package com.google.android.gms.ads;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class d_2 {

    public static class a_2 {
        private final Map<String, Bundle> extras = new HashMap<>();

        public a_2 a(Class<?> adapter, Bundle bundle) {
            extras.put(adapter.getName(), bundle);
            return this;
        }

        public d_2 a() {
            Log.i("AdRequest", "ad request built, extras " + extras);
            return new d_2();
        }
    }
}

// Stand-in for Google's analytics library, whose service is not rebuilt here: a hit is only logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    Tracker() {
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", "hit " + hit);
    }
}

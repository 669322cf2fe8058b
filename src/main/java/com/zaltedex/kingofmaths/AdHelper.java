/*
 * Reads the flag afresh from the app's private preferences on every call, with nothing cached, so
 * a value written elsewhere applies to the next caller; the instance keeps only the context it was
 * given.
 */
package com.zaltedex.kingofmaths;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tells the screens whether to show their banners, from a flag in the app's preferences. Ads show
 * until the flag is set to false.
 */
public class AdHelper {

    private final Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    public boolean shouldShowAds() {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.pref_name), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getString(R.string.ads_pref_key), true);
    }
}

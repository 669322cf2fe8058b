// Stand-in for Google's ads library, which is not rebuilt here: the banner size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

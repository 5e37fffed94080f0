/*
 * Stand-in for Google Mobile Ads (see AdView): the banner size, which nothing here draws.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * BANNER has no width or height here, unlike the library's 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

// Plain stand-in for the AdMob ad service, which is not rebuilt here: a request that nothing sends.
package com.google.ads;

public class AdRequest {
    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    /**
     * Ignores the device; AdMob records it.
     */
    public AdRequest addTestDevice(String device) {
        return this;
    }
}

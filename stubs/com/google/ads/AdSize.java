// Plain stand-in for the AdMob ad service, which is not rebuilt here: the one size the game asks for.
package com.google.ads;

/**
 * Only BANNER; AdMob defines more sizes.
 */
public enum AdSize {
    BANNER
}

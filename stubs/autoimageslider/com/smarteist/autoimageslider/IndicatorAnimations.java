/*
 * Stand-in for the auto image slider library, which no registry serves: only what the app calls.
 */
package com.smarteist.autoimageslider;

/** Names of the indicator animations; this stand-in moves its dots without animating them. */
public enum IndicatorAnimations {
    THIN_WORM
}

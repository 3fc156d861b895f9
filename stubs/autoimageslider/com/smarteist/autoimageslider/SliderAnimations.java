/*
 * Stand-in for the auto image slider library, which no registry serves: only what the app calls.
 */
package com.smarteist.autoimageslider;

/** Names of the page transforms; this stand-in changes pages without a transform. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}

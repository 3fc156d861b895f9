/*
 * Stand-in for the auto image slider library, which no registry serves: only what the app calls.
 */
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {

    /** Told which indicator dot was tapped. */
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}

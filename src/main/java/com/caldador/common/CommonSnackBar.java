/*
 * Shows long-duration Snackbars, tinted red for errors and green for success, anchored on the view
 * the activity finds by layoutId. The two methods differ only in colour. Each one looks the anchor
 * up again, so layoutId must name a view in the activity's current layout; otherwise Snackbar.make
 * finds no parent and throws.
 */
package com.caldador.common;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.caldador.mydoctor.R;

public class CommonSnackBar
{
    public View view;
    public Activity activity;
    public int layoutId;

    public CommonSnackBar(View view, Activity activity, int layoutId)
    {
        this.view = view;
        this.activity = activity;
        this.layoutId = layoutId;
    }

    // showing error toast
    public void showErrorToast(String message)
    {
        Snackbar snackbar = Snackbar.make(activity.findViewById(this.layoutId), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        // Only the background is recoloured; the text keeps the theme's default colour.
        sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorCustomToastRed));
        snackbar.show();
    }

    // showing success toast
    public void showSuccessToast(String message)
    {
        Snackbar snackbar = Snackbar.make(activity.findViewById(this.layoutId), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorCustomToastGreen));
        snackbar.show();
    }
}

package com.caldador.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Each instance owns one dialog, and show and hide reuse that same dialog.
 */
public class CommonLoader {

    // Context of the screen
    private Context mContext;

    // progress dialog
    private ProgressDialog progressDialog;

    //constructor with  context initialization
    public CommonLoader(Context mContext) {
        this.mContext = mContext;
        // The dialog is created here, so the context must be one that can show windows, such as an
        // Activity.
        progressDialog = new ProgressDialog(mContext);
    }

    // hiding the loading progress dialog

    public void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    // showing the loading progress dialog
    public void showProgressDialogWithTitle(String message) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back press and outside taps cannot close it; only hideProgressDialogWithTitle dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }
}

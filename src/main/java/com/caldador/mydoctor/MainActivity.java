/*
 * Acts as the entry screen. It reads the stored token from private shared preferences and
 * publishes the context, preferences, editor and token as static fields. It then starts a Play
 * in-app update check. Without waiting for that check, it opens GetOtpActivity when the token is
 * empty and HomeActivity otherwise, and finishes itself. onResume asks Play again and resumes an
 * immediate update that is already in progress.
 */
package com.caldador.mydoctor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.caldador.common.AppConstants;

public class MainActivity extends AppCompatActivity {
    /**
     * These static fields are filled in onCreate before routing, and stay set after this activity
     * finishes.
     */
    public static Context mContext;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public static String token;


    private AppUpdateManager appUpdateManager;
    /**
     * Request code passed with every update flow started here.
     */
    int RequestUpdate = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mContext = getApplicationContext();
        pref = getSharedPreferences(
                AppConstants.sharedPreferences, MODE_PRIVATE);
        token = pref.getString(
                AppConstants.tokenkey, "");
        editor = pref.edit();

        // The update check runs asynchronously. The routing below does not wait for its result.
        appUpdateFunction();

        // A missing token key yields "" by default, so it is routed to the OTP screen just like an
        // empty token.
        if(pref.getString(AppConstants.tokenkey,"").length()==0)
        {
            Intent intnt=new Intent(MainActivity.this,GetOtpActivity.class);
            intnt.putExtra("Id","");
            startActivity(intnt);
            finish();
        }
        else
            {
            Intent intnt=new Intent(MainActivity.this,HomeActivity.class);
            intnt.putExtra("Id","");
            startActivity(intnt);
            finish();
        }

    }

    private void appUpdateFunction() {
        Log.d(AppConstants.appnamepackage,"in check update");
        appUpdateManager = AppUpdateManagerFactory.create(MainActivity.this);

        // Returns a task that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability()
                        == UpdateAvailability.UPDATE_AVAILABLE
                        // For a flexible update, use AppUpdateType.FLEXIBLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // Starts Play's immediate update flow for the available update, using
                        // RequestUpdate as the request code.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                MainActivity.this,
                                RequestUpdate);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    // update is not available
                    Log.d(AppConstants.appnamepackage,"update not available");
                }
            }
        });
    }

        @Override
    public void onResume() {
        super.onResume();
            Log.d(AppConstants.appnamepackage,"resume");

            // appUpdateManager is already set, because onCreate runs before onResume.
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(appUpdateInfo -> {


                        // Only an immediate update that was started earlier and is still in
                        // progress is resumed here. A newly available update is handled only by
                        // the check in onCreate.
                        if (appUpdateInfo.updateAvailability()
                                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                            try {
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, RequestUpdate);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    });

    }

}

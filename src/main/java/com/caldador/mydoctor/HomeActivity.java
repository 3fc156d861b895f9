/*
 * On every resume this screen clears the registration hand-off fields in AppConstants and asks the
 * server for the home page data, sending the installed app version name. The reply decides what is
 * shown. A registered user gets five or six cards in a RecyclerView and an info box that opens a
 * URL from the reply when tapped. An unregistered user goes to RegistrationActivity, directly the
 * first time and through a confirm dialog after that. A failed load shows a lasting red snackbar
 * whose action runs the load again. The static flags here and AppConstants.profileCompleted record
 * the outcome.
 */
package com.caldador.mydoctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.caldador.adapters.AdapterHomePage;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiHomepageApiRequestModel;
import com.caldador.models.ApiHomepageApiResponseModel;
import com.caldador.models.HomeCardsModels;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    /**
     * Set true when the home request returns a 2xx status, and false on a failure or a non-2xx
     * reply. It is static, so it keeps its value across instances of this activity.
     */
    public static Boolean proceedFromHome = false;
    /**
     * Starts true and is cleared by the first unregistered reply. While it is true, an
     * unregistered reply opens registration at once; once it is false, completeProfile's dialog is
     * shown first.
     */
    public static Boolean pleaseCompleteYourProfileCallFirst = true;

    private RecyclerView rcyclrHome;
    private AdapterHomePage adapterHomePage;
    /**
     * The list handed to AdapterHomePage. It is cleared and refilled on each successful registered
     * reply.
     */
    private List<HomeCardsModels> homeCardsModels = new ArrayList<>();
    private LinearLayout linearLayOutUpdationInfoBox;
    /**
     * Copied from each registered reply into the flag of the history card (id 2). onResume resets
     * it to false.
     */
    private Boolean bookingstatus = false;
    /**
     * When the reply sets this true, the Medical shops card (id 3) is left out of the list.
     */
    private Boolean hidemedicalshopstatus = false;
    private CommonSnackBar commonSnackBar;
    private CommonLoader commonLoader;
    private TextView textViewInfoMessage;
    private RetrofitApiInstance retrofitInstance;
    private Call<ApiHomepageApiResponseModel> homepageApi;
    /**
     * Taken from every registered reply, whatever its update status, and opened when the info box
     * is tapped.
     */
    private String updateUrl;
    /**
     * Keeps the latest retry snackbar so a later successful load can dismiss it. It is indefinite,
     * so it would otherwise stay on screen.
     */
    private Snackbar errorSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        commonLoader = new CommonLoader(HomeActivity.this);
        commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(),this,R.id.linearLayOutHome);

        linearLayOutUpdationInfoBox = findViewById(R.id.linearLayOutUpdationInfoBox);
        textViewInfoMessage = findViewById(R.id.textViewInfoMessage);
        // Hidden until a registered reply carries update status true.
        linearLayOutUpdationInfoBox.setVisibility(View.GONE);
        linearLayOutUpdationInfoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // ACTION_VIEW hands the server's URL to whatever app handles it. A parse
                    // error, or no activity able to open it, lands in the catch and shows a toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(updateUrl));
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(HomeActivity.this,"Error occured ",Toast.LENGTH_LONG).show();
                }
            }
        });


        // Nothing is loaded in onCreate. onResume runs after it and on every return to this
        // screen, and it calls loadData.
        rcyclrHome = findViewById(R.id.rcyclrHome);
        rcyclrHome.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcyclrHome.setNestedScrollingEnabled(false);
        rcyclrHome.setItemAnimator(new DefaultItemAnimator());

    }



    /**
     * Throws only if the app's own package can't be found. Both callers wrap the call in a
     * try/catch that does nothing.
     */
    private void loadData() throws PackageManager.NameNotFoundException {

       // Cleared before the request, and again when a reply fills it, so that repeated resumes or
       // retries whose replies all arrive do not stack duplicate cards.
       homeCardsModels.clear();
        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        // The version name is stored globally and is the only field of the request.
        AppConstants.appVersion = pInfo.versionName;
        // The dialog is hidden first thing in both callbacks, so it closes whether the call
        // succeeds or fails.
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        homepageApi = retrofitInstance.homepageApi(
                new ApiHomepageApiRequestModel(
                        AppConstants.appVersion
                )
        );
        // enqueue runs the request in the background. Retrofit on Android delivers these callbacks
        // on the main thread, which lets them touch views directly.
        homepageApi.enqueue(new Callback<ApiHomepageApiResponseModel>() {
            @Override
            public void onResponse(Call<ApiHomepageApiResponseModel> call, Response<ApiHomepageApiResponseModel> response) {
                commonLoader.hideProgressDialogWithTitle();

                Log.d(AppConstants.appnamepackage,"home = "+response.body());
                // A 2xx status leads to either the cards or the registration path; anything else
                // leads to the retry bar.
                if(response.isSuccessful()){
                    proceedFromHome = true;
                    // An error bar from an earlier failed load no longer applies.
                    if(errorSnackbar != null){
                        errorSnackbar.dismiss();
                    }
                    // The registered status chooses between building the cards and sending the
                    // user to registration.
                    if(response.body().getRegistered_status()){
                        AppConstants.profileCompleted = true;

                        bookingstatus = response.body().getBookingstatus();
                        hidemedicalshopstatus = response.body().getHidemedicalshopstatus();
                        homeCardsModels.clear();
                        // The ids are fixed and do not follow list positions. With
                        // hidemedicalshopstatus true the list holds ids 1, 2, 4, 5, 6, so "To whom
                        // contact" sits at position 2.
                        homeCardsModels.add(new HomeCardsModels(1,"OP Booking",R.drawable.booking_new,false));
                        homeCardsModels.add(new HomeCardsModels(2,"OP Booking history",R.drawable.history_new,bookingstatus));
                        if(!hidemedicalshopstatus){
                            homeCardsModels.add(new HomeCardsModels(3,"Medical shops",R.drawable.medical_shop_new,false));
                        }
                        homeCardsModels.add(new HomeCardsModels(4,"To whom contact",R.drawable.contact_new,false));
                        homeCardsModels.add(new HomeCardsModels(5,"My profile",R.drawable.profile_new,false));
                        homeCardsModels.add(new HomeCardsModels(6,"About us",R.drawable.ic_about_us_black_24dp,false));
                        // A new adapter is made on every reply instead of notifying the old one.
                        adapterHomePage = new AdapterHomePage(homeCardsModels,getApplicationContext(),commonSnackBar);
                        rcyclrHome.setAdapter(adapterHomePage);

                        // Both branches store the message and the URL; only the box's visibility
                        // differs.
                        if(response.body().getUpdatestatus()){
                            linearLayOutUpdationInfoBox.setVisibility(View.VISIBLE);
                            textViewInfoMessage.setText(response.body().getMessage());
                            updateUrl = response.body().getUrl();
                        }else{
                            linearLayOutUpdationInfoBox.setVisibility(View.GONE);
                            textViewInfoMessage.setText(response.body().getMessage());
                            updateUrl = response.body().getUrl();
                        }


                    }else{
                        // First unregistered reply since the class was loaded: open registration
                        // at once with an empty "Id" extra.
                        if(pleaseCompleteYourProfileCallFirst){
                            pleaseCompleteYourProfileCallFirst = false;
                            AppConstants.profileCompleted = false;
                            commonSnackBar.showErrorToast("Please complete your profile");
                            Intent profile = new Intent(getApplicationContext(),RegistrationActivity.class);
                            profile.putExtra("Id","");
                            startActivity(profile);
                        }else{
                            // Later unregistered replies ask through a dialog before opening
                            // registration.
                            completeProfile();

                        }
                    }
                }else {
                    // A non-2xx status marks the load as not done and offers a retry.
                    proceedFromHome = false;
                    AppConstants.profileCompleted = false;
                    showErrorToastWithAction(
                            "Some error occured , try again"
                    );
                }
            }

            @Override
            public void onFailure(Call<ApiHomepageApiResponseModel> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for failures to build the
                // request or read the reply. The flags are cleared as for a non-2xx status.
                proceedFromHome = false;
                AppConstants.profileCompleted = false;
                commonLoader.hideProgressDialogWithTitle();
                showErrorToastWithAction(
                        "Some error occured , try again"
                );
            }
        });
    }



    /**
     * The dialog can't be cancelled, so Back does not dismiss it; Okay runs the same steps as the
     * first-time path and opens RegistrationActivity.
     */
    private void completeProfile(){
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Alert !");
        builder.setMessage("Please complete your profile.");
        builder.setCancelable(false);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                    pleaseCompleteYourProfileCallFirst = false;
                    AppConstants.profileCompleted = false;
                    commonSnackBar.showErrorToast("Please complete your profile");
                    Intent profile = new Intent(getApplicationContext(),RegistrationActivity.class);
                    profile.putExtra("Id","");
                    startActivity(profile);

            }
        });
        builder.show();
    }

    /**
     * Appends the full six-card list, with the history flag false and no medical-shop check, to
     * homeCardsModels without clearing it, then installs a new adapter.
     */
    private void listHomeCards(){
        Boolean bookingstatus = false;
        homeCardsModels.add(new HomeCardsModels(1,"OP Booking",R.drawable.booking_new,false));
        homeCardsModels.add(new HomeCardsModels(2,"OP Booking history",R.drawable.history_new,bookingstatus));
        homeCardsModels.add(new HomeCardsModels(3,"Medical shops",R.drawable.medical_shop_new,false));
        homeCardsModels.add(new HomeCardsModels(4,"To whom contact",R.drawable.contact_new,false));
        homeCardsModels.add(new HomeCardsModels(5,"My profile",R.drawable.profile_new,false));
        homeCardsModels.add(new HomeCardsModels(6,"About us",R.drawable.ic_about_us_black_24dp,false));
        adapterHomePage = new AdapterHomePage(homeCardsModels,getApplicationContext(),commonSnackBar);
        rcyclrHome.setAdapter(adapterHomePage);
    }


    /**
     * LENGTH_INDEFINITE keeps the bar until it is dismissed or its action is tapped. The action
     * clears the cards and calls loadData again.
     */
    private  void showErrorToastWithAction(String message){
        Snackbar snackbar = Snackbar
                .make(
                        findViewById(R.id.linearLayOutHome),
                        message,
                        Snackbar.LENGTH_INDEFINITE
                );
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(HomeActivity.this,R.color.colorCustomToastRed));
        snackbar.setAction("Try again", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                   homeCardsModels.clear();

                    // An exception from loadData is caught and dropped here.
                    loadData();
                }catch(Exception e){
                }
            }
        });
        // Stored so a later successful reply can dismiss this bar.
        errorSnackbar = snackbar;
        snackbar.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The registration hand-off fields are cleared each time this screen comes back.
        AppConstants.UserIdToRegister = null;
        AppConstants.UserNameToRegister = null;
        AppConstants.HospitalNameToRegister = null;
        bookingstatus = false;

        try{

            homeCardsModels.clear();
            // Reloading on every resume means the home data is fetched again after returning from
            // RegistrationActivity or any other screen.
            loadData();

        }catch(Exception e){
        }
    }

}

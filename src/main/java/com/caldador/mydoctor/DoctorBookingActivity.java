/*
 * Books a consultation slot as soon as the screen opens, by sending the doctor id, consultation
 * time id and registered user id in one asynchronous request, and then shows the outcome. A
 * confirmed booking shows the tick image with the token, time and messages, and a refused one
 * shows the cross image and the booking message; each plays its own notification tone. The
 * isLoading flag is set before the request and cleared in both callbacks. The floating back button
 * and the back key route through backFunctionality, which finishes the earlier screens and this
 * one only while isLoading is false.
 */
package com.caldador.mydoctor;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiBookDoctorRequestModel;
import com.caldador.models.ApiBookDoctorResponseModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorBookingActivity extends AppCompatActivity {

    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    private RetrofitApiInstance retrofitInstance;
    private Call<ApiBookDoctorResponseModel> bookDoctor;
    /**
     * Id and ConsulationTimeId come from the starting intent and userid from AppConstants; all
     * three are passed together into the booking request.
     */
    private String Id,ConsulationTimeId,userid;
    private FloatingActionButton fabDoctorBookingBack;
    private ImageView imageViewCorrectBooking,imageViewInCorrectBooking;
    private TextView textViewBookingStatus,textViewBookingId,textViewBookingTime,textViewBookingDesc;
    /**
     * Set true in loadData and false in both callbacks; backFunctionality reads it to block
     * leaving while the request runs.
     */
    private Boolean isLoading=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_booking);
        commonLoader = new CommonLoader(this);
        commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(), this, R.id.linearLayOutDoctorBooking);
        // getStringExtra returns null when the starting screen passed no extra of that name, and
        // the value is sent as it is.
        Id=getIntent().getStringExtra("Id");
        ConsulationTimeId=getIntent().getStringExtra("ConsulationTimeId");
        userid=AppConstants.UserIdToRegister;
        imageViewCorrectBooking=findViewById(R.id.imageViewCorrectBooking);
        imageViewInCorrectBooking=findViewById(R.id.imageViewInCorrectBooking);
        textViewBookingStatus=findViewById(R.id.textViewBookingStatus);
        textViewBookingId=findViewById(R.id.textViewBookingId);
        textViewBookingTime=findViewById(R.id.textViewBookingTime);
        textViewBookingDesc=findViewById(R.id.textViewBookingDesc);
        fabDoctorBookingBack=findViewById(R.id.fabDoctorBookingBack);
        fabDoctorBookingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backFunctionality();
            }
        });
        loadData();
    }

    private void loadData()
    {
        isLoading=true;
        commonLoader.showProgressDialogWithTitle("Loading..");
        // A new service is built on each call to loadData, and the resulting Call is kept in
        // bookDoctor.
        retrofitInstance = AppRetrofitInstance.createService();
        bookDoctor=retrofitInstance.bookDoctor(new ApiBookDoctorRequestModel(Id,ConsulationTimeId,userid));
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the views are updated directly inside them.
        bookDoctor.enqueue(new Callback<ApiBookDoctorResponseModel>() {
            @Override
            public void onResponse(Call<ApiBookDoctorResponseModel> call, retrofit2.Response<ApiBookDoctorResponseModel> response) {
                // Cleared before the result is examined, so back navigation works again whether
                // the booking succeeded, was refused or returned an HTTP error.
                isLoading=false;
                commonLoader.hideProgressDialogWithTitle();
                // isSuccessful covers HTTP codes 200 to 299; the body's status then separates a
                // confirmed booking from a refused one.
                if (response.isSuccessful())
                {

                    // One player is created per response. Only the branch taken gives it a source.
                    // It loads off the main thread, plays once prepared, and is released when it
                    // ends or fails.
                    final MediaPlayer player = new MediaPlayer();
                    player.setOnPreparedListener(MediaPlayer::start);
                    player.setOnCompletionListener(MediaPlayer::release);

                    if(response.body().getStatus())
                    {
                        imageViewInCorrectBooking.setVisibility(View.GONE);
                        imageViewCorrectBooking.setVisibility(View.VISIBLE);
                        textViewBookingStatus.setText(response.body().getBookingmessage());
                        // The token is shown with a prefix, so a token of 12 reads "Token 12".
                        textViewBookingId.setText("Token " + response.body().getToken());
                        textViewBookingTime.setText(response.body().getTime());
                        textViewBookingDesc.setText(response.body().getMessage());
                        try {
                            // The tone name from the response is appended to a fixed upload path.
                            // If loading fails, there is no sound and the result stays on screen.
                            player.setDataSource("https://clinic-app.example/public/uploads/notification/"+response.body().getSuccesstone());
                            player.prepareAsync();
                        } catch (IOException e) {
                            player.release();
                            Log.e(AppConstants.appnamepackage, "prepare() failed");
                        }
                    }
                    else
                    {
                        // A refused booking sets only the booking message; the id, time and
                        // description views keep whatever text the layout gave them.
                        imageViewInCorrectBooking.setVisibility(View.VISIBLE);
                        imageViewCorrectBooking.setVisibility(View.GONE);
                        textViewBookingStatus.setText(response.body().getBookingmessage());

                        try {
                            player.setDataSource("https://clinic-app.example/public/uploads/notification/" + response.body().getFailedtone());
                            player.prepareAsync();
                        } catch (IOException e) {
                            player.release();
                            Log.e(AppConstants.appnamepackage, "prepare() failed");
                        }
                    }
                }
                else
                {
                    // HTTP error codes end here, so no image is switched and no tone plays.
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            // Reached on a network failure or when the response cannot be converted; the screen
            // keeps its layout state and only shows the error.
            @Override
            public void onFailure(Call<ApiBookDoctorResponseModel> call, Throwable t) {
                isLoading=false;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backFunctionality();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not close the
        // activity; closing happens only through backFunctionality.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backFunctionality();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Closes the earlier screens of the booking flow together with this one, unless a request is running
    private void backFunctionality()
    {
        if (!isLoading) {

            // Each fa is a static reference held by an earlier screen of the flow; finishing them
            // together with this one removes the whole booking flow from the back stack.
            ListRelativesAndMeActivity.fa.finish();
            ListHospitalActivity.fa.finish();
            ListHospitalSpecializtionsActivity.fa.finish();
            ListDoctorsActivity.fa.finish();
            finish();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Please wait request is in progress.", Toast.LENGTH_SHORT).show();
        }
    }



}

/*
 * Books a consultation with one request sent as soon as the screen opens, built from the Id and
 * consultation_time_id extras and the user id in AppConstants. On success it shows the correct
 * icon with the booking message, token, time and description. On failure it shows the incorrect
 * icon with the booking message. Either way a tone is played from the server. Two flags carry
 * state between the callbacks and the back handling: isLoading marks a request in flight, and
 * BookingSuccess marks a confirmed booking. After a success, leaving by the back button or back
 * key also closes the relative, hospital and specialization list screens through their static fa
 * references, but only while nothing is loading.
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
import com.caldador.models.ApiDepartmentBookingRequestModel;
import com.caldador.models.ApiDepartmentBookingResponseModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepartmentBookingActivity extends AppCompatActivity {

    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    private RetrofitApiInstance retrofitInstance;
    private Call<ApiDepartmentBookingResponseModel> departmentBooking;
    private FloatingActionButton fabDeptBookingBack;
    private ImageView imageViewCorrectDeptBooking,imageViewInCorrectDeptBooking;
    private TextView textViewDeptBookingStatus,textViewDeptBookingId,textViewDeptBookingTime,textViewDeptBookingDesc;
    private String Id,ConsulationTimeId,userid;
    /**
     * Boxed Booleans, so both are set in onCreate before any listener or callback can read and
     * unbox them.
     */
    private Boolean BookingSuccess,isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_booking);
        BookingSuccess = false;
        isLoading =  false;

        fabDeptBookingBack=findViewById(R.id.fabDeptBookingBack);
        // Before a confirmed booking, back only closes this screen and leaves the list screens
        // open.
        fabDeptBookingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BookingSuccess){
                    backFunctionality();
                }else{
                    finish();
                }
            }
        });
        commonLoader =new CommonLoader(DepartmentBookingActivity.this);
        commonSnackBar =new CommonSnackBar(
                this.getWindow().getDecorView().getRootView(),
                DepartmentBookingActivity.this,
                R.id.linearLayOutDeptBooking
        );
        Id = getIntent().getStringExtra("Id");
        ConsulationTimeId = getIntent().getStringExtra("consultation_time_id");
        // Read once here; the request uses whatever AppConstants.UserIdToRegister holds when the
        // screen opens.
        userid = AppConstants.UserIdToRegister ;



        imageViewCorrectDeptBooking = findViewById(R.id.imageViewCorrectDeptBooking);
        imageViewInCorrectDeptBooking = findViewById(R.id.imageViewInCorrectDeptBooking);
        textViewDeptBookingStatus =findViewById(R.id.textViewDeptBookingStatus);
        textViewDeptBookingId=findViewById(R.id.textViewDeptBookingId);
        textViewDeptBookingTime=findViewById(R.id.textViewDeptBookingTime);
        textViewDeptBookingDesc=findViewById(R.id.textViewDeptBookingDesc);

        loadData();

    }

    private void loadData(){
        // Both flags are set before the request is built, so backFunctionality refuses to close
        // screens while the request is in flight.
        BookingSuccess = false;
        isLoading =  true;
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance= AppRetrofitInstance.createService();

        // Logs the three request values under the app's tag.
        Log.d(
                AppConstants.appnamepackage,
                Id + " , " + ConsulationTimeId + " , " + userid
        );

        departmentBooking = retrofitInstance
                .departmentBooking(
                        new ApiDepartmentBookingRequestModel(
                                Id,
                                ConsulationTimeId,
                                userid
                        )
                );
        departmentBooking.enqueue(new Callback<ApiDepartmentBookingResponseModel>() {
            @Override
            public void onResponse(Call<ApiDepartmentBookingResponseModel> call, Response<ApiDepartmentBookingResponseModel> response) {
                // isLoading is cleared for every HTTP response, successful or not, before the body
                // is read.
                isLoading =  false;
                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful()){
                    // One player per response plays the success or failed tone named by the
                    // server, fetched from its uploads path. It loads off the main thread, plays
                    // once prepared, and is released when it ends or fails.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    // The server's status flag, not the HTTP code, chooses between the success and
                    // failure layouts, and a non-null body is expected here.
                    if(response.body().getStatus()){
                        //set success
                        BookingSuccess  = response.body().getStatus();
                        //status flag is true
                        imageViewInCorrectDeptBooking.setVisibility(View.GONE);
                        imageViewCorrectDeptBooking.setVisibility(View.VISIBLE);

                        textViewDeptBookingStatus.setText(response.body().getBookingmessage());
                        textViewDeptBookingId.setText(
                                "Token " + response.body().getToken()
                        );
                        textViewDeptBookingTime.setText(response.body().getTime());
                        textViewDeptBookingDesc.setText(response.body().getMessage());
                        try {
                            // The tone file name from getSuccesstone is appended to a fixed
                            // uploads path to form the stream address.
                            mediaPlayer.setDataSource("https://clinic-app.example/public/uploads/notification/"+response.body().getSuccesstone());
                            // prepareAsync() must come after setDataSource. An IOException skips
                            // only the sound, and the texts already set stay shown.
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            // The player is released here because, with no data source, its
                            // prepared and completion listeners never fire.
                            mediaPlayer.release();
                            Log.e(AppConstants.appnamepackage, "prepare() failed");
                        }

                    }else{
                        BookingSuccess = false;
                        //status flag is false
                        imageViewInCorrectDeptBooking.setVisibility(View.VISIBLE);
                        imageViewCorrectDeptBooking.setVisibility(View.GONE);

                        // On failure only the booking message is set; the token, time and
                        // description views keep their layout text.
                        textViewDeptBookingStatus.setText(response.body().getBookingmessage());

                        try {
                            mediaPlayer.setDataSource("https://clinic-app.example/public/uploads/notification/"+response.body().getFailedtone());
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            mediaPlayer.release();
                            Log.e(AppConstants.appnamepackage, "prepare() failed");
                        }

                    }

                }else{

                    // An HTTP error leaves the result views as they were and only shows the
                    // snackbar.
                    BookingSuccess = false;
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }
            @Override
            public void onFailure(Call<ApiDepartmentBookingResponseModel> call, Throwable t) {
                BookingSuccess = false;
                isLoading =  false;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls backFunctionality whatever BookingSuccess holds, after the default back handling
        // has run.
        backFunctionality();
    }

    /**
     * KEYCODE_BACK is consumed here and returns true, so the hardware back key does what the back
     * button does: backFunctionality after a successful booking, else only this screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Check if the key event was the "back" key
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            if(BookingSuccess){
                backFunctionality();
            }else{
                finish();
            }
            return true;
        }
        else    return super.onKeyDown(keyCode, event);
    }

    /**
     * Closing the three list screens needs their static fa fields to point at live activities;
     * while a request is in flight nothing closes and a toast asks the user to wait.
     */
    private void backFunctionality(){
        if(!isLoading){
            // The three list screens are finished before this one, so the user lands on whatever
            // screen was below them.
            ListRelativesAndMeActivity.fa.finish();
            ListHospitalActivity.fa.finish();
            ListHospitalSpecializtionsActivity.fa.finish();
            finish();
        }else{
            Toast
                    .makeText(
                            getApplicationContext(),
                            "Please wait request is in progress.",
                            Toast.LENGTH_SHORT
                    )
                    .show();
        }

    }
}

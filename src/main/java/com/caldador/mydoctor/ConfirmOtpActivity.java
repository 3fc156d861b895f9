/*
 * Second step of a phone login. It receives the phone number and a server message from the
 * previous screen, takes a four-character OTP, and sends it with the phone for verification. A
 * 90-second countdown hides the resend link until it runs out, and resendOtp asks the server for a
 * new code and restarts the countdown. When the OTP is verified, the returned token is saved to
 * MainActivity's shared preferences and static token field. HomeActivity then opens, and both this
 * screen and GetOtpActivity close, so GetOtpActivity.fa must point to a live activity by then.
 */
package com.caldador.mydoctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiGenerateOtpRequestModel;
import com.caldador.models.ApiGenerateOtpResponseModel;
import com.caldador.models.ApiVerifyOtpRequestModel;
import com.caldador.models.ApiVerifyOtpResposeModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmOtpActivity extends AppCompatActivity {

    private FloatingActionButton fabOtpConfirmBack ;
    private TextView OtpPhoneNumber , textViewResendOtp , textViewCountDownTimer ;
    private EditText editTextOtp ;
    private Button btnConfirmAndProceed ;
    /**
     * Seconds shown by the countdown, counted apart from the timer's own millisUntilFinished, so
     * it must be set back to 90 before each restart.
     */
    public int counter = 90;
    private String phone ,verificationId , otp , message , tokenFb ;

    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    private RetrofitApiInstance retrofitInstance;
    private Call<ApiGenerateOtpResponseModel> generateotp;
    private Call<ApiVerifyOtpResposeModel> apiVerifyOtpResposeModelCall ;
    private CountDownTimer countDownTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_otp);

        commonLoader =new CommonLoader(ConfirmOtpActivity.this);
        commonSnackBar =new CommonSnackBar(
                this.getWindow().getDecorView().getRootView(),
                ConfirmOtpActivity.this,
                R.id.linearLayOutOtpConfirm
        );

        // Extras put by the screen that starts this one; a missing extra reads as null.
        phone = getIntent().getStringExtra("phone");
        message = getIntent().getStringExtra("message");
        verificationId = getIntent().getStringExtra("verificationId");
        tokenFb = getIntent().getStringExtra("token");

        // The message extra is shown at once as a success snackbar.
        commonSnackBar.showSuccessToast(message);

        OtpPhoneNumber = findViewById(R.id.OtpPhoneNumber);
        OtpPhoneNumber.setText(phone);

        fabOtpConfirmBack = findViewById(R.id.fabOtpConfirmBack);
        fabOtpConfirmBack
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }
        );

        btnConfirmAndProceed = findViewById(R.id.btnConfirmAndProceed);
        textViewResendOtp    = findViewById(R.id.textViewResendOtp);
        editTextOtp          = findViewById(R.id.editTextOtp);

        textViewResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });

        textViewCountDownTimer = findViewById(R.id.textViewCountDownTimer);

        btnConfirmAndProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored in the otp field, which confirmOtp reads when it
                // builds the request.
                otp =  editTextOtp.getText().toString().trim();
                // Only the length is checked, after trimming edge spaces: " 1234 " passes as
                // "1234", while "123" shows an error and sends nothing.
                if(otp.length()!= 4){
                    commonSnackBar.showErrorToast("OTP not valid");
                }else{
                    confirmOtp();
                }

            }
        });

        // Starts the first countdown as soon as the screen is built.
        counter();
    }

    private void resendOtp(){

        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        // Asks for a new code for the same phone number passed in by the previous screen.
        generateotp = retrofitInstance.generateotp(
                new ApiGenerateOtpRequestModel(phone)
        );
        generateotp.enqueue(new Callback<ApiGenerateOtpResponseModel>() {
            @Override
            public void onResponse(Call<ApiGenerateOtpResponseModel> call, Response<ApiGenerateOtpResponseModel> response) {

                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful()){
                    commonSnackBar.showSuccessToast(response.body().getMessage());
                    //restart coutdown timer
                    counter =90 ;
                    counter();

                }else{
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }

            }

            @Override
            public void onFailure(Call<ApiGenerateOtpResponseModel> call, Throwable t) {

                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });


    }

    private void confirmOtp(){
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        apiVerifyOtpResposeModelCall = retrofitInstance
                .verifyOtp(
                        new ApiVerifyOtpRequestModel(otp,phone)
                );
        apiVerifyOtpResposeModelCall.enqueue(new Callback<ApiVerifyOtpResposeModel>() {
            @Override
            public void onResponse(Call<ApiVerifyOtpResposeModel> call, Response<ApiVerifyOtpResposeModel> response) {
                commonLoader.hideProgressDialogWithTitle();

                if(response.isSuccessful())
                {
                    // Reached only on a successful HTTP response; the server's status flag then
                    // decides between logging in and showing its message as an error.
                    if(response.body().getStatus())
                    {
                        //status true
                        //Token found
                        //store token
                        //open home activity
                        //close this activity
                        //close get otp activity
                        MainActivity.editor
                                .putString(AppConstants.tokenkey , response.body().getToken())
                                .apply();

                        //Retrieve token value
                        MainActivity.token =  MainActivity.pref.getString(AppConstants.tokenkey , "");
                        // By this point the token is stored under AppConstants.tokenkey and has
                        // been read back into MainActivity.token, with an empty string as the
                        // default.
                        commonSnackBar.showSuccessToast(response.body().getMessage());
                        //open home activity
                        Intent intent =  new Intent(
                                getApplicationContext(),
                                HomeActivity.class
                        );
                        // HomeActivity gets an empty Id extra on this path.
                        intent.putExtra("Id","");
                        startActivity(intent);
                        // GetOtpActivity is finished through its static fa reference before this
                        // screen finishes, so neither login screen stays on the back stack under
                        // HomeActivity.
                        GetOtpActivity.fa.finish();
                        finish();
                    }else{
                        //status false
                        commonSnackBar.showErrorToast(response.body().getMessage());
                    }
                }
                else{
                    //error response from server, no body
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiVerifyOtpResposeModel> call, Throwable t) {

                commonSnackBar.showErrorToast("Error occured , try later");
                commonLoader.hideProgressDialogWithTitle();
            }
        });
    }

    private void counter() {
            textViewCountDownTimer.setVisibility(View.VISIBLE);
            textViewResendOtp.setVisibility(View.GONE);
            // 90000 ms in total with a 1000 ms tick; each tick shows counter and then decrements
            // it, so the text reads 90 Sec, then 89 Sec, and so on down.
            countDownTimer = new CountDownTimer(90000, 1000) {
                public void onTick(long millisUntilFinished) {
                    textViewCountDownTimer.setText(String.valueOf(counter) + " Sec");
                    counter--;
                }
                // When time runs out, the countdown text is hidden and the resend link shown, the
                // reverse of what the start of counter() set.
                public void onFinish() {
                    textViewCountDownTimer.setVisibility(View.GONE);
                    textViewResendOtp.setVisibility(View.VISIBLE);
                }
            }.start();
    }

    // The countdown stops with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is always assigned by counter() during onCreate, so it is non-null here.
        countDownTimer.cancel();
    }
}

/*
 * Asks the server to send a one-time password to a ten-digit mobile number. On a successful reply,
 * it opens ConfirmOtpActivity with the number and any message from the server. The button and the
 * keyboard action on the phone field both call requestOtp, which checks the length before showing
 * the loader and enqueuing the request. The activity stores itself in the static fa so that
 * another screen can finish it.
 */
package com.caldador.mydoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiGenerateOtpRequestModel;
import com.caldador.models.ApiGenerateOtpResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOtpActivity extends AppCompatActivity {

    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    private RetrofitApiInstance retrofitInstance;
    private Call<ApiGenerateOtpResponseModel> generateotp;
    private Button btn_get_otp;
    private EditText editTextPhone;
    private String phone;
	/**
	 * Set to this activity in onCreate so that a later screen can finish it.
	 */
	public static Activity fa;

    String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_get);
		fa = this;
        commonLoader = new CommonLoader(this);
        commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(), this, R.id.linearLayOutGetOtp);

        editTextPhone = findViewById(R.id.editTextPhone);
        btn_get_otp = findViewById(R.id.btn_get_otp);

        editTextPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Runs for every editor action from the field; returning false leaves the default
                // handling of that action in place.
                requestOtp();
                return false;
            }
        });

        btn_get_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestOtp();
            }
        });

    }

    private void requestOtp() {
        // The trimmed text is held in a local variable, not the field, and the callback below
        // captures this local value for the phone extra.
        String phone = editTextPhone.getText().toString().trim();
        // Only the length is checked: ten characters after trimming pass, while nine or eleven
        // show the error and send nothing.
        if (phone.length() != 10) {
            commonSnackBar.showErrorToast("Please enter valid mobile number");
        }
        else
        {
            commonLoader.showProgressDialogWithTitle("Loading..");
            // A new service and Call are created for each attempt, so each tap with a valid length
            // sends its own request.
            retrofitInstance = AppRetrofitInstance.createService();
            generateotp=retrofitInstance.generateotp(new ApiGenerateOtpRequestModel(phone));
            generateotp.enqueue(new Callback<ApiGenerateOtpResponseModel>() {
                @Override
                public void onResponse(Call<ApiGenerateOtpResponseModel> call, retrofit2.Response<ApiGenerateOtpResponseModel> response) {
                    commonLoader.hideProgressDialogWithTitle();
                    if (response.isSuccessful())
                    {
                        Intent intent = new Intent(getApplicationContext(), ConfirmOtpActivity.class);
                        // The message extra is added only when it is present and non-empty, while
                        // the phone extra is always added.
                        if(response.body().getMessage()!=null && response.body().getMessage().length()>0)
                        {
                            intent.putExtra("message", response.body().getMessage());
                        }
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    }
                    else
                    {
                        // An HTTP error code keeps the user on this screen with an error, and the
                        // loader has already been hidden above.
                        commonSnackBar.showErrorToast("Some error occured , Try again later");
                    }
                }

                @Override
                public void onFailure(Call<ApiGenerateOtpResponseModel> call, Throwable t) {
                    // On a network or conversion failure the user stays on this screen and can
                    // send the request again.
                    commonSnackBar.showErrorToast("Some error occured , Try again later");
                    commonLoader.hideProgressDialogWithTitle();
                }
            });
        }

    }

}

/*
 * Shows an about screen whose description, contact email and contact phone come from one Aboutus
 * request made when the screen opens, next to an app version read from AppConstants. onCreate
 * wires the back, email and call buttons first and only then calls loadData, so the email and
 * phone fields stay null until onResponse fills them, and a tap before that uses whatever they
 * hold. A loader dialog covers the request and is hidden on both callback paths. On failure only
 * an error snackbar is shown, and the description keeps its layout text.
 */
package com.caldador.mydoctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiAboutusResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsActivity extends AppCompatActivity {

    private ImageView imgVieAboutUsBack ;
    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    private TextView textViewDescAboutUs , textViewVersion ;
    private FloatingActionButton floatingActionButtonEmail , floatingActionButtonCall;
    /**
     * Filled only by a successful response and read later by the email and call click handlers.
     */
    private String email,phone;

    private RetrofitApiInstance retrofitInstance;
    private Call<ApiAboutusResponseModel> Aboutus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Both helpers are built before loadData runs, because it uses them to show the loader and
        // errors.
        commonLoader =new CommonLoader(AboutUsActivity.this);
        commonSnackBar =new CommonSnackBar(
                this.getWindow().getDecorView().getRootView(),
                AboutUsActivity.this,
                R.id.linearLayOutAboutUsPage
        );

        imgVieAboutUsBack =   findViewById(R.id.imgViewAboutUsBack) ;
        imgVieAboutUsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textViewDescAboutUs = findViewById(R.id.textViewDescAboutUs);
        floatingActionButtonEmail =findViewById(R.id.floatingActionButtonEmail);
        floatingActionButtonCall  =findViewById(R.id.floatingActionButtonCall);
        textViewVersion = findViewById(R.id.textViewVersion);



        // The version line is set only when appVersion has text; with an empty value the view
        // keeps its layout text.
        if(AppConstants.appVersion.length()!=0 && (!AppConstants.appVersion.equals("")))
          textViewVersion.setText("Version : "+AppConstants.appVersion);

        floatingActionButtonEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_SEND with type message/rfc822 and a chooser lets the user pick a mail
                    // app, addressed to the email field, with an empty subject and body.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL , new String[]{email});
                    intent.putExtra(Intent.EXTRA_SUBJECT,  "");
                    intent.putExtra(Intent.EXTRA_TEXT,  "");
                    intent.setType("message/rfc822");
                    startActivity(Intent.createChooser(intent, "Choose Mail App"));
                }catch (Exception err){
                    Toast.makeText(AboutUsActivity.this, "Error in accessing , email client.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        floatingActionButtonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 1. Instantiate an AlertDialog.Builder with its constructor
                AlertDialog.Builder builder = new AlertDialog.Builder(AboutUsActivity.this);

                // Add the buttons
                builder.setTitle("Confirm !");
                builder.setMessage("Do you want to call ?");
                // Not cancelable, so the dialog closes only through Yes or No.
                builder.setCancelable(false);
                builder.setPositiveButton("Yes" , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog , int which) {
                        // ACTION_DIAL opens the dialer with the number filled in, or empty while
                        // no number has come, but does not place the call, so no call
                        // permission is involved.
                        startActivity(
                                new Intent(Intent.ACTION_DIAL , Uri.fromParts("tel", phone == null ? "" : phone, null))
                        );
                    }
                });

                // No has an empty handler; the builder's buttons dismiss the dialog on their own,
                // so this just closes it.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog , int which) {
                    }
                });

                builder.show();

            }
        });

        loadData();

    }

    private void loadData(){

        // Shown before the call is queued, and each callback hides it first, so neither path
        // leaves it open.
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        Aboutus = retrofitInstance.Aboutus();
        Aboutus.enqueue(new Callback<ApiAboutusResponseModel>() {
            @Override
            public void onResponse(Call<ApiAboutusResponseModel> call, Response<ApiAboutusResponseModel> response) {

                commonLoader.hideProgressDialogWithTitle();
                // Only this branch reads the body, and it expects body() and getAboutus() to be
                // non-null.
                if(response.isSuccessful()){

                    email =  response.body().getAboutus().getEmail();
                    phone = response.body().getAboutus().getPhone();

                    // Html.fromHtml parses the server's HTML about text and toString drops the
                    // spans, so the view shows plain text without links or styling.
                    textViewDescAboutUs.setText(
                            Html.fromHtml(
                                    response.body().getAboutus().getAbout()
                            ).toString()
                    );

                }else{
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiAboutusResponseModel> call, Throwable t) {

                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");

            }
        });
    }
}

/*
 * Shows the specializations of a single hospital whose id and name arrive as the intent extras
 * "Id" and "Hospitalname". onCreate sets up the views, underlines the hospital name, then calls
 * loadData once. loadData sends one Retrofit request keyed by the hospital id. On success it
 * builds the adapter from the returned list and the response's department booking status, then
 * shows either the list or the no-item image. An unsuccessful response or a failure only shows an
 * error snackbar; nothing retries.
 */
package com.caldador.mydoctor;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.adapters.AdapterHospitalSpecializationList;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiGetSpecializationsListRequestModel;
import com.caldador.models.ApiGetSpecializationsListResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListHospitalSpecializtionsActivity extends AppCompatActivity {

    private RecyclerView rcyclrViewListSpecialization;
    private AdapterHospitalSpecializationList adapterHospitalSpecializationList;
    private String hospitalId, hospitalname;
    private ImageView imageViewNoItemSpecialization;
    private RetrofitApiInstance retrofitInstance;
    private Call<ApiGetSpecializationsListResponseModel> getSpecializationsList;
    private ImageView imgViewListHospitalSpecializationBack;
    private TextView textViewHospitalName;
    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    /**
     * Static reference to the current instance, assigned in onCreate.
     */
    public static Activity fa;
    /**
     * Taken from the latest successful response and passed unchanged to the adapter; it stays null
     * until then.
     */
    private Boolean department_booking_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_hospital_specializtions);

        fa = this;

        commonLoader = new CommonLoader(ListHospitalSpecializtionsActivity.this);
        commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(),
                ListHospitalSpecializtionsActivity.this, R.id.linearLayOutSpecialzation);//For showing error messages

        //getting Hospital id
        hospitalId = getIntent().getStringExtra("Id");
        hospitalname = getIntent().getStringExtra("Hospitalname");

        imgViewListHospitalSpecializationBack = findViewById(R.id.imgViewListHospitalSpecializationBack);
        imgViewListHospitalSpecializationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rcyclrViewListSpecialization = findViewById(R.id.rcyclrViewListSpecialization);
        rcyclrViewListSpecialization.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rcyclrViewListSpecialization.setItemAnimator(new DefaultItemAnimator());
        rcyclrViewListSpecialization.setNestedScrollingEnabled(false);
        imageViewNoItemSpecialization = findViewById(R.id.imageViewNoItemSpecialization);

        textViewHospitalName = findViewById(R.id.textViewHospitalName);
        textViewHospitalName.setText(hospitalname);
        // ORing in the underline flag keeps the paint flags already set on the view.
        textViewHospitalName.setPaintFlags(textViewHospitalName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //calling Apis and loading data
        loadData();

    }

    private void loadData() {
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        // The request carries only the hospital id read in onCreate.
        getSpecializationsList = retrofitInstance.getSpecializationsList(new ApiGetSpecializationsListRequestModel(hospitalId));
        getSpecializationsList.enqueue(new Callback<ApiGetSpecializationsListResponseModel>() {
            @Override
            public void onResponse(Call<ApiGetSpecializationsListResponseModel> call, Response<ApiGetSpecializationsListResponseModel> response) {

                commonLoader.hideProgressDialogWithTitle();

                if (response.isSuccessful()) {

                    // Read before building the adapter, which receives it as its third argument.
                    department_booking_status = response.body().getDepartment_booking_status();
                    Log.d(AppConstants.appnamepackage, "status = " + response.body().toString());
                    // A new adapter is created per successful load, so a later call would replace
                    // the list shown.
                    adapterHospitalSpecializationList = new AdapterHospitalSpecializationList(response.body().getSpecializations(), getApplicationContext(), department_booking_status);
                    rcyclrViewListSpecialization.setAdapter(adapterHospitalSpecializationList);

                    // A list of zero size hides the list and shows the no-item image; any other
                    // size does the opposite.
                    if (response.body().getSpecializations().size() != 0) {

                        rcyclrViewListSpecialization.setVisibility(View.VISIBLE);
                        imageViewNoItemSpecialization.setVisibility(View.GONE);
                    } else {
                        rcyclrViewListSpecialization.setVisibility(View.GONE);
                        imageViewNoItemSpecialization.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The progress dialog is already hidden above, so only the message remains.
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiGetSpecializationsListResponseModel> call, Throwable t) {
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }
}

/*
 * Lists the doctors for the "Id" and "Specialityname" passed in the Intent. The name becomes the
 * page title, and the Id is the only field of one request sent from onCreate. A successful reply
 * gets a new adapter and shows either the list or an empty-state image, depending on how many
 * doctors came back. Errors show a snackbar. The static fa holds the most recently created
 * instance so it can be reached from outside.
 */
package com.caldador.mydoctor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.adapters.AdapterHospitalDoctorList;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiDoctorListRequestModel;
import com.caldador.models.ApiDoctorListResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListDoctorsActivity extends AppCompatActivity {

    /**
     * Set in onCreate and replaced by each new instance; no code here clears it.
     */
    public static Activity fa;
    private RecyclerView rcyclrViewListDoctors;
    private ImageView imageViewNoItemInDoctorList;
    private AdapterHospitalDoctorList adapterHospitalDoctorList;
    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    private ImageView imgViewListHospitalDoctorsBack;

    // RETROFIT
    private RetrofitApiInstance retrofitInstance;
    private Call<ApiDoctorListResponseModel> getDoctorList;


    /**
     * Read from the "Id" extra, null if that extra is absent, and sent unchanged in the request.
     */
    private String Id;
    private String Specialityname;
    private TextView listHospitalDoctorsPageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_doctors);
        fa = ListDoctorsActivity.this;
        commonLoader = new CommonLoader(ListDoctorsActivity.this);
        commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(),this,R.id.linearLayOutListHospital);

        imgViewListHospitalDoctorsBack = findViewById(R.id.imgViewListHospitalDoctorsBack);
        imgViewListHospitalDoctorsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Id = getIntent().getStringExtra("Id");
        Specialityname = getIntent().getStringExtra("Specialityname");
        listHospitalDoctorsPageTitle = findViewById(R.id.listHospitalDoctorsPageTitle);
        // The speciality name from the Intent is shown as the title.
        listHospitalDoctorsPageTitle.setText(Specialityname);

        imageViewNoItemInDoctorList = findViewById(R.id.imageViewNoItemInDoctorList);
        rcyclrViewListDoctors = findViewById(R.id.rcyclrViewListDoctors);
        rcyclrViewListDoctors.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rcyclrViewListDoctors.setItemAnimator(new DefaultItemAnimator());
        rcyclrViewListDoctors.setNestedScrollingEnabled(false);

        // Loaded once per creation; unlike the home screen, there is no reload on resume.
        loadData();
    }

    private void loadData(){
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        getDoctorList = retrofitInstance.getDoctorList(
                new ApiDoctorListRequestModel(
                        Id
                )
        );
        // Retrofit delivers these callbacks on the main thread, so views are updated directly.
        getDoctorList.enqueue(new Callback<ApiDoctorListResponseModel>() {
            @Override
            public void onResponse(Call<ApiDoctorListResponseModel> call, Response<ApiDoctorListResponseModel> response) {
                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful()){
                    // The adapter is set before the count check, so even an empty result gets one.
                    adapterHospitalDoctorList = new AdapterHospitalDoctorList(
                            response.body().getDoctors(),
                            getApplicationContext()
                    );
                    rcyclrViewListDoctors.setAdapter(adapterHospitalDoctorList);
                    // Example: zero doctors makes the image visible and hides the list; one or
                    // more does the reverse.
                    if(response.body().getDoctors().size() != 0){
                        imageViewNoItemInDoctorList.setVisibility(View.GONE);
                        rcyclrViewListDoctors.setVisibility(View.VISIBLE);
                    }else{
                        imageViewNoItemInDoctorList.setVisibility(View.VISIBLE);
                        rcyclrViewListDoctors.setVisibility(View.GONE);
                    }

                }else {
                    // On a non-2xx status the views keep the visibility they had.
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiDoctorListResponseModel> call, Throwable t) {
                // A network error or an unreadable reply leaves the screen as it was, apart from
                // closing the dialog and showing the snackbar.
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }
}

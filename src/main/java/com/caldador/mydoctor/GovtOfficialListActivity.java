/*
 * Shows a list of health officers fetched from a server through Retrofit, with district and place
 * spinners that narrow the request and paging as the list scrolls. onCreate wires the views and
 * makes the first request. A full load fills the district spinner once, rebuilds the place spinner
 * and binds the officers to a fresh adapter. A place change reloads only the officer rows, and
 * reaching the bottom of the list appends the next page of 10. Every request is built from the
 * shared fields start, districtSelected and placeSelected, and isLoading stops scrolling from
 * starting a page request while one is pending.
 */
package com.caldador.mydoctor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.adapters.AdapterGovtOfficialsList;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiHealthOfficersListRequestModel;
import com.caldador.models.ApiHealthOfficersListResponseModel;
import com.caldador.models.DistrictModel;
import com.caldador.models.GovtOfficialModel;
import com.caldador.models.PlaceModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GovtOfficialListActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the current instance, giving static access to the most recently created
     * screen of this type.
     */
    public static Activity fa;
    private ImageView imgViewListGovtOfficialsBack;
    private RecyclerView rcycleListGovtOfficials;
    private AdapterGovtOfficialsList adapterGovtOfficialsList;
    private  ImageView imageViewNoItemFoundGovtOfficials;
    private LinearLayout linearLayOutInfobox;
    private Spinner spinnerDistrictsGovtOfficials,spinnerPlacesGovtOfficials;
    /**
     * Stays true until the first successful full load, so the district spinner is built from a
     * response only once.
     */
    private Boolean pageFirstLoading = true;
    /**
     * Set just before a spinner gets a new adapter, so the selection event the spinner raises for
     * its initial item is swallowed instead of starting another request.
     */
    private Boolean districtFirstLoading = false;
    private Boolean placesFirstLoading = false;


    private RetrofitApiInstance retrofitInstance;
    /**
     * Holds the most recent request; each of the three load methods replaces it with a new call.
     */
    private Call<ApiHealthOfficersListResponseModel> HealthOfficersList;
    private List<GovtOfficialModel> govtOfficialListModel;
    /**
     * True from when a request is made until its callback runs; the scroll listener returns early
     * while it is set.
     */
    private Boolean isLoading = false;
    /**
     * The server's total for the current filter, as opposed to how many officers have been
     * received so far.
     */
    private int OfficersCount = 0;

    private List<DistrictModel> districts;
    private List<PlaceModel> places;
    private CommonSnackBar commonSnackBar;
    private CommonLoader commonLoader;
    /**
     * Offset of the requested page, moved in steps of 10; full loads and place changes reset it to
     * 0.
     */
    private int start = 0;
    /**
     * "0" means no choice has been made; the infobox is shown instead of the list while either
     * filter is "0".
     */
    private String districtSelected = "0";
    private String placeSelected = "0";

    /**
     * Starts with an empty list; each successful full load or place change replaces it with the
     * list from the response.
     */
    public GovtOfficialListActivity() {
        this.govtOfficialListModel = new ArrayList<GovtOfficialModel>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_govt_official_list);
        GovtOfficialListActivity.fa = GovtOfficialListActivity.this;

        this.imgViewListGovtOfficialsBack = findViewById(R.id.imgViewListGovtOfficialsBack);
        this.imgViewListGovtOfficialsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GovtOfficialListActivity.this.finish();
            }
        });
        this.spinnerDistrictsGovtOfficials = findViewById(R.id.spinnerDistrictsGovtOfficials);
        this.spinnerPlacesGovtOfficials = findViewById(R.id.spinnerPlacesGovtOfficials);
        this.commonLoader = new CommonLoader(GovtOfficialListActivity.this);
        this.commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(),
                GovtOfficialListActivity.this, R.id.linerLayOutGovtOfficialsListFilter);
        this.rcycleListGovtOfficials = findViewById(R.id.rcycleListGovtOfficials);
        this.rcycleListGovtOfficials.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        this.rcycleListGovtOfficials.setNestedScrollingEnabled(false);
        this.rcycleListGovtOfficials.setItemAnimator(new DefaultItemAnimator());
        this.imageViewNoItemFoundGovtOfficials = findViewById(R.id.imageViewNoItemFoundGovtOfficials);
        this.linearLayOutInfobox = findViewById(R.id.linearLayOutInfobox);
        // Hidden until the first response decides which of infobox, empty image or list to show.
        this.linearLayOutInfobox.setVisibility(View.GONE);
        // The first request goes out with start 0 and both filters at "0".
        loadDataInitialOrDistrictChanges();

    }

    /**
     * The size is read before clear because it is 0 afterwards. For example, 7 rows give
     * notifyItemRangeRemoved(0, 7), so the RecyclerView drops exactly those rows. An empty list
     * needs no notification and is skipped.
     */
    private void clearGovtOfficialsData(){
        if(govtOfficialListModel!=null && govtOfficialListModel.size()>0){
            int itemCount = govtOfficialListModel.size();
            this.govtOfficialListModel.clear();
            adapterGovtOfficialsList.notifyItemRangeRemoved(0,itemCount);
        }
    }

    /**
     * Used for the first load and for each district change; the place is reset to "0" so the
     * request covers the whole district and the place spinner is rebuilt from the response.
     */
    private void loadDataInitialOrDistrictChanges(){
        this.start=0;
        this.placeSelected = "0";
        commonLoader.showProgressDialogWithTitle("Loading..");
        isLoading = true;
        retrofitInstance = AppRetrofitInstance.createService();
        Log.d(AppConstants.appnamepackage, " = "+this.start+" - "+this.districtSelected+" - "+this.placeSelected);
        this.HealthOfficersList = this.retrofitInstance.HealthOfficersList(new ApiHealthOfficersListRequestModel(this.start,this.districtSelected,this.placeSelected));
        this.HealthOfficersList.enqueue(new Callback<ApiHealthOfficersListResponseModel>() {
            @Override
            public void onResponse(Call<ApiHealthOfficersListResponseModel> call, Response<ApiHealthOfficersListResponseModel> response) {
                commonLoader.hideProgressDialogWithTitle();
                isLoading = false;
                if(response.isSuccessful()){
                    // The list reference is replaced rather than filled; populateGovtOfficials
                    // below wraps the new list in a new adapter.
                    govtOfficialListModel = response.body().getOfficers();
                    districts = response.body().getDistricts();
                    places = response.body().getPlaces();
                    OfficersCount =response.body().getCount();
                    // Later district changes reuse the existing spinner, so the district the user
                    // picked stays selected.
                    if(pageFirstLoading){
                        pageFirstLoading = false;
                        districtFirstLoading = true;
                        populateSpinnerDistricts();
                    }
                    // The place spinner is rebuilt on every full load because its entries come
                    // from the response for the chosen district.
                    placesFirstLoading = true;
                    populateSpinnerPlaces();
                    populateGovtOfficials();
                    // All three views are hidden first, then exactly one is made visible by the
                    // checks below.
                    linearLayOutInfobox.setVisibility(View.GONE);
                    imageViewNoItemFoundGovtOfficials.setVisibility(View.GONE);
                    rcycleListGovtOfficials.setVisibility(View.GONE);

                    // After a district change placeSelected is "0", so the infobox shows even
                    // though officers were fetched and bound.
                    if(districtSelected.equals("0") || placeSelected.equals("0")){
                        linearLayOutInfobox.setVisibility(View.VISIBLE);
                    }else{
                        linearLayOutInfobox.setVisibility(View.GONE);
                        if(govtOfficialListModel.size()==0){
                            imageViewNoItemFoundGovtOfficials.setVisibility(View.VISIBLE);
                            rcycleListGovtOfficials.setVisibility(View.GONE);
                        }else{
                            imageViewNoItemFoundGovtOfficials.setVisibility(View.GONE);
                            rcycleListGovtOfficials.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    // On an unsuccessful response the body is not read, and the list and spinners
                    // keep their previous contents.
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiHealthOfficersListResponseModel> call, Throwable t) {
                isLoading = false;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }

    /**
     * Keeps the district and both spinners as they are and replaces only the officer rows,
     * starting again from offset 0.
     */
    private void loadDataOnPlaceChange() {
        this.start=0;
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        this.HealthOfficersList = this.retrofitInstance.HealthOfficersList(new ApiHealthOfficersListRequestModel(this.start,this.districtSelected,this.placeSelected));
        isLoading = true;
        this.HealthOfficersList.enqueue(new Callback<ApiHealthOfficersListResponseModel>() {
            @Override
            public void onResponse(Call<ApiHealthOfficersListResponseModel> call, Response<ApiHealthOfficersListResponseModel> response) {
                isLoading = false;
                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful()){
                    // The old rows are cleared only when new ones have come.
                    clearGovtOfficialsData();
                    // The new list replaces the emptied one, and populateGovtOfficials binds a new
                    // adapter to it.
                    govtOfficialListModel = response.body().getOfficers();
                    OfficersCount =response.body().getCount();
                    populateGovtOfficials();
                    linearLayOutInfobox.setVisibility(View.GONE);
                    imageViewNoItemFoundGovtOfficials.setVisibility(View.GONE);
                    rcycleListGovtOfficials.setVisibility(View.GONE);
                    Log.d(AppConstants.appnamepackage, "district = "+districtSelected);
                    Log.d(AppConstants.appnamepackage, "place = "+placeSelected);
                    // Same visibility rule as a full load: both filters must be other than "0"
                    // before the list or the empty image can show.
                    if(districtSelected.equals("0") || placeSelected.equals("0")){
                        linearLayOutInfobox.setVisibility(View.VISIBLE);
                    }else{
                        linearLayOutInfobox.setVisibility(View.GONE);
                        if(govtOfficialListModel.size()==0){
                            imageViewNoItemFoundGovtOfficials.setVisibility(View.VISIBLE);
                            rcycleListGovtOfficials.setVisibility(View.GONE);
                        }else{
                            imageViewNoItemFoundGovtOfficials.setVisibility(View.GONE);
                            rcycleListGovtOfficials.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiHealthOfficersListResponseModel> call, Throwable t) {
                isLoading = false;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }

    /**
     * Appends the page at start, already advanced by the scroll listener, to the list the adapter
     * holds. A page that fails moves start back, so the next scroll-end asks for it again.
     */
    private void loadDataOnPagination() {
        commonLoader.showProgressDialogWithTitle("Loading..");
        isLoading = true;
        retrofitInstance = AppRetrofitInstance.createService();
        this.HealthOfficersList = this.retrofitInstance.HealthOfficersList(new ApiHealthOfficersListRequestModel(this.start,this.districtSelected,this.placeSelected));
        this.HealthOfficersList.enqueue(new Callback<ApiHealthOfficersListResponseModel>() {
            @Override
            public void onResponse(Call<ApiHealthOfficersListResponseModel> call, Response<ApiHealthOfficersListResponseModel> response) {
                isLoading = false;
                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful()){
                    OfficersCount = response.body().getCount();
                    // This is the same list object the current adapter was built with, so
                    // appending to it and refreshing the adapter shows the new rows below the old
                    // ones.
                    govtOfficialListModel.addAll(response.body().getOfficers());
                    adapterGovtOfficialsList.notifyDataSetChanged();
                }else{
                    // For example, a failed request at start 20 returns start to 10, so the next
                    // scroll-end asks for 20 again.
                    start = start-10;
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiHealthOfficersListResponseModel> call, Throwable t) {
                isLoading = false;
                start = start-10;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }

    /**
     * Binds a new adapter to the current list and adds a scroll listener that starts paging when
     * the list reaches its bottom.
     */
    private void populateGovtOfficials(){
        this.adapterGovtOfficialsList = new AdapterGovtOfficialsList(this.govtOfficialListModel, getApplicationContext());
        this.rcycleListGovtOfficials.setAdapter(this.adapterGovtOfficialsList);
        this.rcycleListGovtOfficials.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Skipping scroll events while a request is pending keeps the same page from being
                // requested twice.
                if(isLoading){
                    return;
                }
                // canScrollVertically(1) is false once the list cannot move further down; together
                // with the idle state, this means the user has stopped at the bottom.
                if (!rcycleListGovtOfficials.canScrollVertically(1) &&
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // OfficersCount is the server's total and the list holds only what has been
                    // received. For example, 10 of 25 received moves start from 0 to 10 and
                    // requests that page.
                    if(govtOfficialListModel.size()<OfficersCount){
                        // reached the bottom with more officers available: load the next page
                        start = start+10;
                        loadDataOnPagination();
                    }
                }
            }
        });
    }

    /**
     * Names are added in the same order as districts, so spinner position i maps to
     * districts.get(i) in the listener below.
     */
    private void populateSpinnerDistricts(){
        List<String> listDistricts = new ArrayList<String>();
        for(int i=0;i<this.districts.size();i++){
            listDistricts.add(this.districts.get(i).getName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDistricts);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerDistrictsGovtOfficials.setAdapter(dataAdapter);
        this.spinnerDistrictsGovtOfficials.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The first event after the adapter is set comes from the initial
                        // selection, not from the user, and is ignored.
                        if(districtFirstLoading){
                            districtFirstLoading = false;
                            return;
                        }
                        // A new district starts a full load, which resets the place to "0" and
                        // rebuilds the place spinner.
                        districtSelected = districts.get(i).getId();
                        loadDataInitialOrDistrictChanges();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );
    }

    /**
     * Same mapping as the district spinner: position i in the spinner is places.get(i).
     */
    private void populateSpinnerPlaces(){
        List<String> listPlaces = new ArrayList<String>();
        for(int i=0;i<this.places.size();i++){
            listPlaces.add(this.places.get(i).getName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listPlaces);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerPlacesGovtOfficials.setAdapter(dataAdapter);
        this.spinnerPlacesGovtOfficials.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Swallows the initial selection event that follows every rebuild of this
                        // spinner during a full load.
                        if(placesFirstLoading){
                            placesFirstLoading = false;
                            return;
                        }
                        // Only the officer rows are reloaded; the district and both spinners keep
                        // their state.
                        placeSelected = places.get(i).getId();
                        loadDataOnPlaceChange();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );
    }
}

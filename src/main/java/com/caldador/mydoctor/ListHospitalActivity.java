/*
 * Shows a paged list of hospitals fetched through a Retrofit service, filtered by a district
 * spinner and a place spinner. onCreate wires the views and calls
 * loadDataInitialOrDistrictChanges. Its response fills the district spinner on the first load
 * only, rebuilds the place spinner on every full load, and replaces the list. A place selection
 * calls loadDataOnPlaceChange, which replaces only the list. Scrolling to the bottom while idle
 * advances start by 30 and calls loadDataOnPagination, which appends to the list. The loaders
 * share districtSelected, placeSelected, start, isLoading and hospitalCount, and
 * ifErrorOccuredReloadFunc records which loader ran last so the retry action can repeat it.
 */
package com.caldador.mydoctor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.caldador.adapters.AdapterHospitalList;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiHospitalListRequestModel;
import com.caldador.models.ApiHospitalListResponseModel;
import com.caldador.models.DistrictModel;
import com.caldador.models.HospitalModel;
import com.caldador.models.PlaceModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListHospitalActivity extends AppCompatActivity {

    private RecyclerView rcycleListHospital;
    private Spinner spinnerDistricts, spinnerPlaces;
    private AdapterHospitalList adapterHospitalList;
    private ImageView imageViewNoItemFound;
    private ImageView imgViewListHospitalBack;
    /**
     * Starts empty and non-null. Full loads replace it with the response's list, and pagination
     * appends to it. Each adapter is built from whatever list this field refers to when
     * populateHospital runs.
     */
    private List<HospitalModel> hospitals = new ArrayList<>();
    private List<DistrictModel> districts;
    private List<PlaceModel> places;
    private RetrofitApiInstance retrofitInstance;
    /**
     * Holds the most recently created request; each loader overwrites it before enqueueing.
     */
    private Call<ApiHospitalListResponseModel> HospitalList;
    private CommonSnackBar commonSnackBar;
    private CommonLoader commonLoader;
    public static Activity fa;


    /**
     * hospitalCount is the total reported by the last successful response, and pages are requested
     * only while fewer items are loaded. ifErrorOccuredReloadFunc is 1 for a full or district
     * load, 2 for a place load and 3 for a page. start is the offset sent with each request and
     * moves in steps of 30.
     */
    private int hospitalCount = 0, ifErrorOccuredReloadFunc, start = 0;
    /**
     * Both ids start as "0" and are sent as-is until a spinner selection replaces them with an id
     * from the response lists.
     */
    private String districtSelected = "0", placeSelected = "0";
    /**
     * pageFirstLoading stays true until the first successful full load. The other two flags are
     * raised just before a spinner gets a new adapter, so the selection event that repopulating
     * fires is swallowed instead of starting another request.
     */
    private Boolean pageFirstLoading = true, districtFirstLoading = false, placesFirstLoading = false;
    private static Activity listHositalActivity;
    private Boolean isLoading = false;//for pagination, whether data loading untill next data set scrolling should be blocked


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_hospital);

        fa = this;

        commonLoader = new CommonLoader(ListHospitalActivity.this);
        commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(),
                ListHospitalActivity.this, R.id.linearLayOutListDoctors);//For showing error messages

        AppConstants.HospitalNameToRegister = "";//on ListHospitalActivity hospital name should be blank

        spinnerDistricts = findViewById(R.id.spinnerDistricts);
        spinnerPlaces = findViewById(R.id.spinnerPlaces);
        rcycleListHospital = findViewById(R.id.rcycleListHospital);
        rcycleListHospital.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rcycleListHospital.setNestedScrollingEnabled(false);
        rcycleListHospital.setItemAnimator(new DefaultItemAnimator());
        imgViewListHospitalBack = findViewById(R.id.imgViewListHospitalBack);

        //setting click listeners
        imgViewListHospitalBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageViewNoItemFound = findViewById(R.id.imageViewNoItemFound);

        //load data and call apis to populate spinners
        loadDataInitialOrDistrictChanges();
    }

    //clears the hospitals list and notifies the adapter of the removed items
    private void clearHospitalData() {
        // The size is read before clearing because clear() drops it to zero. When the list is
        // non-empty, an adapter already exists, since the list only gains items from a response
        // followed by populateHospital or from a page append.
        if (hospitals != null && hospitals.size() > 0) {
            int size = hospitals.size();
            hospitals.clear();
            adapterHospitalList.notifyItemRangeRemoved(0, size);
        }

    }

    //load data initially and district change loads the data and resets the pagination
    private void loadDataInitialOrDistrictChanges() {
        // Records this loader so the retry action reruns it. The default branch there also lands
        // here.
        ifErrorOccuredReloadFunc = 1;
        start = 0;//must reset
        // A new district starts unfiltered by place, so any place picked under the previous
        // district is not sent.
        placeSelected = "0";//must reset
        commonLoader.showProgressDialogWithTitle("Loading..");
        // Blocks the scroll listener from starting a page request while this one is pending.
        isLoading = true;
        retrofitInstance = AppRetrofitInstance.createService();
        HospitalList = retrofitInstance.getHospitalList(new ApiHospitalListRequestModel(districtSelected, placeSelected, start));
        HospitalList.enqueue(new Callback<ApiHospitalListResponseModel>() {
            @Override
            public void onResponse(Call<ApiHospitalListResponseModel> call, Response<ApiHospitalListResponseModel> response) {
                commonLoader.hideProgressDialogWithTitle();
                isLoading = false;
                if (response.isSuccessful()) {
                    // Clearing before the reassignment notifies the current adapter about the
                    // removal of the old items it still shows.
                    clearHospitalData();//clearing old or new data insertion
                    // The field now points to the response's list, and the new adapter in
                    // populateHospital is built on it. This assumes body() is non-null on a
                    // successful response.
                    hospitals = response.body().getHospitals();//this setter will not be executed on pagination
                    districts = response.body().getDistricts();
                    places = response.body().getPlaces();
                    hospitalCount = response.body().getHospitalscount();

                    if (pageFirstLoading)//districts spinner is populated only on the first load
                    {
                        pageFirstLoading = false;
                        districtFirstLoading = true;//onselect listener must not react to the first time spinner called
                        populateSpinnerDistricts();//these spinner calls will be only on initial call
                    }

                    // The flag is raised before repopulating, so the automatic first selection of
                    // the new place adapter does not trigger loadDataOnPlaceChange.
                    placesFirstLoading = true;
                    populateSpinnerPlaces();
                    // Builds a fresh adapter and registers another scroll listener on every full
                    // load.
                    populateHospital();

                    // An empty result hides the list and shows the no-item image; any result hides
                    // the image again.
                    if (hospitals.size() == 0) {
                        imageViewNoItemFound.setVisibility(View.VISIBLE);
                        rcycleListHospital.setVisibility(View.GONE);
                    } else {
                        imageViewNoItemFound.setVisibility(View.GONE);
                        rcycleListHospital.setVisibility(View.VISIBLE);
                    }

                } else {
                    isLoading = false;
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiHospitalListResponseModel> call, Throwable t) {
                isLoading = false;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }

    //load data for the selected place and reset the pagination
    private void loadDataOnPlaceChange() {
        // Records this loader for retry. placeSelected is kept and districtSelected is unchanged,
        // so the request is the current district filtered by the chosen place.
        ifErrorOccuredReloadFunc = 2;
        start = 0;//must reset
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        HospitalList = retrofitInstance.getHospitalList(new ApiHospitalListRequestModel(districtSelected, placeSelected, start));
        // Raised after the call is built but before enqueue, so it is already set when the scroll
        // listener next checks it.
        isLoading = true;
        HospitalList.enqueue(new Callback<ApiHospitalListResponseModel>() {
            @Override
            public void onResponse(Call<ApiHospitalListResponseModel> call, Response<ApiHospitalListResponseModel> response) {
                isLoading = false;
                commonLoader.hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    // Only the hospital list is replaced; both spinners keep their adapters and
                    // selections.
                    clearHospitalData();
                    hospitals = response.body().getHospitals();//this setter will not be executed on pagination
                    hospitalCount = response.body().getHospitalscount();


                    populateHospital();

                    if (hospitals.size() == 0) {
                        imageViewNoItemFound.setVisibility(View.VISIBLE);
                        rcycleListHospital.setVisibility(View.GONE);
                    } else {
                        imageViewNoItemFound.setVisibility(View.GONE);
                        rcycleListHospital.setVisibility(View.VISIBLE);
                    }

                } else {
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiHospitalListResponseModel> call, Throwable t) {
                isLoading = false;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }


    //called on pagination only, when user  scrolled to bottom of the list
    private void loadDataOnPagination() {
        // Records pagination for retry. start is not touched here because the caller has already
        // moved it to the next page.
        ifErrorOccuredReloadFunc = 3;
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        // start was already advanced by the scroll listener before this call, and goes back if
        // the page fails, so the next scroll-end asks for it again.
        HospitalList = retrofitInstance.getHospitalList(new ApiHospitalListRequestModel(districtSelected, placeSelected, start));
        isLoading = true;
        HospitalList.enqueue(new Callback<ApiHospitalListResponseModel>() {
            @Override
            public void onResponse(Call<ApiHospitalListResponseModel> call, Response<ApiHospitalListResponseModel> response) {
                commonLoader.hideProgressDialogWithTitle();
                isLoading = false;
                if (response.isSuccessful()) {
                    hospitalCount = response.body().getHospitalscount();
                    // Appends to the list this field currently references. It is the one the
                    // current adapter was built from, unless a full load has since replaced both.
                    hospitals.addAll(response.body().getHospitals());
                    adapterHospitalList.notifyDataSetChanged();

                } else {
                    // Undoes the advance the scroll listener made, e.g. a failed request for 60
                    // puts start back to 30, so the offsets stay in step with the items actually
                    // loaded.
                    start = start - 30;
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiHospitalListResponseModel> call, Throwable t) {
                isLoading = false;
                start = start - 30;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }


    /**
     * Makes a new adapter over the current hospitals list and attaches a scroll listener that
     * drives pagination. The listener reads the shared fields at event time, so it always uses the
     * latest start, isLoading and hospitalCount.
     */
    private void populateHospital() {
        adapterHospitalList = new AdapterHospitalList(hospitals, getApplicationContext());
        rcycleListHospital.setAdapter(adapterHospitalList);
        rcycleListHospital.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isLoading) {
                    return;//a page is already loading
                }

                // canScrollVertically(1) is false only when the list cannot move further down,
                // i.e. the last row is reached.
                if (!rcycleListHospital.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Example: hospitalCount 75. With 30 loaded, start becomes 30; with 60
                        // loaded, start becomes 60; at 75 loaded, no more requests are made.
                        if (hospitals.size() < hospitalCount) {
                            start = start + 30;
                            loadDataOnPagination();
                        }


                    }
                }

            }
        });
    }


    /**
     * Names are added in the same order as districts, so a spinner position indexes straight back
     * into the districts list.
     */
    private void populateSpinnerDistricts() {
        List<String> listDistricts = new ArrayList<String>();
        for (int itr = 0; itr < districts.size(); itr++) {
            listDistricts.add(districts.get((itr)).getName());
        }
        ArrayAdapter<String> dataAdapterDistrict = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listDistricts);
        dataAdapterDistrict.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDistricts.setAdapter(dataAdapterDistrict);
        spinnerDistricts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //skip the selection the spinner fires when it is first populated
                if (districtFirstLoading) {
                    districtFirstLoading = false;
                    return;
                }

                // Any real selection after the first switches district and reruns the full load,
                // which also resets place and pagination.
                districtSelected = districts.get(position).getId();//setting up api parameters for district lccode
                loadDataInitialOrDistrictChanges();//data loading on spinner selection
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Same index mapping as the district spinner, over the places from the latest full load.
     */
    private void populateSpinnerPlaces() {
        List<String> listPlaces = new ArrayList<String>();
        for (int itr = 0; itr < places.size(); itr++) {
            listPlaces.add(places.get((itr)).getName());
        }
        ArrayAdapter<String> dataAdapterPlaces = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listPlaces);
        dataAdapterPlaces.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPlaces.setAdapter(dataAdapterPlaces);
        spinnerPlaces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //skip the selection the spinner fires when it is first populated
                if (placesFirstLoading) {
                    placesFirstLoading = false;
                    return;
                }

                // Uses the places list at selection time, which the latest full load may have
                // replaced.
                placeSelected = places.get(position).getId();//setting up api parameters for place lccode
                loadDataOnPlaceChange();//data loading on spinner selection
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Shows an indefinite red snackbar whose "Try again" action reruns the loader recorded in
     * ifErrorOccuredReloadFunc.
     */
    private void showErrorToastWithAction(String errorMessage) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.linearLayOutListHospital), errorMessage, Snackbar.LENGTH_INDEFINITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(ListHospitalActivity.this, R.color.colorCustomToastRed));
        snackbar.setAction("Try again", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Value 2 repeats the place load and 3 repeats the page; 1 and any other value
                // repeat the full load.
                switch (ifErrorOccuredReloadFunc) {
                    case 2:
                        loadDataOnPlaceChange();
                        break;
                    case 3:
                        // start went back when the page failed; advancing it again requests
                        // that same page.
                        start = start + 30;
                        loadDataOnPagination();
                        break;
                    default:
                        loadDataInitialOrDistrictChanges();
                        break;
                }
            }
        });
        snackbar.show();
    }

}

/*
 * Lists medical shops from a paged server request, filtered by a district spinner and a place
 * spinner. The first request is sent with offset 0 and district and place "0". It fills the
 * district spinner once, and the place spinner and the shop list every time. A district pick
 * repeats that request with the place reset to "0". A place pick reloads only the shops. Scrolling
 * to the end appends the next page. All of these paths share start, districtSelected,
 * placeSelected, isLoading, MedicalShopCount and the shop list. The first-loading flags swallow
 * the selection callback a spinner fires when it gets an adapter.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.adapters.AdapterMedicalShopList;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiMedicalShopListRequestModel;
import com.caldador.models.ApiMedicalShopListResponseModel;
import com.caldador.models.DistrictModel;
import com.caldador.models.MedicalShopObjectModel;
import com.caldador.models.PlaceModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListMedicalShopActivity extends AppCompatActivity {
    /**
     * Replaced on every initial or district-change response. The district listener reads position
     * i from it, so its order must match the spinner's entries.
     */
    private List<DistrictModel>districts;
    /**
     * Rebuilt from each initial or district-change response. The place spinner's positions index
     * into it.
     */
    private List<PlaceModel>places;
    private ImageView imgViewListMedicalShopBack;
    private Spinner spinnerDistrictsMedicalShop;
    private Spinner spinnerPlacesMedicalShop;
    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    private RecyclerView rcycleListMedicalShop;
    private RetrofitApiInstance retrofitInstance;
    private Call<ApiMedicalShopListResponseModel>apiMedicalShopListResponseModelCall;
    private AdapterMedicalShopList adapterMedicalShopList;
    /**
     * True until the first successful initial response. It limits the building of the district
     * spinner to that one response.
     */
    private Boolean pageFirstLoading=true;
    /**
     * Set just before the district spinner gets its adapter, so the callback that follows is
     * ignored instead of starting a reload.
     */
    private  Boolean districtFirstLoading=false;
    /**
     * Set before each rebuild of the place spinner, for the same reason as districtFirstLoading.
     */
    private Boolean placesFirstLoading=false;
    /**
     * True while a list request is pending. The scroll listener ignores scroll-end events while it
     * is set, so only one page is requested at a time.
     */
    private Boolean isLoading=false;
    private ImageView imageViewNoItemFoundMedicalShop;
    /**
     * Total number of shops reported by the server. Paging stops once the list holds this many.
     */
    private int MedicalShopCount=0;
    /**
     * Offset of the page being requested. It is 0 for initial and place loads and moves in steps
     * of 30 for each appended page.
     */
    private  int start=0;
    /**
     * "0" is what the request carries until the user picks a district. After that it holds the id
     * of the chosen district.
     */
    private String districtSelected="0";
    private String placeSelected="0";
    private List<MedicalShopObjectModel>medicalShopObjectModels=new ArrayList<>();
    /**
     * Static reference to this activity, assigned in onCreate.
     */
    public static Activity fa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_medical_shop);
        fa=this;
        imgViewListMedicalShopBack=findViewById(R.id.imgViewListMedicalShopBack);
        imgViewListMedicalShopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        spinnerDistrictsMedicalShop=findViewById(R.id.spinnerDistrictsMedicalShop);
        spinnerPlacesMedicalShop=findViewById(R.id.spinnerPlacesMedicalShop);
        commonLoader = new CommonLoader(ListMedicalShopActivity.this);
        commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(), ListMedicalShopActivity.this,
                R.id.linerLayOutMedicalShopListFilter);
        rcycleListMedicalShop = findViewById(R.id.rcycleListMedicalShop);
        rcycleListMedicalShop.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rcycleListMedicalShop.setNestedScrollingEnabled(false);
        rcycleListMedicalShop.setItemAnimator(new DefaultItemAnimator());
        imageViewNoItemFoundMedicalShop=findViewById(R.id.imageViewNoItemFoundMedicalShop);
        // The first request fills both spinners and the list. Nothing is shown until it returns.
        loadDataInitialOrDistrictChanges();



    }

    /**
     * Empties the current list and notifies the adapter of the removed range. The null and empty
     * check skips the notification when there is nothing to remove.
     */
    private void clearMedicalShopData()
    {
        if(medicalShopObjectModels!=null && medicalShopObjectModels.size()>0)
        {
            // The size is taken before clear(), because afterwards it is 0 and the removed range
            // would be empty. For example, 45 shops gives notifyItemRangeRemoved(0, 45).
            int oldSize=medicalShopObjectModels.size();
            medicalShopObjectModels.clear();
            this.adapterMedicalShopList.notifyItemRangeRemoved(0,oldSize);
        }
    }

    /**
     * Resets start and placeSelected, so a new district is queried from offset 0 across all of its
     * places. On a failed or unsuccessful response it only hides the loader and shows an error,
     * and the previous list and spinners stay as they were.
     */
    private  void loadDataInitialOrDistrictChanges()
    {
        start=0;
        placeSelected="0";
        commonLoader.showProgressDialogWithTitle("Loading..");
        isLoading=true;
        retrofitInstance=AppRetrofitInstance.createService();
        apiMedicalShopListResponseModelCall=retrofitInstance.getMedicalShopList(new ApiMedicalShopListRequestModel(start,
                districtSelected,placeSelected));
        apiMedicalShopListResponseModelCall.enqueue(new Callback<ApiMedicalShopListResponseModel>() {
            @Override
            public void onResponse(Call<ApiMedicalShopListResponseModel> call, Response<ApiMedicalShopListResponseModel> response) {
             commonLoader.hideProgressDialogWithTitle();
             isLoading=false;
             if(response.isSuccessful())
             {
                 // The list reference is replaced, not appended to. populateMedicalShops then
                 // builds a new adapter over it.
                 medicalShopObjectModels=response.body().getMedicalshops();
                 districts= response.body().getDistricts();
                 places=response.body().getPlaces();
                 MedicalShopCount=response.body().getMedicalshopcount();
                 // Only the first successful response builds the district spinner. Later district
                 // changes keep the spinner the user is working with.
                 if(pageFirstLoading)
                 {
                     pageFirstLoading=false;
                     districtFirstLoading=true;
                     populateSpinnerDistricts();
                 }
                 // The place spinner is rebuilt for every district. Its flag is raised first so
                 // that its automatic first selection does not start a place reload.
                 placesFirstLoading=true;
                 populateSpinnerPlaces();
                 populateMedicalShops();
                 // An empty result shows the no-item image and hides the list. Otherwise the two
                 // swap back.
                 if(medicalShopObjectModels.size()==0)
                 {
                    imageViewNoItemFoundMedicalShop.setVisibility(View.VISIBLE);
                    rcycleListMedicalShop.setVisibility(View.GONE);
                 }
                 else
                 {
                     imageViewNoItemFoundMedicalShop.setVisibility(View.GONE);
                     rcycleListMedicalShop.setVisibility(View.VISIBLE);
                 }
             }
             else
             {
                 commonSnackBar.showErrorToast("Some error occured , try again later");
             }
            }

            @Override
            public void onFailure(Call<ApiMedicalShopListResponseModel> call, Throwable t) {
               isLoading=false;
               commonLoader.hideProgressDialogWithTitle();
               commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });

    }
    /**
     * Keeps both the district and the place selection and restarts at offset 0. Neither spinner is
     * touched. Errors leave the old list in place.
     */
    private  void loadDataOnPlaceChange()
    {
        start=0;
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        apiMedicalShopListResponseModelCall=retrofitInstance.getMedicalShopList(new ApiMedicalShopListRequestModel(start,
                districtSelected,placeSelected));
        isLoading=true;
        apiMedicalShopListResponseModelCall.enqueue(new Callback<ApiMedicalShopListResponseModel>() {
            @Override
            public void onResponse(Call<ApiMedicalShopListResponseModel> call, Response<ApiMedicalShopListResponseModel> response) {
                isLoading=false;
                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful())
                {
                    // The old items are cleared and the adapter notified before the reference is
                    // replaced by the new page.
                    clearMedicalShopData();
                    medicalShopObjectModels=response.body().getMedicalshops();
                    MedicalShopCount=response.body().getMedicalshopcount();
                    populateMedicalShops();
                    if(medicalShopObjectModels.size()==0)
                    {
                        imageViewNoItemFoundMedicalShop.setVisibility(View.VISIBLE);
                        rcycleListMedicalShop.setVisibility(View.GONE);
                    }
                    else
                    {
                        imageViewNoItemFoundMedicalShop.setVisibility(View.GONE);
                        rcycleListMedicalShop.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiMedicalShopListResponseModel> call, Throwable t) {
                isLoading=false;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }
    /**
     * Appends the page at start, already advanced by the scroll listener, to the list the adapter
     * holds. A page that fails moves start back, so the next scroll-end asks for it again.
     */
    private void loadDataOnPagination()
    {
        commonLoader.showProgressDialogWithTitle("Loading..");
        isLoading=true;
        retrofitInstance=AppRetrofitInstance.createService();
        apiMedicalShopListResponseModelCall=retrofitInstance.getMedicalShopList(new ApiMedicalShopListRequestModel(start,
                districtSelected,placeSelected));
        apiMedicalShopListResponseModelCall.enqueue(new Callback<ApiMedicalShopListResponseModel>() {
            @Override
            public void onResponse(Call<ApiMedicalShopListResponseModel> call, Response<ApiMedicalShopListResponseModel> response) {
                isLoading=false;
                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful())
                {
                    // The total is refreshed from each page, so the scroll check compares against
                    // the latest count.
                    MedicalShopCount=response.body().getMedicalshopcount();
                    // New shops are added to the same list instance that populateMedicalShops
                    // passed to the adapter, and then the whole view is refreshed.
                    medicalShopObjectModels.addAll(response.body().getMedicalshops());
                    adapterMedicalShopList.notifyDataSetChanged();
                }
                else
                {
                    // Undoes the scroll listener's +30. For example, a failed request at 60 puts
                    // start back to 30.
                    start=start-30;
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiMedicalShopListResponseModel> call, Throwable t) {
                isLoading=false;
                start=start-30;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }
    /**
     * Creates a new adapter over the current list, attaches it, and adds a scroll listener that
     * triggers paging.
     */
    private void populateMedicalShops() {
        adapterMedicalShopList = new AdapterMedicalShopList(medicalShopObjectModels, getApplicationContext());
        rcycleListMedicalShop.setAdapter(this.adapterMedicalShopList);
        rcycleListMedicalShop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A scroll end is ignored while any request is pending. This stops a second page
                // from being requested before the first arrives.
                if(isLoading)
                    return;
                // canScrollVertically(1) is false once the list can't scroll further down. The
                // next page is requested when scrolling has stopped at the bottom and fewer shops
                // are loaded than the total. For example, with 30 loaded out of 75, start goes
                // from 0 to 30 and that page is appended.
                if (!rcycleListMedicalShop.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && medicalShopObjectModels.size()<MedicalShopCount) {
                    start=start+30;
                    loadDataOnPagination();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    /**
     * Builds the entries from district names in list order, so spinner position i matches
     * districts.get(i).
     */
    private void populateSpinnerDistricts() {
        List<String> listDistricts = new ArrayList<>();
        for (int i = 0; i < districts.size(); i++) {
            listDistricts.add(districts.get(i).getName());
        }
        ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,listDistricts );
        districtAdapter.
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDistrictsMedicalShop.setAdapter(districtAdapter);
        spinnerDistrictsMedicalShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first callback after the adapter is set is consumed here and nothing is
                // loaded.
                if(districtFirstLoading)
                {
                    districtFirstLoading=false;
                    return;
                }
                else {
                    // Takes the id at the chosen position, then reloads the shops and the place
                    // list for that district, with the place reset.
                    districtSelected=districts.get(i).getId();
                    loadDataInitialOrDistrictChanges();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Builds the place spinner from the names in places, in list order, so position i matches
     * places.get(i).
     */
    private void populateSpinnerPlaces()
    {
        List<String>mPlaces=new ArrayList<>();
        for (int i = 0; i < places.size(); i++) {
            mPlaces.add(places.get(i).getName());
        }
        ArrayAdapter<String>placeAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,mPlaces);
        placeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPlacesMedicalShop.setAdapter(placeAdapter);
        spinnerPlacesMedicalShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(placesFirstLoading)
                {
                    placesFirstLoading=false;
                    return;
                }
                else {
                    // Takes the id of the chosen place and reloads only the shop list. The
                    // district selection and the spinners stay unchanged.
                    placeSelected=places.get(i).getId();
                    loadDataOnPlaceChange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }



}

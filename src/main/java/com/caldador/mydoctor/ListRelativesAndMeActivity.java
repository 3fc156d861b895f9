/*
 * Shows the list of the user's own and relatives' entries, with an auto-cycling banner slider
 * above it. onCreate only wires up the views. The data is loaded in onResume, so the list and
 * banners are fetched again each time the screen returns, for example after the add button has
 * opened RelativesRegistrationActivity. A single request returns both the entries and the banner
 * ads. On success it builds a new list adapter and replaces the slider items.
 */
package com.caldador.mydoctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.caldador.adapters.AdapterMeOrRelativeList;
import com.caldador.adapters.SliderAdapterExample;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiRelativesListResponseModel;
import com.caldador.models.SliderItemModel;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListRelativesAndMeActivity extends AppCompatActivity {
    private RecyclerView rcyclrViewListPatients;
    private AdapterMeOrRelativeList adapterMeOrRelativeList;
    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    private ExtendedFloatingActionButton floatingActionButtonMeAndRelative;
    private ImageView imgViewListMeAndRelativesBack;
    private RetrofitApiInstance retrofitInstance;
    private Call<ApiRelativesListResponseModel> relativesList;
    private SliderAdapterExample adapter;
    private SliderView sliderView;
    /**
     * Static reference to this activity, assigned in onCreate.
     */
    public static Activity fa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_relatives_and_me);
        fa=this;
        commonLoader=new CommonLoader(ListRelativesAndMeActivity.this);
        commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(),ListRelativesAndMeActivity.this,
        R.id.listMeAndRelatives);
        floatingActionButtonMeAndRelative=findViewById(R.id.floatingActionButtonMeAndRelative);
        imgViewListMeAndRelativesBack=findViewById(R.id.imgViewListMeAndRelativesBack);
        imgViewListMeAndRelativesBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sliderView = findViewById(R.id.imageSlider);
        adapter = new SliderAdapterExample(getApplicationContext(),false);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.THIN_WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.WHITE);
        sliderView.setScrollTimeInSec(9); //set scroll delay in seconds :
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
        // Tapping an indicator dot moves the slider to that page.
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                sliderView.setCurrentPagePosition(position);
            }
        });
        floatingActionButtonMeAndRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the registration screen with an empty "Id" extra.
                Intent intnt=new Intent(getApplicationContext(),RelativesRegistrationActivity.class);
                intnt.putExtra("Id","");
                startActivity(intnt);
            }
        });
        rcyclrViewListPatients=findViewById(R.id.rcyclrViewListPatients);
        rcyclrViewListPatients.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rcyclrViewListPatients.setItemAnimator(new DefaultItemAnimator());
        rcyclrViewListPatients.setNestedScrollingEnabled(false);

    }
    /**
     * Sends the relatives request with a loader shown. On success it replaces the list adapter and
     * the banner items. On error or failure it only hides the loader and shows a message, so the
     * previous list stays.
     */
    private void loadData()
    {
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        relativesList=retrofitInstance.relativesList();
        relativesList.enqueue(new Callback<ApiRelativesListResponseModel>() {
            @Override
            public void onResponse(Call<ApiRelativesListResponseModel> call, Response<ApiRelativesListResponseModel> response) {
                commonLoader.hideProgressDialogWithTitle();
               if(response.isSuccessful())
               {
                   adapterMeOrRelativeList = new AdapterMeOrRelativeList(response.body().getRelatives(), getApplicationContext());
                   rcyclrViewListPatients.setAdapter(adapterMeOrRelativeList);
                   renewBannerItems(response.body().getAds());


               }
               else
               {
                commonSnackBar.showErrorToast("Some error occured , try again later");
               }
            }

            @Override
            public void onFailure(Call<ApiRelativesListResponseModel> call, Throwable t) {
            commonLoader.hideProgressDialogWithTitle();
            commonSnackBar.showErrorToast("Some error occured , try again later");
            }


        });

    }
    /**
     * Builds a fresh slider item for each ad, keeping their order, with only the image URL set: a
     * fixed upload path followed by the ad's image file name. An empty ad list leaves the slider
     * with no items.
     */
    public void renewBannerItems(List<SliderItemModel>sliderItems) {
        List<SliderItemModel> sliderItemModels = new ArrayList<>();
        for (int i=0;i<sliderItems.size();i++)
        {
            SliderItemModel sliderItem=new SliderItemModel();
            sliderItem.setImageUrl("https://mydoctor.example/public/uploads/"+sliderItems.get(i).getImage());
            sliderItemModels.add(sliderItem);
        }
        adapter.renewItems(sliderItemModels);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Both shared registration values are reset to null every time this screen comes back,
        // before the list reloads.
        AppConstants.UserIdToRegister=null;
        AppConstants.UserNameToRegister=null;
        // The request is repeated on every resume, including the first one after onCreate.
        loadData();
    }

}

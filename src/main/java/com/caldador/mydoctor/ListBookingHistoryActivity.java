/*
 * Shows booking history in a vertical list fetched from the server in pages, keyed by the offset
 * start. loadData gets the first page in onCreate, installs an adapter over the returned list and
 * records totalcount. When scrolling stops at the bottom, start moves on by 30 and paginationLoad
 * appends the next page to that same list and notifies the adapter. isLoading keeps page requests
 * from overlapping, and a failed page moves start back. Both requests reuse the retrofitInstance
 * and BookingHistory fields.
 */
package com.caldador.mydoctor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.adapters.AdapterBookingHistoryList;
import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiBookingHistoryRequestModel;
import com.caldador.models.ApiBookingHistoryResponseModel;
import com.caldador.models.BookingObjectModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListBookingHistoryActivity extends AppCompatActivity {


    private RecyclerView rcyclrLayOutViewBookingHistory;
    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    private ImageView imgViewListBookingHistoryBack;

    // RETROFIT
    private RetrofitApiInstance retrofitInstance;
    /**
     * Holds the latest call; each request replaces it.
     */
    private Call<ApiBookingHistoryResponseModel> BookingHistory;
    private AdapterBookingHistoryList adapterBookingHistoryList;

    // Pagination state
    private int start = 0;
    /**
     * Stays 0 until the first reply. Until then the check "size < totalcount" is 0 < 0, which is
     * false, so a scroll-end requests nothing.
     */
    private int totalcount = 0;
    /**
     * After loadData this field points to the reply's own list, which the adapter also holds.
     * paginationLoad appends to that shared list, so notifyDataSetChanged shows the new rows.
     */
    private List<BookingObjectModel> bookingObjectModels = new ArrayList<>();
    /**
     * Set and cleared only by paginationLoad; the first-page load does not use it.
     */
    private Boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_booking_history);

        imgViewListBookingHistoryBack = findViewById(R.id.imgViewListBookingHistoryBack);
        imgViewListBookingHistoryBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just closes this screen.
                finish();
            }
        });

        commonLoader = new CommonLoader(ListBookingHistoryActivity.this);
        commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(),this,R.id.linearLayOutViewBookingHistory);

        rcyclrLayOutViewBookingHistory = findViewById(R.id.rcyclrLayOutViewBookingHistory);
        rcyclrLayOutViewBookingHistory.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rcyclrLayOutViewBookingHistory.setItemAnimator(new DefaultItemAnimator());

        rcyclrLayOutViewBookingHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once scrolling stops at the bottom of the list
                if (!rcyclrLayOutViewBookingHistory.canScrollVertically(1) &&newState==RecyclerView.SCROLL_STATE_IDLE) {

                        Log.d(AppConstants.appnamepackage,"end");
                        Log.d(AppConstants.appnamepackage,"count = "+totalcount);
                        // Example with totalcount 75: pages are requested at start 0, 30 and 60.
                        // After the third page 75 items are held, so 75 < 75 is false and loading
                        // stops. The step of 30 is fixed here no matter how many items a page
                        // returned. No page is asked for while one is loading.
                        if(!isLoading && bookingObjectModels.size() < totalcount){

                            start = start + 30;
                            paginationLoad();
                        }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The first page is requested with start at 0.
        loadData();

    }

    /**
     * Appends the next page to the list the adapter already holds. loadData must have succeeded
     * first, because this uses its adapter. A page that fails moves start back, so the next
     * scroll-end asks for it again.
     */
    private void paginationLoad(){

        // isLoading stops a second scroll-end from starting another request.
        isLoading = true;
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        BookingHistory = retrofitInstance.BookingHistory(
                new ApiBookingHistoryRequestModel(
                       start
                )
        );
        BookingHistory.enqueue(new Callback<ApiBookingHistoryResponseModel>() {
            @Override
            public void onResponse(Call<ApiBookingHistoryResponseModel> call, Response<ApiBookingHistoryResponseModel> response) {

                // Cleared first in both callbacks, so a later scroll-end can start a new request.
                isLoading = false;
                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful()){

                    // Read again on every page, so the stop point follows the latest total the
                    // server sends.
                    totalcount = response.body().getTotalcount();
                    bookingObjectModels.addAll(response.body().getBookinglist());
                    adapterBookingHistoryList.notifyDataSetChanged();
                }else{
                    // Example: the page at start 60 fails, start goes back to 30, and the next
                    // scroll-end adds 30 to ask for 60 again.
                    start = start - 30;
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiBookingHistoryResponseModel> call, Throwable t) {

                isLoading = false;
                start = start - 30;
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");

            }
        });
    }



    /**
     * Requests the page at the current start (0 when called from onCreate) and replaces the list
     * rather than appending to it.
     */
    private void loadData(){
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        BookingHistory = retrofitInstance.BookingHistory(
                new ApiBookingHistoryRequestModel(
                        start
                )
        );
        BookingHistory.enqueue(new Callback<ApiBookingHistoryResponseModel>() {
            @Override
            public void onResponse(Call<ApiBookingHistoryResponseModel> call, Response<ApiBookingHistoryResponseModel> response) {

                commonLoader.hideProgressDialogWithTitle();
                Log.d(AppConstants.appnamepackage,"list "+response.body());
                if(response.isSuccessful()){

                    totalcount = response.body().getTotalcount();
                    Log.d(AppConstants.appnamepackage,""+totalcount);
                    // The field is pointed at the reply's list, and the adapter is built over that
                    // same object.
                    bookingObjectModels = response.body().getBookinglist();
                    adapterBookingHistoryList= new AdapterBookingHistoryList(bookingObjectModels,getApplicationContext());
                    rcyclrLayOutViewBookingHistory.setAdapter(adapterBookingHistoryList);

                }else{
                    // On a failed first load no adapter is set and totalcount stays 0, so the
                    // scroll check never calls paginationLoad, which needs the adapter.
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiBookingHistoryResponseModel> call, Throwable t) {

                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");

            }
        });
    }

}

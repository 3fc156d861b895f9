package com.caldador.appretrofit;

import android.text.TextUtils;
import android.util.Log;

import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.mydoctor.MainActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one shared Retrofit instance and builder; createService may replace it each time it runs.
 */
public class AppRetrofitInstance {

    //Retrofit object creation

    public static Retrofit retrofit;

    /**
     * Service paths are resolved against this base URL. Retrofit rejects a base URL that does not
     * end in a slash. The system property mydoctor.api.url points the app at another server.
     */
    public static final String API_BASE_URL = System.getProperty("mydoctor.api.url", "https://clinic-booking.example/api/");

    public static final String IMAGE_BASE = "https://clinic-booking.example/public/uploads/";

    public static final String NOTIFICATION_BASE = "https://clinic-booking.example/public/uploads/notification/";

    public static final String version = "0.0.1";

    /**
     * This builder is shared, so interceptors added to it stay for all later builds; only the
     * current token's AuthenticationInterceptor is kept among them. The 5-minute
     * (300 s) call timeout covers the whole call: spending 200 s connecting leaves only 100 s for
     * the rest.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .callTimeout(5, TimeUnit.MINUTES)
            .connectTimeout(200, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS);

    @SuppressWarnings("unchecked")
    public static <S> S createService() {

        // if token not empty added to http client

        if(!TextUtils.isEmpty(MainActivity.pref.getString(AppConstants.tokenkey, ""))) {

            AuthenticationInterceptor interceptor = new AuthenticationInterceptor(MainActivity.token);

            // If the interceptor is already present, nothing is rebuilt and the retrofit from an
            // earlier call is returned. Otherwise an earlier token's interceptor gives way to it.
            if (!httpClient.interceptors().contains(interceptor)) {

                httpClient.interceptors().removeIf(added -> added instanceof AuthenticationInterceptor);
                httpClient.addInterceptor(interceptor);

                retrofit = new Retrofit.Builder().baseUrl(API_BASE_URL).client(httpClient.build()).addConverterFactory(GsonConverterFactory.create()).build();

            }

        }else {

            Log.d("Token is empyt","emplty");
            // No token is kept either, so a later token builds a client that sends it.
            httpClient.interceptors().removeIf(added -> added instanceof AuthenticationInterceptor);

            // No client is passed here, so Retrofit's default OkHttp client is used and the
            // timeouts above do not apply.
            retrofit = new Retrofit.Builder().baseUrl(API_BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();

        }

        // This cast is unchecked. Callers must assign the result to RetrofitApiInstance, or a
        // ClassCastException is thrown at the assignment.
        return (S) retrofit.create(RetrofitApiInstance.class);

    }

}

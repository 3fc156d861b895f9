/*
 * Declares the server's HTTP endpoints as a Retrofit interface, and
 * AppRetrofitInstance.createService returns an implementation of it built by Retrofit.create.
 * Calling one of these methods sends nothing; the request goes out only when the returned Call is
 * executed or enqueued, and each Call runs once, so a retry needs a clone. No path starts with a
 * slash, so each is appended to the path of API_BASE_URL instead of replacing it. @Body models are
 * written as JSON by the Gson converter that createService registers, and that converter fills the
 * declared response class from the reply body.
 */
package com.caldador.appretrofitapiinstance;

import com.caldador.models.ApiAboutusResponseModel;
import com.caldador.models.ApiBookDoctorRequestModel;
import com.caldador.models.ApiBookDoctorResponseModel;
import com.caldador.models.ApiBookingHistoryRequestModel;
import com.caldador.models.ApiBookingHistoryResponseModel;
import com.caldador.models.ApiDeleteRelativesRequestModel;
import com.caldador.models.ApiDeleteRelativesResponseModel;
import com.caldador.models.ApiDepartmentBookingRequestModel;
import com.caldador.models.ApiDepartmentBookingResponseModel;
import com.caldador.models.ApiDoctorListRequestModel;
import com.caldador.models.ApiDoctorListResponseModel;
import com.caldador.models.ApiGenerateOtpRequestModel;
import com.caldador.models.ApiGenerateOtpResponseModel;
import com.caldador.models.ApiGetSpecializationsListRequestModel;
import com.caldador.models.ApiGetSpecializationsListResponseModel;
import com.caldador.models.ApiGetUserRegisterGeneralDetailsResponseModel;
import com.caldador.models.ApiHealthOfficersListRequestModel;
import com.caldador.models.ApiHealthOfficersListResponseModel;
import com.caldador.models.ApiHomepageApiRequestModel;
import com.caldador.models.ApiHomepageApiResponseModel;
import com.caldador.models.ApiHospitalListRequestModel;
import com.caldador.models.ApiHospitalListResponseModel;
import com.caldador.models.ApiMedicalShopListRequestModel;
import com.caldador.models.ApiMedicalShopListResponseModel;
import com.caldador.models.ApiRegisterRelativeRequestModel;
import com.caldador.models.ApiRegisterRelativeResponseModel;
import com.caldador.models.ApiRelativesListResponseModel;
import com.caldador.models.ApiSaveMedicalShopOrderResponseModel;
import com.caldador.models.ApiUserregisterRequestModel;
import com.caldador.models.ApiUserregisterResponseModel;
import com.caldador.models.ApiVerifyOtpRequestModel;
import com.caldador.models.ApiVerifyOtpResposeModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RetrofitApiInstance {

    @POST("DoctorList")
    Call<ApiDoctorListResponseModel> getDoctorList(@Body ApiDoctorListRequestModel model);

    @POST("BookDoctor")
    Call<ApiBookDoctorResponseModel> bookDoctor(@Body ApiBookDoctorRequestModel model);

    @POST("GetSpecializationsList")
    Call<ApiGetSpecializationsListResponseModel> getSpecializationsList(@Body ApiGetSpecializationsListRequestModel model);

    @POST("BookingHistory")
    Call<ApiBookingHistoryResponseModel> BookingHistory(@Body ApiBookingHistoryRequestModel model);

    /**
     * A GET with no parameters: the request has no body or query, so the server sees only the path
     * plus whatever headers the shared OkHttp client adds.
     */
    @GET("RelativesList")
    Call<ApiRelativesListResponseModel> relativesList();

    @GET("UserRegisterGeneralDetails")
    Call<ApiGetUserRegisterGeneralDetailsResponseModel> getUserRegisterGeneralDetails();

    @GET("Aboutus")
    Call<ApiAboutusResponseModel> Aboutus();

    @POST("registerRelative")
    Call<ApiRegisterRelativeResponseModel> registerRelative(@Body ApiRegisterRelativeRequestModel model);

    @POST("HealthOfficersList")
    Call<ApiHealthOfficersListResponseModel> HealthOfficersList(@Body ApiHealthOfficersListRequestModel model);

    @POST("DepartmentBooking")
    Call<ApiDepartmentBookingResponseModel> departmentBooking(@Body ApiDepartmentBookingRequestModel model);

    @POST("HospitalList")
    Call<ApiHospitalListResponseModel> getHospitalList(@Body ApiHospitalListRequestModel model);

    @POST("Generateotp")
    Call<ApiGenerateOtpResponseModel> generateotp(@Body ApiGenerateOtpRequestModel model);

    @POST("VerifyOtp")
    Call<ApiVerifyOtpResposeModel> verifyOtp(@Body ApiVerifyOtpRequestModel model);

    @POST("Userregister")
    Call<ApiUserregisterResponseModel> userregister(@Body ApiUserregisterRequestModel model);

    @POST("DeleteRelatives")
    Call<ApiDeleteRelativesResponseModel> DeleteRelatives(@Body ApiDeleteRelativesRequestModel model);

    @Multipart
    @POST("SaveMedicalShopOrder")
    Call<ApiSaveMedicalShopOrderResponseModel> SaveMedicalShopOrder(
            @Part("medicalshopid") RequestBody medicalshopid,
            @Part("address") RequestBody address,
            @Part("landmark") RequestBody landmark,
            @Part("pincode") RequestBody pincode,
            @Part MultipartBody.Part image
    );

    @POST("HomepageApi")
    Call<ApiHomepageApiResponseModel> homepageApi(@Body ApiHomepageApiRequestModel model);

    @POST("MedicalShopList")
    Call<ApiMedicalShopListResponseModel> getMedicalShopList(@Body ApiMedicalShopListRequestModel model);

}

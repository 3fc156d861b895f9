/*
 * Registers a relative of the signed-in user. On creation it fetches the general registration
 * details and uses only the district list, which it shows in a spinner behind a placeholder; the
 * form fields start empty. On submit it checks name, phone, age, district, gender and APL/BPL in
 * that order, and the last three checks store districtid, genderValue and aplBplValue for
 * submitRegistration to read. When the server accepts the relative, the returned user id and the
 * entered name go into AppConstants, and ListHospitalActivity is started with an empty "Id" extra
 * before this screen closes.
 */
package com.caldador.mydoctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiGetUserRegisterGeneralDetailsResponseModel;
import com.caldador.models.ApiRegisterRelativeRequestModel;
import com.caldador.models.ApiRegisterRelativeResponseModel;
import com.caldador.models.DistrictModel;
import com.caldador.models.Userdetails;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RelativesRegistrationActivity extends AppCompatActivity {
    private EditText editTextName,editTextMobile,editTextAge,editTextPlace;
    private Button buttonSubmit;
    private RadioButton radioButtonMale,radioButtonFemale,radioButton,radioButtonBpl,radioButtonApl;
    private RadioGroup radioButtonGroupGender,radioButtonGroupAplOrBpl;
    /**
     * Values captured from the form during the last submit attempt; they are assigned by
     * prepareToSubmit and the helpers it calls, then read when the request is built.
     */
    private String name,phone,age,place,genderValue,districtid,aplBplValue;
    Call<ApiRegisterRelativeResponseModel> registerRelative;
    private RetrofitApiInstance retrofitInstance;
    private CommonSnackBar commonSnackBar;
    private CommonLoader commonLoader;
    Call<ApiGetUserRegisterGeneralDetailsResponseModel> apiUserRegisterGeneralDetailsResponseModelCall;
    private int SpinnerDistrictsPosition=0;
    private Spinner spinnerDistricts;
    /**
     * Placeholder at index 0, then district names in the order of districtModels, so spinner
     * position p corresponds to districtModels.get(p - 1).
     */
    ArrayList<String> districtList = new ArrayList<>();
    private ImageView imgViewRegistrationBack;
    /**
     * Replaced by the server's district list on a successful load; getDistrictSelected looks up
     * ids here.
     */
    private List<DistrictModel> districtModels=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatives_registration);
        commonLoader=new CommonLoader(this);
        commonSnackBar=new CommonSnackBar(getWindow().getDecorView().getRootView(),this,R.id.linearLayOutRegistrtionRelative);
        editTextName= findViewById(R.id.editTextNameRelative);
        editTextMobile= findViewById(R.id.editTextMobileRelative);
        editTextAge=findViewById(R.id.editTextAgeRelative);
        editTextPlace= findViewById(R.id.editTextPlaceRelative);
        buttonSubmit=findViewById(R.id.buttonSubmitRelative);
        radioButtonGroupGender=findViewById(R.id.radioButtonGroupGenderRelative);
        radioButtonFemale=findViewById(R.id.radioButtonFemaleRelative);
        radioButtonMale=findViewById(R.id.radioButtonMaleRelative);
        radioButtonGroupAplOrBpl=findViewById(R.id.radioButtonGroupAplOrBplRelative);
        radioButtonBpl=findViewById(R.id.radioButtonBplRelative);
        radioButtonApl=findViewById(R.id.radioButtonAplRelative);
        spinnerDistricts=findViewById(R.id.spinnerDistrictsRelative);
        imgViewRegistrationBack=findViewById(R.id.imgViewRegistrationRelativeBack);
        // The back icon closes this screen without sending anything.
        imgViewRegistrationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The request is queued and returns at once; the spinner gets its adapter only when the
        // callback runs populateSpinner.
        loadData();


        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareToSubmit();

            }
        });

    }

    /**
     * Uses the same endpoint as the self-registration screen. A success builds districtList and
     * installs it in the spinner; any error shows a generic message and leaves the spinner without
     * an adapter.
     */
    private void loadData() {
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        apiUserRegisterGeneralDetailsResponseModelCall=retrofitInstance.getUserRegisterGeneralDetails();
        apiUserRegisterGeneralDetailsResponseModelCall.enqueue(new Callback<ApiGetUserRegisterGeneralDetailsResponseModel>() {
            @Override
            public void onResponse(Call<ApiGetUserRegisterGeneralDetailsResponseModel> call, Response<ApiGetUserRegisterGeneralDetailsResponseModel> response) {
                // The loader is dismissed first, so it closes whatever the HTTP status.
                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful()){
                    Log.d(AppConstants.appnamepackage,"districts = "+response.body().getDistricts().toString());
                    districtModels=response.body().getDistricts();
                    // getDistrictSelected treats this entry at index 0 as no district chosen.
                    districtList.add("-- Select district --");
                    for (int i=0;i< response.body().getDistricts().size();i++){
                        districtList.add(response.body().getDistricts().get(i).getName());
                        if(response.body().getUserdetails()!=null && response.body().getDistricts().get(i).getId().equals(response.body().getUserdetails().getDistrict())){
                            SpinnerDistrictsPosition=i;
                        }
                    }
                    // Installs districtList in the spinner once the loop has filled it.
                    populateSpinner();
                }
                else{
                    commonSnackBar.showErrorToast("Error occured , try gain later");
                }
            }

            @Override
            public void onFailure(Call<ApiGetUserRegisterGeneralDetailsResponseModel> call, Throwable t) {
                // Network or parsing failure: the same message as a bad status, then the loader is
                // dismissed.
                commonSnackBar.showErrorToast("Error occured , try gain later");
                commonLoader.hideProgressDialogWithTitle();
            }
        });
    }

    private void populateData(Userdetails userdetails) {
        if(userdetails.getName()!=null){
            editTextName.setText(userdetails.getName());
        }
        if(userdetails.getPhone()!=null){
            editTextMobile.setText(userdetails.getPhone());
        }
        if(userdetails.getAge()!=null){
            editTextAge.setText(userdetails.getAge());
        }
        if(userdetails.getPlace()!=null){
            editTextPlace.setText(userdetails.getPlace());
        }

        spinnerDistricts.setSelection(SpinnerDistrictsPosition+1);

        if(userdetails.getGender()!=null && userdetails.getGender().equals("F")){
            radioButtonFemale.setChecked(true);
        }
        else if(userdetails.getGender()!=null && userdetails.getGender().equals("M")){
            radioButtonMale.setChecked(true);
        }
        if(userdetails.getApl_or_bpl()!=null && userdetails.getApl_or_bpl().equals("A")){
            radioButtonApl.setChecked(true);
        }
        else if(userdetails.getApl_or_bpl()!=null && userdetails.getApl_or_bpl().equals("B")){
            radioButtonBpl.setChecked(true);
        }
    }

    /**
     * Stops at the first failing check and shows its message. Name must be non-empty, phone at
     * least 10 characters (for example 9 fails and 10 passes), and age 1 to 3 characters with no
     * digit check here. Only after the district, gender and APL/BPL helpers have all returned
     * true, and so set their fields, does submitRegistration run.
     */
    private void prepareToSubmit() {
        name=editTextName.getText().toString().trim();
        phone=editTextMobile.getText().toString().trim();
        age=editTextAge.getText().toString().trim();
        place=editTextPlace.getText().toString().trim();

        if(name.length()<=0 ){

            commonSnackBar.showErrorToast("Please enter valid name");

        }else if(phone.length()<=9){
            commonSnackBar.showErrorToast("Please enter valid phone number");
        }
        else if(age.length()==0 || age.length()>3){
            commonSnackBar.showErrorToast("Please enter valid age");
        }
        else if(!getDistrictSelected()){
            commonSnackBar.showErrorToast("Please select district");
        }
        else if(!radioGroupGenderValue()){
            commonSnackBar.showErrorToast("Please select gender");
        }
        else if(!radioGroupBplAplValue()){
            commonSnackBar.showErrorToast("Please select APL or BPL");
        }
        else{
            submitRegistration();
        }

    }

    /**
     * Posts the relative's fields. On a success status flag the flow moves on to the hospital
     * list. On a false flag the server's message is shown and the form stays as typed, so the user
     * can correct it and resend.
     */
    private void submitRegistration() {
        // The dialog holds off further taps until the answer comes.
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        registerRelative=retrofitInstance.registerRelative(new ApiRegisterRelativeRequestModel(name,genderValue,age,districtid,place,aplBplValue,phone));
        registerRelative.enqueue(new Callback<ApiRegisterRelativeResponseModel>() {
            @Override
            public void onResponse(Call<ApiRegisterRelativeResponseModel> call, Response<ApiRegisterRelativeResponseModel> response) {
                // Closing the loader before any branch keeps it from staying up on error
                // responses.
                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful()){
                    if(response.body().getStatus()){
                        commonSnackBar.showSuccessToast(response.body().getMessage());
                        // continue with the newly registered relative in the hospital list
                        AppConstants.UserIdToRegister=response.body().getUserid();
                        // The name comes from the validated form field, not from the response. The
                        // hospital name is reset to an empty string, replacing any value from an
                        // earlier flow.
                        AppConstants.UserNameToRegister=name;
                        AppConstants.HospitalNameToRegister="";
                        Intent intent=new Intent(getApplicationContext(),ListHospitalActivity.class);
                        intent.putExtra("Id","");
                        startActivity(intent);
                        // Finishing after startActivity removes this form from the back stack, so
                        // Back from the hospital list does not reopen it.
                        finish();
                    }else{
                        // A false status from the server shows its own message, which is the only
                        // explanation the user gets.
                        commonSnackBar.showErrorToast(response.body().getMessage());
                    }
                }
                else{
                    // A non-success HTTP status shows a generic message and keeps the form values.
                    commonSnackBar.showErrorToast("Error occured , Try again later");
                }

            }

            @Override
            public void onFailure(Call<ApiRegisterRelativeResponseModel> call, Throwable t) {
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Error occured , Try again later");
            }
        });
    }

    /**
     * Spinner index 0 is the placeholder and means no choice. Otherwise index - 1 maps into
     * districtModels; for example, index 2 gives districtModels.get(1).
     */
    private boolean getDistrictSelected() {
        int index = spinnerDistricts.getSelectedItemPosition();
        if(index==0){
            return false;
        }
        districtid=districtModels.get(index-1).getId();
        return true;
    }

    /**
     * RadioGroup returns -1 when nothing is checked. Female maps to "F" and male to "M".
     */
    private boolean radioGroupGenderValue(){
        int groupId=radioButtonGroupGender.getCheckedRadioButtonId();
        if(groupId==-1){
            return false;
        }
        switch (groupId){
            case R.id.radioButtonFemaleRelative:
                genderValue="F";
                break;
            case R.id.radioButtonMaleRelative:
                genderValue="M";
                break;
        }
        // Logs the chosen gender code at debug level.
        Log.d(AppConstants.appnamepackage,"Female = "+genderValue);
        return true;
    }

    /**
     * Stores "A" or "B" from the checked APL/BPL button, or returns false when neither is checked.
     */
    private boolean radioGroupBplAplValue(){
        int groupId=radioButtonGroupAplOrBpl.getCheckedRadioButtonId();
        if(groupId==-1){
            return false;
        }
        switch (groupId){
            case R.id.radioButtonAplRelative:
                aplBplValue="A";
                break;
            case R.id.radioButtonBplRelative:
                aplBplValue="B";
                break;
        }
        return true;
    }

    /**
     * The selection listener is empty; submission reads the position directly from the spinner.
     */
    private void populateSpinner(){
        ArrayAdapter<String> arrayAdapterDistricts = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, districtList);
        arrayAdapterDistricts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDistricts.setAdapter(arrayAdapterDistricts);
        spinnerDistricts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}

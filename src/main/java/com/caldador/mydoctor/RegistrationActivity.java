/*
 * Shows the user's own registration form. On creation it sends one request that returns the
 * district list and any saved user details, fills the district spinner behind a placeholder entry,
 * and then prefills the form. On submit it checks the fields in a fixed order and posts them. The
 * district, gender and APL/BPL checks also store districtid, genderValue and aplBplValue, which
 * submitRegistration reads, so the request is built only after every check passes. districtList
 * and districtModels share one order, offset by one for the placeholder. A successful registration
 * sets AppConstants.profileCompleted and closes the screen.
 */
package com.caldador.mydoctor;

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
import com.caldador.models.ApiUserregisterRequestModel;
import com.caldador.models.ApiUserregisterResponseModel;
import com.caldador.models.DistrictModel;
import com.caldador.models.Userdetails;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity {
    private EditText editTextName,editTextMobile,editTextAge,editTextPlace;
    private Button buttonSubmit;
    private RadioButton radioButtonMale,radioButtonFemale,radioButton,radioButtonBpl,radioButtonApl;
    private RadioGroup radioButtonGroupGender,radioButtonGroupAplOrBpl;
    /**
     * Values captured from the form during the last submit attempt; submitRegistration reads them
     * to build the request, so they must be set by prepareToSubmit and its helpers first.
     */
    private String name,phone,age,place,genderValue,districtid,aplBplValue;
    Call<ApiUserregisterResponseModel> userregister;
    private RetrofitApiInstance retrofitInstance;
    private CommonSnackBar commonSnackBar;
    private CommonLoader commonLoader;
    Call<ApiGetUserRegisterGeneralDetailsResponseModel> apiUserRegisterGeneralDetailsResponseModelCall;
    /**
     * Spinner index of the saved user's district, already shifted by one for the placeholder at
     * index 0. It stays 0, the placeholder, when there are no saved details or no id matches.
     */
    private int SpinnerDistrictsPosition=0;
    private Spinner spinnerDistricts;
    /**
     * Spinner labels: the placeholder sits at index 0, then district names in the same order as
     * districtModels, so spinner position p maps to districtModels.get(p - 1).
     */
    ArrayList<String> districtList = new ArrayList<>();
    private ImageView imgViewRegistrationBack;
    /**
     * Districts from the last successful load, replaced as a whole; getDistrictSelected reads ids
     * from here.
     */
    private List<DistrictModel> districtModels=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        commonLoader=new CommonLoader(this);
        commonSnackBar=new CommonSnackBar(getWindow().getDecorView().getRootView(),this,R.id.linearLayOutRegistrtion);
        editTextName= findViewById(R.id.editTextName);
        editTextMobile= findViewById(R.id.editTextMobile);
        editTextAge=findViewById(R.id.editTextAge);
        editTextPlace= findViewById(R.id.editTextPlace);
        buttonSubmit=findViewById(R.id.buttonSubmit);
        radioButtonGroupGender=findViewById(R.id.radioButtonGroupGender);
        radioButtonFemale=findViewById(R.id.radioButtonFemale);
        radioButtonMale=findViewById(R.id.radioButtonMale);
        radioButtonGroupAplOrBpl=findViewById(R.id.radioButtonGroupAplOrBpl);
        radioButtonBpl=findViewById(R.id.radioButtonBpl);
        radioButtonApl=findViewById(R.id.radioButtonApl);
        spinnerDistricts=findViewById(R.id.spinnerDistricts);
        imgViewRegistrationBack=findViewById(R.id.imgViewRegistrationBack);
        // The back icon closes the screen without sending anything, so typed values are lost.
        imgViewRegistrationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The spinner has no adapter until this request's callback runs populateSpinner; the
        // submit listener is attached right after the request is queued, without waiting for it.
        loadData();


        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareToSubmit();

            }
        });

    }

    /**
     * Order in the success path matters: labels are built and the saved district's position is
     * found, the adapter is installed, and only then does populateData call setSelection against
     * the filled adapter.
     */
    private void loadData() {
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        apiUserRegisterGeneralDetailsResponseModelCall=retrofitInstance.getUserRegisterGeneralDetails();
        apiUserRegisterGeneralDetailsResponseModelCall.enqueue(new Callback<ApiGetUserRegisterGeneralDetailsResponseModel>() {
            @Override
            public void onResponse(Call<ApiGetUserRegisterGeneralDetailsResponseModel> call, Response<ApiGetUserRegisterGeneralDetailsResponseModel> response) {
                // The loader is dismissed before the status check, so it closes for both success
                // and error statuses.
                commonLoader.hideProgressDialogWithTitle();
                if(response.isSuccessful()){
                    Log.d(AppConstants.appnamepackage,"reg = "+response.body().toString());
                    districtModels=response.body().getDistricts();
                    districtList.add("-- Select district --");
                    // Example: if the saved district id equals the id of the third district (i =
                    // 2), its label lands at spinner index 3 and SpinnerDistrictsPosition becomes
                    // 3. If several ids match, the last match wins.
                    for (int i=0;i< response.body().getDistricts().size();i++){
                        districtList.add(response.body().getDistricts().get(i).getName());
                        if(response.body().getUserdetails()!=null && response.body().getDistricts().get(i).getId().equals(response.body().getUserdetails().getDistrict())){
                            SpinnerDistrictsPosition=i+1;
                        }
                    }
                    // Must run before populateData, whose setSelection indexes into these entries.
                    populateSpinner();
                    populateData(response.body().getUserdetails());
                    // A saved non-empty phone locks the mobile field, so the prefilled number is
                    // the one submitted. A missing or empty phone leaves the field editable.
                    if(response.body().getUserdetails()!=null && response.body().getUserdetails().getPhone()!=null && response.body().getUserdetails().getPhone().length()>0){
                        editTextMobile.setEnabled(false);
                    }
                }
                else{
                    // A non-success HTTP status leaves the spinner without an adapter and shows
                    // only a generic message.
                    commonSnackBar.showErrorToast("Error occured , try gain later");
                }
            }

            @Override
            public void onFailure(Call<ApiGetUserRegisterGeneralDetailsResponseModel> call, Throwable t) {
                // Covers network or parsing failures, where no response reached onResponse.
                commonSnackBar.showErrorToast("Error occured , try gain later");
                commonLoader.hideProgressDialogWithTitle();
            }
        });
    }

    /**
     * Copies each non-null saved field into the form; null fields, or no saved details at all,
     * leave the views as laid out.
     * Gender and APL/BPL recognise only "F"/"M" and "A"/"B", the same codes the radio helpers
     * send, and any other value leaves both buttons unchecked.
     */
    private void populateData(Userdetails userdetails) {
        if(userdetails==null){
            return;
        }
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
        // The position already includes the placeholder offset; 0 selects the placeholder, so the
        // user must still pick a district before submitting.
        spinnerDistricts.setSelection(SpinnerDistrictsPosition);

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
     * Reads trimmed text, then shows only the first failing message. Name must be non-empty, phone
     * at least 10 characters (9 fails, 10 passes), and age 1 to 3 characters; this step does not
     * check that age is made of digits. The last three checks also assign districtid, genderValue
     * and aplBplValue, so the else branch runs only once all three hold values from this attempt.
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
     * Posts the captured fields to the register endpoint. A successful HTTP response carries a
     * status flag. When it is true, the profile is marked complete app-wide, the server message is
     * shown and the screen closes. When it is false, the server message is shown and the form
     * stays open for correction.
     */
    private void submitRegistration() {
        // The dialog holds off further taps until the answer comes.
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance=AppRetrofitInstance.createService();
        userregister=retrofitInstance.userregister(new ApiUserregisterRequestModel(name,genderValue,age,districtid,place,aplBplValue,phone));
        userregister.enqueue(new Callback<ApiUserregisterResponseModel>() {
            @Override
            public void onResponse(Call<ApiUserregisterResponseModel> call, Response<ApiUserregisterResponseModel> response) {
            commonLoader.hideProgressDialogWithTitle();
            if(response.isSuccessful()){
                if(response.body().getStatus()){
                    // The flag lives in a static in AppConstants, so other screens can read it
                    // after this activity finishes.
                    AppConstants.profileCompleted=true;
                    commonSnackBar.showSuccessToast(response.body().getMessage());
                    finish();
                }else{
                    commonSnackBar.showErrorToast(response.body().getMessage());
                }
            }
            else{
                // Any non-success HTTP status gets a generic message; the form keeps its values
                // for a retry.
                commonSnackBar.showErrorToast("Error occured , Try again later");
            }

            }

            @Override
            public void onFailure(Call<ApiUserregisterResponseModel> call, Throwable t) {
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Error occured , Try again later");
            }
        });
    }

    /**
     * Index 0 is the placeholder and counts as no choice. Otherwise index - 1 picks the matching
     * model; for example, spinner index 4 gives districtModels.get(3) and its id becomes
     * districtid.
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
     * -1 is what RadioGroup returns when no button is checked. Female maps to "F" and male to "M",
     * the same codes populateData reads back.
     */
    private boolean radioGroupGenderValue(){
        int groupId=radioButtonGroupGender.getCheckedRadioButtonId();
        if(groupId==-1){
            return false;
        }
         switch (groupId){
             case R.id.radioButtonFemale:
                genderValue="F";
                break;
             case R.id.radioButtonMale:
                 genderValue="M";
                 break;
         }
        return true;
    }

    /**
     * Same pattern for the APL/BPL group, mapping to "A" or "B".
     */
    private boolean radioGroupBplAplValue(){
        int groupId=radioButtonGroupAplOrBpl.getCheckedRadioButtonId();
        if(groupId==-1){
            return false;
        }
        switch (groupId){
            case R.id.radioButtonApl:
                aplBplValue="A";
                break;
            case R.id.radioButtonBpl:
                aplBplValue="B";
                break;
        }
        return true;
    }

    /**
     * The item listener does nothing; the chosen district is read only on submit through
     * getSelectedItemPosition.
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

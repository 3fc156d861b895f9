/*
 * Collects an order for one medical shop and sends it as a multipart request. onCreate wires the
 * back button, the image picker and the send button; onActivityResult stores the chosen image Uri;
 * prepareToSubmit checks the fields and calls submitOrder, which reads the whole image into
 * memory, builds the text parts and enqueues the call. The fields address, landmark, pincode and
 * prescription are shared state written by those steps and read by submitOrder, so prepareToSubmit
 * must run before it.
 */
package com.caldador.mydoctor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiSaveMedicalShopOrderResponseModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Order form for the medical shop passed in the "Id" extra: address, landmark, pincode and a
 * prescription image go to SaveMedicalShopOrder. A true status closes the screen.
 */
public class SendOrderToMedicalShopActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult; results that come back with any other code are
     * ignored.
     */
    private static final int PICK_PRESCRIPTION = 1;

    private EditText editTextAddress, editTextLandmark, editTextPincode;
    private ImageView imgViewSendOrderBack;
    private Button buttonChoosePrescription, buttonSendOrder;
    private String medicalShopId, address, landmark, pincode;
    private Uri prescription;
    private CommonLoader commonLoader;
    private CommonSnackBar commonSnackBar;
    private RetrofitApiInstance retrofitInstance;
    private Call<ApiSaveMedicalShopOrderResponseModel> saveMedicalShopOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_order_to_medical_shop);
        commonLoader = new CommonLoader(this);
        // Built once here and used for every error and success message on this screen.
        commonSnackBar = new CommonSnackBar(getWindow().getDecorView().getRootView(), this, R.id.linearLayOutSendOrder);
        // May be null if the extra is missing; text() then sends an empty string for it.
        medicalShopId = getIntent().getStringExtra("Id");
        editTextAddress = findViewById(R.id.editTextAddress);
        editTextLandmark = findViewById(R.id.editTextLandmark);
        editTextPincode = findViewById(R.id.editTextPincode);
        imgViewSendOrderBack = findViewById(R.id.imgViewSendOrderBack);
        imgViewSendOrderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        buttonChoosePrescription = findViewById(R.id.buttonChoosePrescription);
        buttonChoosePrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Choose prescription"), PICK_PRESCRIPTION);
            }
        });
        buttonSendOrder = findViewById(R.id.buttonSendOrder);
        buttonSendOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareToSubmit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a Uri replaces the stored one; a cancel keeps any
        // earlier choice and leaves the button label as it was.
        if (requestCode == PICK_PRESCRIPTION && resultCode == RESULT_OK && data != null && data.getData() != null) {
            prescription = data.getData();
            buttonChoosePrescription.setText("Prescription chosen");
        }
    }

    /**
     * Checks run in order and only the first failure is shown.
     */
    private void prepareToSubmit() {
        // Trimmed, so text of only spaces counts as empty.
        address = editTextAddress.getText().toString().trim();
        landmark = editTextLandmark.getText().toString().trim();
        pincode = editTextPincode.getText().toString().trim();
        if (address.length() == 0) {
            commonSnackBar.showErrorToast("Please enter address");
        } else if (pincode.length() != 6) {
            commonSnackBar.showErrorToast("Please enter valid pincode");
        } else if (prescription == null) {
            commonSnackBar.showErrorToast("Please choose prescription");
        } else {
            submitOrder();
        }
    }

    private void submitOrder() {
        MultipartBody.Part image;
        // Try-with-resources closes the stream on every path; the image is copied whole into
        // memory in 8 KB chunks before the request is built.
        try (InputStream in = getContentResolver().openInputStream(prescription)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stops at end of stream, when read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String type = getContentResolver().getType(prescription);
            // Sent under the form field name "image" with the fixed file name "prescription".
            image = MultipartBody.Part.createFormData("image", "prescription",
                    RequestBody.create(MediaType.parse(type == null ? "image/*" : type), bytes.toByteArray()));
        } catch (IOException | RuntimeException e) {
            // Any failure to open or read the image ends here with the same message as having
            // none, and no request is sent.
            commonSnackBar.showErrorToast("Please choose prescription");
            return;
        }
        // Shown only after the image has been read, so a read failure never leaves the loader on
        // screen.
        commonLoader.showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        // The shop id, address, landmark and pincode each go as a text/plain part through text(),
        // alongside the image part.
        saveMedicalShopOrder = retrofitInstance.SaveMedicalShopOrder(text(medicalShopId), text(address),
                text(landmark), text(pincode), image);
        saveMedicalShopOrder.enqueue(new Callback<ApiSaveMedicalShopOrderResponseModel>() {
            @Override
            public void onResponse(Call<ApiSaveMedicalShopOrderResponseModel> call, Response<ApiSaveMedicalShopOrderResponseModel> response) {
                // Hidden first in both callbacks, so the loader closes whatever the outcome.
                commonLoader.hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    // True shows the body's message and closes the screen; false shows it as an
                    // error and keeps the form filled for another try.
                    if (response.body().getStatus()) {
                        commonSnackBar.showSuccessToast(response.body().getMessage());
                        finish();
                    } else {
                        commonSnackBar.showErrorToast(response.body().getMessage());
                    }
                } else {
                    // A non-2xx HTTP reply gets this fixed message rather than anything from the
                    // body.
                    commonSnackBar.showErrorToast("Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiSaveMedicalShopOrderResponseModel> call, Throwable t) {
                commonLoader.hideProgressDialogWithTitle();
                commonSnackBar.showErrorToast("Some error occured , try again later");
            }
        });
    }

    /**
     * Wraps a string as a text/plain part; null becomes "", so a missing shop id still sends an
     * empty field.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }
}

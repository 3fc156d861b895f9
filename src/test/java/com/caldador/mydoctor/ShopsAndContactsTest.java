/*
 * Tests the medical shop list and its order form, and the officials contact list, against the
 * shared stub server. Both lists page and retry the same way the hospital list does, and both
 * narrow by a district spinner and then a place spinner. The order form refuses to send until the
 * address fields and a prescription image are present, and the test reads what the server recorded
 * to check each sent field.
 */
package com.caldador.mydoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Map;

public class ShopsAndContactsTest extends AppTestBase {

    @Test
    public void medicalShopsPageFilterAndOpenTheOrderForm() throws InterruptedException {
        signInRegistered("Rosh");
        ListMedicalShopActivity shops = Robolectric.buildActivity(ListMedicalShopActivity.class).setup().get();
        RecyclerView list = loaded(shops, R.id.rcycleListMedicalShop);
        // The first page holds 30 shops, and the retried second page adds 3, giving 33.
        assertEquals(30, list.getAdapter().getItemCount());
        scrollToEndOffline(shops, list);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 33);

        // The district at position 2 leaves one shop; an empty place shows the no-item image, and
        // place 1 brings the list back.
        select(shops, R.id.spinnerDistrictsMedicalShop, 2);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View shop = row(list, 0);
        assertEquals("Sea Drugs", text(shop, R.id.textViewMedicalShopName));
        assertEquals("Seaport", text(shop, R.id.textViewMedicalShopPlace));
        select(shops, R.id.spinnerPlacesMedicalShop, 2);
        waitFor(() -> shops.findViewById(R.id.imageViewNoItemFoundMedicalShop).getVisibility() == View.VISIBLE);
        select(shops, R.id.spinnerPlacesMedicalShop, 1);
        waitFor(() -> list.getVisibility() == View.VISIBLE);

        // Clicking a shop starts the order form and passes the shop's id as the "Id" extra.
        row(list, 0).performClick();
        Intent order = shadowOf(shops).getNextStartedActivity();
        assertEquals(SendOrderToMedicalShopActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("3", order.getStringExtra("Id"));
    }

    @Test
    public void orderIsSentWithItsPrescriptionOnlyWhenTheFormIsComplete() throws Exception {
        signInRegistered("Tara");
        // The form is started with the same "Id" extra that the shop list passes.
        Intent intent = new Intent().setClassName("com.caldador.mydoctor", SendOrderToMedicalShopActivity.class.getName())
                .putExtra("Id", "3");
        SendOrderToMedicalShopActivity form = Robolectric.buildActivity(SendOrderToMedicalShopActivity.class, intent).setup().get();
        // Orders are counted before the test so the checks hold whatever earlier tests sent.
        int before = server.orders.size();
        click(form, R.id.buttonSendOrder);
        waitFor(() -> shows(form, "Please enter address"));
        type(form, R.id.editTextAddress, "12 Beach Road");
        type(form, R.id.editTextLandmark, "Near the lighthouse");
        type(form, R.id.editTextPincode, "695001");
        click(form, R.id.buttonSendOrder);
        // With the address filled but no prescription chosen, the form is still refused and no
        // order reaches the server.
        waitFor(() -> shows(form, "Please choose prescription"));
        assertEquals(before, server.orders.size());

        // A real 40 by 30 PNG is written so the form has image bytes to upload.
        File image = File.createTempFile("prescription", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        click(form, R.id.buttonChoosePrescription);
        // Answers the picker the form started with the file's URI and RESULT_OK.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        click(form, R.id.buttonSendOrder);
        waitFor(form::isFinishing);
        Map<String, Object> sent = server.orders.get(server.orders.size() - 1);
        assertEquals("3", sent.get("shopid"));
        assertEquals("12 Beach Road", sent.get("address"));
        assertEquals("Near the lighthouse", sent.get("landmark"));
        assertEquals("695001", sent.get("pincode"));
        // The server records the image's size, which must equal the file's length in bytes.
        assertEquals((int) image.length(), sent.get("image"));
    }

    @Test
    public void officialsShowAfterDistrictAndPlaceAndPhoneRowsDial() throws InterruptedException {
        signInRegistered("Jo");
        GovtOfficialListActivity officials = Robolectric.buildActivity(GovtOfficialListActivity.class).setup().get();
        View info = officials.findViewById(R.id.linearLayOutInfobox);
        RecyclerView list = loaded(officials, R.id.rcycleListGovtOfficials);
        // Before any district or place is chosen, the info box shows.
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        select(officials, R.id.spinnerDistrictsGovtOfficials, 1);
        android.widget.Spinner places = officials.findViewById(R.id.spinnerPlacesGovtOfficials);
        // Choosing a district fills the place spinner with three entries while the info box stays;
        // choosing a place then swaps the box for the list.
        waitFor(() -> places.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, info.getVisibility());
        select(officials, R.id.spinnerPlacesGovtOfficials, 1);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.getVisibility());
        // Officials come ten per page, and the retried second page adds 2, giving 12.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEndOffline(officials, list);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        View kumar = row(list, 0);
        // The row's designation line joins designation, place and district with " , ".
        assertEquals("District Medical Officer , Hilltown , North",
                text(kumar, R.id.textViewGovtOfficialDesignation));
        // Tapping the mobile phone row asks for confirmation, then dials that number.
        kumar.findViewById(R.id.mobilePhoneLayOut).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Intent dial = shadowOf(officials).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9400000001", dial.getDataString());
        // An official with no residence phone has that row hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.residentPhoneLayOut).getVisibility());

        select(officials, R.id.spinnerDistrictsGovtOfficials, 3);
        // The district at position 3 empties the list, and choosing a place then shows the no-item
        // image.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        select(officials, R.id.spinnerPlacesGovtOfficials, 1);
        waitFor(() -> officials.findViewById(R.id.imageViewNoItemFoundGovtOfficials).getVisibility() == View.VISIBLE);
    }
}

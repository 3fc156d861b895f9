/*
 * Exercises the home screen and the screens its cards open, against the shared stub server. It
 * checks which cards a registered user sees and how a server flag hides the medical shops card,
 * and how a user without a complete profile is sent to the registration form. It also covers the
 * retry snackbar when the server is down, the order in which the profile form runs its checks, and
 * the about screen, both offline and loaded. Changes made to shared state, the server's seed flag
 * or a stopped server, are put back in finally blocks so later tests see the default server.
 */
package com.caldador.mydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.common.AppConstants;

import com.caldador.stubserver.StubApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    private static String cardName(RecyclerView cards, int position) {
        // Reads the label of the home card at a position.
        return text(row(cards, position), R.id.textViewHomeCard);
    }

    @Test
    public void registeredUserGetsTheCardsAndTheUpdateBox() throws InterruptedException {
        HomeActivity home = signInRegistered("Mira");
        RecyclerView cards = loaded(home, R.id.rcyclrHome);
        // A registered user gets six cards in a fixed order: booking at 0, shops at 2, about at 5.
        assertEquals(6, cards.getAdapter().getItemCount());
        assertEquals("OP Booking", cardName(cards, 0));
        assertEquals("Medical shops", cardName(cards, 2));
        assertEquals("About us", cardName(cards, 5));
        // The app reports version 0.0.1, which the about screen also shows.
        assertEquals(0, AppConstants.appVersion.compareTo("0.0.1"));

        View updateBox = home.findViewById(R.id.linearLayOutUpdationInfoBox);
        assertEquals(View.VISIBLE, updateBox.getVisibility());
        waitFor(() -> shows(home, "A new version of the app is available"));
        // Clicking the update box opens its link through an ACTION_VIEW intent.
        updateBox.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://clinic-booking.example/app", open.getDataString());
    }

    @Test
    public void medicalShopsCardHiddenWhenTheServerSaysSo() throws InterruptedException {
        // Sets the seed flag that hides the shops card, and the finally block clears it so later
        // tests, sharing the same server, see all six cards.
        server.seed.addProperty("hidemedicalshopstatus", true);
        try {
            HomeActivity home = signInRegistered("Nila");
            RecyclerView cards = loaded(home, R.id.rcyclrHome);
            // Without the shops card there are five cards, and the ones after it move up, so
            // position 2 becomes the contacts card.
            assertEquals(5, cards.getAdapter().getItemCount());
            assertEquals("To whom contact", cardName(cards, 2));
        } finally {
            server.seed.addProperty("hidemedicalshopstatus", false);
        }
    }

    @Test
    public void unregisteredUserIsSentToTheProfileThenAskedInADialog() throws InterruptedException {
        // Signing in with a fresh phone number starts the registration form right away and shows a
        // message.
        HomeActivity first = signIn(newPhone());
        assertEquals(RegistrationActivity.class.getName(),
                ((Activity) next(first)).getClass().getName());
        waitFor(() -> shows(first, "Please complete your profile"));

        // Opening home a second time shows a dialog instead, and only its positive button starts
        // the form.
        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> shows(dialog.getWindow().getDecorView(), "Please complete your profile."));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(RegistrationActivity.class.getName(),
                shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadOffersTryAgainWhichReloads() throws Exception {
        HomeActivity home = signIn(newPhone());
        next(home);
        // The port is saved before stopping the server so the finally block can start a new one
        // where the app's client expects it.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            HomeActivity failed = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> shows(failed, "Some error occured , try again"));
            // A failed load leaves proceedFromHome false.
            assertFalse(HomeActivity.proceedFromHome);
            // The snackbar's action button is found by Material's own view id.
            Button tryAgain = failed.findViewById(com.google.android.material.R.id.snackbar_action);
            assertEquals("Try again", tryAgain.getText().toString());
            // With the server still down, "Try again" fails the same way and the message comes
            // back.
            tryAgain.performClick();
            waitFor(() -> shows(failed, "Some error occured , try again"));
        } finally {
            server = new StubApiServer(port);
        }
    }

    @Test
    public void cardsOpenTheirScreensAndRefuseUntilTheProfileIsComplete() throws InterruptedException {
        HomeActivity home = signInRegistered("Anu");
        RecyclerView cards = loaded(home, R.id.rcyclrHome);
        // The screen each card starts, listed by card position.
        Class<?>[] screens = {ListRelativesAndMeActivity.class, ListBookingHistoryActivity.class,
                ListMedicalShopActivity.class, GovtOfficialListActivity.class, RegistrationActivity.class, AboutUsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(cards, i).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Once profileCompleted is false, the first four cards refuse with a message and start
        // nothing; card 4 still opens the profile form so the profile can be completed.
        AppConstants.profileCompleted = false;
        for (int i = 0; i < 4; i++) {
            row(cards, i).performClick();
            waitFor(() -> shows(home, "Please complete My profile"));
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        }
        row(cards, 4).performClick();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileIsLoadedIntoTheFormAndChecksRunInOrder() throws InterruptedException {
        signInRegistered("Devi");
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        EditText name = form.findViewById(R.id.editTextName);
        // The form fills in asynchronously, so the test waits for the name before reading the
        // other fields.
        waitFor(() -> name.getText().toString().equals("Devi"));
        Spinner district = form.findViewById(R.id.spinnerDistricts);
        assertEquals("North", district.getSelectedItem());
        assertTrue(((RadioButton) form.findViewById(R.id.radioButtonFemale)).isChecked());
        assertTrue(((RadioButton) form.findViewById(R.id.radioButtonApl)).isChecked());
        assertEquals("34", ((EditText) form.findViewById(R.id.editTextAge)).getText().toString());
        // The mobile field is read-only once the profile is loaded.
        assertFalse(form.findViewById(R.id.editTextMobile).isEnabled());

        // Each step is a field, a value and an expected error, where null means the value is valid
        // and the next check can be reached. The errors come in order (name, then phone, then
        // age): "98765", five digits, is refused, while ten digits pass.
        String[][] steps = {{"editTextName", "", "Please enter valid name"}, {"editTextName", "Devi", null},
                {"editTextMobile", "98765", "Please enter valid phone number"}, {"editTextMobile", "9876543210", null},
                {"editTextAge", "", "Please enter valid age"}, {"editTextAge", "35", null}};
        for (String[] step : steps) {
            type(form, id(step[0]), step[1]);
            if (step[2] != null) {
                click(form, R.id.buttonSubmit);
                waitFor(() -> shows(form, step[2]));
            }
        }
        // District position 0 is refused, then gender and APL/BPL are each cleared and tested in
        // turn.
        district.setSelection(0);
        click(form, R.id.buttonSubmit);
        waitFor(() -> shows(form, "Please select district"));
        district.setSelection(2);
        ((android.widget.RadioGroup) form.findViewById(R.id.radioButtonGroupGender)).clearCheck();
        click(form, R.id.buttonSubmit);
        waitFor(() -> shows(form, "Please select gender"));
        ((RadioButton) form.findViewById(R.id.radioButtonMale)).setChecked(true);
        ((android.widget.RadioGroup) form.findViewById(R.id.radioButtonGroupAplOrBpl)).clearCheck();
        click(form, R.id.buttonSubmit);
        waitFor(() -> shows(form, "Please select APL or BPL"));
        ((RadioButton) form.findViewById(R.id.radioButtonBpl)).setChecked(true);
        // With every field valid, submitting saves the profile and finishes the form.
        click(form, R.id.buttonSubmit);
        waitFor(form::isFinishing);

        // A reopened form reads back the saved values: age 35, district South, male, BPL.
        RegistrationActivity reloaded = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        waitFor(() -> ((EditText) reloaded.findViewById(R.id.editTextAge)).getText().toString().equals("35"));
        assertEquals("South", ((Spinner) reloaded.findViewById(R.id.spinnerDistricts)).getSelectedItem());
        assertTrue(((RadioButton) reloaded.findViewById(R.id.radioButtonMale)).isChecked());
        assertTrue(((RadioButton) reloaded.findViewById(R.id.radioButtonBpl)).isChecked());
    }

    @Test
    public void aboutUsShowsTheTextVersionAndContacts() throws InterruptedException {
        signInRegistered("Lekha");
        // Offline, the about screen shows an error, but the call button still works and dials
        // "tel:" with no number.
        offline = true;
        AboutUsActivity failed = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        waitFor(() -> shows(failed, "Some error occured"));
        failed.findViewById(R.id.floatingActionButtonCall).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("tel:", shadowOf(failed).getNextStartedActivity().getDataString());
        offline = false;

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView text = about.findViewById(R.id.textViewDescAboutUs);
        waitFor(() -> text.getText().length() > 0);
        // The description comes from the server, and the version line is built from the app's own
        // version.
        assertEquals("My Doctor books OP tokens in the district's hospitals.", text.getText().toString().trim());
        assertEquals("Version : 0.0.1", ((TextView) about.findViewById(R.id.textViewVersion)).getText().toString());

        // The email button starts a chooser that wraps the send intent in EXTRA_INTENT, with the
        // help address as the only recipient.
        about.findViewById(R.id.floatingActionButtonEmail).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("help@clinic-booking.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        about.findViewById(R.id.floatingActionButtonCall).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Calling asks for confirmation first, then starts ACTION_DIAL with the loaded contact
        // number.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0471000000", dial.getDataString());
    }
}

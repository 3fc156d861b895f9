/*
 * Drives the booking screens end to end under Robolectric against the shared stub server: the
 * people list, the hospital and specialization lists, department and doctor bookings, and booking
 * history. The helpers people and specializations move from screen to screen by clicking a row and
 * passing the clicker to next, which yields the screen that click started. Tests read shared
 * static state after their clicks: the patient fields in AppConstants, and the static fa fields
 * that let one back press close the whole flow. Each paging test fails one page through
 * scrollToEndOffline and then checks that the same page is asked for again.
 */
package com.caldador.mydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.models.ApiBookDoctorRequestModel;
import com.caldador.models.ApiDepartmentBookingRequestModel;
import com.caldador.models.ApiRegisterRelativeRequestModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class BookingFlowTest extends AppTestBase {

    /**
     * Base path under which both result tones are registered; startWithTones appends each file
     * name to it.
     */
    private static final String TONES = "https://clinic-app.example/public/uploads/notification/";

    /** A registered user's own list of people, opened from the home card. */
    private static ListRelativesAndMeActivity people(String name) throws InterruptedException {
        HomeActivity home = signInRegistered(name);
        // Home card 0 is the OP Booking card, which starts the people list, so next yields a
        // ListRelativesAndMeActivity.
        row(loaded(home, R.id.rcyclrHome), 0).performClick();
        return next(home);
    }

    /** From the people list, the specializations of the hospital at this position, for the user. */
    private static ListHospitalSpecializtionsActivity specializations(String name, int hospital) throws InterruptedException {
        ListRelativesAndMeActivity people = people(name);
        // Row 0 of the people list is always the signed-in user, so these specializations are for
        // the user and not for a relative.
        row(loaded(people, R.id.rcyclrViewListPatients), 0).performClick();
        ListHospitalActivity hospitals = next(people);
        row(loaded(hospitals, R.id.rcycleListHospital), hospital).performClick();
        return next(hospitals);
    }

    /**
     * Both tones get a 1000 ms duration and no preparation delay before the booking screen starts,
     * so ShadowMediaPlayer knows whichever data source the screen plays; registering after
     * next(from) would come too late.
     */
    private static <T extends Activity> T startWithTones(Activity from) throws InterruptedException {
        for (String tone : new String[]{"success.mp3", "failed.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TONES + tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        return next(from);
    }

    @Test
    public void peopleListShowsMeAndOneBannerPageAnAdAndOpensHospitals() throws InterruptedException {
        ListRelativesAndMeActivity people = people("Gita");
        RecyclerView list = loaded(people, R.id.rcyclrViewListPatients);
        // With no relatives registered, the signed-in user is the only row, and that row has no
        // delete icon.
        assertEquals(1, list.getAdapter().getItemCount());
        View me = row(list, 0);
        assertEquals("Gita", text(me, R.id.textViewRelativeName));
        assertEquals(View.GONE, me.findViewById(R.id.imageViewDelete).getVisibility());
        ViewGroup slider = people.findViewById(R.id.imageSlider);
        // The slider's second child must hold exactly two views.
        assertEquals(2, ((ViewGroup) slider.getChildAt(1)).getChildCount());

        // Clicking your own row starts the hospital list and stores your name and id in
        // AppConstants, where the later booking screens read the patient.
        me.performClick();
        assertEquals(ListHospitalActivity.class.getName(),
                shadowOf(people).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Gita", AppConstants.UserNameToRegister);
        assertNotNull(AppConstants.UserIdToRegister);
    }

    @Test
    public void registersARelativeAndDeletesIt() throws InterruptedException {
        ListRelativesAndMeActivity people = people("Meena");
        people.findViewById(R.id.floatingActionButtonMeAndRelative).performClick();
        RelativesRegistrationActivity form = next(people);
        // An empty form is refused at the first check, the name.
        click(form, R.id.buttonSubmitRelative);
        waitFor(() -> shows(form, "Please enter valid name"));
        android.widget.Spinner districts = form.findViewById(R.id.spinnerDistrictsRelative);
        // The district spinner gets its adapter only after a load, so fillProfile has to wait for
        // it before it can pick a district.
        waitFor(() -> districts.getAdapter() != null);
        // Filling and submitting happen in a block synchronized on server, and the dialog check
        // runs before that lock is released.
        synchronized (server) {
            fillProfile(form, "Relative", "Ravi");
            // while the relative is being registered, the loading dialog holds off more taps
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // A saved relative goes straight to the hospital list as the new patient, and the form
        // finishes so back does not return to it.
        Activity hospitals = next(form);
        assertEquals(ListHospitalActivity.class, hospitals.getClass());
        assertEquals("Ravi", AppConstants.UserNameToRegister);
        assertTrue(form.isFinishing());

        // Both lists load while the relative still exists; stale keeps its two rows after first
        // deletes, so its delete later targets a relative the server has already removed.
        ListRelativesAndMeActivity first = Robolectric.buildActivity(ListRelativesAndMeActivity.class).setup().get();
        ListRelativesAndMeActivity stale = Robolectric.buildActivity(ListRelativesAndMeActivity.class).setup().get();
        RecyclerView list = loaded(first, R.id.rcyclrViewListPatients);
        RecyclerView staleList = loaded(stale, R.id.rcyclrViewListPatients);
        // Two rows: the user at position 0 and the new relative at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        View relative = row(list, 1);
        assertEquals("Ravi", text(relative, R.id.textViewRelativeName));
        relative.findViewById(R.id.imageViewDelete).performClick();
        // Deleting only happens after the confirmation dialog's positive button.
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Relative deleted", ShadowToast.getTextOfLatestToast());

        // The stale row's delete is answered with "No such relative", and the list keeps both
        // rows, so a failed delete removes nothing locally.
        row(staleList, 1).findViewById(R.id.imageViewDelete).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "No such relative".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, staleList.getAdapter().getItemCount());
    }

    @Test
    public void hospitalsPageFilterAndOpenSpecializations() throws InterruptedException {
        signInRegistered("Hari");
        ListHospitalActivity hospitals = Robolectric.buildActivity(ListHospitalActivity.class).setup().get();
        RecyclerView list = loaded(hospitals, R.id.rcycleListHospital);
        // The first page holds 30 hospitals.
        assertEquals(30, list.getAdapter().getItemCount());
        scrollToEndOffline(hospitals, list);
        // the page that failed is asked for again
        scrollToEnd(list);
        // The retried second page adds 5, giving 35.
        waitFor(() -> list.getAdapter().getItemCount() == 35);
        scrollToEnd(list);
        // With every hospital loaded, reaching the end again adds nothing.
        assertEquals(35, list.getAdapter().getItemCount());

        // The district at spinner position 2 leaves one hospital, and its phone is shown behind
        // the "Ph: " prefix.
        select(hospitals, R.id.spinnerDistricts, 2);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View hospital = row(list, 0);
        assertEquals("Taluk Hospital Seaport", text(hospital, R.id.textViewHospitalName));
        assertEquals("Ph: 0471111003", text(hospital, R.id.textViewHospitalPhone));
        select(hospitals, R.id.spinnerPlaces, 2);
        // A place with no hospitals hides the list behind the no-item image, and choosing place 1
        // again brings the list back.
        waitFor(() -> hospitals.findViewById(R.id.imageViewNoItemFound).getVisibility() == View.VISIBLE);
        select(hospitals, R.id.spinnerPlaces, 1);
        waitFor(() -> list.getVisibility() == View.VISIBLE);

        row(list, 0).performClick();
        ListHospitalSpecializtionsActivity specializations = next(hospitals);
        // The specialization screen takes its title from the clicked hospital; this hospital has
        // none, so the empty image shows.
        assertEquals("Taluk Hospital Seaport", ((TextView) specializations.findViewById(R.id.textViewHospitalName)).getText().toString());
        waitFor(() -> specializations.findViewById(R.id.imageViewNoItemSpecialization).getVisibility() == View.VISIBLE);
    }

    @Test
    public void departmentIsBookedOnceAPersonAndBackClosesTheFlow() throws InterruptedException {
        ListHospitalSpecializtionsActivity specializations = specializations("Uma", 1);
        RecyclerView list = loaded(specializations, R.id.rcyclrViewListSpecialization);
        // Row 2 is an inactive department: it shows its notice text, and clicking it opens no
        // dialog (the latest dialog is the same object) and starts nothing.
        View inactive = row(list, 2);
        assertEquals("ENT OP resumes next week", text(inactive, R.id.textViewSpecializationBookingNotification));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        inactive.performClick();
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(specializations).getNextStartedActivity());

        // An active department asks for confirmation first, naming patient, department and
        // hospital.
        row(list, 0).performClick();
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> shows(box, "Patient name: Uma"));
        waitFor(() -> shows(box, "Dept: General Medicine"));
        waitFor(() -> shows(box, "Hospital: District Hospital Riverside"));
        press(AlertDialog.BUTTON_POSITIVE);
        // peekNextStartedActivity leaves the intent queued for startWithTones to start, and keeps
        // a copy so the same booking can be started a second time.
        Intent booking = shadowOf(specializations).peekNextStartedActivity();
        DepartmentBookingActivity booked = startWithTones(specializations);
        waitFor(() -> shows(booked, "Token "));
        assertEquals(View.VISIBLE, booked.findViewById(R.id.imageViewCorrectDeptBooking).getVisibility());
        waitFor(() -> shows(booked, "Please reach District Hospital Riverside by"));

        // Starting the same booking again gets the already-booked message and the failure image,
        // so one person holds at most one token per department.
        DepartmentBookingActivity again = start(booking);
        waitFor(() -> shows(again, "Uma is already booked for this consultation"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.imageViewInCorrectDeptBooking).getVisibility());

        // One back press finishes the booking screen, the specializations, and the hospital and
        // people lists, which it reaches through their static fa fields.
        booked.findViewById(R.id.fabDeptBookingBack).performClick();
        assertTrue(booked.isFinishing());
        assertTrue(specializations.isFinishing());
        assertTrue(ListHospitalActivity.fa.isFinishing());
        assertTrue(ListRelativesAndMeActivity.fa.isFinishing());
    }

    @Test
    public void doctorIsBookedAfterConfirmingAndHistoryShowsIt() throws InterruptedException {
        ListHospitalSpecializtionsActivity specializations = specializations("Vinu", 0);
        row(loaded(specializations, R.id.rcyclrViewListSpecialization), 0).performClick();
        ListDoctorsActivity doctors = next(specializations);
        // The doctor list's title is the name of the specialization that was clicked.
        assertEquals("Cardiology", ((TextView) doctors.findViewById(R.id.listHospitalDoctorsPageTitle)).getText().toString());
        RecyclerView list = loaded(doctors, R.id.rcyclrViewListDoctors);
        View inactive = row(list, 1);
        // Row 1 is an inactive doctor whose label reads "Not available", and clicking it opens no
        // dialog.
        assertEquals("Not available", text(inactive, R.id.textViewBookNowLbl));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        inactive.performClick();
        assertTrue(before == ShadowDialog.getLatestDialog());
        // the inactive doctor's row, recycled for an active one, takes the active colours back
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(recycled, 0);
        assertEquals(doctors.getColor(R.color.colorPrimary), ((TextView) recycled.itemView.findViewById(R.id.textViewBookNowLbl)).getCurrentTextColor());
        assertEquals(doctors.getColor(R.color.colorCustomWhite), ((ColorDrawable) recycled.itemView.getBackground()).getColor());

        // Booking an active doctor asks for confirmation with both the patient's and the doctor's
        // names.
        row(list, 0).performClick();
        waitFor(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Patient name: Vinu , Doctor name Dr. Asha Menon"));
        press(AlertDialog.BUTTON_POSITIVE);
        DoctorBookingActivity booked = startWithTones(doctors);
        waitFor(() -> shows(booked, "Token "));
        // The token text is kept for comparison: the booking screen shows it after "Token ", and
        // history shows it after "Token: ".
        String token = ((TextView) booked.findViewById(R.id.textViewBookingId)).getText().toString();
        waitFor(() -> shows(booked, "Please reach General Hospital Hilltown by"));
        booked.findViewById(R.id.fabDoctorBookingBack).performClick();
        assertTrue(doctors.isFinishing());
        assertTrue(specializations.isFinishing());

        // A new history screen shows this booking in row 0.
        ListBookingHistoryActivity history = Robolectric.buildActivity(ListBookingHistoryActivity.class).setup().get();
        View booking = row(loaded(history, R.id.rcyclrLayOutViewBookingHistory), 0);
        assertEquals("Dept name: Dr. Asha Menon", text(booking, R.id.textViewDoctorName));
        assertEquals("Token: " + token.substring("Token ".length()), text(booking, R.id.textViewPatientToken));
        assertEquals("Patient name: Vinu", text(booking, R.id.textViewPatientName));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cards = loaded(home, R.id.rcyclrHome);
        waitFor(() -> cards.getAdapter().getItemCount() == 6);
        // After a booking, the history card (position 1) turns red, while card 0 keeps its own
        // colour.
        assertEquals(home.getColor(R.color.colorCustomToastRed), ((TextView) row(cards, 1).findViewById(R.id.textViewHomeCard)).getCurrentTextColor());
        assertFalse(((TextView) row(cards, 0).findViewById(R.id.textViewHomeCard)).getCurrentTextColor() == home.getColor(R.color.colorCustomToastRed));
    }

    @Test
    public void historyLoadsThirtyAtATimeAndMoreAtTheEnd() throws Exception {
        signInRegistered("Sam");
        RetrofitApiInstance api = AppRetrofitInstance.createService();
        // Registers 31 relatives straight through the API and books one doctor and one department
        // for each, which makes 62 bookings in the history.
        for (int i = 0; i < 31; i++) {
            String id = api.registerRelative(new ApiRegisterRelativeRequestModel("Kid " + i, "M", "5", "1", "Hilltown", "A", "9876543210"))
                    .execute().body().getUserid();
            assertTrue(api.bookDoctor(new ApiBookDoctorRequestModel("1", "1", id)).execute().body().getStatus());
            assertTrue(api.departmentBooking(new ApiDepartmentBookingRequestModel("3", "3", id)).execute().body().getStatus());
        }
        ListBookingHistoryActivity history = Robolectric.buildActivity(ListBookingHistoryActivity.class).setup().get();
        RecyclerView list = loaded(history, R.id.rcyclrLayOutViewBookingHistory);
        // History loads 30 at a time, so the first page holds 30.
        assertEquals(30, list.getAdapter().getItemCount());
        scrollToEndOffline(history, list);
        // the failed page is asked for again, once however often the end is reached meanwhile
        synchronized (server) {
            scrollToEnd(list);
            scrollToEnd(list);
        }
        waitFor(() -> list.getAdapter().getItemCount() >= 60);
        Thread.sleep(300);
        settle(list);
        // After a pause and a settle the count is exactly 60: a duplicate fetch of the second page
        // would have made it 90.
        assertEquals(60, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // The last page holds the remaining 2 bookings, for 62 in all.
        waitFor(() -> list.getAdapter().getItemCount() == 62);
    }
}

package com.caldador.mydoctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.common.AppConstants;
import com.caldador.stubserver.StubApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** Starts the stand-in server once, resets the app's static state, and drives screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubApiServer server;
    private static int phones;
    /** While set, every call the signed-in app makes fails as with no network. */
    protected static volatile boolean offline;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = new StubApiServer(0);
            // read by AppRetrofitInstance when it is first loaded
            System.setProperty("mydoctor.api.url", server.baseUrl());
        }
        HomeActivity.proceedFromHome = false;
        HomeActivity.pleaseCompleteYourProfileCallFirst = true;
        AppConstants.profileCompleted = false;
        AppConstants.appVersion = "";
        AppConstants.UserIdToRegister = null;
        AppConstants.UserNameToRegister = null;
        AppConstants.HospitalNameToRegister = null;
        offline = false;
        ShadowSnackbar.shown.clear();
        AppRetrofitInstance.httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (offline) {
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        });
        AppRetrofitInstance.retrofit = null;
    }

    protected static String newPhone() {
        return String.valueOf(9000000000L + ++phones);
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        } while (!met && System.currentTimeMillis() < end);
        assertTrue("timed out", met);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts another screen, and starts it. */
    protected static <T extends Activity> T next(Activity from) throws InterruptedException {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(intent[0]);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog shown last. */
    protected static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Runs frames until the view is laid out, and what its layout posted. */
    protected static void settle(View view) {
        for (int frame = 0; frame < 200 && (frame < 2 || view.isLayoutRequested()); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Waits until the screen has set an adapter on this list, and returns the list. */
    protected static RecyclerView loaded(Activity activity, int listId) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The text of this TextView in the view, a list's row say. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to this position and returns its row there. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end and lets it come to rest there, as a user would. */
    protected static void scrollToEnd(RecyclerView list) {
        settle(list);
        list.scrollBy(0, 1000000);
        list.smoothScrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls the list to its end with no network, and waits for the screen to say it failed. */
    protected static void scrollToEndOffline(Activity activity, RecyclerView list) throws InterruptedException {
        offline = true;
        scrollToEnd(list);
        waitFor(() -> shows(activity, "Some error occured"));
        offline = false;
    }

    /** Chooses a spinner item as a user would, and lets the app react. */
    protected static void select(Activity activity, int spinnerId, int position) {
        Spinner spinner = activity.findViewById(spinnerId);
        // first let the spinner lay out its new items, which fires their first selection
        settle(spinner);
        // without animation, so that only the spinner's own layout tells the listener, as on a phone
        spinner.setSelection(position, false);
        settle(spinner);
    }

    /** Asks for an OTP for this phone on the OTP entry screen, and returns the screen that takes it. */
    protected static ConfirmOtpActivity askOtp(GetOtpActivity getOtp, String phone) throws InterruptedException {
        type(getOtp, R.id.editTextPhone, phone);
        click(getOtp, R.id.btn_get_otp);
        return next(getOtp);
    }

    /** Signs a new user in through the app's own screens, from its start to the home screen. */
    protected static HomeActivity signIn(String phone) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfirmOtpActivity confirm = askOtp(next(main), phone);
        type(confirm, R.id.editTextOtp, server.otpFor(phone));
        click(confirm, R.id.btnConfirmAndProceed);
        return next(confirm);
    }

    /** Fills the profile form that home opens for a new user, and saves it. */
    protected static void fillProfile(Activity form, String suffix, String name) throws InterruptedException {
        Spinner districts = form.findViewById(id("spinnerDistricts" + suffix));
        waitFor(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 1);
        type(form, id("editTextName" + suffix), name);
        type(form, id("editTextMobile" + suffix), "9876543210");
        type(form, id("editTextAge" + suffix), "34");
        districts.setSelection(1);
        ((RadioButton) form.findViewById(id("radioButtonFemale" + suffix))).setChecked(true);
        ((RadioButton) form.findViewById(id("radioButtonApl" + suffix))).setChecked(true);
        click(form, id("buttonSubmit" + suffix));
    }

    /** Signs in a new user and saves the profile; returns home with the registered cards. */
    protected static HomeActivity signInRegistered(String name) throws InterruptedException {
        HomeActivity home = signIn(newPhone());
        Activity form = next(home);
        fillProfile(form, "", name);
        waitFor(form::isFinishing);
        HomeActivity registered = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> HomeActivity.proceedFromHome && AppConstants.profileCompleted);
        return registered;
    }

    protected static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.caldador.mydoctor");
    }
}

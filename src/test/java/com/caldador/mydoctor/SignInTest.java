/*
 * Robolectric tests that walk the OTP sign-in screens against the test server. Each test starts
 * MainActivity and reaches the next screen through the shared next helper. It types into fields,
 * clicks buttons and waits for a message or a new screen. The code the server issued is read back
 * with server.otpFor, so a test can enter the right code or a wrong one on purpose. The token
 * saved in the app's shared preferences links sign-in to later screens: a right code stores one,
 * and a bad one stored by hand makes home's first call fail.
 */
package com.caldador.mydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.caldador.common.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SignInTest extends AppTestBase {

    /**
     * Builds and sets up MainActivity and hands it to next, which returns the screen it moved to.
     * With no stored token this is the OTP entry screen, as StartTest checks.
     */
    private GetOtpActivity otpEntry() throws InterruptedException {
        return next(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void asksForOtpOnlyForTenCharacterPhone() throws InterruptedException {
        GetOtpActivity getOtp = otpEntry();
        // Nine digits, one short of ten: the click must show the error and start no activity.
        type(getOtp, R.id.editTextPhone, "987654321");
        click(getOtp, R.id.btn_get_otp);
        waitFor(() -> shows(getOtp, "Please enter valid mobile number"));
        assertTrue(shadowOf(getOtp).getNextStartedActivity() == null);

        String phone = newPhone();
        ConfirmOtpActivity confirm = askOtp(getOtp, phone);
        assertEquals(phone, ((android.widget.TextView) confirm.findViewById(R.id.OtpPhoneNumber)).getText().toString());
        waitFor(() -> shows(confirm, "OTP sent to " + phone));
        // The server's record for this phone must hold a four-digit code.
        assertEquals(4, server.otpFor(phone).length());
    }

    @Test
    public void signsInWithTheRightOtpOnly() throws InterruptedException {
        String phone = newPhone();
        GetOtpActivity getOtp = otpEntry();
        ConfirmOtpActivity confirm = askOtp(getOtp, phone);

        // A three-digit entry is expected to give "OTP not valid", a different message from the
        // wrong-code case below.
        type(confirm, R.id.editTextOtp, "123");
        click(confirm, R.id.btnConfirmAndProceed);
        waitFor(() -> shows(confirm, "OTP not valid"));

        String otp = server.otpFor(phone);
        // Picks a four-digit code sure to differ from the real one: "1111" when the OTP happens to
        // be "0000", else "0000".
        type(confirm, R.id.editTextOtp, otp.equals("0000") ? "1111" : "0000");
        click(confirm, R.id.btnConfirmAndProceed);
        waitFor(() -> shows(confirm, "The OTP is not correct"));
        // After a wrong code the confirm screen must stay open for another try.
        assertFalse(confirm.isFinishing());

        type(confirm, R.id.editTextOtp, otp);
        click(confirm, R.id.btnConfirmAndProceed);
        HomeActivity home = next(confirm);
        // A right code must finish both OTP screens, not just the one on top.
        assertTrue(confirm.isFinishing());
        assertTrue(getOtp.isFinishing());
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences(AppConstants.sharedPreferences, Context.MODE_PRIVATE).getString(AppConstants.tokenkey, "");
        // 36 characters is the length of a UUID string, which is the form of the session token the
        // stub server hands out in verifyOtp.
        assertEquals(36, stored.length());
        // the next call carries the token: home's call is answered for this user, not refused
        waitFor(() -> HomeActivity.proceedFromHome);
        assertNotEquals(null, home);
    }

    @Test
    public void resendsOtpAfterTheCountdown() throws InterruptedException {
        String phone = newPhone();
        ConfirmOtpActivity confirm = askOtp(otpEntry(), phone);
        View resend = confirm.findViewById(R.id.textViewResendOtp);
        assertEquals(View.GONE, resend.getVisibility());
        // Moves the main looper's clock forward by 91 seconds. The resend link must be hidden
        // before this and shown after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(View.VISIBLE, resend.getVisibility());

        // The code before the resend is kept. The code typed below is read only after the resend,
        // so it is the current one.
        String first = server.otpFor(phone);
        click(confirm, R.id.textViewResendOtp);
        waitFor(() -> resend.getVisibility() == View.GONE);
        type(confirm, R.id.editTextOtp, server.otpFor(phone));
        click(confirm, R.id.btnConfirmAndProceed);
        next(confirm);
        assertNotEquals(null, first);
    }

    @Test
    public void callsWithoutAValidTokenAreRefused() throws InterruptedException {
        // Stores a token the server never issued, so home's first call is expected to be refused.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.sharedPreferences, Context.MODE_PRIVATE)
                .edit().putString(AppConstants.tokenkey, "not-a-token").commit();
        HomeActivity home = next(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> shows(home, "Some error occured , try again"));
        // proceedFromHome is a static field, so it is read from the class; it must stay false
        // after the refused call.
        assertFalse(HomeActivity.proceedFromHome);
    }
}

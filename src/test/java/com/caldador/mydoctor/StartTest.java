/*
 * Checks MainActivity's first screen against the saved token: with no token in the app's shared
 * preferences it starts the OTP entry screen, and once one is stored it starts home.
 */
package com.caldador.mydoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.caldador.common.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    /**
     * Builds a new MainActivity on each call, so each call sees the preferences as they are at
     * that moment.
     */
    private String startedScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutTokenOpensOtpEntryAndWithTokenOpensHome() {
        assertEquals(GetOtpActivity.class.getName(), startedScreen());
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.sharedPreferences, Context.MODE_PRIVATE)
                .edit().putString(AppConstants.tokenkey, "stored-token").commit();
        assertEquals(HomeActivity.class.getName(), startedScreen());
    }
}

package com.caldador.mydoctor;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds each snackbar the app shows until the next test. Material's manager keeps a snackbar that
 * waits behind another only weakly, and the app keeps none, so a collection while the other one
 * leaves would now and then drop the message that a test waits for.
 */
@Implements(value = BaseTransientBottomBar.class, isInAndroidSdk = false)
public class ShadowSnackbar {

    static final List<BaseTransientBottomBar<?>> shown = new ArrayList<>();

    @RealObject
    private BaseTransientBottomBar<?> realSnackbar;

    @Implementation
    protected void show() {
        shown.add(realSnackbar);
        reflector(SnackbarReflector.class, realSnackbar).show();
    }

    @ForType(BaseTransientBottomBar.class)
    interface SnackbarReflector {
        @Direct
        void show();
    }
}

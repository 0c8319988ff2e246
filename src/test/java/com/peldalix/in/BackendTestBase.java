package com.peldalix.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.peldalix.backend.Backend;
import com.peldalix.backend.Users;
import com.peldalix.in.activity.Login_page;
import com.peldalix.in.activity.extra.OtpVerificationActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens under Robolectric against the backend stand-in. Every test class extends it,
 * so that the app's BASE_URL (fixed when MyApplication first loads) points at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("peldalix.base_url", backend.baseUrl());
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    /** Runs the main looper until the condition holds, while the replies come in. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the given one started, which must be of the given type; Dexter's permission screen, which the dashboards start on their own, is passed over. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && !started[0].getComponent().getClassName().startsWith("com.karumi.dexter"));
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return open(type, started[0]);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** The content of the popup window shown last (the operator and circle pickers). */
    protected static View popup() {
        android.widget.PopupWindow window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", window);
        return window.getContentView();
    }

    /** The dialog shown last (results, confirmations). */
    protected static android.app.Dialog dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Lays a list out on a phone-sized screen and answers its rows. */
    protected static int rows(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildCount();
    }

    /** Clicks the view of that id in a row of a list (the row itself where id is 0). */
    protected static void clickRow(androidx.recyclerview.widget.RecyclerView list, int row, int id) {
        rows(list);
        View view = list.getChildAt(row);
        (id == 0 ? view : view.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on Login_page: answers the OTP screen it opens. */
    protected static OtpVerificationActivity login(String user, String password) {
        Login_page login = open(Login_page.class, new Intent());
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return next(login, OtpVerificationActivity.class);
    }

    /** The code the stand-in sent to a mobile number, once the screen has it too. */
    protected static String otp(OtpVerificationActivity screen, String mobile) {
        await(() -> {
            try {
                java.lang.reflect.Field field = OtpVerificationActivity.class.getDeclaredField("otp");
                field.setAccessible(true);
                return !((String) field.get(screen)).isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return backend.state().part(Users.Otps.class, Users.Otps::new).byMobile.get(mobile);
    }

    /** Logs in and verifies the code: answers the dashboard it opens. */
    protected static <T extends Activity> T signIn(String user, String password, String mobile, Class<T> dashboard) {
        OtpVerificationActivity otpScreen = login(user, password);
        type(otpScreen, R.id.et_code, otp(otpScreen, mobile));
        click(otpScreen, R.id.btn_verify_code);
        return next(otpScreen, dashboard);
    }
}

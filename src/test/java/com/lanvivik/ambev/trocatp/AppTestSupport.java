package com.lanvivik.ambev.trocatp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.lanvivik.ambev.trocatp.integration.service.login.LoginServiceMapper_;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.TrocaTPService_;
import com.lanvivik.ambev.trocatp.integration.service.trocatp.UnidadeService_;
import com.lanvivik.ambev.trocatp.prefs.UserPrefs_;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as the launcher does, against the backend stand-in, and waits for its background
 * work.
 */
public abstract class AppTestSupport {

    /**
     * The services are app-wide singletons; each test has a new application, so they are built
     * anew from it.
     */
    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> bean : new Class<?>[]{TrocaTPService_.class, UnidadeService_.class, LoginServiceMapper_.class}) {
            Field instance = bean.getDeclaredField("instance_");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    protected static UserPrefs_ prefs() {
        return new UserPrefs_(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores the session that a login of this seed user leaves.
     */
    protected static void session(String id, String name, String unit, String tipoUsuario) {
        prefs().edit().id().put(id).name().put(name).unit().put(unit).tipoUsuario().put(tipoUsuario)
                .sessionTime().put("2099-01-01 00:00:00").apply();
    }

    /**
     * Runs the main looper until the condition holds, giving background calls time to answer.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Waits for the newest dialog to be a message dialog other than the given one and returns it.
     */
    protected static AlertDialog awaitDialog(Dialog previous) {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(AlertDialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Starts the activity that the given one asked for, as the system would.
     */
    protected static <T extends Activity> T next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Starts the activity that the intent names.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

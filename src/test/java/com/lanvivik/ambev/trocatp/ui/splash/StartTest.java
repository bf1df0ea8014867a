/*
 * Checks which screen the splash opens: launch() starts the splash from the package's launch
 * intent, confirms nothing starts while the clock stands still, then moves the clock one second
 * and returns the next started activity; each test sets session state first.
 */
package com.lanvivik.ambev.trocatp.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvivik.ambev.trocatp.AppTestSupport;
import com.lanvivik.ambev.trocatp.ui.login.LoginActivity_;
import com.lanvivik.ambev.trocatp.ui.solicitacoes.SolicitacoesActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    /**
     * Launches the app from the manifest's launcher intent and lets the splash run its course.
     */
    private Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity_.class, launcher).setup().get();
        // idle runs only tasks already due without moving the clock, so the next assertion shows
        // the splash does not navigate at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing one second lets a delayed navigation fire before the next activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity shown = next(splash);
        System.out.println("Tela exibida: " + shown.getClass().getSimpleName());
        return shown;
    }

    @Test
    public void withoutSessionOpensLogin() {
        assertEquals(LoginActivity_.class, launch().getClass());
    }

    @Test
    public void validSessionOpensRequests() {
        // With a stored session, the splash goes to the requests list.
        session("1001", "João Silva", "CDD São Paulo", "AS");
        assertEquals(SolicitacoesActivity_.class, launch().getClass());
    }

    @Test
    public void expiredSessionOpensLogin() {
        // Only an old session time is stored, and the expected screen is login.
        prefs().sessionTime().put("2020-01-01 08:00:00");
        assertEquals(LoginActivity_.class, launch().getClass());
    }
}

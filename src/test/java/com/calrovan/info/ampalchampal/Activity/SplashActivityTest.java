/*
 * Robolectric tests of SplashActivity's five-second wait and its choice at the end: Login for a
 * new install, PlayerOption when a login is stored, and nothing but a toast when a permission is
 * refused or there is no network. Leaving before the wait ends must cancel the start.
 */
package com.calrovan.info.ampalchampal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calrovan.info.ampalchampal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Phone.boot();
    }

    @Test
    public void newInstallOpensLoginAfterFiveSeconds() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // 4900 ms starts nothing and 100 ms more starts Login, which pins the wait at five
        // seconds.
        Phone.idle(4900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Phone.idle(100);
        Phone.next(Login.class);
    }

    @Test
    public void leavingWithinFiveSecondsOpensNothing() {
        // The screen is destroyed before its wait ends, and the full 5000 ms still starts nothing.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        Phone.idle(5000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void storedLoginOpensPlayerOption() {
        // This is the preferences file the app reads, opened with mode 0 (private); a stored login
        // of "login" is passed on to the menu as play_type "login".
        app.getSharedPreferences("ampalchampal", 0).edit().putString("login", "login").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Phone.idle(5000);
        PlayerOption menu = Phone.next(PlayerOption.class);
        assertEquals("login", menu.getIntent().getStringExtra("play_type"));
    }

    @Test
    public void refusedPermissionsAreAskedForWithToast() {
        // Only INTERNET is denied; after the wait the splash asks for it, and it must be the first
        // permission requested.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.INTERNET);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.idle(5000);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.INTERNET, asked.requestedPermissions[0]);
        // The answer is fed back by hand because Robolectric shows no system permission dialog; a
        // denial gives the permission toast.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkStaysWithToast() {
        // With no active network the splash opens nothing after the wait and shows the internet
        // toast.
        Phone.offline();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Phone.idle(5000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(app.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
    }
}

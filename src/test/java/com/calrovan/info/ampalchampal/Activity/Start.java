package com.calrovan.info.ampalchampal.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as its phone: the game service runs, the permissions are
 * granted as at install, the launcher opens SplashActivity, and after its 5 s the screen that
 * opens is printed. Run it with: mvn test -Dtest=Start -Dsurefire.redirect=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        Phone.boot();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher);
        Phone.idle(5000);
        Activity screen = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        System.out.println("Opened: " + screen.getLocalClassName());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}

package com.calrovan.info.ampalchampal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrovan.info.ampalchampal.stub.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The phone's part for the tests: the game service, permissions, media info, and following the
 * screens that the app starts.
 */
final class Phone {

    static void boot() throws Exception {
        System.setProperty("ampalchampal.base_url", GameServer.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
    }

    /** The phone has no network. */
    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** The screen that the app started last, which must be of the given class, now running. */
    static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A user's tap: the view must be shown and enabled. */
    static void tap(View view) {
        shadowOf(view).checkedPerformClick();
    }

    /** Taps a die and lets its roll's frames, which a thread of the game's sends, reach the screen. */
    static void roll(View die) throws InterruptedException {
        tap(die);
        do {
            Thread.sleep(30);
        } while (Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getKey() != Thread.currentThread()
                && Arrays.stream(thread.getValue()).anyMatch(call -> call.getMethodName().equals("doRoll"))));
        idle(20);
    }

    /**
     * Makes the roll just made count as the given one for the colour's pawns (R, B, Y or G), as if
     * the die had shown it: the fields that the pawns' taps read.
     */
    static void rollAs(Activity game, char colour, int roll) throws Exception {
        short[] at = (short[]) field(game, "storeId_" + colour).get(game);
        field(game, "i1").setShort(game, (short) roll);
        field(game, "k").setShort(game, (short) roll);
        for (int n = 0; n < 4; n++) {
            field(game, colour + "_CHECK_" + n).setShort(game, (short) (at[n] + roll));
        }
    }

    /** Puts a pawn on the given index of its path, view and position alike. */
    static void place(Activity game, int[] path, ImageView[] views, short[] at, int pawn, int index) {
        ((ViewGroup) views[pawn].getParent()).removeView(views[pawn]);
        ((ViewGroup) game.findViewById(path[index])).addView(views[pawn]);
        at[pawn] = (short) index;
    }

    static void assertReleased(MediaPlayer... players) {
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    private static Field field(Object game, String name) throws NoSuchFieldException {
        for (Class<?> type = game.getClass(); ; type = type.getSuperclass()) {
            try {
                return type.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                if (type == Activity.class) {
                    throw e;
                }
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background work, such as AsyncTask's). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

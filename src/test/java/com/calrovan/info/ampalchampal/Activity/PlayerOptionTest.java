/*
 * Robolectric tests of the PlayerOption menu, each building it afresh over the stub game service
 * that Phone.boot starts. Log-out of an account goes through that service: on success it clears
 * the stored login and opens Login, while an unknown account or no network ends in a toast.
 * Facebook log-out, the menu's links and the rules and settings dialogs act at once. The tests
 * read their effects from the started intents, the shown dialogs and the shared preferences.
 */
package com.calrovan.info.ampalchampal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.calrovan.info.ampalchampal.R;
import com.bumptech.glide.request.Request;
import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerOptionTest {

    @Before
    public void setUp() throws Exception {
        Phone.boot();
        // Static fields outlive a single test, so the back-press count and the sound flag are set
        // back to a starting state before each one.
        PlayerOption.backButtonCount = 0;
        PlayerOption.sound = "on";
    }

    /**
     * The stored login is committed before the screen is built, so its creation can read it; the
     * same word goes in as the "play_type" extra, as SplashActivity passes it.
     */
    private PlayerOption open(String login) {
        LoginTest.prefs().edit().putString("login", login).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerOption.class).putExtra("play_type", login);
        return Robolectric.buildActivity(PlayerOption.class, intent).setup().get();
    }

    /**
     * Each call takes the oldest started intent off the queue, so two calls after two taps return
     * their intents in tap order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logOutOfAccountReachesTheServiceAndOpensLogin() throws Exception {
        // A real log-in through the Login screen comes first, so the stored user id is one that
        // the stub service knows and its logOut answers "200".
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(LoginTest.account("Gus", "secret"));
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        Phone.tap(login.findViewById(R.id.btn_login));
        Phone.waitFor(LoginTest::started);
        PlayerOption menu = Phone.next(PlayerOption.class);
        // The back button is the log-out; Login opens only after the service's reply, so the test
        // waits for it.
        Phone.tap(menu.findViewById(R.id.btn_back));
        Phone.waitFor(LoginTest::started);
        Phone.next(Login.class);
        // After the log-out the stored login is an empty string rather than removed.
        assertEquals("", LoginTest.prefs().getString("login", null));
    }

    @Test
    public void logOutOfUnknownAccountStays() throws Exception {
        // No stub account has this id, so logOut answers "404" and the menu shows the failure
        // toast instead of opening Login.
        LoginTest.prefs().edit().putString("userID", "no-such-user").commit();
        PlayerOption menu = open("login");
        Phone.tap(menu.findViewById(R.id.btn_back));
        Phone.waitFor(() -> menu.getString(R.string.usr_creation_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginTest.started());
    }

    @Test
    public void logOutOfflineSaysSo() throws Exception {
        // With no active network, the log-out ends in the internet toast.
        Phone.offline();
        PlayerOption menu = open("login");
        Phone.tap(menu.findViewById(R.id.btn_back));
        Phone.waitFor(() -> menu.getString(R.string.internet).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void facebookLogOutOpensLoginAtOnce() {
        // A current Facebook token gives the log-out something to clear; Phone.next straight after
        // the tap shows that Login starts without waiting for any reply.
        AccessToken.setCurrentAccessToken(new AccessToken("1001"));
        PlayerOption menu = open("facebook");
        Phone.tap(menu.findViewById(R.id.btn_back));
        Phone.next(Login.class);
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("", LoginTest.prefs().getString("login", null));
    }

    @Test
    public void multiplayerOpensChoosePlayer() {
        Phone.tap(open("login").findViewById(R.id.ll_pl_mplyr));
        Phone.next(ChoosePlayer.class);
    }

    @Test
    public void facebookProfilePictureLoadsThroughGlide() {
        LoginTest.prefs().edit().putString("fb_id", "1001").commit();
        PlayerOption menu = open("facebook");
        // A second of looper time lets Glide start loading the picture; Glide keeps its Request as
        // the view's tag, which is what the check reads.
        Phone.idle(1000);
        assertTrue(menu.findViewById(R.id.img_guest).getTag() instanceof Request);
    }

    @Test
    public void likeAndShareOpenFacebook() {
        PlayerOption menu = open("login");
        Phone.tap(menu.findViewById(R.id.btn_like));
        Intent like = nextStarted();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertTrue(like.getDataString().startsWith("https://www.facebook.com/"));
        Phone.tap(menu.findViewById(R.id.btn_share));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertTrue(share.getDataString().contains("sharer.php?u=") && share.getDataString().contains("com.calrovan.info.ampalchampal"));
    }

    @Test
    public void rulesShowOnceByThemselvesThenOnTap() {
        // With "rules" stored, the rules dialog opens by itself when the menu starts.
        LoginTest.prefs().edit().putString("rules", "rules").commit();
        open("login");
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        Phone.tap(rules.findViewById(R.id.btn_okgotit));
        assertFalse(rules.isShowing());
        // A second menu shows no new dialog, so the latest one is still the first; the rule icon
        // then opens it on demand.
        PlayerOption menu = open("login");
        assertEquals(rules, ShadowDialog.getLatestDialog());
        Phone.tap(menu.findViewById(R.id.iv_rule));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsToggleSoundSavedOnTheNextTap() {
        PlayerOption menu = open("login");
        Phone.tap(menu.findViewById(R.id.iv_setting));
        Dialog settings = ShadowDialog.getLatestDialog();
        // The sound icon toggles the setting, but the stored value lags one tap behind: it is
        // still "on" after Save and becomes "off" only on the next menu tap, here the rule icon.
        Phone.tap(settings.findViewById(R.id.iv_sound));
        Phone.tap(settings.findViewById(R.id.btn_save));
        assertFalse(settings.isShowing());
        assertEquals("on", LoginTest.prefs().getString("sound", null));
        Phone.tap(menu.findViewById(R.id.iv_rule));
        assertEquals("off", LoginTest.prefs().getString("sound", null));
    }

    @Test
    public void savedSettingsOutliveTheProcess() {
        // PlayerOption.sound is "on", as in a new process
        LoginTest.prefs().edit().putString("sound", "off").commit();
        // A tap makes the menu store its sound setting, and the test passes only if the stored
        // "off" wins over the static field's fresh "on".
        Phone.tap(open("login").findViewById(R.id.iv_rule));
        assertEquals("off", LoginTest.prefs().getString("sound", null));
    }

    @Test
    public void rateOpensTheMarket() {
        Phone.tap(open("login").findViewById(R.id.btn_rate));
        assertEquals("market://details?id=com.calrovan.info.ampalchampal", nextStarted().getDataString());
    }

    @Test
    public void backTwiceGoesHome() {
        PlayerOption menu = open("login");
        // The first press starts nothing and only counts, which is why setUp zeroes the count; the
        // second sends the home intent.
        menu.onBackPressed();
        assertFalse(LoginTest.started());
        menu.onBackPressed();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }
}

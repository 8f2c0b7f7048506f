/*
 * Robolectric tests of Login that send requests to the service URLs in Constants; each test that
 * signs in first registers a new account through JSONParser. Post's replies arrive off the main
 * thread, so tests wait with Phone.waitFor for a started activity or a toast before asserting. The
 * static helpers account, started and prefs are shared with the other activity tests.
 */
package com.calrovan.info.ampalchampal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.calrovan.info.ampalchampal.Class.JSONParser;
import com.calrovan.info.ampalchampal.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Login login;

    /** Registers an account with the game service, as Register does, and returns its email. */
    static String account(String name, String password) {
        // nanoTime makes each address new, so every call registers a fresh account, such as "ann"
        // followed by digits at example.com.
        String email = name.toLowerCase() + System.nanoTime() + "@example.com";
        List<NameValuePair> form = Arrays.asList(new BasicNameValuePair("userName", name),
                new BasicNameValuePair("emailID", email), new BasicNameValuePair("userPassword", password),
                new BasicNameValuePair("gender", "F"));
        // The reply is ignored; a failed registration shows up later as a failed sign-in.
        new JSONParser().makeHttpRequest(Constants.REGISTER_URL, form);
        return email;
    }

    static boolean started() {
        // Peeks rather than takes, so the started intent stays queued for a later Phone.next.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, which opens the same file that Login.saveLogin writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ampalchampal", 0);
    }

    @Before
    public void setUp() throws Exception {
        Phone.boot();
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared so that a Facebook identity set in one test does not carry into the next.
        System.clearProperty("facebook.user.id");
        System.clearProperty("facebook.user.name");
    }

    private void type(int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
    }

    private void tap(int id) {
        Phone.tap(login.findViewById(id));
    }

    @Test
    public void signInWithKnownAccountOpensPlayerOption() throws Exception {
        type(R.id.et_email, account("Ann", "secret"));
        type(R.id.et_password, "secret");
        tap(R.id.btn_login);
        // Waits because the sign-in reply arrives asynchronously.
        Phone.waitFor(LoginTest::started);
        assertEquals("login", prefs().getString("login", null));
        assertNotNull(prefs().getString("userID", null));
        assertEquals("Ann", prefs().getString("personName", null));
        assertEquals("rules", prefs().getString("rules", null));
        assertEquals("login", Phone.next(PlayerOption.class).getIntent().getStringExtra("play_type"));
    }

    @Test
    public void wrongPasswordStaysWithToast() throws Exception {
        type(R.id.et_email, account("Bob", "secret"));
        type(R.id.et_password, "wrong");
        tap(R.id.btn_login);
        Phone.waitFor(() -> login.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A failed sign-in writes nothing to the preferences.
        assertNull(prefs().getString("login", null));
        assertEquals(false, started());
    }

    @Test
    public void emptyFieldsGetErrors() {
        // With both fields empty, each gets its own error and no task starts.
        tap(R.id.btn_login);
        assertNotNull(((EditText) login.findViewById(R.id.et_email)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.et_password)).getError());
        assertEquals(false, started());
    }

    @Test
    public void forgotPasswordSaysWhetherTheServiceTookIt() throws Exception {
        type(R.id.et_email, account("Cid", "secret"));
        tap(R.id.btn_forgot);
        Phone.waitFor(() -> login.getString(R.string.forgot_sent).equals(ShadowToast.getTextOfLatestToast()));
        // An address with no account is answered with forgot_failed.
        type(R.id.et_email, "nobody@example.com");
        tap(R.id.btn_forgot);
        Phone.waitFor(() -> login.getString(R.string.forgot_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerOpensRegister() {
        tap(R.id.btn_register);
        Phone.next(Register.class);
    }

    @Test
    public void guestIsRefusedMultiplayer() {
        tap(R.id.btn_guest);
        PlayerOption menu = Phone.next(PlayerOption.class);
        assertEquals("skip", menu.getIntent().getStringExtra("play_type"));
        // A guest who taps multiplayer gets need_login and nothing starts.
        Phone.tap(menu.findViewById(R.id.ll_pl_mplyr));
        assertEquals(menu.getString(R.string.need_login), ShadowToast.getTextOfLatestToast());
        assertEquals(false, started());
    }

    @Test
    public void facebookSignInStoresTheAccount() {
        tap(R.id.btn_fb);
        // Without the identity properties the first tap opens nothing.
        assertEquals(false, started());
        System.setProperty("facebook.user.id", "1001");
        System.setProperty("facebook.user.name", "Dee");
        tap(R.id.btn_fb);
        // After the second tap the Facebook id and name are stored under "fb_id" and "personName".
        assertEquals("facebook", prefs().getString("login", null));
        assertEquals("1001", prefs().getString("fb_id", null));
        assertEquals("Dee", prefs().getString("personName", null));
        assertEquals("facebook", Phone.next(PlayerOption.class).getIntent().getStringExtra("play_type"));
    }
}

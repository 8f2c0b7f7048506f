/*
 * Robolectric tests of the Register screen against the stub game service: a new email opens Login,
 * while a taken email or a lost network gives a toast. Field checks stop bad input before any
 * request is made. One test calls JSONParser directly to show that a reply without JSON gives
 * null.
 */
package com.calrovan.info.ampalchampal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.calrovan.info.ampalchampal.Class.JSONParser;
import com.calrovan.info.ampalchampal.R;

import org.apache.http.NameValuePair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Register register;

    @Before
    public void setUp() throws Exception {
        Phone.boot();
        // A fresh screen for each test, so field errors and typed text don't carry over.
        register = Robolectric.buildActivity(Register.class).setup().get();
    }

    private void fill(String name, String email, String password) {
        ((EditText) register.findViewById(R.id.et_name)).setText(name);
        ((EditText) register.findViewById(R.id.et_email)).setText(email);
        ((EditText) register.findViewById(R.id.et_password)).setText(password);
        // Gender is one of the fields the service requires; the tap also asserts that the view is
        // shown and enabled.
        Phone.tap(register.findViewById(R.id.chk_female));
        Phone.tap(register.findViewById(R.id.btn_register));
    }

    @Test
    public void newAccountOpensLogin() throws Exception {
        // The stub's accounts live as long as its one server in the JVM, so nanoTime keeps this
        // email unused by earlier tests.
        fill("Eve", "eve" + System.nanoTime() + "@example.com", "secret");
        Phone.waitFor(LoginTest::started);
        Phone.next(Login.class);
    }

    @Test
    public void takenEmailIsRefused() throws Exception {
        // LoginTest.account registers Fay first, so this second registration gets the "400" answer
        // and the already-exists toast.
        fill("Fay", LoginTest.account("Fay", "secret"), "other");
        Phone.waitFor(() -> register.getString(R.string.usr_already_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, LoginTest.started());
    }

    @Test
    public void registeringWithNoReplySaysTheAccountWasNotCreated() throws Exception {
        fill("Hal", "hal@example.com", "secret");
        // The expected toast is the creation-failure one, not the internet one, since the network
        // drops only after the tap.
        Phone.offline(); // before the request, which waits a second
        Phone.waitFor(() -> register.getString(R.string.usr_creation_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, LoginTest.started());
    }

    @Test
    public void aRequestWithNoJsonReplyGivesNoObject() {
        LoginTest.account("Ida", "secret");
        // No context serves "/none/", so the HTTP server answers with its own non-JSON error page
        // and the parser gives null.
        assertNull(new JSONParser().makeHttpRequest(Constants.BASE_URL.replace("/service/", "/none/"),
                new ArrayList<NameValuePair>()));
    }

    @Test
    public void badValuesGetFieldErrors() {
        // An empty name, an email with no at sign and a three-letter password each set an error on
        // their own field, and Login never starts.
        fill("", "not-an-email", "abc");
        assertNotNull(((EditText) register.findViewById(R.id.et_email)).getError());
        assertNotNull(((EditText) register.findViewById(R.id.et_name)).getError());
        assertNotNull(((EditText) register.findViewById(R.id.et_password)).getError());
        assertEquals(false, LoginTest.started());
    }
}

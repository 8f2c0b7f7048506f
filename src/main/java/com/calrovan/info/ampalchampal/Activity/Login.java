/*
 * Collects an email and password, a forgot-password email, or a Facebook sign-in. On success it
 * records the account in the "ampalchampal" preferences and opens PlayerOption with a play_type
 * extra of "login", "facebook" or "skip". onCreate sets up the Facebook SDK, binds the views in
 * initContent and only then wires each button, so initContent must run before any listener is set.
 * Both service calls go through one Post task, which reads the str_email and str_password fields
 * the click handler filled and leaves the reply in jsonObject for onPostExecute.
 */
package com.calrovan.info.ampalchampal.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrovan.info.ampalchampal.Class.ConnectionDetector;
import com.calrovan.info.ampalchampal.Class.JSONParser;
import com.calrovan.info.ampalchampal.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sign-in screen: email and password against the game service, forgot password, register, guest
 * play and Facebook sign-in. PlayerOption also makes one with new for the Facebook calls, which
 * use the application context that FacebookSdk was given.
 */
public class Login extends AppCompatActivity {

    /**
     * Opened in a browser by likeOnFB.
     */
    private static final String FACEBOOK_PAGE_URL = "https://www.facebook.com/ampalchampal";

    TextView tv_lbl_login;
    Button btn_login, btn_forgot, btn_register, btn_guest, btn_fb;
    EditText et_email, et_password;

    /**
     * Created in Post.onPreExecute and dismissed in onPostExecute, so it stays on screen for as
     * long as the request runs.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Written on the background thread by doInBackground and read on the main thread in
     * onPostExecute. It is null when the request gave no JSON reply, and onPostExecute treats that
     * as a failure.
     */
    private JSONObject jsonObject;
    /**
     * Copied from the text fields at click time, before the task starts, so doInBackground never
     * reads the views.
     */
    private String str_email, str_password;
    private ConnectionDetector cd;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is given the application context here, and openInBrowser later reads it back
        // from FacebookSdk, so the browser intents depend on this call having run.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        // Assigns the view fields that the listeners below use; moved after them, the first
        // setOnClickListener would throw a NullPointerException.
        initContent();

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sign-in checks the connection; with no connection a toast shows and no task
                // starts.
                if (cd.isConnectingToInternet()) {
                    // Both fields must be non-empty; whitespace still counts as text, so "  "
                    // passes this check.
                    if (!et_email.getText().toString().equals("") && !et_password.getText().toString().equals("")) {
                        str_email = et_email.getText().toString();
                        str_password = et_password.getText().toString();
                        // A new task is made for each click because an AsyncTask instance can run
                        // only once.
                        new Post(Constants.LOGIN_URL).execute();
                    } else {
                        // The two checks are independent, so with both fields empty both get an
                        // error at once; with only the password empty, only that field does.
                        if (et_email.getText().toString().equals(""))
                            et_email.setError("insert email");
                        if (et_password.getText().toString().equals(""))
                            et_password.setError("insert password");
                    }
                } else {
                    Toast.makeText(Login.this, getString(R.string.internet), Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_email.getText().toString().equals("")) {
                    et_email.setError("insert email");
                } else {
                    str_email = et_email.getText().toString();
                    // Sends only the email, because Post adds the password just for LOGIN_URL.
                    new Post(Constants.FORGOT_PASSWORD_URL).execute();
                }
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Register.class));
                // Finishing removes Login from the back stack, so Back from Register does not
                // return here.
                finish();
            }
        });

        btn_guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginTest shows that PlayerOption treats "skip" as a guest and refuses
                // multiplayer to it.
                openPlayerOption("skip");
            }
        });

        // Must exist before registerCallback, because the Facebook login result is delivered
        // through this manager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The id comes from the access token and the display name from the current
                // Profile. Both go to saveLogin, with the id under the "fb_id" key, and then
                // PlayerOption opens.
                saveLogin("facebook", "fb_id", loginResult.getAccessToken().getUserId(),
                        Profile.getCurrentProfile().getName());
                openPlayerOption("facebook");
            }

            // Cancelling leaves the screen as it is and saves nothing.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(Login.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks only for the public profile, which covers the id and name that onSuccess
                // stores.
                LoginManager.getInstance().logInWithReadPermissions(Login.this, Arrays.asList("public_profile"));
            }
        });
    }

    private void initContent() {
        // The font is loaded once and applied only to the email, password, label and sign-in
        // button.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/brlnsdb.TTF");
        cd = new ConnectionDetector(this);

        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        tv_lbl_login = findViewById(R.id.lbl_login);
        btn_login = findViewById(R.id.btn_login);
        btn_forgot = findViewById(R.id.btn_forgot);
        btn_register = findViewById(R.id.btn_register);
        btn_guest = findViewById(R.id.btn_guest);
        btn_fb = findViewById(R.id.btn_fb);

        //Set types face
        et_email.setTypeface(typeface);
        et_password.setTypeface(typeface);
        tv_lbl_login.setTypeface(typeface);
        btn_login.setTypeface(typeface);
    }

    /**
     * Stores the signed-in account; "rules" makes PlayerOption show the rules once.
     */
    private void saveLogin(String login, String idKey, String id, String name) {
        // The same file name and mode that LoginTest reads. commit writes synchronously, so
        // PlayerOption, started right after, sees the values.
        SharedPreferences.Editor editor = getSharedPreferences("ampalchampal", MODE_PRIVATE).edit();
        editor.putString("login", login);
        // idKey is "userID" for a service account and "fb_id" for Facebook, so each sign-in writes
        // only one of the two.
        editor.putString(idKey, id);
        editor.putString("personName", name);
        editor.putString("rules", "rules");
        editor.commit();
    }

    /**
     * The play_type extra tells PlayerOption how the user got in, and finish keeps Login out of
     * the back stack.
     */
    private void openPlayerOption(String play_type) {
        Intent intent = new Intent(Login.this, PlayerOption.class);
        intent.putExtra("play_type", play_type);
        startActivity(intent);
        finish();
    }

    public void disconnectFromFacebook() {
        // Logs out only when a current token exists; with none, nothing happens.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    public void likeOnFB() {
        openInBrowser(Uri.parse(FACEBOOK_PAGE_URL));
    }

    public void shareOnFB() {
        // The Play Store link for this package is percent-encoded with Uri.encode so that it
        // travels as the single u parameter of the share URL.
        openInBrowser(Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(
                "http://play.google.com/store/apps/details?id=" + FacebookSdk.getApplicationContext().getPackageName())));
    }

    private void openInBrowser(Uri uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        // Required because the activity is started from the application context rather than from
        // an activity.
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FacebookSdk.getApplicationContext().startActivity(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    /**
     * Posts the typed email (and, to sign in, the password) to the service.
     */
    private class Post extends AsyncTask<Void, Void, Void> {

        /**
         * Decides both which parameters are sent and how the reply is read.
         */
        private final String url;

        Post(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(Login.this);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMessage(getString(R.string.wait));
            // Back and outside touches cannot dismiss the dialog, so the user waits for the reply.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... args0) {
            List<NameValuePair> param = new ArrayList<>();
            // emailID is sent for both URLs, userPassword only for sign-in.
            param.add(new BasicNameValuePair("emailID", str_email));
            if (url.equals(Constants.LOGIN_URL)) {
                param.add(new BasicNameValuePair("userPassword", str_password));
            }
            // Runs off the main thread, and the result waits in the field until onPostExecute
            // reads it.
            jsonObject = new JSONParser().makeHttpRequest(url, param);
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            mProgressDialog.dismiss();
            // A missing reply gives an empty status, which matches neither "200" check: forgot
            // then shows forgot_failed and sign-in shows login_failed.
            String status = jsonObject == null ? "" : jsonObject.optString("status");
            if (url.equals(Constants.FORGOT_PASSWORD_URL)) {
                Toast.makeText(Login.this, status.equals("200") ? R.string.forgot_sent : R.string.forgot_failed,
                        Toast.LENGTH_LONG).show();
            } else if (status.equals("200")) {
                // Example: a reply {"status":"200","userID":"7","userName":"Ann"} stores login
                // "login", userID "7" and personName "Ann"; optString gives "" for a missing key.
                saveLogin("login", "userID", jsonObject.optString("userID"), jsonObject.optString("userName"));
                openPlayerOption("login");
            } else {
                Toast.makeText(Login.this, R.string.login_failed, Toast.LENGTH_LONG).show();
            }
        }
    }
}

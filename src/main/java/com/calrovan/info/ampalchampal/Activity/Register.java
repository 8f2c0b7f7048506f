/*
 * Collects a name, email, password and gender choice, checks them on the main thread, and sends
 * them as a registration request from a background task. The register click copies the field text
 * into str_name, str_email and str_password, which, with GENDER, are read by RegisterUser's
 * doInBackground. doInBackground stores the server reply in jsonObject for onPostExecute. A reply
 * status of 200 moves the user to Login, while 400 and 404 each show their own message.
 */
package com.calrovan.info.ampalchampal.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Register extends AppCompatActivity {

    TextView tv_lbl_reg, tv_lbl_gender, tv_lbl_male, tv_lbl_female;
    Button btn_register, checkBox_1, checkBox_2;
    EditText et_name, et_email, et_password;

    /**
     * Starts as 'M', matching what the male box's listener sets; the two box listeners overwrite
     * it and swap the active and plain drawables so only the tapped box looks selected.
     */
    char GENDER = 'M';

    private ProgressDialog mProgressDialog;
    private JSONObject jsonObject;
    /**
     * Copies of the field text taken at click time, so the background task reads these strings
     * rather than the views.
     */
    private String str_name,str_email,str_password;
    private ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initContent();

        checkBox_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GENDER = 'M';
                checkBox_1.setBackground(getResources().getDrawable(R.drawable.chckbox_act));
                checkBox_2.setBackground(getResources().getDrawable(R.drawable.chckbox));
            }
        });

        checkBox_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GENDER = 'F';
                checkBox_2.setBackground(getResources().getDrawable(R.drawable.chckbox_act));
                checkBox_1.setBackground(getResources().getDrawable(R.drawable.chckbox));
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked here and again inside the background task after its
                // one-second pause; failing here only shows a toast and starts no task.
                if (cd.isConnectingToInternet()) {
                    // All three checks must pass: an email accepted by emailValidator, a non-empty
                    // name and a password of at least four characters, so "abcd" passes and "abc"
                    // fails. A name of only spaces is not empty and passes.
                    if (emailValidator(et_email.getText().toString()) &&
                            !et_name.getText().toString().equals("") &&
                            et_password.getText().toString().length() >= 4) {

                        str_email = et_email.getText().toString();
                        str_name = et_name.getText().toString();
                        str_password = et_password.getText().toString();
                        new RegisterUser().execute();
                    } else{
                        if( !emailValidator(et_email.getText().toString()))
                            et_email.setError("insert cvalid email");
                        if( et_name.getText().toString().equals("") )
                            et_name.setError("insert valid name");
                        if( et_password.getText().toString().length() < 4 )
                            et_password.setError("password to short");
                    }
                } else {
                    Toast.makeText(Register.this, getString(R.string.internet), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initContent() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/brlnsdb.TTF");
        cd = new ConnectionDetector(this);

        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);

        tv_lbl_reg = findViewById(R.id.lbl_reg);
        tv_lbl_gender = findViewById(R.id.tv_gender);
        tv_lbl_male = findViewById(R.id.tv_Male);
        tv_lbl_female = findViewById(R.id.tv_female);

        btn_register = findViewById(R.id.btn_register);
        checkBox_1 = findViewById(R.id.chk_male);
        checkBox_2 = findViewById(R.id.chk_female);

        //Set types face
        et_name.setTypeface(typeface);
        et_email.setTypeface(typeface);
        et_password.setTypeface(typeface);

        tv_lbl_female.setTypeface(typeface);
        tv_lbl_gender.setTypeface(typeface);
        tv_lbl_reg.setTypeface(typeface);
        tv_lbl_male.setTypeface(typeface);
        btn_register.setTypeface(typeface);
    }

    private boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Register.this, Login.class);
        System.gc();
        System.runFinalization();
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    /**
     * Takes no parameters and returns no result; data moves through the outer fields str_name,
     * str_email, str_password, GENDER and jsonObject.
     */
    private class RegisterUser extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Neither back nor an outside touch closes the dialog, so the form stays blocked until
            // onPostExecute dismisses it.
            mProgressDialog = new ProgressDialog(Register.this);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMessage(getString(R.string.wait));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... args0) {

            try {
                // Waits one second on the worker thread before the second connectivity check.
                Thread.sleep(1000);
                if (cd.isConnectingToInternet()) {

                    JSONParser jParser = new JSONParser();
                    List<NameValuePair> param = new ArrayList<>();
                    param.add(new BasicNameValuePair("userName", str_name));
                    param.add(new BasicNameValuePair("emailID", str_email));
                    param.add(new BasicNameValuePair("userPassword", str_password));
                    // Appending to an empty string turns the char into the one-letter text "M" or
                    // "F".
                    param.add(new BasicNameValuePair("gender", GENDER + ""));

                    // Whatever makeHttpRequest returns is kept in the shared field, because this
                    // method itself returns null to onPostExecute.
                    jsonObject = jParser.makeHttpRequest(Constants.REGISTER_URL, param);

                } else {
                    // A toast is shown from the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Register.this, getString(R.string.internet), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            mProgressDialog.dismiss();

            try {

                // Status is compared as text below; getString converts a numeric status such as
                // 200 to "200", so both forms match.
                JSONObject reader = new JSONObject(jsonObject.toString());
                String status = reader.getString("status");
                System.out.println("status...." + status.toString());

                // Only 200, 400 and 404 are handled; any other status dismisses the dialog and
                // leaves the form on screen with no message.
                if (status.equals("400")) {
                    Toast.makeText(Register.this, R.string.usr_already_exist, Toast.LENGTH_LONG).show();
                } else if (status.equals("404")) {
                    Toast.makeText(Register.this, R.string.usr_creation_fail, Toast.LENGTH_LONG).show();
                } else if (status.equals("200")) {
                    SharedPreferences loginPref = getApplicationContext().getSharedPreferences("ampalchampal", MODE_PRIVATE);
                    loginPref.edit();
                    // On success this screen is finished after Login starts, so back from Login
                    // does not return to the form.
                    Intent intent = new Intent(Register.this, Login.class);
                    System.gc();
                    System.runFinalization();
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                // No reply, or one without a status: the account was not created.
                System.out.println("Error in Register : " + e.toString());
                Toast.makeText(Register.this, R.string.usr_creation_fail, Toast.LENGTH_LONG).show();
            }

        }
    }
}

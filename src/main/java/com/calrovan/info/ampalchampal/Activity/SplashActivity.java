/*
 * Shows a splash layout for five seconds and then routes the user: a saved "login" preference of
 * "login" or "facebook" opens PlayerOption with that value as the play_type extra, and anything
 * else opens Login. On Android 7.1 (N_MR1) and above the route first goes through
 * checkAndRequestPermissions; when that has to ask for a network permission, routing continues in
 * onRequestPermissionsResult instead. Without connectivity each path shows a toast and stays on
 * this screen. The Handler h holds whichever delayed run is pending.
 */
package com.calrovan.info.ampalchampal.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.calrovan.info.ampalchampal.Class.ConnectionDetector;
import com.calrovan.info.ampalchampal.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Stays "no" unless the saved preference holds one of the two known values; it picks the
     * target screen and is passed on as the play_type extra.
     */
    private String login = "no";

    private ConnectionDetector cd;

    /** Holds the delayed start of the next screen, which onDestroy cancels. */
    private Handler h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        cd = new ConnectionDetector(this);

        SharedPreferences sp = getSharedPreferences("ampalchampal", MODE_PRIVATE);
        // A missing key returns null, and "login".equals(null) is false, so a fresh install keeps
        // "no"; any other stored text also keeps "no".
        if ("login".equals(sp.getString("login", null))) {
            login = "login";
        } else if ("facebook".equals(sp.getString("login", null))) {
            login = "facebook";
        }

        System.out.println("login......" + login);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Below API 25 no permission check is made; connectivity alone decides whether to
                // leave.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) { // devices below N_MR1
                    if (cd.isConnectingToInternet()) {
                        if (login.equals("no")) {
                            startActivity(new Intent(SplashActivity.this, Login.class));
                            finish();
                            System.gc();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, PlayerOption.class);
                            intent.putExtra("play_type", login);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }

                    } else {
                        // After this toast the splash stays open; this runnable is not posted
                        // again.
                        Toast.makeText(SplashActivity.this, getString(R.string.internet), Toast.LENGTH_LONG).show();
                    }
                } else {  // N_MR1 and above
                    // A false result means a permission request is now pending, so routing goes on
                    // in onRequestPermissionsResult, not here.
                    if (checkAndRequestPermissions()) {
                        if (cd.isConnectingToInternet()) {
                            if (login.equals("no")) {
                                startActivity(new Intent(SplashActivity.this, Login.class));
                                finish();
                                System.gc();
                            } else {
                                Intent intent = new Intent(SplashActivity.this, PlayerOption.class);
                                intent.putExtra("play_type", login);
                                startActivity(intent);
                                finish();
                                System.gc();
                            }

                        } else {
                            Toast.makeText(SplashActivity.this, getString(R.string.internet), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        };
        h = new Handler();
        // 5000 ms is how long the splash shows before routing.
        h.postDelayed(r, 5000);
    }

    /**
     * Checks three network permissions and collects the ones not granted. With none missing it
     * returns true and requests nothing; otherwise it requests only the missing ones under request
     * code 1, handled in onRequestPermissionsResult, and returns false. For example, with only
     * ACCESS_WIFI_STATE missing it makes a one-item request and returns false.
     */
    private boolean checkAndRequestPermissions() {
        int network = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int network_state = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int network_wifi = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE);
        boolean granted = false;
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (network != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }
        if (network_state != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (network_wifi != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        } else {
            granted = true;
        }
        return granted;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Success is judged from grantResults[0], the first permission in the request; an
                // empty array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (cd.isConnectingToInternet()) {
                        if (login.equals("no")) {
                            startActivity(new Intent(SplashActivity.this, Login.class));
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, PlayerOption.class);
                            intent.putExtra("play_type", login);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }

                    } else {
                        Toast.makeText(SplashActivity.this, getString(R.string.internet), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // On denial the check runs again after another five seconds; if permissions
                    // are still missing it asks again and comes back here, so each denial repeats
                    // the cycle.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (checkAndRequestPermissions()) {
                            if (cd.isConnectingToInternet()) {
                                if (login.equals("no")) {
                                    startActivity(new Intent(SplashActivity.this, Login.class));
                                    finish();
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, PlayerOption.class);
                                    intent.putExtra("play_type", login);
                                    startActivity(intent);
                                    finish();
                                    System.gc();
                                }

                            } else {
                                Toast.makeText(SplashActivity.this, getString(R.string.internet), Toast.LENGTH_LONG).show();
                            }}
                        }
                    };
                    // A new Handler replaces h, so onDestroy clears callbacks only on this latest
                    // one; the earlier runnable has already run by the time this result arrives.
                    h = new Handler();
                    h.postDelayed(r, 5000);


                    Toast.makeText(this, getString(R.string.permission), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h.removeCallbacksAndMessages(null);
        Runtime.getRuntime().gc();
    }
}

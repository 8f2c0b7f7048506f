/*
 * This activity is the menu shown after sign-in or after skipping it, and it routes the user to
 * play against the CPU, to multiplayer, to online play, to rating, liking or sharing, to a rules
 * dialog, to a settings dialog, or to log out. Sign-in state comes from the "login" key in the
 * "ampalchampal" preferences, and the "play_type" extra decides which modes are open. The settings
 * dialog changes the static sound, music and conn strings, and onClick saves them to preferences.
 * Logging out either runs the LogOut task against the server or disconnects from Facebook, and
 * both paths then return to Login.
 */
package com.calrovan.info.ampalchampal.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareButton;
import com.calrovan.info.ampalchampal.Class.ConnectionDetector;
import com.calrovan.info.ampalchampal.Class.JSONParser;
import com.calrovan.info.ampalchampal.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Handles clicks for all nine menu views through one onClick that switches on the view id, so any
 * new clickable view needs both a listener in plyerInitilize and a case there.
 */
public class PlayerOption extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_gamebord_logo, iv_mplayer, iv_ponline, iv_setting, iv_rule, iv_btn_back, iv_conn, iv_sound,
            iv_music, iv_vs, iv_img_guest;
    LinearLayout ll_cpu_player, ll_multiplayer, ll_play_online;
    TextView tv_cpu, tv_mplayer, tv_ponline, rule_1, rule_2, rule_3, rule_4, rule_5, rule_6, rule_7, rule_8, rule_9,
            rule_10, rule_11, rule_12, rule_13, rule_14, rule, extra, tv_settings, tv_sound, tv_music, tv_conn;

    Button btn_gotit, btn_save, btn_rate, btn_like;
    ShareButton btn_share;
    /**
     * login and rules are compared with the values stored under the "login" and "rules" keys.
     * userID holds the stored id that LogOut sends to the server.
     */
    String login = "login", rules = "rules", userID = "";
    /**
     * Counts back presses for the press-twice-to-exit check. It is static, so the count survives
     * into later instances in the same process.
     */
    protected static int backButtonCount = 0;
    /**
     * Static, so these values are shared by every instance while the process lives. They start as
     * "on", are read from preferences in onCreate, and are written back at the start of each
     * onClick.
     */
    static String sound = "on", music = "on", conn = "on";
    /**
     * Created in LogOut.onPreExecute and dismissed in LogOut.onPostExecute.
     */
    private ProgressDialog mProgressDialog;
    InputStream open;
    Bitmap bitmap;
    Bundle data;
    private ConnectionDetector cd;
    SharedPreferences sp;
    /**
     * Written by LogOut.doInBackground on a worker thread and read by onPostExecute on the main
     * thread.
     */
    private JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before setContentView because the layout inflates a Facebook
        // ShareButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.player_option);
        // These calls only ask the runtime to collect garbage, and the screen does not depend on
        // them.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        // This must come after setContentView, because it looks up views in that layout.
        plyerInitilize();
        cd = new ConnectionDetector(this);
        // The other methods use the same "ampalchampal" file.
        sp = getSharedPreferences("ampalchampal", MODE_PRIVATE);
        // userID is null when no id was stored, and LogOut then sends that null value.
        userID = sp.getString("userID", null);
        // Each default is the current static value, so a missing key keeps "on" or whatever this
        // process last set.
        sound = sp.getString("sound", sound);
        music = sp.getString("music", music);
        conn = sp.getString("conn", conn);

        // The rules dialog opens automatically only while the stored flag equals "rules".
        // loadRules clears the flag, so the dialog appears once.
        if (rules.equals(sp.getString("rules", null))) {
            loadRules();
        }

        // Both kinds of signed-in user get the logout icon. Guests keep the layout's default
        // image, and tapping it opens Login.
        if (login.equals(sp.getString("login", null)) || "facebook".equals(sp.getString("login", null))) {
            iv_btn_back.setImageDrawable(getResources().getDrawable(R.drawable.logout_icon));
        }
        // After one second, for a Facebook login only, the profile picture is loaded. The login
        // value is read again from preferences here instead of using the field.
        Runnable r = new Runnable() {

            @Override
            public void run() {
                ImageView img_profile = (ImageView) findViewById(R.id.img_guest);
                SharedPreferences loginPref = getApplicationContext().getSharedPreferences("ampalchampal", MODE_PRIVATE);
                try {
                    // Defaulting to "" keeps the switch from receiving null. Any login value other
                    // than "facebook" leaves the guest image unchanged.
                    switch (loginPref.getString("login", "")) {
                        case "facebook":
                            URL url = new URL("http://graph.facebook.com/" + loginPref.getString("fb_id", "") + "/picture?type=large");
                            // Glide crops the picture to a circle and first shows a preview at
                            // half size.
                            Glide.with(getApplicationContext()).load(url).apply(RequestOptions.circleCropTransform()).thumbnail(0.5f).into(img_profile);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // A failure only prints the error, and the placeholder image stays in place.
                    System.out.println(e.toString());
                }
            }
        };
        // The Handler is created on the main thread, so the runnable runs on the UI thread, where
        // Glide's into() must be called.
        Handler handler = new Handler();
        handler.postDelayed(r, 1000);
    }

    private void plyerInitilize() {
        // The font is loaded from assets again in loadRules and changeSetting instead of being
        // shared.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/brlnsdb.TTF");
        ll_cpu_player = (LinearLayout) findViewById(R.id.ll_pl_cpu);
        ll_multiplayer = (LinearLayout) findViewById(R.id.ll_pl_mplyr);
        ll_play_online = (LinearLayout) findViewById(R.id.ll_pl_play_online);

        iv_btn_back = (ImageView) findViewById(R.id.btn_back);

        tv_cpu = (TextView) findViewById(R.id.tv_cpu);
        tv_mplayer = (TextView) findViewById(R.id.tv_mplayer);
        tv_ponline = (TextView) findViewById(R.id.tv_ponline);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        iv_rule = (ImageView) findViewById(R.id.iv_rule);

        tv_cpu.setTypeface(type);
        tv_mplayer.setTypeface(type);
        tv_ponline.setTypeface(type);

        btn_share = (ShareButton) findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);
        btn_share.setTypeface(type);

        btn_rate = (Button) findViewById(R.id.btn_rate);
        btn_rate.setOnClickListener(this);
        btn_rate.setTypeface(type);

        btn_like = (Button) findViewById(R.id.btn_like);
        btn_like.setOnClickListener(this);
        btn_like.setTypeface(type);

        ll_cpu_player.setOnClickListener(this);
        ll_multiplayer.setOnClickListener(this);
        ll_play_online.setOnClickListener(this);
        iv_btn_back.setOnClickListener(this);
        iv_rule.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The extras are read again on every click, and the mode cases use their "play_type"
        // value.
        data = getIntent().getExtras();
        int id = view.getId();
        // The settings are saved on every click, whatever the button. A toggle made in the
        // settings dialog therefore reaches preferences on the next tap on this screen, because
        // Save only closes the dialog.
        sp = getSharedPreferences("ampalchampal", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sound", sound);
        editor.putString("music", music);
        editor.putString("conn", conn);
        editor.apply();
        switch (id) {
            case R.id.btn_back:
                editor = sp.edit();
                // For a server login, the flag is cleared synchronously with commit, and then
                // LogOut handles the request and moves to Login when the status is "200".
                if (login.equals(sp.getString("login", null))) {
                    editor.putString("login", "");
                    editor.commit();
                    new LogOut().execute();
                } else if ("facebook".equals(sp.getString("login", null))) {
                    // For a Facebook login, the session is disconnected, the flag is cleared, and
                    // Login is started as the only activity in a new task.
                    new Login().disconnectFromFacebook();
                    editor.putString("login", "");
                    editor.commit();
                    Intent intent = new Intent(PlayerOption.this, Login.class);
                    // NEW_TASK combined with CLEAR_TASK removes every activity in the current
                    // task, so Back cannot return to this menu.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    System.gc();
                    System.runFinalization();
                    startActivity(intent);
                    finish();
                } else {
                    System.gc();
                    System.runFinalization();
                    startActivity(new Intent(PlayerOption.this, Login.class));
                    finish();
                }
                break;
            case R.id.ll_pl_cpu:
                // CPU play forwards the play type. "skip" stays "skip", and any other value,
                // including an absent one, becomes "login". This screen is not finished, so Back
                // returns here.
                Intent cpu = new Intent(PlayerOption.this, CPUActivity.class);
                cpu.putExtra("flag", "cpu");
                if ("skip".equals(data.getString("play_type"))) {
                    cpu.putExtra("play_type", "skip");
                } else {
                    cpu.putExtra("play_type", "login");
                }
                System.gc();
                System.runFinalization();
                startActivity(cpu);
                break;
            case R.id.ll_pl_mplyr:
                // Multiplayer and online play need a signed-in user. With "skip" only a toast
                // appears.
                if ("skip".equals(data.getString("play_type"))) {
                    Toast.makeText(this, getString(R.string.need_login), Toast.LENGTH_LONG).show();
                } else {
                    Intent mplayer = new Intent(PlayerOption.this, ChoosePlayer.class);
                    startActivity(mplayer);
                    System.gc();
                    System.runFinalization();
                }
                break;
            case R.id.ll_pl_play_online:
                if ("skip".equals(data.getString("play_type"))) {
                    Toast.makeText(this, getString(R.string.need_login), Toast.LENGTH_LONG).show();
                } else {
                    // Online play always starts Main as a four-player signed-in game and closes
                    // this menu. The player count is passed as the string "4".
                    Intent ponline = new Intent(PlayerOption.this, Main.class);
                    ponline.putExtra("flag", "mplayer");
                    ponline.putExtra("play_type", "login");
                    ponline.putExtra("no_of_players", "4");
                    startActivity(ponline);
                    System.gc();
                    System.runFinalization();
                    finish();
                }
                break;

            case R.id.btn_rate:
                rateOnPlayStore();
                break;
            case R.id.btn_like:
                new Login().likeOnFB();
                break;
            case R.id.btn_share:
                new Login().shareOnFB();
                break;
            case R.id.iv_rule:
                loadRules();
                break;
            case R.id.iv_setting:
                changeSetting();
                break;
        }
    }

    private void rateOnPlayStore() {
        System.out.println("getApplicationContext().getPackageName()............."
                + getApplicationContext().getPackageName());
        // The market: scheme opens the store app directly.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the history stack. NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles market: links, startActivity throws ActivityNotFoundException
            // and the same page opens as a web URL, without the flags.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName())));
        }
    }

    private void loadRules() {
        // The "rules" flag is cleared with a synchronous commit before the dialog is built, so
        // onCreate will not show the rules again.
        sp = getApplicationContext().getSharedPreferences("ampalchampal", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("rules", "");
        editor.commit();
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/brlnsdb.TTF");

        // The dialog view is inflated with a null parent and handed to the AlertDialog builder.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.rules_dialog, null);
        rule = (TextView) dialoglayout.findViewById(R.id.lbl_rules);
        rule.setTypeface(type);
        extra = (TextView) dialoglayout.findViewById(R.id.tv_extras);
        rule_1 = (TextView) dialoglayout.findViewById(R.id.tv_rules_1);
        rule_2 = (TextView) dialoglayout.findViewById(R.id.tv_rules_2);
        rule_3 = (TextView) dialoglayout.findViewById(R.id.tv_rules_3);
        rule_4 = (TextView) dialoglayout.findViewById(R.id.tv_rules_4);
        rule_5 = (TextView) dialoglayout.findViewById(R.id.tv_rules_5);
        rule_7 = (TextView) dialoglayout.findViewById(R.id.tv_rules_7);
        rule_8 = (TextView) dialoglayout.findViewById(R.id.tv_rules_8);
        rule_9 = (TextView) dialoglayout.findViewById(R.id.tv_rules_9);
        rule_10 = (TextView) dialoglayout.findViewById(R.id.tv_rules_10);
        rule_11 = (TextView) dialoglayout.findViewById(R.id.tv_rules_11);
        rule_12 = (TextView) dialoglayout.findViewById(R.id.tv_rules_12);
        rule_13 = (TextView) dialoglayout.findViewById(R.id.tv_rules_13);
        rule_14 = (TextView) dialoglayout.findViewById(R.id.tv_rules_14);
        btn_gotit = (Button) dialoglayout.findViewById(R.id.btn_okgotit);
        btn_gotit.setTypeface(type);
        extra.setTypeface(type);
        rule_1.setTypeface(type);
        rule_2.setTypeface(type);
        rule_3.setTypeface(type);
        rule_4.setTypeface(type);
        rule_5.setTypeface(type);
        rule_7.setTypeface(type);
        rule_8.setTypeface(type);
        rule_9.setTypeface(type);
        rule_10.setTypeface(type);
        rule_11.setTypeface(type);
        rule_12.setTypeface(type);
        rule_13.setTypeface(type);
        rule_14.setTypeface(type);
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayerOption.this);
        builder.setView(dialoglayout);
        // show() both builds and displays the dialog and returns it. The reference is final so the
        // Got-it listener can dismiss it.
        final AlertDialog alertDialog = builder.show();
        btn_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shows three on/off toggles. Each tap flips the matching static string and its icon at once,
     * and Save only closes the dialog.
     */
    private void changeSetting() {
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/brlnsdb.TTF");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.setting_file, null);

        sp = getSharedPreferences("ampalchampal", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        tv_settings = (TextView) dialoglayout.findViewById(R.id.tv_settings);
        tv_settings.setTypeface(type);

        tv_sound = (TextView) dialoglayout.findViewById(R.id.tv_sound);
        tv_sound.setTypeface(type);
        tv_music = (TextView) dialoglayout.findViewById(R.id.tv_music);
        tv_music.setTypeface(type);
        tv_conn = (TextView) dialoglayout.findViewById(R.id.tv_conn);
        tv_conn.setTypeface(type);

        btn_save = (Button) dialoglayout.findViewById(R.id.btn_save);
        btn_save.setTypeface(type);

        iv_sound = (ImageView) dialoglayout.findViewById(R.id.iv_sound);
        iv_music = (ImageView) dialoglayout.findViewById(R.id.iv_music);
        iv_conn = (ImageView) dialoglayout.findViewById(R.id.iv_conn);

        // Only the exact string "on" shows the on icon, so any other stored value shows as off.
        if ("on".equals(sound)) {
            iv_sound.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
        } else {
            iv_sound.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        }

        if ("on".equals(music)) {
            iv_music.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
        } else {
            iv_music.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        }

        if ("on".equals(conn)) {
            iv_conn.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
        } else {
            iv_conn.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        }

        iv_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a sound value of "on" becomes "off" with the off icon, and a second
                // tap restores "on". onClick later saves the value.
                if ("on".equals(sound)) {
                    iv_sound.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
                    sound = "off";
                } else {
                    iv_sound.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
                    sound = "on";
                }
            }
        });

        iv_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("on".equals(music)) {
                    iv_music.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
                    music = "off";
                } else {
                    iv_music.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
                    music = "on";
                }
            }
        });

        iv_conn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("on".equals(conn)) {
                    iv_conn.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
                    conn = "off";
                } else {
                    iv_conn.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
                    conn = "on";
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(PlayerOption.this);
        builder.setView(dialoglayout);
        final AlertDialog alertDialog = builder.show();
        // Dismissing does not write preferences. The new values are saved at the start of the next
        // onClick.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * The first press shows a toast and raises the count to 1. Every later press opens the home
     * screen instead of finishing, so this activity stays alive in the background.
     */
    @Override
    public void onBackPressed() {
        if (backButtonCount > 0) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // A duration of 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(this, "Press again Exit..", 0).show();
            (backButtonCount)++;
        }
    }

    /**
     * After the normal teardown, it only asks the runtime to collect garbage.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime runtime = Runtime.getRuntime();
        runtime.gc();
        runtime.freeMemory();
        System.gc();
        System.runFinalization();
    }

    /**
     * Sends the logout request off the main thread. A blocking progress dialog stays up until
     * onPostExecute reads the response and acts on the status.
     */
    private class LogOut extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(PlayerOption.this);
            // The dialog cannot be cancelled by Back or by an outside touch, so the user waits
            // until the task finishes.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMessage(getString(R.string.wait));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The one-second pause runs on the worker thread while the progress dialog is
                // visible.
                Thread.sleep(1000);
                // With no connection, no request is made and jsonObject keeps its earlier value,
                // which is null on the first run.
                if (cd.isConnectingToInternet()) {
                    JSONParser jParser = new JSONParser();
                    List<NameValuePair> param = new ArrayList<NameValuePair>();
                    // The server receives the stored userID as its only parameter.
                    param.add(new BasicNameValuePair("userID", userID));

                    jsonObject = jParser.makeHttpRequest(Constants.LOGOUT_URL, param);
                } else {
                    // A toast is shown from the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A duration of 1 equals Toast.LENGTH_LONG.
                            Toast.makeText(PlayerOption.this, getString(R.string.internet), 1).show();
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
            // The progress dialog is dismissed first, so it closes whatever the outcome below.
            mProgressDialog.dismiss();

            try {
                // When jsonObject is null this line throws. The catch only prints the error, the
                // user stays on this screen, and the login flag is already cleared.
                JSONObject mainJson = new JSONObject(jsonObject.toString());

                String status = mainJson.getString("status");
                // Status is compared as a string. "400" and "404" show toasts, "200" moves to
                // Login, and any other value or a missing key does nothing, since getString throws
                // into the catch.
                if (status.equals("400")) {
                    Toast.makeText(PlayerOption.this, R.string.usr_already_exist, 1).show();
                } else if (status.equals("404")) {
                    Toast.makeText(PlayerOption.this, R.string.usr_creation_fail, 1).show();
                } else if (status.equals("200")) {
                    Intent intent = new Intent(PlayerOption.this, Login.class);
                    // As with Facebook logout, Login replaces the whole task so Back cannot return
                    // to the menu.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    System.gc();
                    System.runFinalization();
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                System.out.println("Error in Register : " + e.toString());
            }
        }
    }
}

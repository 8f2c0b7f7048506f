/*
 * Lets the user pick two, three or four players and enter their names, then starts the game
 * screen. initilizeValue binds the views, one shared font and the "ampalchampal" preferences. The
 * count buttons and the play button share one onClick, while the two pair selectors get their own
 * listeners in onCreate. The fields no_of_players and check carry the choice between clicks: the
 * count buttons and the selectors set them, and the play button reads them to choose
 * TwoPlayerActivity or Main and which name extras to send. Empty names get default names before
 * the Intent is built, and this screen finishes once the next one starts.
 */
package com.calrovan.info.ampalchampal.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrovan.info.ampalchampal.R;

public class ChoosePlayer extends AppCompatActivity implements View.OnClickListener {

    TextView tv_choose_pl;
    LinearLayout ll_enable_p1p2, ll_enable_p3p4, ll_hide_p3, ll_hide_p1, ll_hide_p2, ll_hide_p4;
    Button btn_2p, btn_3p, btn_4p, btn_play, checkBox_1, checkBox_2;
    EditText et_pl_1, et_pl_2, et_pl_3, et_pl_4;
    /**
     * Each new screen starts with two players and the first pair. check is 1 for the first name
     * pair, 2 for the second pair, and 0 when two players are chosen but no pair is picked yet.
     */
    private short no_of_players = 2;
    View vw_sepreter;
    int check = 1;
    static String rybg = "ry";
    /**
     * Opened in initilizeValue. Its "personName" entry prefills the first name field and is the
     * fallback for an empty third name when the second pair is chosen.
     */
    SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initilizeValue, because findViewById there resolves ids
        // against it, and the listeners below need the fields that call assigns.
        setContentView(R.layout.choose_player);
        initilizeValue();


        et_pl_3.setHint("player1");
        et_pl_4.setHint("player2");

        // Shows the first pair as chosen, matching the starting check of 1, so Play works without
        // tapping a selector.
        checkBox_1.setBackground(getResources().getDrawable(R.drawable.chckbox_act));
        // Choosing the first pair makes only the first two name fields editable. It also restores
        // the third and fourth hints, which the three- and four-player buttons change to player3
        // and player4.
        checkBox_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_of_players = 2;
                check = 1;
                checkBox_1.setBackground(getResources().getDrawable(R.drawable.chckbox_act));
                checkBox_2.setBackground(getResources().getDrawable(R.drawable.chckbox));
                et_pl_1.setEnabled(true);
                et_pl_2.setEnabled(true);
                et_pl_3.setEnabled(false);
                et_pl_4.setEnabled(false);
                et_pl_3.setHint("player1");
                et_pl_4.setHint("player2");
            }
        });

        // Choosing the second pair swaps which fields are editable. On Play, only the third and
        // fourth names are sent, under the player3 and player4 keys.
        checkBox_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_of_players = 2;
                check = 2;
                checkBox_2.setBackground(getResources().getDrawable(R.drawable.chckbox_act));
                checkBox_1.setBackground(getResources().getDrawable(R.drawable.chckbox));

                et_pl_1.setEnabled(false);
                et_pl_2.setEnabled(false);
                et_pl_3.setEnabled(true);
                et_pl_4.setEnabled(true);

                et_pl_1.setHint("player1");
                et_pl_2.setHint("player2");
            }
        });

    }

    private void initilizeValue() {
        // One Typeface is loaded from the assets and shared by the heading, the count buttons and
        // all four name fields.
        Typeface font_Broadway = Typeface.createFromAsset(getAssets(), "fonts/brlnsdb.TTF");

        checkBox_1 = (Button) findViewById(R.id.chk_two_ry);
        checkBox_2 = (Button) findViewById(R.id.chk_two_bg);

        tv_choose_pl = (TextView) findViewById(R.id.tv_choose_p);
        tv_choose_pl.setTypeface(font_Broadway);

        vw_sepreter = findViewById(R.id.vw_sepreter);

        ll_enable_p1p2 = (LinearLayout) findViewById(R.id.ll_enable_p1_p2);
        ll_enable_p3p4 = (LinearLayout) findViewById(R.id.ll_enable_p3_p4);
        ll_hide_p1 = (LinearLayout) findViewById(R.id.ll_c_p1);
        ll_hide_p2 = (LinearLayout) findViewById(R.id.ll_c_p2);
        ll_hide_p3 = (LinearLayout) findViewById(R.id.ll_c_p3);
        ll_hide_p4 = (LinearLayout) findViewById(R.id.ll_c_p4);

        btn_2p = (Button) findViewById(R.id.btn_2p);
        btn_3p = (Button) findViewById(R.id.btn_3p);
        btn_4p = (Button) findViewById(R.id.btn_4p);
        btn_play = (Button) findViewById(R.id.btn_play);

        btn_2p.setTypeface(font_Broadway);
        btn_3p.setTypeface(font_Broadway);
        btn_4p.setTypeface(font_Broadway);


        et_pl_1 = (EditText) findViewById(R.id.et_pl_1);
        et_pl_2 = (EditText) findViewById(R.id.et_pl_2);
        et_pl_3 = (EditText) findViewById(R.id.et_pl_3);
        et_pl_4 = (EditText) findViewById(R.id.et_pl_4);

        et_pl_1.setTypeface(font_Broadway);
        et_pl_2.setTypeface(font_Broadway);
        et_pl_3.setTypeface(font_Broadway);
        et_pl_4.setTypeface(font_Broadway);

        // Only the first pair is editable at start, matching check = 1.
        et_pl_3.setEnabled(false);
        et_pl_4.setEnabled(false);

        btn_2p.setOnClickListener(this);
        btn_3p.setOnClickListener(this);
        btn_4p.setOnClickListener(this);
        btn_play.setOnClickListener(this);

        sp = getSharedPreferences("ampalchampal", MODE_PRIVATE);

        // Prefills the first name with the saved personName. The default passed is null, so a
        // missing entry gives setText a null value.
        et_pl_1.setText(sp.getString("personName", null));

    }

    @Override
    public void onClick(View v) {
        // The count buttons update the shared state and the visible rows, and Play reads that
        // state. Each count button paints itself with the bl drawable and the other two with rd.
        switch (v.getId()) {
            case R.id.btn_2p:
                no_of_players = 2;
                vw_sepreter.setVisibility(View.VISIBLE);
                btn_2p.setBackground(getResources().getDrawable(R.drawable.no_of_play_bg_btn_bl));
                btn_3p.setBackground(getResources().getDrawable(R.drawable.no_of_play_bg_btn_rd));
                btn_4p.setBackground(getResources().getDrawable(R.drawable.no_of_play_bg_btn_rd));
                checkBox_1.setVisibility(View.VISIBLE);
                checkBox_2.setVisibility(View.VISIBLE);
                ll_hide_p4.setVisibility(View.VISIBLE);
                checkBox_2.setBackground(getResources().getDrawable(R.drawable.chckbox));
                checkBox_1.setBackground(getResources().getDrawable(R.drawable.chckbox));
                // Both selectors are shown unticked and check goes to 0, so Play only shows a
                // toast until a pair is chosen again.
                check = 0;
                break;

            case R.id.btn_3p:
                no_of_players = 3;
                vw_sepreter.setVisibility(View.GONE);
                btn_3p.setBackground(getResources().getDrawable(R.drawable.no_of_play_bg_btn_bl));
                btn_2p.setBackground(getResources().getDrawable(R.drawable.no_of_play_bg_btn_rd));
                btn_4p.setBackground(getResources().getDrawable(R.drawable.no_of_play_bg_btn_rd));
                // The fourth row and the pair selectors are hidden. check is not reset, but the
                // empty-name defaults read it only for two players.
                ll_hide_p4.setVisibility(View.GONE);
                checkBox_1.setVisibility(View.GONE);
                checkBox_2.setVisibility(View.GONE);

                et_pl_3.setHint("player3");
                et_pl_1.setEnabled(true);
                et_pl_2.setEnabled(true);
                et_pl_3.setEnabled(true);

                break;

            case R.id.btn_4p:
                no_of_players = 4;
                vw_sepreter.setVisibility(View.GONE);
                btn_4p.setBackground(getResources().getDrawable(R.drawable.no_of_play_bg_btn_bl));
                btn_2p.setBackground(getResources().getDrawable(R.drawable.no_of_play_bg_btn_rd));
                btn_3p.setBackground(getResources().getDrawable(R.drawable.no_of_play_bg_btn_rd));
                ll_hide_p4.setVisibility(View.VISIBLE);

                checkBox_1.setVisibility(View.GONE);
                checkBox_2.setVisibility(View.GONE);
                et_pl_3.setHint("player3");
                et_pl_4.setHint("player4");

                et_pl_1.setEnabled(true);
                et_pl_2.setEnabled(true);
                et_pl_3.setEnabled(true);
                et_pl_4.setEnabled(true);

                break;

            case R.id.btn_play:

                // Every name is read, even from hidden or disabled rows, and each empty one gets a
                // default before the branching below.
                String player1 = et_pl_1.getText().toString();
                String player2 = et_pl_2.getText().toString();
                String player3 = et_pl_3.getText().toString();
                String player4 = et_pl_4.getText().toString();

                if (player1.equals(""))
                    player1 = "player1";

                if (player2.equals(""))
                    player2 = "player2";

                if (player3.equals("")) {
                    // With the second pair of two players, an empty third name falls back to the
                    // saved "personName", or "player1" if none was saved, and an empty fourth name
                    // becomes "player2", as their hints say.
                    if (no_of_players == 2 && check == 2)
                        player3 = sp.getString("personName", "player1");
                    else
                        player3 = "player3";

                }

                if (player4.equals("")) {
                    if (no_of_players == 2 && check == 2)
                        player4 = "player2";
                    else
                        player4 = "player4";
                }
                // Two players with a chosen pair go to TwoPlayerActivity, and the count is sent as
                // a string, for example "2". With check 1 the extras are player1 and player2 with
                // rybg "ry"; with check 2 they are player3 and player4 with "bg". The other two
                // names are computed but not attached.
                if (no_of_players == 2 && check > 0) {
                    Intent playwithtwo = new Intent(getApplicationContext(), TwoPlayerActivity.class);
                    playwithtwo.putExtra("flag", "twplayer");
                    playwithtwo.putExtra("no_of_players", "" + no_of_players);
                    playwithtwo.putExtra("play_type", "login");
                    if (check == 1) {
                        playwithtwo.putExtra("player1", player1);
                        playwithtwo.putExtra("player2", player2);
                        playwithtwo.putExtra("rybg", "ry");
                    } else if (check == 2) {

                        playwithtwo.putExtra("player3", player3);
                        playwithtwo.putExtra("player4", player4);
                        playwithtwo.putExtra("rybg", "bg");
                    }
                    startActivity(playwithtwo);
                    // finish removes this screen, so going back from the game does not return
                    // here.
                    finish();
                } else if (no_of_players > 2) {

                    // Three or four players go to Main. For example, three players with every
                    // field empty send player1, player2 and player3 as the names, and player4 is
                    // left out.
                    Intent playwithmultis = new Intent(getApplicationContext(), Main.class);
                    playwithmultis.putExtra("flag", "mplayer");
                    playwithmultis.putExtra("play_type", "login");
                    playwithmultis.putExtra("no_of_players", "" + no_of_players);

                    if (no_of_players == 3) {

                        playwithmultis.putExtra("player1", player1);
                        playwithmultis.putExtra("player2", player2);
                        playwithmultis.putExtra("player3", player3);

                    } else if (no_of_players == 4) {

                        playwithmultis.putExtra("player1", player1);
                        playwithmultis.putExtra("player2", player2);
                        playwithmultis.putExtra("player3", player3);
                        playwithmultis.putExtra("player4", player4);
                    }
                    startActivity(playwithmultis);
                    finish();
                } else if (no_of_players == 2 && check == 0) {
                    Toast.makeText(this, "Please Select The no of players", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
}

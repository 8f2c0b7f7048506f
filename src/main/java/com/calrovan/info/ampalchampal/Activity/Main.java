package com.calrovan.info.ampalchampal.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovan.info.ampalchampal.R;

/**
 * Game screen for up to four players. Each player has one die view and four pawn views, and all
 * clicks and animation callbacks come back to this activity.
 */
public class Main extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {
    static Handler handler1 = new Handler();
    ImageView Dies1, Dies2, Dies3, Dies4;
    LinearLayout ll_Dies1, ll_Dies2, ll_Dies3, ll_Dies4;
    Bundle data;
    ImageView iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4;
    ImageView iv_bp_1, iv_bp_2, iv_bp_3, iv_bp_4;
    ImageView iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4;
    ImageView iv_gp_1, iv_gp_2, iv_gp_3, iv_gp_4;
    Animation animMove, movepawn, killpawn;
    private Handler animationHandler;
    private Resources res;
    MediaPlayer mediaPlayer_1, mediaPlayer_0, mediaPlayer_3, mediaplayer_2;
    short R1 = 0, R2 = 0, R3 = 0, R4 = 0, R_KILL = 0;
    short R_CHECK_0 = 0, R_CHECK_1 = 0, R_CHECK_2 = 0, R_CHECK_3 = 0;
    //BLUE
    short B1 = 0, B2 = 0, B3 = 0, B4 = 0, B_KILL = 0;
    short B_CHECK_0 = 0, B_CHECK_1 = 0, B_CHECK_2 = 0, B_CHECK_3 = 0;
    //YELLOW
    short Y1 = 0, Y2 = 0, Y3 = 0, Y4 = 0, Y_KILL = 0;
    short Y_CHECK_0 = 0, Y_CHECK_1 = 0, Y_CHECK_2 = 0, Y_CHECK_3 = 0;
    //GREEN
    short G1 = 0, G2 = 0, G3 = 0, G4 = 0, G_KILL = 0;
    short G_CHECK_0 = 0, G_CHECK_1 = 0, G_CHECK_2 = 0, G_CHECK_3 = 0;
    short y = 0, g = 0;
    short NO_OF_IN_R = 0, NO_OF_IN_B = 0, NO_OF_IN_Y = 0,
            NO_OF_IN_G = 0, NO_POSSIBLE_MOVE = 0, ROUND_AGAIN = 0;
    short k = 0;
    short i = 0, p_cnt = 0, NO_OF_WINNER = 0, ROUND_LIMIT = 16;
    short TO_8 = 5;
    boolean flag_r = false;
    boolean flag_b = false;
    boolean flag_y = false;
    boolean flag_g = false;
    String ry = "";
    String bg = "";
    /**
     * These arrays copy the field values as they are at construction, so all entries start at 0.
     * Later changes to R1..R4 or R_KILL do not reach storeId_R, and the reverse holds too. The
     * same applies to the B, Y and G arrays.
     */
    short[] storeId_R = {R1, R2, R3, R4, R_KILL};
    short[] storeId_B = {B1, B2, B3, B4, B_KILL};
    short[] storeId_Y = {Y1, Y2, Y3, Y4, Y_KILL};
    short[] storeId_G = {G1, G2, G3, G4, G_KILL};
    /**
     * The ImageView fields are still null when this runs, so each storeIv array starts as four
     * nulls. initilizeBord fills red, blue and yellow; green is filled only in a four-player game.
     */
    ImageView[] storeIv_R = {iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4};
    ImageView[] storeIv_B = {iv_bp_1, iv_bp_2, iv_bp_3, iv_bp_4};
    ImageView[] storeIv_Y = {iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4};
    ImageView[] storeIv_G = {iv_gp_1, iv_gp_2, iv_gp_3, iv_gp_4};
    LinearLayout ll_main_win, ll_main_game;
    Button btn_play, btn_yes, btn_no;
    TextView player1, player2, player3, player4, player_win, tv_exit;
    private final short rollAnimations = 25;
    private final short delayTime = 15;
    private final int[] diceImages = {R.drawable.dice_turn, R.drawable.dice1, R.drawable.dice2, R.drawable.dice3,
            R.drawable.dice4, R.drawable.dice8, R.drawable.dice_blank};
    /**
     * Sized to match the seven entries of diceImages.
     */
    private Drawable[] dice = new Drawable[7];
    private int diceSum;
    Constants cn = new Constants();
    private boolean paused = false;
    private final int[] crownImage = {R.drawable.winner_1, R.drawable.winner_2, R.drawable.winner_3};
    private byte R_CROWN_ID = 0;
    private byte B_CROWN_ID = 0;
    private byte Y_CROWN_ID = 0;
    private byte G_CROWN_ID = 0;
    short sendHome_1 = 0;
    short sendHome_2 = 0;
    short sendHome_3 = 0;
    short i1 = 0;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // All three animations share this activity as their listener, so one set of callbacks
        // serves zoom, move and kill.
        animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoominout);
        animMove.setAnimationListener(this);
        killpawn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.killanim);
        killpawn.setAnimationListener(this);
        movepawn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_pawn);
        movepawn.setAnimationListener(this);
        Runtime.getRuntime().gc();
        System.runFinalization();
        sp = getSharedPreferences("ampalchampal", Context.MODE_PRIVATE);
        initilizeContent();
        initilizeBord();

    }

    private void initilizeContent() {
        ll_Dies1 = (LinearLayout) findViewById(R.id.ll_dise_1);
        ll_Dies2 = (LinearLayout) findViewById(R.id.ll_dise_2);
        ll_Dies3 = (LinearLayout) findViewById(R.id.ll_dise_3);
        ll_Dies4 = (LinearLayout) findViewById(R.id.ll_dise_4);
        Dies1 = (ImageView) findViewById(R.id.die1);
        Dies2 = (ImageView) findViewById(R.id.die2);
        Dies3 = (ImageView) findViewById(R.id.die3);
        Dies4 = (ImageView) findViewById(R.id.die4);
        Dies1.setOnClickListener(this);
        Dies2.setOnClickListener(this);
        Dies3.setOnClickListener(this);
        Dies4.setOnClickListener(this);
        Dies1.setImageDrawable(getResources().getDrawable(R.drawable.dice_turn));
        // Index 6 of diceImages is dice_blank. Only die 1 starts with the turn image; dies 2 to 4
        // start blank and disabled.
        Dies2.setImageDrawable(getResources().getDrawable(diceImages[6]));
        Dies3.setImageDrawable(getResources().getDrawable(diceImages[6]));
        Dies4.setImageDrawable(getResources().getDrawable(diceImages[6]));
        Dies2.setEnabled(false);
        Dies3.setEnabled(false);
        Dies4.setEnabled(false);
    }

    private void initilizeBord() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/brlnsdb.TTF");
        ll_main_win = (LinearLayout) findViewById(R.id.ll_main_win);
        ll_main_game = (LinearLayout) findViewById(R.id.ll_main_game);
        ll_main_win.setVisibility(View.GONE);
        ll_main_game.setVisibility(View.VISIBLE);
        btn_play = (Button) findViewById(R.id.btn_play_again);
        btn_play.setOnClickListener(this);
        player1 = (TextView) findViewById(R.id.tv_player1);
        player2 = (TextView) findViewById(R.id.tv_player2);
        player3 = (TextView) findViewById(R.id.tv_player3);
        player4 = (TextView) findViewById(R.id.tv_player4);
        player_win = (TextView) findViewById(R.id.tv_player_win);
        player1.setTypeface(typeface);
        player2.setTypeface(typeface);
        player3.setTypeface(typeface);
        player_win.setTypeface(typeface);
        player4.setTypeface(typeface);
        LayoutInflater layoutInfralte = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GridLayout ll_c_2_Layout = (GridLayout) findViewById(cn.ll_r_cell[0]);//RED
        // The same cell is looked up twice: as a GridLayout to inflate the pawns into, and as a
        // View to search by tag.
        View view_c_2 = (View) findViewById(cn.ll_r_cell[0]);
        initHomeToPawns(ll_c_2_Layout, R.layout.pawns_red, layoutInfralte, R.id.red_pawns, cn.R_tag);
        // Tag lookup only finds the pawns after initHomeToPawns has added them to this cell, so
        // this order must stay.
        storeIv_R[0] = (ImageView) view_c_2.findViewWithTag(cn.R_tag[0]);
        storeIv_R[1] = (ImageView) view_c_2.findViewWithTag(cn.R_tag[1]);
        storeIv_R[2] = (ImageView) view_c_2.findViewWithTag(cn.R_tag[2]);
        storeIv_R[3] = (ImageView) view_c_2.findViewWithTag(cn.R_tag[3]);

        GridLayout ll_c_10_Layout = (GridLayout) findViewById(cn.ll_b_cell[0]);//blue
        View view_c_10 = (View) findViewById(cn.ll_b_cell[0]);
        initHomeToPawns(ll_c_10_Layout, R.layout.pawns_blue, layoutInfralte, R.id.blue_pawns, cn.B_tag);
        storeIv_B[0] = (ImageView) view_c_10.findViewWithTag(cn.B_tag[0]);
        storeIv_B[1] = (ImageView) view_c_10.findViewWithTag(cn.B_tag[1]);
        storeIv_B[2] = (ImageView) view_c_10.findViewWithTag(cn.B_tag[2]);
        storeIv_B[3] = (ImageView) view_c_10.findViewWithTag(cn.B_tag[3]);

        GridLayout ll_c_22_Layout = (GridLayout) findViewById(cn.ll_y_cell[0]);//yellow
        View view_c_22 = (View) findViewById(cn.ll_y_cell[0]);
        initHomeToPawns(ll_c_22_Layout, R.layout.pawns_yellow, layoutInfralte, R.id.yellow_pawns, cn.Y_tag);
        storeIv_Y[0] = (ImageView) view_c_22.findViewWithTag(cn.Y_tag[0]);
        storeIv_Y[1] = (ImageView) view_c_22.findViewWithTag(cn.Y_tag[1]);
        storeIv_Y[2] = (ImageView) view_c_22.findViewWithTag(cn.Y_tag[2]);
        storeIv_Y[3] = (ImageView) view_c_22.findViewWithTag(cn.Y_tag[3]);

        // Each performClick goes through onClick to the matching player function, once per die,
        // before pawnSeetDisable runs.
        Dies1.performClick();
        Dies2.performClick();
        Dies3.performClick();
        pawnSeetDisable();
        // getExtras returns null for an Intent with no extras. This activity expects a "flag"
        // extra here, and "no_of_players" when the flag is "mplayer".
        data = getIntent().getExtras();
        if (data.getString("flag").equals("mplayer")) {
            // This local reopens the same preferences file as the field sp.
            SharedPreferences sp = getSharedPreferences("ampalchampal", Context.MODE_PRIVATE);
            // Putting the literal first keeps this false, not a crash, when no "login" value is
            // stored.
            if ("facebook".equals(sp.getString("login", null))) {
                player1.setText(sp.getString("personName", null));
            } else {
                player1.setText(data.getString("player1"));
            }
            player2.setText(data.getString("player2"));
            player3.setText(data.getString("player3"));
            player4.setText(data.getString("player4"));
            if (data.getString("no_of_players").equals("4")) {
                // Green pawns exist only in a four-player game. In three-player games storeIv_G
                // keeps its null entries.
                GridLayout ll_c_14_Layout = (GridLayout) findViewById(cn.ll_g_cell[0]);//GREEN
                View view_c_14 = (View) findViewById(cn.ll_g_cell[0]);
                initHomeToPawns(ll_c_14_Layout, R.layout.pawns_green, layoutInfralte, R.id.green_pawns, cn.G_tag);
                storeIv_G[0] = (ImageView) view_c_14.findViewWithTag(cn.G_tag[0]);
                storeIv_G[1] = (ImageView) view_c_14.findViewWithTag(cn.G_tag[1]);
                storeIv_G[2] = (ImageView) view_c_14.findViewWithTag(cn.G_tag[2]);
                storeIv_G[3] = (ImageView) view_c_14.findViewWithTag(cn.G_tag[3]);
                // Die 4 is clicked only after the green pawn views have been found. The green
                // pawns are disabled right after that.
                Dies4.performClick();

                storeIv_G[0].setEnabled(false);
                storeIv_G[1].setEnabled(false);
                storeIv_G[2].setEnabled(false);
                storeIv_G[3].setEnabled(false);
            } else {
                // three players: green counts as already finished
                NO_OF_IN_G = 4;
                player4.setText("");
                ll_Dies4.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.die1:
                player1Fun();
                break;
            case R.id.die2:
                player2Fun();
                break;
            case R.id.die3:
                player3Fun();
                break;
            case R.id.die4:
                player4Fun();
                break;

            case R.id.btn_play_again:
                Intent i = new Intent(this, PlayerOption.class);
                // Clearing the task means PlayerOption starts fresh, with no earlier screens left
                // on the back stack.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("play_type", "login");
                startActivity(i);
                // All four media players must already be assigned when the play-again button is
                // pressed, or stop() throws.
                mediaPlayer_0.stop();
                mediaPlayer_1.stop();
                mediaplayer_2.stop();
                mediaPlayer_3.stop();
                System.exit(0);
                finish();
                System.gc();
                System.runFinalization();
                break;
        }
    }

}

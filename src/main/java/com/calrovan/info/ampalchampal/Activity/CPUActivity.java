/*
 * Runs a two-side pawn game on one screen: red pawns move when the user taps them after die one,
 * and yellow pawns are picked and clicked automatically after die three. Board cells are view ids,
 * looked up through cn.ll_r_cell and cn.ll_y_cell by each pawn's index. A roll sets each side's
 * target indices, marks the pawns that may move and attaches fresh listeners to the pawn views; a
 * tap, real or posted, then queues one delayed runnable per step on handler1. Each step
 * re-inflates the pawn one cell on through addRemovePawns and refreshes its view slot with
 * syncPawnsIdWithLL, and the last step asks sendToHome whether it captured. checkNextTurn then
 * shows the win layout, gives the same side another roll, or hands play to the other die, all
 * through fields such as i1, k, p_cnt, flag_r, flag_y and sendHome_1 that the roll sets and the
 * steps read.
 */
package com.calrovan.info.ampalchampal.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaDrmResetException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrovan.info.ampalchampal.R;

import java.util.Random;

/**
 * Acts as the click listener for both dice and the play-again button, and as the animation
 * listener for the three pawn animations; the pawn views get their own anonymous listeners
 * instead, which are set again on every roll.
 */
public class CPUActivity extends AppCompatActivity implements View.OnClickListener , Animation.AnimationListener{
    /**
     * Static handler that carries every step runnable and every roll frame. A move of n steps
     * posts n runnables with delays from n*cn.VT down to cn.VT, so it ends n*cn.VT after the tap.
     * Being built with no Looper argument, it binds to the Looper of the thread that initializes
     * this class.
     */
    static Handler handler1 = new Handler();
    LinearLayout ll_main_game, ll_main_win;
    LinearLayout ll_Dies1, ll_Dies3, ll_Dies2, ll_Dies4;
    /**
     * Each player is created when its sound is needed; the roll, kill and tick players release the
     * previous instance held in the same field first, and onDestroy releases whatever is still
     * held.
     */
    MediaPlayer winPlayer, tickPlayer, killPlayer, rollPlayer;
    /**
     * animMove pulses the pawns a roll lets move, movepawn plays on each single step, and killpawn
     * plays on a captured pawn and on a pawn that reaches cn.DESTINATION.
     */
    Animation killpawn, animMove, movepawn;
    TextView player1, player2, player3, player4;
    TextView player_win;
    TextView tv_exit;
    Button btn_yes, btn_no, btn_play;
    SharedPreferences sp;
    Bundle data;

    /**
     * R_KILL counts red's captures, growing by the 0 or 1 that sendToHome returns after red's last
     * step. While it is 0 a red pawn may not go past cn.IN_OUT_RANGE, and yellow's win test in
     * checkNextTurn reads it. R1 to R4 and R_KILL only seed storeId_R.
     */
    short R1 = 0, R2 = 0, R3 = 0, R4 = 0, R_KILL = 0;
    /**
     * Target index of each red pawn for the current roll, its position in storeId_R plus the roll;
     * the pawn taps compare it with cn.IN_OUT_RANGE and cn.DESTINATION to choose between refusing,
     * lapping, stepping and entering.
     */
    short R_CHECK_0 = 0, R_CHECK_1 = 0, R_CHECK_2 = 0, R_CHECK_3 = 0;
    /**
     * Yellow mirror of the red fields above: Y_KILL counts yellow's captures, gates yellow pawns
     * past cn.IN_OUT_RANGE, and is read by red's win test in checkNextTurn.
     */
    short Y1 = 0, Y2 = 0, Y3 = 0, Y4 = 0, Y_KILL = 0;
    /**
     * Yellow targets for the current roll; besides gating the steps, they are the indices that
     * checkNearest and performClickFunc test to pick which pawn the computer clicks.
     */
    short Y_CHECK_0 = 0, Y_CHECK_1 = 0, Y_CHECK_2 = 0, Y_CHECK_3 = 0;

    /**
     * NO_OF_IN_R and NO_OF_IN_Y count pawns that have reached cn.DESTINATION, and checkNextTurn
     * declares a win at 4. NO_POSSIBLE_MOVE is 0 when no pawn of the rolling side can end within
     * cn.DESTINATION and 1 when at least one can.
     */
    short NO_OF_IN_R = 0, NO_OF_IN_Y = 0, NO_POSSIBLE_MOVE = 0;
    /**
     * ROUND_AGAIN is 1 when every target of the rolling side lies beyond cn.IN_OUT_RANGE while
     * that side has no capture; the tapped pawn then goes back to cell 0 and walks the excess over
     * ROUND_LIMIT. k holds the step count of the current move, and p_cnt counts its steps, up from
     * 0 for red and down from k for yellow.
     */
    short ROUND_AGAIN = 0, k = 0, i = 0, p_cnt = 0;
    /**
     * ROUND_LIMIT is taken off a target when a pawn laps. TO_8 is the diceImages index of the
     * dice8 face, used because a roll of 8 has no slot 8 in that array.
     */
    short ROUND_LIMIT = 16, TO_8 = 5;
    /**
     * Set true on each roll of that side and cleared when its move ends; a pawn tap queues steps
     * only while it is true, and checkNextTurn gets it to keep the roll with the side when a move
     * ended without clearing it.
     */
    boolean flag_r = false, flag_y = false;

    /**
     * Each array copies the zero values above when the activity is built, so all pawns start at
     * index 0 of their cell table. Slots 0 to 3 then hold the live positions, updated in place by
     * each step and by sendToHome, which receives the opponent's array itself.
     */
    short storeId_R[] = {R1, R2, R3, R4, R_KILL};
    short storeId_Y[] = {Y1, Y2, Y3, Y4, Y_KILL};

    ImageView iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4;
    ImageView iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4;

    /**
     * Built from iv_* fields that are still null here; initilizeBord fills the four slots, and
     * every move overwrites a slot with the view syncPawnsIdWithLL returns, because addRemovePawns
     * replaces the pawn's ImageView.
     */
    ImageView storeIv_R[] = {iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4};
    ImageView storeIv_Y[] = {iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4};


    /**
     * sendHome_1 is 1 after a step that captured or brought a pawn in, which makes checkNextTurn
     * grant another roll. i1 holds the roll and then the steps still to be posted, falling to 0
     * once a tap has queued them.
     */
    short sendHome_1 = 0, cnt = 0, i1 = 0;
    private int diceSum;

    /**
     * Values of dies images
     */
    private final int[] diceImages = new int[] {
            R.drawable.dice_turn,
            R.drawable.dice1,
            R.drawable.dice2,
            R.drawable.dice3,
            R.drawable.dice4,
            R.drawable.dice8,
            R.drawable.dice_blank,
    };
    /**
     * Indicates activity is visible or not
     */
    private boolean paused = false;
    /**
     * Static so the step runnables and the posted clicks can reach the dice: Dies1 rolls red and
     * Dies3 rolls yellow.
     */
    static ImageView Dies1, Dies3;
    /**
     * Replaced on each roll by diesRotetfun_1; the roll frames run later and reach whichever
     * handler is current by then, so they draw the latest roll's face.
     */
    private Handler animationHandler;
    private Resources res;
    Constants cn = new Constants();

    /**
     * Loads the three animations with this activity as their listener, then builds the dice and
     * the board. initilizeContent must run first, because initilizeBord rolls die one through
     * Dies1, which initilizeContent finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoominout);
        animMove.setAnimationListener(this);
        killpawn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.killanim);
        killpawn.setAnimationListener(this);

        movepawn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_pawn);
        movepawn.setAnimationListener(this);
        Runtime.getRuntime().gc();

        System.runFinalization();

        // Sound setting: every player in this class is started or prepared only when "sound" reads
        // "on"; a missing key counts as off, since null never equals "on".
        sp = getSharedPreferences("ampalchampal", MODE_PRIVATE);
        initilizeContent();
        initilizeBord();


    }

    /**
     * Initialize all the variable and view
     */
    private void initilizeContent() {
        ll_Dies1 = (LinearLayout) findViewById(R.id.ll_dise_1);
        ll_Dies3 = (LinearLayout) findViewById(R.id.ll_dise_3);
        ll_Dies2 = (LinearLayout) findViewById(R.id.ll_dise_2);
        ll_Dies4 = (LinearLayout) findViewById(R.id.ll_dise_4);
        ll_main_win = (LinearLayout) findViewById(R.id.ll_main_win);
        ll_main_game = (LinearLayout) findViewById(R.id.ll_main_game);
        // The game layout stays visible until checkNextTurn finds a winner and swaps these two
        // visibilities.
        ll_main_win.setVisibility(View.GONE);
        ll_main_game.setVisibility(View.VISIBLE);

        // Only the layouts of die one and die three are visible to the user
        ll_Dies2.setVisibility(View.GONE);
        ll_Dies4.setVisibility(View.GONE);

        // Initialize die one
        Dies1 = (ImageView) findViewById(R.id.die1);
        // Initialize die two
        Dies3 = (ImageView) findViewById(R.id.die3);

        //  Enable click for die 1
        Dies1.setOnClickListener(this);
        //	Enable click for die 2
        Dies3.setOnClickListener(this);
        // The second die's layout gets its roll listener now, as die one's gets it from the roll in
        // initilizeBord, so the computer's first roll shows its face and disables that die.
        diesRotetfun_1(0, Dies3, ll_Dies3, Dies1);


        //  Click layout of die one, layout of die two not clickable
        ll_Dies1.performClick();
        // ll_Dies3 is made unclickable, but diesRotetfun_1 still reaches its listener through
        // performClick, which runs a listener whatever the clickable flag says.
        ll_Dies3.setClickable(false);

        // Display dies start image
        Dies1.setImageDrawable(getResources().getDrawable(R.drawable.dice_turn));

        // Display die image two blank
        Dies3.setImageDrawable(getResources().getDrawable(diceImages[6]));
        // Disbale die 2
        Dies3.setEnabled(false);

        // Initialize Play again button
        btn_play = (Button) findViewById(R.id.btn_play_again);
        // Enable click for play again button
        btn_play.setOnClickListener(this);

    }

    /**
     * Initialize content of whole game board  and base on type of user assamble content
     */
    private void initilizeBord() {
        // One typeface from the app's assets is applied to the four player labels and to the win
        // label.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/brlnsdb.TTF");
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

        LayoutInflater layoutInfralte = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        // Red pawns are inflated into the GridLayout of cell 0 of cn.ll_r_cell and then found by
        // tag, so storeIv_R[n] is the view tagged cn.R_tag[n]. These views must exist before the
        // roll below, whose handler enables them and attaches listeners to them.
        GridLayout ll_c_2_Layout = (GridLayout) findViewById(cn.ll_r_cell[0]);
        View view_c_2 = findViewById(cn.ll_r_cell[0]);
        initHomeToPawns(ll_c_2_Layout, R.layout.pawns_red, layoutInfralte, R.id.red_pawns, cn.R_tag);
        storeIv_R[0] = (ImageView) view_c_2.findViewWithTag(cn.R_tag[0]);
        storeIv_R[1] = (ImageView) view_c_2.findViewWithTag(cn.R_tag[1]);
        storeIv_R[2] = (ImageView) view_c_2.findViewWithTag(cn.R_tag[2]);
        storeIv_R[3] = (ImageView) view_c_2.findViewWithTag(cn.R_tag[3]);

        // Yellow gets the same set-up in cell 0 of cn.ll_y_cell, with cn.Y_tag naming its four
        // pawns.
        GridLayout ll_c_22_Layout = (GridLayout) findViewById(cn.ll_y_cell[0]);
        View view_c_22 = findViewById(cn.ll_y_cell[0]);
        initHomeToPawns(ll_c_22_Layout, R.layout.pawns_yellow, layoutInfralte, R.id.yellow_pawns, cn.Y_tag);
        storeIv_Y[0] = (ImageView) view_c_22.findViewWithTag(cn.Y_tag[0]);
        storeIv_Y[1] = (ImageView) view_c_22.findViewWithTag(cn.Y_tag[1]);
        storeIv_Y[2] = (ImageView) view_c_22.findViewWithTag(cn.Y_tag[2]);
        storeIv_Y[3] = (ImageView) view_c_22.findViewWithTag(cn.Y_tag[3]);

        // The starting Intent must carry the string extras "flag" and "play_type": equals is
        // called on the first here and on the second on both exit paths.
        data = getIntent().getExtras();

        // In "cpu" mode die one is rolled once straight away and the labels name the two sides.
        // performClick runs a listener regardless of the clickable flags cleared below, which is
        // how the automatic turns still click die three and the yellow pawns.
        if (data.getString("flag").equals("cpu")) {
            Dies1.performClick();
            Dies3.setClickable(false);
            storeIv_R[0].setClickable(false);
            storeIv_R[1].setClickable(false);
            storeIv_R[2].setClickable(false);
            storeIv_R[3].setClickable(false);
            storeIv_Y[0].setClickable(false);
            storeIv_Y[1].setClickable(false);
            storeIv_Y[2].setClickable(false);
            storeIv_Y[3].setClickable(false);
            player1.setText("User");
            player3.setText("Computer");
            player2.setText("");
            player4.setText("");
        }
    }

    /**
     * Display pawns to Home position  {@param ll_cell}-Home cell , {@param pawns_l_f}-which pawns ,
     * {@param layoutInfralte}-inflate layout ,  {@param pawns}-pawns id
     */
    private void initHomeToPawns(GridLayout ll_cell, int pawns_l_f, LayoutInflater layoutInfralte, int pawns, String[] pawns_tag) {
        // Inflates the pawn layout nine times while walking a 3 by 3 grid, but adds only the four
        // views at row 0 col 1, row 1 col 0, row 1 col 2 and row 2 col 1, tagged pawns_tag[0] to
        // pawns_tag[3] in that order. The other five inflated views are never added. The tags are
        // how every later lookup finds a given pawn.
        int max_r = 3;
        int max_c = 3;
        int r = 0, c = 0;
        ll_cell.setColumnCount(max_c);
        ll_cell.setRowCount(max_r);
        // c counts 0 to 2 across a row and wraps into the next r, so the nine passes visit (0,0)
        // through (2,2) once each.
        for (int i = 0; i < (max_r * max_c); ++i) {
            if (c == max_c) {
                c = 0;
                r++;
            }
            final View view = layoutInfralte.inflate(pawns_l_f, null);
            final ImageView pawns_image = (ImageView) view.findViewById(pawns);

            // Example: the pass at r 0, c 1 places the view tagged pawns_tag[0] at the top middle
            // of the cell with a top margin of 3.
            if (r == 0 && c == 1) {
                pawns_image.setTag(pawns_tag[0]);
                GridLayout.Spec rowSpan = GridLayout.spec(0, 1);
                GridLayout.Spec colspan = GridLayout.spec(1, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                gridParam.topMargin = 3;
                ll_cell.addView(view, gridParam);
            }

            if (r == 1 && c == 0) {
                pawns_image.setTag(pawns_tag[1]);
                GridLayout.Spec rowSpan = GridLayout.spec(1, 1);
                GridLayout.Spec colspan = GridLayout.spec(0, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                ll_cell.addView(view, gridParam);
            }

            if (r == 1 && c == 2) {
                pawns_image.setTag(pawns_tag[2]);
                GridLayout.Spec rowSpan = GridLayout.spec(1, 1);
                GridLayout.Spec colspan = GridLayout.spec(2, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                gridParam.topMargin = 1;
                ll_cell.addView(view, gridParam);
            }

            if (r == 2 && c == 1) {
                pawns_image.setTag(pawns_tag[3]);
                GridLayout.Spec rowSpan = GridLayout.spec(2, 1);
                GridLayout.Spec colspan = GridLayout.spec(1, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                gridParam.topMargin = 1;
                ll_cell.addView(view, gridParam);
            }
            c++;
        }
    }

    @Override
    public void onClick(View v) {
        // Three views share this switch: die one runs red's roll, die three runs yellow's roll and
        // the computer's pick, and the play-again button leaves the game.
        switch (v.getId()) {
            case R.id.die1:
                // Yellow pawns are disabled for red's turn; sendToHome turns every pawn on both
                // sides back on after a capture.
                storeIv_Y[0].setEnabled(false);
                storeIv_Y[1].setEnabled(false);
                storeIv_Y[2].setEnabled(false);
                storeIv_Y[3].setEnabled(false);
                // i1 keeps the real roll as the step count, 1 to 4 or 8; for an 8 only the face
                // index passed on changes, to TO_8.
                i1 = diesRotetfun();
                if (i1 == 8) {
                    diesRotetfun_1(TO_8, Dies1, ll_Dies1, Dies3);
                } else {
                    diesRotetfun_1(i1, Dies1, ll_Dies1, Dies3);
                }
                // Per-roll reset: a red move is pending, no lap is set yet, k is the move length
                // and p_cnt will count red's steps up from 0.
                flag_r = true;
                ROUND_AGAIN = 0;
                k = i1;
                p_cnt = 0;
                // Example: a pawn at index 3 that rolls 4 gets R_CHECK_0 = 7.
                R_CHECK_0 = (short) (storeId_R[0] + i1);
                R_CHECK_1 = (short) (storeId_R[1] + i1);
                R_CHECK_2 = (short) (storeId_R[2] + i1);
                R_CHECK_3 = (short) (storeId_R[3] + i1);

                // If no red pawn can end within cn.DESTINATION, nothing moves and the turn is
                // settled now. Passing 1 as the count means a blocked 4 or 8 earns no extra roll,
                // and the "CPU" label makes the hand-over click die three.
                if ((R_CHECK_0 > cn.DESTINATION) && (R_CHECK_1 > cn.DESTINATION) && (R_CHECK_2 > cn.DESTINATION) && (R_CHECK_3 > cn.DESTINATION)) {
                    NO_POSSIBLE_MOVE = 0;
                    System.out.println("NO_POSSIBLE_MOVE 0...." + NO_POSSIBLE_MOVE);
                    // A capture or a pawn getting in earned this roll; it earns no further one.
                    sendHome_1 = 0;
                    checkNextTurn(false, 1, NO_OF_IN_R, Y_KILL, storeId_R[0], storeId_R[1], storeId_R[2], storeId_R[3], sendHome_1, Dies1, Dies3, "CPU");
                } else {
                    NO_POSSIBLE_MOVE = 1;
                    // At least one pawn can move: all four are enabled so the user can tap any of
                    // them, but only those whose target stays within cn.DESTINATION pulse.
                    storeIv_R[0].setEnabled(true);
                    storeIv_R[1].setEnabled(true);
                    storeIv_R[2].setEnabled(true);
                    storeIv_R[3].setEnabled(true);
                    if (R_CHECK_0 <= cn.DESTINATION)
                        storeIv_R[0].startAnimation(animMove);
                    if (R_CHECK_1 <= cn.DESTINATION)
                        storeIv_R[1].startAnimation(animMove);
                    if (R_CHECK_2 <= cn.DESTINATION)
                        storeIv_R[2].startAnimation(animMove);
                    if (R_CHECK_3 <= cn.DESTINATION)
                        storeIv_R[3].startAnimation(animMove);
                    System.out.println("NO_POSSIBLE_MOVE 1 ...." + NO_POSSIBLE_MOVE);
                    // Lap rule. Example: when it applies, a pawn at 14 that rolls 3 has target 17,
                    // so after the tap i1 = 17 - 16 = 1, and the pawn is put on cell 0 and then
                    // walks one step.
                    if ((R_CHECK_0 > cn.IN_OUT_RANGE) && (R_CHECK_1 > cn.IN_OUT_RANGE) && (R_CHECK_2 > cn.IN_OUT_RANGE) && (R_CHECK_3 > cn.IN_OUT_RANGE) && (R_KILL == 0))
                        ROUND_AGAIN = 1;
                }

                // Listeners are attached on every roll because each step inflates a new ImageView
                // that addRemovePawns gives only its tag, so a listener set on an earlier roll
                // does not carry over to the new view.
                storeIv_R[0].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The first tap stops the pulse on all four red pawns, whichever one was
                        // chosen.
                        stopAnimation(storeIv_R);
                        storeIv_R[0].clearAnimation();
                        // Lap: the pawn is moved back to cell 0 (dies_value 0), i1 becomes the
                        // excess over ROUND_LIMIT and R_CHECK_0 is zeroed, so the checks below
                        // treat the pawn as an ordinary move from 0. An excess of 0 ends the move
                        // on cell 0 and settles the turn at once.
                        if (ROUND_AGAIN == 1) {
                            i1 = (short) (R_CHECK_0 - ROUND_LIMIT);
                            storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 0, 0, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                            storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0], 0, cn.R_tag);
                            ROUND_AGAIN = 0;
                            k = i1;
                            if (i1 == 0)
                                checkNextTurn(false, 1, NO_OF_IN_R, Y_KILL, storeId_R[0], storeId_R[1], storeId_R[2], storeId_R[3], sendHome_1, Dies1, Dies3, "CPU");
                            R_CHECK_0 = 0;
                        }


                        // Refusals leave flag_r true and leave i1 and the position untouched, so
                        // the roll stays open for the user to tap another pawn.
                        if ((R_CHECK_0 > cn.IN_OUT_RANGE) && (R_KILL == 0)) {
                            flag_r = true;
                            Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                        } else if ((R_CHECK_0 > cn.DESTINATION) && (NO_POSSIBLE_MOVE == 1)) {
                            flag_r = true;
                            Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                        } else {
                            // The first accepted tap drains the shared i1 to 0 in the loop below,
                            // so a second tap during the same roll queues no further steps.
                            if (flag_r) {
                                synchronized (this) {
                                    // Posts one runnable per step with delays of i1*cn.VT,
                                    // (i1-1)*cn.VT down to cn.VT. Every runnable does the same
                                    // single step, so k steps finish k*cn.VT after the tap.
                                    // Example: i1 = 3 posts at 3VT, 2VT and VT and leaves i1 at 0.
                                    while (i1 > 0) {
                                        handler1.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                // p_cnt reaches k on the last of the k runnables,
                                                // and that is the only step that checks for a
                                                // capture.
                                                p_cnt++;
                                                if (R_CHECK_0 <= cn.DESTINATION) {
                                                    // Entering needs both conditions: the pawn is one
                                                    // cell before cn.DESTINATION and the roll ends
                                                    // exactly there. It is then drawn with the
                                                    // pawns_red_i layout, counted in NO_OF_IN_R, and
                                                    // sendHome_1 = 1 gives red another roll.
                                                    if ((storeId_R[0] + 1 == cn.DESTINATION) && (R_CHECK_0 == cn.DESTINATION)) {
                                                        storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 1, 0, R.layout.pawns_red_i, R.id.red_pawns, cn.R_tag);
                                                        storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0], 0, cn.R_tag);
                                                        flag_r = false;
                                                        NO_OF_IN_R++;
                                                        sendHome_1 = 1;
                                                        storeIv_R[0].startAnimation(killpawn);
                                                    } else {
                                                        // A pawn may step beyond cn.IN_OUT_RANGE only once
                                                        // red has a capture; the tap already refused such a
                                                        // target while R_KILL was 0.
                                                        if ((R_KILL > 0) && ((R_CHECK_0 > cn.IN_OUT_RANGE))) {
                                                            storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 1, 0, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                            storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0], 0, cn.R_tag);
                                                            storeIv_R[0].startAnimation(movepawn);
                                                            if (p_cnt == k) {
                                                                System.out.println("p_cnt inside...." + p_cnt);
                                                                // Only the last step captures: sendToHome sends home
                                                                // at most one yellow pawn on the landing cell and
                                                                // returns 1 if it did, which adds to R_KILL and
                                                                // earns another roll.
                                                                sendHome_1 = (short) sendToHome(cn.ll_r_cell, storeId_R[0], storeId_Y, storeIv_Y, cn.ll_y_cell, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                R_KILL = (short) (R_KILL + sendHome_1);
                                                                flag_r = false;
                                                            }
                                                        } else {
                                                            if (R_CHECK_0 <= cn.IN_OUT_RANGE) {
                                                                storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 1, 0, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0], 0, cn.R_tag);
                                                                storeIv_R[0].startAnimation(movepawn);
                                                                System.out.println("p_cnt before...." + p_cnt);
                                                                if (p_cnt == k) {
                                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                                    sendHome_1 = (short) sendToHome(cn.ll_r_cell, storeId_R[0], storeId_Y, storeIv_Y, cn.ll_y_cell, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                    R_KILL = (short) (R_KILL + sendHome_1);
                                                                    flag_r = false;
                                                                }
                                                            } else if (R_KILL == 0) {
                                                                // Reached only when the target lies past
                                                                // cn.IN_OUT_RANGE and red has no capture; the pawn
                                                                // does not move on this step.
                                                                Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Target past cn.DESTINATION: the move ends when
                                                    // three pawns are already in or when no pawn could
                                                    // move at all; otherwise the user is told to move
                                                    // another pawn and flag_r stays true.
                                                    if (NO_OF_IN_R == 3) {
                                                        flag_r = false;
                                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                                        flag_r = false;
                                                    } else {
                                                        Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                // Settles the turn after the last step, or earlier
                                                // once flag_r was cleared. Passing k rather than 1
                                                // lets a completed move of 4 or 8 keep the roll with
                                                // red.
                                                if ((p_cnt == k) || !(flag_r)) {
                                                    checkNextTurn(flag_r, k, NO_OF_IN_R, Y_KILL, storeId_R[0], storeId_R[1], storeId_R[2], storeId_R[3], sendHome_1, Dies1, Dies3, "CPU");
                                                }
                                                // Drops any pending post of this same runnable
                                                // object from handler1's queue; the other step
                                                // runnables are separate objects and are not
                                                // affected.
                                                handler1.removeCallbacks(this);
                                            }
                                        }, i1 * cn.VT);
                                        i1--;
                                    }
                                }
                            }
                        }
                    }
                });
                // Listener for red pawn 1: the same refusals, lap and steps as pawn 0, using
                // storeId_R[1], R_CHECK_1 and storeIv_R[1]. Here R_CHECK_1 is zeroed before a zero
                // excess settles the turn.
                storeIv_R[1].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        stopAnimation(storeIv_R);
                        if (ROUND_AGAIN == 1) {
                            // Example: when the lap applies to pawn 1 at 15 with a roll of 1, the
                            // target 16 gives i1 = 0, so the pawn lands on cell 0 and
                            // checkNextTurn runs at once with a count of 1.
                            i1 = (short) (R_CHECK_1 - ROUND_LIMIT);
                            storeId_R[1] = addRemovePawns(cn.ll_r_cell, storeId_R[1], 0, 1, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                            storeIv_R[1] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[1], storeIv_R[1], 1, cn.R_tag);
                            ROUND_AGAIN = 0;
                            k = i1;
                            R_CHECK_1 = 0;
                            if (i1 == 0)
                                checkNextTurn(false, 1, NO_OF_IN_R, Y_KILL, storeId_R[0], storeId_R[1], storeId_R[2], storeId_R[3], sendHome_1, Dies1, Dies3, "CPU");
                        }

                        // A refused tap changes neither i1 nor the pawn's position, so the same
                        // roll can still be spent on another pawn.
                        if ((R_CHECK_1 > cn.IN_OUT_RANGE) && (R_KILL == 0)) {
                            flag_r = true;
                            Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                        } else if ((R_CHECK_1 > cn.DESTINATION) && (NO_POSSIBLE_MOVE == 1)) {
                            flag_r = true;
                            Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                        } else {
                            if (flag_r) {
                                synchronized (this) {
                                    // As for pawn 0, the queued runnables are identical, so the
                                    // order in which their delays expire does not change the
                                    // outcome.
                                    while (i1 > 0) {
                                        handler1.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                p_cnt++;
                                                if (R_CHECK_1 <= cn.DESTINATION) {
                                                    // Example: pawn 1 sitting one cell before
                                                    // cn.DESTINATION, with a roll that makes R_CHECK_1
                                                    // equal to it, enters on this single step, is drawn
                                                    // with pawns_red_i and gives red another roll.
                                                    if ((storeId_R[1] + 1 == cn.DESTINATION) && (R_CHECK_1 == cn.DESTINATION)) {
                                                        storeId_R[1] = addRemovePawns(cn.ll_r_cell, storeId_R[1], 1, 1, R.layout.pawns_red_i, R.id.red_pawns, cn.R_tag);
                                                        storeIv_R[1] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[1], storeIv_R[1], 1, cn.R_tag);
                                                        flag_r = false;
                                                        NO_OF_IN_R++;
                                                        sendHome_1 = 1;
                                                        storeIv_R[1].startAnimation(killpawn);
                                                    } else {
                                                        if ((R_KILL > 0) && (R_CHECK_1 > cn.IN_OUT_RANGE)) {
                                                            storeId_R[1] = addRemovePawns(cn.ll_r_cell, storeId_R[1], 1, 1, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                            storeIv_R[1] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[1], storeIv_R[1], 1, cn.R_tag);
                                                            storeIv_R[1].startAnimation(movepawn);
                                                            if (p_cnt == k) {
                                                                System.out.println("p_cnt inside...." + p_cnt);
                                                                // sendToHome gets storeId_R[1] after this step moved
                                                                // it, so the capture test uses the landing cell, not
                                                                // the starting one.
                                                                sendHome_1 = (short) sendToHome(cn.ll_r_cell, storeId_R[1], storeId_Y, storeIv_Y, cn.ll_y_cell, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                R_KILL = (short) (R_KILL + sendHome_1);
                                                                flag_r = false;
                                                            }
                                                        } else {
                                                            if (R_CHECK_1 <= cn.IN_OUT_RANGE) {
                                                                storeId_R[1] = addRemovePawns(cn.ll_r_cell, storeId_R[1], 1, 1, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                storeIv_R[1] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[1], storeIv_R[1], 1, cn.R_tag);
                                                                storeIv_R[1].startAnimation(movepawn);
                                                                if (p_cnt == k) {
                                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                                    sendHome_1 = (short) sendToHome(cn.ll_r_cell, storeId_R[1], storeId_Y, storeIv_Y, cn.ll_y_cell, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                    R_KILL = (short) (R_KILL + sendHome_1);
                                                                    flag_r = false;
                                                                }
                                                                System.out.println("p_cnt out...." + p_cnt);
                                                            } else if (R_KILL == 0) {
                                                                Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // With three red pawns already in, a tap on a pawn
                                                    // whose target overshoots cn.DESTINATION ends the
                                                    // move at once instead of warning.
                                                    if (NO_OF_IN_R == 3) {
                                                        flag_r = false;
                                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                                        flag_r = false;
                                                    } else {
                                                        Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                // If flag_r stayed true through the last step,
                                                // checkNextTurn takes that as a move still owed and
                                                // keeps die one with red.
                                                if ((p_cnt == k) || !(flag_r)) {
                                                    checkNextTurn(flag_r, k, NO_OF_IN_R, Y_KILL, storeId_R[0], storeId_R[1], storeId_R[2], storeId_R[3], sendHome_1, Dies1, Dies3, "CPU");
                                                }
                                                handler1.removeCallbacks(this);
                                            }
                                        }, i1 * cn.VT);
                                        i1--;
                                    }
                                }

                            }
                        }
                    }
                });
                // Listener for red pawn 2, matching pawn 0's with storeId_R[2], R_CHECK_2 and
                // storeIv_R[2]; here ROUND_AGAIN is cleared before the pawn is sent to cell 0.
                storeIv_R[2].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        stopAnimation(storeIv_R);
                        if (ROUND_AGAIN == 1) {
                            i1 = (short) (R_CHECK_2 - ROUND_LIMIT);
                            ROUND_AGAIN = 0;
                            // dies_value 0 moves the pawn's view to cell 0 and returns index 0,
                            // the start of the lap.
                            storeId_R[2] = addRemovePawns(cn.ll_r_cell, storeId_R[2], 0, 2, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                            storeIv_R[2] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[2], storeIv_R[2], 2, cn.R_tag);
                            k = i1;
                            R_CHECK_2 = 0;
                            if (i1 == 0)
                                checkNextTurn(false, 1, NO_OF_IN_R, Y_KILL, storeId_R[0], storeId_R[1], storeId_R[2], storeId_R[3], sendHome_1, Dies1, Dies3, "CPU");
                        }

                        if ((R_CHECK_2 > cn.IN_OUT_RANGE) && (R_KILL == 0)) {
                            flag_r = true;
                            Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                        } else if ((R_CHECK_2 > cn.DESTINATION) && (NO_POSSIBLE_MOVE == 1)) {
                            flag_r = true;
                            Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                        } else {
                            if (flag_r) {
                                synchronized (this) {
                                    while (i1 > 0) {
                                        // Delays count down from i1*cn.VT, so the runnable posted
                                        // last fires first; the shared p_cnt, not the post order,
                                        // tells a runnable that it is the last step.
                                        handler1.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                p_cnt++;
                                                if (R_CHECK_2 <= cn.DESTINATION) {
                                                    if ((storeId_R[2] + 1 == cn.DESTINATION) && (R_CHECK_2 == cn.DESTINATION)) {
                                                        storeId_R[2] = addRemovePawns(cn.ll_r_cell, storeId_R[2], 1, 2, R.layout.pawns_red_i, R.id.red_pawns, cn.R_tag);
                                                        storeIv_R[2] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[2], storeIv_R[2], 2, cn.R_tag);
                                                        flag_r = false;
                                                        NO_OF_IN_R++;
                                                        sendHome_1 = 1;
                                                        storeIv_R[2].startAnimation(killpawn);
                                                    } else {
                                                        if ((R_KILL > 0) && ((R_CHECK_2 > cn.IN_OUT_RANGE))) {
                                                            storeId_R[2] = addRemovePawns(cn.ll_r_cell, storeId_R[2], 1, 2, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                            storeIv_R[2] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[2], storeIv_R[2], 2, cn.R_tag);
                                                            // movepawn plays on the new view of this step, found
                                                            // through syncPawnsIdWithLL just above, since the
                                                            // old view has been removed.
                                                            storeIv_R[2].startAnimation(movepawn);
                                                            if (p_cnt == k) {
                                                                System.out.println("p_cnt inside...." + p_cnt);
                                                                sendHome_1 = (short) sendToHome(cn.ll_r_cell, storeId_R[2], storeId_Y, storeIv_Y, cn.ll_y_cell, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                R_KILL = (short) (R_KILL + sendHome_1);
                                                                flag_r = false;
                                                            }
                                                        } else {
                                                            if (R_CHECK_2 <= cn.IN_OUT_RANGE) {
                                                                storeId_R[2] = addRemovePawns(cn.ll_r_cell, storeId_R[2], 1, 2, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                storeIv_R[2] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[2], storeIv_R[2], 2, cn.R_tag);
                                                                storeIv_R[2].startAnimation(movepawn);
                                                                if (p_cnt == k) {
                                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                                    sendHome_1 = (short) sendToHome(cn.ll_r_cell, storeId_R[2], storeId_Y, storeIv_Y, cn.ll_y_cell, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                    R_KILL = (short) (R_KILL + sendHome_1);
                                                                    flag_r = false;
                                                                }
                                                                System.out.println("p_cnt out...." + p_cnt);
                                                            } else if (R_KILL == 0) {
                                                                Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (NO_OF_IN_R == 3) {
                                                        flag_r = false;
                                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                                        flag_r = false;
                                                    } else {
                                                        Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                if ((p_cnt == k) || !(flag_r)) {
                                                    checkNextTurn(flag_r, k, NO_OF_IN_R, Y_KILL, storeId_R[0], storeId_R[1], storeId_R[2], storeId_R[3], sendHome_1, Dies1, Dies3, "CPU");
                                                }
                                                handler1.removeCallbacks(this);
                                            }
                                        }, i1 * cn.VT);
                                        i1--;
                                    }
                                }
                            }
                        }
                    }
                });
                // Listener for red pawn 3, the same as pawn 0's apart from using storeId_R[3],
                // R_CHECK_3 and storeIv_R[3].
                storeIv_R[3].setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        stopAnimation(storeIv_R);
                        if (ROUND_AGAIN == 1) {
                            i1 = (short) (R_CHECK_3 - ROUND_LIMIT);
                            ROUND_AGAIN = 0;
                            storeId_R[3] = addRemovePawns(cn.ll_r_cell, storeId_R[3], 0, 3, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                            storeIv_R[3] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[3], storeIv_R[3], 3, cn.R_tag);
                            k = i1;
                            R_CHECK_3 = 0;
                            if (i1 == 0)
                                checkNextTurn(false, 1, NO_OF_IN_R, Y_KILL, storeId_R[0], storeId_R[1], storeId_R[2], storeId_R[3], sendHome_1, Dies1, Dies3, "CPU");
                        }

                        // Example: pawn 3 whose target passes cn.IN_OUT_RANGE while R_KILL is 0
                        // shows the kill-first toast and keeps flag_r true for another pawn.
                        if ((R_CHECK_3 > cn.IN_OUT_RANGE) && (R_KILL == 0)) {
                            flag_r = true;
                            Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                        } else if ((R_CHECK_3 > cn.DESTINATION) && (NO_POSSIBLE_MOVE == 1)) {
                            flag_r = true;
                            Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                        } else {
                            if (flag_r) {
                                synchronized (this) {
                                    while (i1 > 0) {
                                        handler1.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                p_cnt++;
                                                if (R_CHECK_3 <= cn.DESTINATION) {
                                                    // The pawn enters only on the step from the cell
                                                    // just before cn.DESTINATION, and only when the roll
                                                    // ends exactly on it.
                                                    if ((storeId_R[3] + 1 == cn.DESTINATION) && (R_CHECK_3 == cn.DESTINATION)) {
                                                        storeId_R[3] = addRemovePawns(cn.ll_r_cell, storeId_R[3], 1, 3, R.layout.pawns_red_i, R.id.red_pawns, cn.R_tag);
                                                        storeIv_R[3] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[3], storeIv_R[3], 3, cn.R_tag);
                                                        flag_r = false;
                                                        NO_OF_IN_R++;
                                                        sendHome_1 = 1;
                                                        storeIv_R[3].startAnimation(killpawn);
                                                    } else {
                                                        if ((R_KILL > 0) && ((R_CHECK_3 > cn.IN_OUT_RANGE))) {
                                                            storeId_R[3] = addRemovePawns(cn.ll_r_cell, storeId_R[3], 1, 3, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                            storeIv_R[3] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[3], storeIv_R[3], 3, cn.R_tag);
                                                            storeIv_R[3].startAnimation(movepawn);

                                                            if (p_cnt == k) {
                                                                System.out.println("p_cnt inside...." + p_cnt);
                                                                sendHome_1 = (short) sendToHome(cn.ll_r_cell, storeId_R[3], storeId_Y, storeIv_Y, cn.ll_y_cell, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                R_KILL = (short) (R_KILL + sendHome_1);
                                                                flag_r = false;
                                                            }
                                                        } else {
                                                            if (R_CHECK_3 <= cn.IN_OUT_RANGE) {
                                                                storeId_R[3] = addRemovePawns(cn.ll_r_cell, storeId_R[3], 1, 3, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                storeIv_R[3] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[3], storeIv_R[3], 3, cn.R_tag);
                                                                storeIv_R[3].startAnimation(movepawn);
                                                                if (p_cnt == k) {
                                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                                    sendHome_1 = (short) sendToHome(cn.ll_r_cell, storeId_R[3], storeId_Y, storeIv_Y, cn.ll_y_cell, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                    R_KILL = (short) (R_KILL + sendHome_1);
                                                                    flag_r = false;
                                                                }
                                                                System.out.println("p_cnt out...." + p_cnt);
                                                            } else if (R_KILL == 0) {
                                                                Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (NO_OF_IN_R == 3) {
                                                        flag_r = false;
                                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                                        flag_r = false;
                                                    } else {
                                                        Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                // Passing k rather than 1 means a completed move of
                                                // 4 or 8 keeps the roll with red, so die one is
                                                // re-enabled with the turn face.
                                                if ((p_cnt == k) || !(flag_r)) {
                                                    checkNextTurn(flag_r, k, NO_OF_IN_R, Y_KILL, storeId_R[0], storeId_R[1], storeId_R[2], storeId_R[3], sendHome_1, Dies1, Dies3, "CPU");
                                                }
                                                handler1.removeCallbacks(this);
                                            }
                                        }, i1 * cn.VT);
                                        i1--;
                                    }
                                }
                            }
                        }
                    }
                });
                Runtime.getRuntime().gc();
                Runtime.getRuntime().freeMemory();
                System.gc();
                System.runFinalization();
                break;
            case R.id.btn_play_again:
                // Stops every player before leaving; each may still be null if sound was off or
                // its sound never played.
                if (tickPlayer != null) tickPlayer.stop();
                if (winPlayer != null) winPlayer.stop();
                if (killPlayer != null) killPlayer.stop();
                if (rollPlayer != null) rollPlayer.stop();
                // Returns to PlayerOption with the task cleared, passing play_type on as "skip"
                // only when this game was started with "skip", and as "login" for any other value.
                Intent i = new Intent(CPUActivity.this, PlayerOption.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (data.getString("play_type").equals("skip")) {
                    i.putExtra("play_type", "skip");
                } else {
                    i.putExtra("play_type", "login");
                }
                if (tickPlayer != null) tickPlayer.stop();
                if (winPlayer != null) winPlayer.stop();
                if (killPlayer != null) killPlayer.stop();
                if (rollPlayer != null) rollPlayer.stop();
                startActivity(i);
                finish();
                System.gc();
                System.runFinalization();
                break;
            case R.id.die3:
                // Red pawns are disabled for yellow's turn, so taps on them do nothing while the
                // computer moves.
                storeIv_R[0].setEnabled(false);
                storeIv_R[1].setEnabled(false);
                storeIv_R[2].setEnabled(false);
                storeIv_R[3].setEnabled(false);
                i1 = diesRotetfun();
                // diesRotetfun_1 returns 1 on every call, so the automatic pawn choice below
                // always runs.
                int animationResult;
                if (i1 == 8) {
                    animationResult = diesRotetfun_1(TO_8, Dies3, ll_Dies3, Dies1);
                } else {
                    animationResult = diesRotetfun_1(i1, Dies3, ll_Dies3, Dies1);
                }
                flag_y = true;
                // Yellow counts p_cnt down from the roll to 0, where red counts up from 0 to k.
                p_cnt = i1;
                ROUND_AGAIN = 0;
                k = i1;
                // Yellow targets, as for red: each pawn's position plus the roll.
                Y_CHECK_0 = (short) (storeId_Y[0] + i1);
                Y_CHECK_1 = (short) (storeId_Y[1] + i1);
                Y_CHECK_2 = (short) (storeId_Y[2] + i1);
                Y_CHECK_3 = (short) (storeId_Y[3] + i1);
                // If no yellow pawn can end within cn.DESTINATION, the turn passes straight to die
                // one with a count of 1; as the "USR" side, nothing is clicked on hand-over, so
                // the user rolls next.
                if ((Y_CHECK_0 > cn.DESTINATION) && (Y_CHECK_1 > cn.DESTINATION) && (Y_CHECK_2 > cn.DESTINATION) && (Y_CHECK_3 > cn.DESTINATION)) {
                    NO_POSSIBLE_MOVE = 0;
                    checkNextTurn(false, 1, NO_OF_IN_Y, R_KILL, storeId_Y[0], storeId_Y[1], storeId_Y[2], storeId_Y[3], sendHome_1, Dies3, Dies1, "USR");
                    System.out.println("NO_POSSIBLE_MOVE 0..........." + NO_POSSIBLE_MOVE);
                } else {
                    NO_POSSIBLE_MOVE = 1;
                    // All yellow pawns are enabled, and those that can stay within cn.DESTINATION
                    // pulse, although the pick below is made automatically.
                    storeIv_Y[0].setEnabled(true);
                    storeIv_Y[1].setEnabled(true);
                    storeIv_Y[2].setEnabled(true);
                    storeIv_Y[3].setEnabled(true);
                    if (Y_CHECK_0 <= cn.DESTINATION)
                        storeIv_Y[0].startAnimation(animMove);
                    if (Y_CHECK_1 <= cn.DESTINATION)
                        storeIv_Y[1].startAnimation(animMove);
                    if (Y_CHECK_2 <= cn.DESTINATION)
                        storeIv_Y[2].startAnimation(animMove);
                    if (Y_CHECK_3 <= cn.DESTINATION)
                        storeIv_Y[3].startAnimation(animMove);
                    System.out.println("NO_POSSIBLE_MOVE 1..........." + NO_POSSIBLE_MOVE);
                    // Yellow's lap rule mirrors red's: every target past cn.IN_OUT_RANGE while
                    // Y_KILL is 0 sets ROUND_AGAIN.
                    if ((Y_CHECK_0 > cn.IN_OUT_RANGE) && (Y_CHECK_1 > cn.IN_OUT_RANGE) && (Y_CHECK_2 > cn.IN_OUT_RANGE) && (Y_CHECK_3 > cn.IN_OUT_RANGE) && (Y_KILL == 0)) {
                        ROUND_AGAIN = 1;
                        System.out.println("Y_KILL" + Y_KILL);
                    }
                }

                // Each performClickFunc only posts a delayed click, so the listeners attached
                // right after are in place when the clicks run. Clicks posted first run first, so
                // pawns that checkNearest finds able to capture go before the default order 0 to
                // 3, and the first click to drain i1 leaves later ones nothing to queue.
                if (animationResult == 1) {
                    // Computer prefers pawns that can capture a red pawn
                    if (Y_CHECK_0 <= cn.IN_OUT_RANGE && (1 == checkNearest(cn.ll_y_cell, Y_CHECK_0, storeId_R, cn.ll_r_cell)))
                        performClickFunc(Y_CHECK_0, 0, Y_KILL, ROUND_AGAIN);
                    if (Y_CHECK_1 <= cn.IN_OUT_RANGE && (1 == checkNearest(cn.ll_y_cell, Y_CHECK_1, storeId_R, cn.ll_r_cell)))
                        performClickFunc(Y_CHECK_1, 1, Y_KILL, ROUND_AGAIN);
                    if (Y_CHECK_2 <= cn.IN_OUT_RANGE && (1 == checkNearest(cn.ll_y_cell, Y_CHECK_2, storeId_R, cn.ll_r_cell)))
                        performClickFunc(Y_CHECK_2, 2, Y_KILL, ROUND_AGAIN);
                    if (Y_CHECK_3 <= cn.IN_OUT_RANGE && (1 == checkNearest(cn.ll_y_cell, Y_CHECK_3, storeId_R, cn.ll_r_cell)))
                        performClickFunc(Y_CHECK_3, 3, Y_KILL, ROUND_AGAIN);
                    // The default candidates are posted in pawn order 0 to 3, each after the
                    // capture candidates above.
                    performClickFunc(Y_CHECK_0, 0, Y_KILL, ROUND_AGAIN);
                    // Listener for yellow pawn 0: the same lap and steps as red's, but reached
                    // through posted performClick calls, with no refusal before queuing because
                    // performClickFunc already filtered the pawn.
                    storeIv_Y[0].setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            stopAnimation(storeIv_Y);
                            if (ROUND_AGAIN == 1) {
                                // Lap for yellow: p_cnt is set to the excess as well, because
                                // yellow counts it down to 0.
                                i1 = (short) (Y_CHECK_0 - ROUND_LIMIT);
                                System.out.println("Y_KILL..........." + Y_KILL + "........i1......." + i1 + "........ROUND_AGAIN........." + ROUND_AGAIN);

                                ROUND_AGAIN = 0;
                                storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 0, 0, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                                k = i1;
                                p_cnt = i1;
                                Y_CHECK_0 = 0;
                                if (i1 == 0)
                                    checkNextTurn(false, 1, NO_OF_IN_Y, R_KILL, storeId_Y[0], storeId_Y[1], storeId_Y[2], storeId_Y[3], sendHome_1, Dies3, Dies1, "USR");

                            }


                            // flag_y is checked with no target test first; a pawn that gets here
                            // with i1 steps left moves them.
                            if (flag_y) {
                                synchronized (this) {
                                    while (i1 > 0) {
                                        handler1.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                // The runnable whose decrement brings p_cnt to 0 is
                                                // the last step and the one that checks for a
                                                // capture.
                                                p_cnt--;
                                                if (Y_CHECK_0 <= cn.DESTINATION) {
                                                    // Entering for yellow: the pawn is drawn with
                                                    // pawns_yellow_i, counted in NO_OF_IN_Y, and
                                                    // sendHome_1 = 1 makes checkNextTurn click die three
                                                    // again.
                                                    if ((storeId_Y[0] + 1 == cn.DESTINATION) && (Y_CHECK_0 == cn.DESTINATION)) {
                                                        storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 1, 0, R.layout.pawns_yellow_i, R.id.yellow_pawns, cn.Y_tag);
                                                        storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                                                        flag_y = false;
                                                        NO_OF_IN_Y++;
                                                        sendHome_1 = 1;
                                                        storeIv_Y[0].startAnimation(killpawn);
                                                    } else {
                                                        if ((Y_KILL > 0) && ((Y_CHECK_0 > cn.IN_OUT_RANGE))) {
                                                            storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 1, 0, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                            storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                                                            storeIv_Y[0].startAnimation(movepawn);
                                                            if (p_cnt == 0) {
                                                                System.out.println("p_cnt yinside Y_CHECK_0...." + p_cnt);
                                                                // sendToHome checks storeId_R against yellow's
                                                                // landing cell and may reset a red pawn to 0, adding
                                                                // 1 to Y_KILL.
                                                                sendHome_1 = (short) sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_R, storeIv_R, cn.ll_r_cell, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                Y_KILL = (short) (Y_KILL + sendHome_1);
                                                                flag_y = false;
                                                            }
                                                        } else {
                                                            if (Y_CHECK_0 <= cn.IN_OUT_RANGE) {
                                                                storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 1, 0, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                                                                storeIv_Y[0].startAnimation(movepawn);
                                                                if (p_cnt == 0) {
                                                                    System.out.println("p_cnt yinside Y_CHECK_0...." + p_cnt);
                                                                    sendHome_1 = (short) sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_R, storeIv_R, cn.ll_r_cell, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                    Y_KILL = (short) (Y_KILL + sendHome_1);
                                                                    flag_y = false;
                                                                }
                                                                System.out.println("p_cnt yout Y_CHECK_0...." + p_cnt);
                                                            } else if (Y_KILL == 0) {
                                                                Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // With three yellow pawns in, a target past
                                                    // cn.DESTINATION ends the move without a toast.
                                                    if (NO_OF_IN_Y == 3) {
                                                        flag_y = false;
                                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                                        flag_y = false;
                                                    } else {
                                                        Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                // After yellow's last step: a 4 or 8, a capture or
                                                // an entry clicks die three again after
                                                // cn.clickDelay; anything else hands die one to the
                                                // user.
                                                if ((p_cnt == 0) || !(flag_y)) {
                                                    checkNextTurn(flag_y, k, NO_OF_IN_Y, R_KILL, storeId_Y[0], storeId_Y[1], storeId_Y[2], storeId_Y[3], sendHome_1, Dies3, Dies1, "USR");
                                                }
                                                handler1.removeCallbacks(this);
                                            }
                                        }, i1 * cn.VT);
                                        i1--;
                                    }
                                }
                            }

                        }
                    });
                    // Candidate for pawn 1, posted before storeIv_Y[1] gets its listener below;
                    // the post delay lets the listener attach first.
                    performClickFunc(Y_CHECK_1, 1, Y_KILL, ROUND_AGAIN);
                    // Listener for yellow pawn 1, the same as pawn 0's with storeId_Y[1],
                    // Y_CHECK_1 and storeIv_Y[1].
                    storeIv_Y[1].setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            stopAnimation(storeIv_Y);
                            if (ROUND_AGAIN == 1) {
                                // Example: when the lap applies to yellow pawn 1 at 13 with a roll
                                // of 4, the target 17 makes i1, k and p_cnt all 1, and the pawn
                                // takes one step from cell 0.
                                i1 = (short) (Y_CHECK_1 - ROUND_LIMIT);

                                System.out.println("Y_KILL_1..........." + Y_KILL + "........i1......." + i1 + "........ROUND_AGAIN........." + ROUND_AGAIN);
                                ROUND_AGAIN = 0;
                                storeId_Y[1] = addRemovePawns(cn.ll_y_cell, storeId_Y[1], 0, 1, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                storeIv_Y[1] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[1], storeIv_Y[1], 1, cn.Y_tag);
                                k = i1;
                                p_cnt = i1;
                                Y_CHECK_1 = 0;
                                if (i1 == 0)
                                    checkNextTurn(false, 1, NO_OF_IN_Y, R_KILL, storeId_Y[0], storeId_Y[1], storeId_Y[2], storeId_Y[3], sendHome_1, Dies3, Dies1, "USR");
                            }
                            if (flag_y) {
                                synchronized (this) {
                                    while (i1 > 0) {
                                        handler1.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                // Starting from p_cnt = k, the k runnables bring it
                                                // to 0 on the last one.
                                                p_cnt--;
                                                if (Y_CHECK_1 <= cn.DESTINATION) {
                                                    if ((storeId_Y[1] + 1 == cn.DESTINATION) && (Y_CHECK_1 == cn.DESTINATION)) {
                                                        storeId_Y[1] = addRemovePawns(cn.ll_y_cell, storeId_Y[1], 1, 1, R.layout.pawns_yellow_i, R.id.yellow_pawns, cn.Y_tag);
                                                        storeIv_Y[1] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[1], storeIv_Y[1], 1, cn.Y_tag);
                                                        flag_y = false;
                                                        NO_OF_IN_Y++;
                                                        sendHome_1 = 1;
                                                        storeIv_Y[1].startAnimation(killpawn);
                                                    } else {
                                                        if ((Y_KILL > 0) && ((Y_CHECK_1 > cn.IN_OUT_RANGE))) {
                                                            storeId_Y[1] = addRemovePawns(cn.ll_y_cell, storeId_Y[1], 1, 1, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                            storeIv_Y[1] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[1], storeIv_Y[1], 1, cn.Y_tag);
                                                            storeIv_Y[1].startAnimation(movepawn);
                                                            if (p_cnt == 0) {
                                                                System.out.println("p_cnt y inside Y_CHECK_1...." + p_cnt);
                                                                sendHome_1 = (short) sendToHome(cn.ll_y_cell, storeId_Y[1], storeId_R, storeIv_R, cn.ll_r_cell, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                Y_KILL = (short) (Y_KILL + sendHome_1);
                                                                flag_y = false;
                                                            }
                                                        } else {
                                                            if (Y_CHECK_1 <= cn.IN_OUT_RANGE) {
                                                                storeId_Y[1] = addRemovePawns(cn.ll_y_cell, storeId_Y[1], 1, 1, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                storeIv_Y[1] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[1], storeIv_Y[1], 1, cn.Y_tag);
                                                                storeIv_Y[1].startAnimation(movepawn);
                                                                if (p_cnt == 0) {
                                                                    System.out.println("p_cnt yinside. Y_CHECK_1..." + p_cnt);
                                                                    sendHome_1 = (short) sendToHome(cn.ll_y_cell, storeId_Y[1], storeId_R, storeIv_R, cn.ll_r_cell, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                    Y_KILL = (short) (Y_KILL + sendHome_1);
                                                                    flag_y = false;
                                                                }
                                                                System.out.println("p_cnt yout Y_CHECK_1...." + p_cnt);
                                                            } else if (Y_KILL == 0) {
                                                                Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (NO_OF_IN_Y == 3) {
                                                        flag_y = false;
                                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                                        flag_y = false;
                                                    } else {
                                                        Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                if ((p_cnt == 0) || !(flag_y)) {
                                                    checkNextTurn(flag_y, k, NO_OF_IN_Y, R_KILL, storeId_Y[0], storeId_Y[1], storeId_Y[2], storeId_Y[3], sendHome_1, Dies3, Dies1, "USR");
                                                }
                                                handler1.removeCallbacks(this);
                                            }
                                        }, i1 * cn.VT);
                                        i1--;
                                    }
                                }
                            }

                        }
                    });
                    // Candidate for pawn 2, posted before its listener is attached below.
                    performClickFunc(Y_CHECK_2, 2, Y_KILL, ROUND_AGAIN);
                    // Listener for yellow pawn 2, the same as pawn 0's with storeId_Y[2],
                    // Y_CHECK_2 and storeIv_Y[2].
                    storeIv_Y[2].setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            stopAnimation(storeIv_Y);
                            if (ROUND_AGAIN == 1) {
                                i1 = (short) (Y_CHECK_2 - ROUND_LIMIT);

                                ROUND_AGAIN = 0;
                                storeId_Y[2] = addRemovePawns(cn.ll_y_cell, storeId_Y[2], 0, 2, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                storeIv_Y[2] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[2], storeIv_Y[2], 2, cn.Y_tag);
                                k = i1;
                                p_cnt = i1;
                                Y_CHECK_2 = 0;
                                if (i1 == 0)
                                    checkNextTurn(false, 1, NO_OF_IN_Y, R_KILL, storeId_Y[0], storeId_Y[1], storeId_Y[2], storeId_Y[3], sendHome_1, Dies3, Dies1, "USR");
                            }

                            if (flag_y) {
                                synchronized (this) {
                                    while (i1 > 0) {
                                        // Each runnable moves the pawn one cell with
                                        // addRemovePawns (dies_value 1) and then refreshes
                                        // storeIv_Y[2], so movepawn plays on the new view.
                                        handler1.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                p_cnt--;
                                                if (Y_CHECK_2 <= cn.DESTINATION) {
                                                    if ((storeId_Y[2] + 1 == cn.DESTINATION) && (Y_CHECK_2 == cn.DESTINATION)) {
                                                        storeId_Y[2] = addRemovePawns(cn.ll_y_cell, storeId_Y[2], 1, 2, R.layout.pawns_yellow_i, R.id.yellow_pawns, cn.Y_tag);
                                                        storeIv_Y[2] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[2], storeIv_Y[2], 2, cn.Y_tag);
                                                        flag_y = false;
                                                        NO_OF_IN_Y++;
                                                        sendHome_1 = 1;
                                                        storeIv_Y[2].startAnimation(killpawn);
                                                    } else {
                                                        if ((Y_KILL > 0) && (Y_CHECK_2 > cn.IN_OUT_RANGE)) {
                                                            storeId_Y[2] = addRemovePawns(cn.ll_y_cell, storeId_Y[2], 1, 2, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                            storeIv_Y[2] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[2], storeIv_Y[2], 2, cn.Y_tag);
                                                            storeIv_Y[2].startAnimation(movepawn);
                                                            if (p_cnt == 0) {
                                                                System.out.println("p_cnt yinside Y_CHECK_2...." + p_cnt);
                                                                sendHome_1 = (short) sendToHome(cn.ll_y_cell, storeId_Y[2], storeId_R, storeIv_R, cn.ll_r_cell, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                Y_KILL = (short) (Y_KILL + sendHome_1);
                                                                flag_y = false;
                                                            }
                                                        } else {
                                                            if (Y_CHECK_2 <= cn.IN_OUT_RANGE) {
                                                                storeId_Y[2] = addRemovePawns(cn.ll_y_cell, storeId_Y[2], 1, 2, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                storeIv_Y[2] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[2], storeIv_Y[2], 2, cn.Y_tag);
                                                                storeIv_Y[2].startAnimation(movepawn);
                                                                if (p_cnt == 0) {
                                                                    System.out.println("p_cnt yinside Y_CHECK_2...." + p_cnt);
                                                                    sendHome_1 = (short) sendToHome(cn.ll_y_cell, storeId_Y[2], storeId_R, storeIv_R, cn.ll_r_cell, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                    Y_KILL = (short) (Y_KILL + sendHome_1);
                                                                    flag_y = false;
                                                                }
                                                                System.out.println("p_cnt out Y_CHECK_2...." + p_cnt);
                                                            } else if (Y_KILL == 0) {
                                                                Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (NO_OF_IN_Y == 3) {
                                                        flag_y = false;
                                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                                        flag_y = false;
                                                    } else {
                                                        Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                if ((p_cnt == 0) || !(flag_y)) {
                                                    checkNextTurn(flag_y, k, NO_OF_IN_Y, R_KILL, storeId_Y[0], storeId_Y[1], storeId_Y[2], storeId_Y[3], sendHome_1, Dies3, Dies1, "USR");
                                                }
                                                handler1.removeCallbacks(this);
                                            }
                                        }, i1 * cn.VT);
                                        i1--;
                                    }
                                }
                            }
                        }
                    });
                    // Last default candidate, pawn 3; if an earlier click already drained i1, its
                    // click queues no steps.
                    performClickFunc(Y_CHECK_3, 3, Y_KILL, ROUND_AGAIN);
                    // Listener for yellow pawn 3, the same as pawn 0's with storeId_Y[3],
                    // Y_CHECK_3 and storeIv_Y[3].
                    storeIv_Y[3].setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            stopAnimation(storeIv_Y);
                            if (ROUND_AGAIN == 1) {
                                i1 = (short) (Y_CHECK_3 - ROUND_LIMIT);

                                ROUND_AGAIN = 0;
                                storeId_Y[3] = addRemovePawns(cn.ll_y_cell, storeId_Y[3], 0, 3, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                storeIv_Y[3] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[3], storeIv_Y[3], 3, cn.Y_tag);
                                k = i1;
                                p_cnt = i1;
                                Y_CHECK_3 = 0;
                                if (i1 == 0)
                                    checkNextTurn(false, 1, NO_OF_IN_Y, R_KILL, storeId_Y[0], storeId_Y[1], storeId_Y[2], storeId_Y[3], sendHome_1, Dies3, Dies1, "USR");
                            }

                            if (flag_y) {
                                synchronized (this) {
                                    while (i1 > 0) {
                                        handler1.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                p_cnt--;
                                                if (Y_CHECK_3 <= cn.DESTINATION) {
                                                    if ((storeId_Y[3] + 1 == cn.DESTINATION) && (Y_CHECK_3 == cn.DESTINATION)) {
                                                        storeId_Y[3] = addRemovePawns(cn.ll_y_cell, storeId_Y[3], 1, 3, R.layout.pawns_yellow_i, R.id.yellow_pawns, cn.Y_tag);
                                                        storeIv_Y[3] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[3], storeIv_Y[3], 3, cn.Y_tag);
                                                        flag_y = false;
                                                        NO_OF_IN_Y++;
                                                        sendHome_1 = 1;
                                                        storeIv_Y[3].startAnimation(killpawn);
                                                    } else {
                                                        // Yellow may step beyond cn.IN_OUT_RANGE only after
                                                        // a capture, which performClickFunc also required
                                                        // when it posted the click.
                                                        if ((Y_KILL > 0) && ((Y_CHECK_3 > cn.IN_OUT_RANGE))) {
                                                            storeId_Y[3] = addRemovePawns(cn.ll_y_cell, storeId_Y[3], 1, 3, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                            storeIv_Y[3] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[3], storeIv_Y[3], 3, cn.Y_tag);
                                                            storeIv_Y[3].startAnimation(movepawn);
                                                            if (p_cnt == 0) {
                                                                System.out.println("p_cnt yinside Y_CHECK_3...." + p_cnt);
                                                                sendHome_1 = (short) sendToHome(cn.ll_y_cell, storeId_Y[3], storeId_R, storeIv_R, cn.ll_r_cell, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                Y_KILL = (short) (Y_KILL + sendHome_1);
                                                                flag_y = false;
                                                            }
                                                        } else {
                                                            if (Y_CHECK_3 <= cn.IN_OUT_RANGE) {
                                                                storeId_Y[3] = addRemovePawns(cn.ll_y_cell, storeId_Y[3], 1, 3, R.layout.pawns_yellow, R.id.yellow_pawns, cn.Y_tag);
                                                                storeIv_Y[3] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[3], storeIv_Y[3], 3, cn.Y_tag);
                                                                storeIv_Y[3].startAnimation(movepawn);
                                                                if (p_cnt == 0) {
                                                                    System.out.println("p_cnt yinside Y_CHECK_3...." + p_cnt);
                                                                    sendHome_1 = (short) sendToHome(cn.ll_y_cell, storeId_Y[3], storeId_R, storeIv_R, cn.ll_r_cell, R.layout.pawns_red, R.id.red_pawns, cn.R_tag);
                                                                    Y_KILL = (short) (Y_KILL + sendHome_1);
                                                                    flag_y = false;
                                                                }
                                                                System.out.println("p_cnt out Y_CHECK_3...." + p_cnt);
                                                            } else if (Y_KILL == 0) {
                                                                Toast.makeText(CPUActivity.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (NO_OF_IN_Y == 3) {
                                                        flag_y = false;
                                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                                        flag_y = false;
                                                    } else {
                                                        Toast.makeText(CPUActivity.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                // With the "USR" label, another roll here means die
                                                // three is clicked again automatically; a hand-over
                                                // leaves die one for the user.
                                                if ((p_cnt == 0) || !(flag_y)) {
                                                    checkNextTurn(flag_y, k, NO_OF_IN_Y, R_KILL, storeId_Y[0], storeId_Y[1], storeId_Y[2], storeId_Y[3], sendHome_1, Dies3, Dies1, "USR");
                                                }
                                                handler1.removeCallbacks(this);
                                            }
                                        }, i1 * cn.VT);
                                        i1--;
                                    }
                                }
                            }
                        }
                    });
                }
                Runtime.getRuntime().gc();
                Runtime.getRuntime().freeMemory();
                System.gc();
                System.runFinalization();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the pulse on all four views of whichever side's array is passed; it is used for
     * yellow as well as red.
     */
    private void stopAnimation(ImageView[] storeIv_R) {
        storeIv_R[0].clearAnimation();
        storeIv_R[1].clearAnimation();
        storeIv_R[2].clearAnimation();
        storeIv_R[3].clearAnimation();
    }

    /**
     * Posts a click on yellow pawn p_i after cn.MOVE_DELAY when the pawn may move: its target is
     * within cn.IN_OUT_RANGE, or yellow has a capture and the target is within cn.DESTINATION, or
     * a lap is due and yellow has no capture. pawns_kill and roud_ag are the values at the time of
     * the call.
     */
    private void performClickFunc(final int pawns_curr, final int p_i, final int pawns_kill, int roud_ag) {

        // Example: with Y_KILL 0 and no lap, a pawn whose target passes cn.IN_OUT_RANGE gets no
        // posted click.
        if ((pawns_curr <= cn.IN_OUT_RANGE) || ((pawns_kill > 0) && (pawns_curr <= cn.DESTINATION)) || (roud_ag == 1 && pawns_kill == 0)) {
            try {
                // The click reads storeIv_Y[p_i] when it runs, so it reaches the view held in that
                // slot at that moment.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        storeIv_Y[p_i].performClick();
                    }
                }, cn.MOVE_DELAY);
            } catch (Exception E) {
                System.out.println(E);
            }

        }

    }

    /**
     * Settles a turn after a move or a blocked roll, testing in order: a win, another roll for the
     * same side, or a hand-over to the other die. noOfInCurr and pawn0 to pawn3 describe the
     * moving side, no_kill_next is the other side's capture count, no is the move length and
     * sendToHome_1 the capture or entry mark. "USR" (yellow) clicks its own die again on another
     * roll, and "CPU" (red) clicks the next die on a hand-over.
     */
    private void checkNextTurn(boolean flag, int no, int noOfInCurr, int no_kill_next, int pawn0, int pawn1, int pawn2, int pawn3, int sendToHome_1, final ImageView dies_curr, final ImageView dies_next, String play_turn) {
        System.out.println("noOfInCurr.............." + noOfInCurr);
        // Win test: all four pawns in, or the other side has no capture while all four of this
        // side's pawns lie past cn.IN_OUT_RANGE. Example: red with NO_OF_IN_R = 4 wins whatever
        // Y_KILL is.
        if ((noOfInCurr == 4) || ((no_kill_next == 0) && ((pawn0 > cn.IN_OUT_RANGE) && (pawn1 > cn.IN_OUT_RANGE) && (pawn2 > cn.IN_OUT_RANGE) && (pawn3 > cn.IN_OUT_RANGE)))) {

            ll_main_win.setVisibility(View.VISIBLE);
            ll_main_game.setVisibility(View.GONE);

            // The fireworks player is created on every win; looping and the prepared listener are
            // set only when sound is "on".
            winPlayer = MediaPlayer.create(this, R.raw.fireworks_bg);
            if ("on".equals(sp.getString("sound", null))) {
                winPlayer.setLooping(true);
                winPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            }

            // Yellow's calls pass "USR" as play_turn: the side that is moving has won.
            if (play_turn.equals("USR")) {
                player_win.setText("Computer Won");
            } else {
                player_win.setText("User Won");
            }
        } else if (flag || (no == 4) || (no == 8) || (sendToHome_1 == 1)) {
            dies_curr.setEnabled(true);
            dies_curr.setImageDrawable(getResources().getDrawable(R.drawable.dice_turn));
            if (play_turn.equals("USR")) {
                try {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before the roll, so a later blocked roll, which passes
                            // sendHome_1 on unchanged, cannot earn another roll from it.
                            sendHome_1 = 0;
                            dies_curr.performClick();
                        }
                    }, cn.clickDelay);
                } catch (Exception E) {
                    System.out.println(E);
                }
            }
        } else {
            // Hand-over: the current die is blanked and disabled, and the next die is enabled with
            // the turn face.
            dies_curr.setEnabled(true);
            dies_curr.setImageDrawable(getResources().getDrawable(R.drawable.dice_blank));
            dies_curr.setEnabled(false);
            dies_next.setEnabled(true);

            dies_next.setImageDrawable(getResources().getDrawable(R.drawable.dice_turn));
            // Only red's settlement ("CPU") clicks the next die, so die three starts by itself,
            // while a yellow hand-over waits for a tap on die one.
            if (play_turn.equals("CPU")) {
                try {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendHome_1 = 0;
                            dies_next.performClick();
                        }
                    }, cn.clickDelay);
                } catch (Exception E) {
                    System.out.println(E);
                }
            }
        }

    }

    /**
     * Looks for a pawn of the other side on the mover's landing cell: r indexes ll_h_cell, and a
     * match means the same view id as ll_cell[storeId[i]]. Indices 0, 4, 8, 12 and cn.DESTINATION
     * return 0 without looking. On the first match the victim plays killpawn, is moved back to its
     * cell 0, its view slot is refreshed, every pawn on both sides is enabled, the kill sound is
     * set up if sound is on, and 1 is returned.
     */
    private short sendToHome(int[] ll_h_cell, int r, short storeId[], ImageView storeIv_id[], int[] ll_cell, int pawns_l_f, int pawns, String[] tag_name) {
        int flag = 0;
        // Example: a mover landing on index 8 returns 0 at once, whoever shares that cell.
        if ((r == 0) || (r == 4) || (r == 8) || (r == 12) || (r == cn.DESTINATION))
            return (short) flag;

        for (int i = 0; i < 4; i++) {
            // storeId is the other side's position array itself, so the reset to 0 below is seen
            // by that side's later rolls.
            if (ll_h_cell[r] == ll_cell[storeId[i]]) {
                storeIv_Y[0].setEnabled(true);
                storeIv_Y[1].setEnabled(true);
                storeIv_Y[2].setEnabled(true);
                storeIv_Y[3].setEnabled(true);
                storeIv_R[0].setEnabled(true);
                storeIv_R[1].setEnabled(true);
                storeIv_R[2].setEnabled(true);
                storeIv_R[3].setEnabled(true);
                // The victim plays killpawn on its old view; addRemovePawns with dies_value 0 then
                // moves it to cell 0 and the slot is refreshed to the new view.
                storeIv_id[i].startAnimation(killpawn);
                storeId[i] = addRemovePawns(ll_cell, storeId[i], 0, i, pawns_l_f, pawns, tag_name);
                storeIv_id[i] = syncPawnsIdWithLL(ll_cell, storeId[i], storeIv_id[i], i, tag_name);
                flag = 1;
                // The previous kill player is released before a new one is made, so only one is
                // held at a time.
                if ("on".equals(sp.getString("sound", null))) {
                    if (killPlayer != null) killPlayer.release();
                    killPlayer = MediaPlayer.create(this, R.raw.killsound);
                    killPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                }
                // Returns on the first match, so at most one pawn goes home per landing.
                return (short) flag;
            }
        }

        return (short) flag;
    }

    /**
     * The same cell test as sendToHome, but it moves no pawn: it returns 1 when a red pawn sits on
     * the view that yellow's target index r maps to, and 0 otherwise, including for indices 0, 4,
     * 8, 12 and cn.DESTINATION. On a hit it also enables the four yellow pawns.
     */
    private int checkNearest(int[] ll_h_cell, int r, short storeId[], int[] ll_cell) {
        int flag = 1;

        if ((r == 0) || (r == 4) || (r == 8) || (r == 12) || (r == cn.DESTINATION))
            return 0;

        for (int i = 0; i < 4; i++) {
            if (ll_h_cell[r] == ll_cell[storeId[i]]) {
                storeIv_Y[0].setEnabled(true);
                storeIv_Y[1].setEnabled(true);
                storeIv_Y[2].setEnabled(true);
                storeIv_Y[3].setEnabled(true);
                return flag;
            }
        }

        return 0;
    }


    /**
     * Moves one pawn view: finds the pawn by tag[tag_id] in the GridLayout at ll_cell[ll_index],
     * inflates a new view from pawns_l_f into the cell ll_index + dies_value (or cell 0 when
     * dies_value is 0), gives it the same tag, removes the old view, plays the tick sound and
     * returns the new index. Callers pass dies_value 1 for a step and 0 to send a pawn home, and
     * then call syncPawnsIdWithLL. Any exception is dropped and the index as it stood at that
     * point is returned.
     */
    private short addRemovePawns(int[] ll_cell, short ll_index, int dies_value, int tag_id, int pawns_l_f, int pawns, String[] tag) {
        int total = 9,column=3,row=3, c = 0, r = 0, tm = 0, lm = 0;
        try {
            // The pawn's current cell is found before ll_index may be reset to 0 below, so the old
            // view is removed from the cell it is really in.
            View view_c_2 = findViewById(ll_cell[ll_index]);
            LayoutInflater layoutInfralte = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

            GridLayout ll_c_2_Layout = (GridLayout) findViewById(ll_cell[ll_index]);
            GridLayout ll_c_0_Layout;
            if (dies_value == 0) {
                // Sent back to the home cell
                ll_index = 0;
                ll_c_0_Layout = (GridLayout) findViewById(ll_cell[0]);
            } else {
                // A step puts the new view in cell ll_index + dies_value; ll_index itself changes
                // only at the end.
                ll_c_0_Layout = (GridLayout) findViewById(ll_cell[(ll_index + dies_value)]);
            }

            // The new view gets the moved pawn's tag, so findViewWithTag in syncPawnsIdWithLL and
            // in the next step finds it in its new cell.
            final View view_0 = layoutInfralte.inflate(pawns_l_f, null);
            ImageView pawns_image_new = (ImageView) view_0.findViewById(pawns);
            final ImageView pawns_image_old = (ImageView) view_c_2.findViewWithTag(tag[tag_id]);
            pawns_image_new.setTag(tag[tag_id]);
            // Landing on cn.DESTINATION leaves row and column at Integer.MIN_VALUE, which
            // GridLayout takes as UNDEFINED and places automatically.
            if (((ll_index + dies_value) == cn.DESTINATION)) {
                tm = Integer.MIN_VALUE;
                lm = Integer.MIN_VALUE;
            } else {
                // Otherwise a random row and column of 1 or 2 each, since nextInt(2) yields 0 or
                // 1; an empty target cell gets row 2, column 2 instead.
                tm = 1 + new Random().nextInt(row - 1);
                lm = 1 + new Random().nextInt(column - 1);
                if (ll_c_0_Layout.getChildCount() == 0) {
                    // For Home pawns
                    tm = 2;
                    lm = 2;
                }
            }
            // A failure setting the grid size is caught and dropped, and the pawn is still placed
            // below.
            try {
                ll_c_0_Layout.setColumnCount(column);
                ll_c_0_Layout.setRowCount(row);
            } catch (Exception e) {
            }

            for (int i = 0; i < (total); i++) {
                if (c == column) {
                    c = 0;
                    r++;
                }
                c++;
            }
            GridLayout.Spec rowSpan = GridLayout.spec(tm, 1);
            GridLayout.Spec colspan = GridLayout.spec(lm, 1);

            if ((r == 0) && (c == 0)) {
                colspan = GridLayout.spec(tm, 1);
                rowSpan = GridLayout.spec(lm, 1);
            }

            GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
            // The new view is centred in its grid slot with margins of 10 on top and 5 on the
            // other sides.
            gridParam.setGravity(Gravity.CENTER);
            gridParam.topMargin = 10;
            gridParam.leftMargin = 5;
            gridParam.rightMargin = 5;
            gridParam.bottomMargin = 5;
            // Every pawn move, step or send-home, plays the tick sound through bgMusic.
            bgMusic(R.raw.tick);
            ll_c_2_Layout.removeView(pawns_image_old);
            ll_c_0_Layout.addView(view_0, gridParam);
            // For a send-home, ll_index is already 0 and dies_value 0, so 0 is returned.
            ll_index = (short) (ll_index + dies_value);
        } catch (Exception E) {
        }

        Runtime.getRuntime().freeMemory();
        System.gc();
        System.runFinalization();
        return ll_index;
    }

    /**
     * Returns the ImageView tagged tag_name[i] inside the cell view ll_cell[id]; called right
     * after addRemovePawns so the storeIv slot points at the newly inflated view that later
     * animations and listeners need.
     */
    private ImageView syncPawnsIdWithLL(int[] ll_cell, int id, ImageView iv_p_b, int i, String[] tag_name) {
        View view_c_2 = findViewById(ll_cell[id]);
        final ImageView iv_p_b1 = (ImageView) view_c_2.findViewWithTag(tag_name[i]);
        return iv_p_b1;
    }

    /**
     * Animates dice
     *
     * @param die die to animate
     * @return animation result
     */


    protected int diesRotetfun_1(final int value, final ImageView die, LinearLayout ll_Dies, final ImageView dies_next) {
        // performClick on ll_Dies runs the listener left by this die's previous call, which starts
        // rollDice; then a fresh listener and a fresh animationHandler are installed for this
        // value. The frames that rollDice posts through handler1 run later, when animationHandler
        // is already the new one, so the die shows diceImages[value], is disabled, and the other
        // die turns blank. It returns 1 on every call.
        res = getResources();

        // Cleared before the click below so rollDice does not skip the frames.
        paused = false;
        ll_Dies.performClick();
        ll_Dies.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // i takes rollDice's result: 1 after a roll, or 0 when the activity is paused.
                    i = (short) rollDice(value);
                } catch (Exception e) {
                }
            }
        });
        try {
            animationHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The face comes from the value this handler was built with, and the die stays
                    // disabled until checkNextTurn enables it again.
                    die.setImageDrawable(res.getDrawable(diceImages[value]));

                    die.setEnabled(false);
                    dies_next.setImageDrawable(getResources().getDrawable(R.drawable.dice_blank));
                }
            };
        } catch (Exception e) {

        }

        return 1;
    }


    /**
     * Rolls dice
     * @param no Value of die
     * @return Animation result
     */

    private int rollDice( final int no) {

        // Returns 0 without starting frames while the activity is paused; otherwise it starts one
        // background thread that posts cn.rollAnimations frames through doRoll, and the break ends
        // the loop after that first pass. The roll sound is set up when sound is "on".
        for (int j = 0; j < cn.rollAnimations; j++) {
            if (paused) {
                return 0;
            }else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int j = 0; j < cn.rollAnimations; j++) {
                            doRoll(no);
                        }
                    }
                }).start();
                break;
            }
        }
        if ("on".equals(sp.getString("sound", null))) {
            if (rollPlayer != null) rollPlayer.release();
            rollPlayer= MediaPlayer.create(this, R.raw.roll);
            rollPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }
        return 1;
    }
    /**
     * Play background music
     *
     * @param sound id of sound
     */
    private void bgMusic(int sound) {
        // Creates and starts a new tickPlayer for sound each time it is called with sound "on";
        // addRemovePawns calls it on every pawn move.
        if ("on".equals(sp.getString("sound", null))) {
            // The previous step's player is released before the next one is made.
            if (tickPlayer != null) tickPlayer.release();
            tickPlayer = MediaPlayer.create(this, sound);
            tickPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                @TargetApi(23)
                public void onPrepared(MediaPlayer mp) {
                    try {
                        tickPlayer.reset();
                    } catch (MediaDrmResetException e) {
                    }
                }
            });
            tickPlayer.start();
        }
        Runtime.getRuntime().freeMemory();
        System.gc();
        System.runFinalization();
    }
    /**
     * Rolls dice
     *
     * @param no Value of die
     */
    private void doRoll(int no) {
        // Posts one frame to handler1 after cn.delayTime; the frame sends message 0 to
        // animationHandler, which draws the rolled face. It is called from the roll thread, so the
        // post hands the work to handler1's thread.
        synchronized (getLayoutInflater()) {
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationHandler.sendEmptyMessage(0);
                }
            }, cn.delayTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume and set on pause; rollDice reads it to skip the roll frames while
        // paused, and diesRotetfun_1 also clears it before every roll.
        paused =false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Generate random dice number
     *
     * @return dice value
     */
    protected short diesRotetfun() {
        // nextInt(8) plus 1 gives 1 to 8; 5 becomes 2 and 6 or 7 become 3, so the faces come out
        // as 1 (1 in 8), 2 (2 in 8), 3 (3 in 8), 4 (1 in 8) and 8 (1 in 8).
        int i = 1 + new Random().nextInt(8);

        if ((i == 5) || (i == 7) || (i == 6)) {
            if (i > 5) {
                i = 3;
            } else {
                i = 2;
            }
            return (short) i;
        }
        return (short) i;
    }


    @Override
    public void onBackPressed() {
        // Back never reaches super, so it does not close the activity by itself: when the runtime
        // class is exactly CPUActivity an exit dialog is shown, and for any other class the press
        // does nothing.
        String main_class = "com.calrovan.info.ampalchampal.Activity.CPUActivity";
        String className = this.getClass().getName();
        if (className.equals(main_class)) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/brlnsdb.TTF");
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View dialoglayout = inflater.inflate(R.layout.exit_dialog, null);
            tv_exit = (TextView) dialoglayout.findViewById(R.id.tv_exit);
            btn_yes = (Button) dialoglayout.findViewById(R.id.btn_yes);
            btn_no = (Button) dialoglayout.findViewById(R.id.btn_no);

            tv_exit.setTypeface(typeface);
            btn_yes.setTypeface(typeface);
            btn_no.setTypeface(typeface);
            // The dialog is built on the custom exit layout, whose own yes and no buttons get the
            // listeners below.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialoglayout);
            final AlertDialog alertDialog = builder.show();
            btn_yes.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes starts PlayerOption as a new task with the old task cleared, passing
                    // play_type on the same way as the play-again button, then finishes this
                    // activity.
                    Intent i = new Intent(getApplicationContext(), PlayerOption.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if (data.getString("play_type").equals("skip")) {
                        i.putExtra("play_type", "skip");
                    } else {
                        i.putExtra("play_type", "login");
                    }
                    System.gc();
                    System.runFinalization();
                    startActivity(i);
                    finish();
                }
            });
            btn_no.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No just closes the dialog and leaves the game where it was.
                    alertDialog.cancel();
                }
            });
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == animMove) {
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onDestroy() {
        // Releases the four players when the activity is destroyed; each may be null if its sound
        // never played.
        super.onDestroy();
        if (tickPlayer != null) tickPlayer.release();
        if (winPlayer != null) winPlayer.release();
        if (killPlayer != null) killPlayer.release();
        if (rollPlayer != null) rollPlayer.release();
        Runtime.getRuntime().gc();
        Runtime.getRuntime().freeMemory();
        System.gc();
        System.runFinalization();
    }

}

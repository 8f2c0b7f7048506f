/*
 * Runs a dice race game for up to four colours on one screen. Red, blue, yellow and green each own
 * a die view, four pawn views and an array of cell view ids, and a pawn's position is an index
 * into its colour's array. Tapping a die runs that colour's player routine: it draws a roll with
 * diesRotetfun(), shows it through the die panel, animationHandler, rollDice and doRoll, works out
 * each pawn's target and enables the pawns. Tapping a pawn then posts one delayed step per cell on
 * handler1; each step moves the pawn's view with addRemovePawns and finds the new view with
 * syncPawnsIdWithLL, and the last step asks sendToHome about captures before checkNextTurn keeps
 * the die with the mover, passes it on, or shows the win panel. The roll, step counters, move
 * flags, kill and finish counts and the sendHome_* results are shared fields, so a pawn tap acts
 * on whatever the latest die tap left in them.
 */
package com.calrovan.info.ampalchampal.Activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaDrmResetException;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class Main extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {
    /**
     * Static, so it is built once when the class is initialised, on the Looper of that thread, and
     * shared by every instance of the activity. Every pawn step of every colour is posted here
     * with a delay, so the steps of one move run one after another on that Looper rather than at
     * the same time.
     */
    static Handler handler1 = new Handler();
    /**
     * Die views in the order red, blue, yellow, green: Dies1 drives player1Fun, Dies2 player2Fun,
     * Dies3 player3Fun and Dies4 player4Fun. checkNextTurn and the roll handler switch their
     * images between the turn marker, a rolled face, a blank and a crown, and enable only the die
     * whose colour may roll.
     */
    ImageView Dies1, Dies2, Dies3, Dies4;
    /**
     * Panels holding the dice. diesRotetfun clicks one of them, which replays the roll animation
     * through the listener attached by its previous call, and then attaches a listener bound to
     * the new roll.
     */
    LinearLayout ll_Dies1, ll_Dies2, ll_Dies3, ll_Dies4;
    /**
     * Extras from the launching screen. "flag", the player names and "no_of_players" are read from
     * it at setup; "no_of_players" is read again after every yellow move to pick the turn order,
     * and in checkNextTurn to decide how many finishers end the game.
     */
    Bundle data;
    ImageView iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4;
    ImageView iv_bp_1, iv_bp_2, iv_bp_3, iv_bp_4;
    ImageView iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4;
    ImageView iv_gp_1, iv_gp_2, iv_gp_3, iv_gp_4;
    /**
     * The pulse that player routines start on pawns that can move, the slide played after each
     * single step, and the effect played on a pawn that reaches the last cell or is captured.
     * onCreate makes this activity the listener for all three.
     */
    Animation animMove, movepawn, killpawn;
    private Handler animationHandler;
    private Resources res;
    /**
     * Each player is created only when its sound is about to play and the "sound" preference is
     * "on". tickPlayer, rollPlayer and killPlayer are released before a replacement is made, and
     * onDestroy releases whichever exist.
     */
    MediaPlayer winPlayer, tickPlayer, rollPlayer, killPlayer;
    /**
     * R1 to R4 and R_KILL give storeId_R its zero starting values. R_KILL then counts red
     * captures: while it is 0 red pawns may not use the cells past IN_OUT_RANGE, and once it is
     * above 0 they may.
     */
    short R1 = 0, R2 = 0, R3 = 0, R4 = 0, R_KILL = 0;
    /**
     * Target index of each red pawn for the current roll, position plus roll, written by
     * player1Fun and read later by the pawn listeners and their step runnables. A round-again
     * reset sets the chosen pawn's entry to 0 so the rest of the move counts from home.
     */
    short R_CHECK_0 = 0, R_CHECK_1 = 0, R_CHECK_2 = 0, R_CHECK_3 = 0;
    //BLUE
    short B1 = 0, B2 = 0, B3 = 0, B4 = 0, B_KILL = 0;
    /**
     * Blue counterparts of the red fields: B_KILL counts blue captures and opens the cells past
     * IN_OUT_RANGE, and these targets are written by player2Fun.
     */
    short B_CHECK_0 = 0, B_CHECK_1 = 0, B_CHECK_2 = 0, B_CHECK_3 = 0;
    //YELLOW
    short Y1 = 0, Y2 = 0, Y3 = 0, Y4 = 0, Y_KILL = 0;
    /**
     * Yellow counterparts: Y_KILL counts yellow captures and these targets are written by
     * player3Fun.
     */
    short Y_CHECK_0 = 0, Y_CHECK_1 = 0, Y_CHECK_2 = 0, Y_CHECK_3 = 0;
    //GREEN
    short G1 = 0, G2 = 0, G3 = 0, G4 = 0, G_KILL = 0;
    /**
     * Green counterparts: G_KILL counts green captures and these targets are written by
     * player4Fun.
     */
    short G_CHECK_0 = 0, G_CHECK_1 = 0, G_CHECK_2 = 0, G_CHECK_3 = 0;
    short y = 0, g = 0;
    /**
     * Finish counts per colour: the number of pawns that have entered the last cell, where 4 means
     * the colour is done and checkNextTurn passes it over. NO_POSSIBLE_MOVE is 1 when at least one
     * pawn of the current colour has a target within DESTINATION and 0 when none has. ROUND_AGAIN
     * is 1 when every target of the current colour lies past IN_OUT_RANGE and that colour has no
     * capture yet.
     */
    short NO_OF_IN_R = 0, NO_OF_IN_B = 0, NO_OF_IN_Y = 0,
            NO_OF_IN_G = 0, NO_POSSIBLE_MOVE = 0, ROUND_AGAIN = 0;
    /**
     * Length of the current move in cells: the roll, or what is left after a round-again reset.
     * Step runnables compare p_cnt with it to find the last step, and checkNextTurn receives it to
     * decide whether a 4 or 8 earns another roll.
     */
    short k = 0;
    /**
     * p_cnt counts the steps already run in the current move and is reset to 0 by every player
     * routine. NO_OF_WINNER counts finished colours and indexes the next crown. ROUND_LIMIT is
     * subtracted from a target when a pawn restarts from home; for example a target of 19 leaves
     * 19 − 16 = 3 cells to walk.
     */
    short i = 0, p_cnt = 0, NO_OF_WINNER = 0, ROUND_LIMIT = 16;
    /**
     * Index of the face for 8 in diceImages. A roll of 8 is shown through this index because
     * diceImages has seven entries (0 to 6), so index 8 would be out of range; the move itself
     * still uses 8.
     */
    short TO_8 = 5;
    /**
     * Per-colour move flags, set to true by the player routine. A pawn listener posts steps only
     * while its colour's flag is true, a step clears it when the move ends, and checkNextTurn
     * treats a flag that is still true as an open move and gives the same die back.
     */
    boolean flag_r = false;
    boolean flag_b = false;
    boolean flag_y = false;
    boolean flag_g = false;
    String ry = "";
    String bg = "";
    /**
     * Pawn positions per colour as indices into that colour's cell-id array; entries 0 to 3 are
     * the four pawns, and they start at 0, the home cell. They change only through values returned
     * by addRemovePawns, and sendToHome compares positions of different colours by looking up the
     * cell view ids they index.
     */
    short[] storeId_R = {R1, R2, R3, R4, R_KILL};
    short[] storeId_B = {B1, B2, B3, B4, B_KILL};
    short[] storeId_Y = {Y1, Y2, Y3, Y4, Y_KILL};
    short[] storeId_G = {G1, G2, G3, G4, G_KILL};
    /**
     * Current pawn view of each colour, filled by tag lookups once the home grids are built.
     * addRemovePawns replaces a pawn's view on every move, so each move stores the new view back
     * here through syncPawnsIdWithLL; storeIv_G keeps null entries when initGreenPawns is not
     * called.
     */
    ImageView[] storeIv_R = {iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4};
    ImageView[] storeIv_B = {iv_bp_1, iv_bp_2, iv_bp_3, iv_bp_4};
    ImageView[] storeIv_Y = {iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4};
    ImageView[] storeIv_G = {iv_gp_1, iv_gp_2, iv_gp_3, iv_gp_4};
    /**
     * Win panel and game panel. initilizeBord shows the game panel, and checkNextTurn swaps the
     * two once enough colours have finished.
     */
    LinearLayout ll_main_win, ll_main_game;
    Button btn_play, btn_yes, btn_no;
    TextView player1, player2, player3, player4, player_win, tv_exit;
    /**
     * One roll animation is rollAnimations messages sent delayTime ms apart, about 25 × 15 = 375
     * ms in total.
     */
    private final short rollAnimations = 25;
    private final short delayTime = 15;
    /**
     * Index 0 is the turn marker, 1 to 4 the faces 1 to 4, 5 the face for 8 and 6 a blank.
     * diesRotetfun(value, …) indexes it directly with the roll, which works for rolls 1 to 4; an 8
     * is passed in as TO_8.
     */
    private final int[] diceImages = {R.drawable.dice_turn, R.drawable.dice1, R.drawable.dice2, R.drawable.dice3,
            R.drawable.dice4, R.drawable.dice8, R.drawable.dice_blank};
    private Drawable[] dice = new Drawable[7];
    private int diceSum;
    Constants cn = new Constants();
    /**
     * Set in onPause and cleared in onResume and at the start of diesRotetfun(value, …). While it
     * is true, rollDice starts no animation thread and plays no roll sound.
     */
    private boolean paused = false;
    /**
     * Crowns by finishing order. A colour's crown index is NO_OF_WINNER at the moment its fourth
     * pawn arrives, so the first finisher gets index 0, the second 1, the third 2; checkNextTurn
     * raises NO_OF_WINNER after showing the crown.
     */
    private final int[] crownImage = {R.drawable.winner_1, R.drawable.winner_2, R.drawable.winner_3};
    /**
     * Crown index per colour, written when that colour's fourth pawn arrives. The roll handler
     * reads it to draw the crown again after it has blanked the other dice, so a finished colour
     * keeps its crown on screen.
     */
    private byte R_CROWN_ID = 0;
    private byte B_CROWN_ID = 0;
    private byte Y_CROWN_ID = 0;
    private byte G_CROWN_ID = 0;
    /**
     * Capture results of the latest step for the three other colours. The slot order depends on
     * the mover: red uses blue, yellow, green; blue uses red, yellow, green; yellow uses blue,
     * red, green; green uses blue, red, yellow. A pawn entering the last cell also sets sendHome_1
     * to 1, and checkNextTurn gives another roll when any of the three is 1.
     */
    short sendHome_1 = 0;
    short sendHome_2 = 0;
    short sendHome_3 = 0;
    /**
     * Holds the roll and then the number of steps still to post. The pawn listeners count it down
     * to 0 while posting, so once one pawn's steps have been posted, a tap on another pawn in the
     * same turn posts none.
     */
    short i1 = 0;
    /**
     * App preferences: "sound" equal to "on" turns every sound on, and "login" with "personName"
     * can supply player one's name.
     */
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // The three animations are loaded here and all report to this activity; animMove is the
        // pulse that the player routines start on movable pawns and stopAnimation clears.
        animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoominout);
        animMove.setAnimationListener(this);
        killpawn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.killanim);
        killpawn.setAnimationListener(this);
        movepawn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_pawn);
        movepawn.setAnimationListener(this);
        Runtime.getRuntime().gc();
        System.runFinalization();
        sp = getSharedPreferences("ampalchampal", Context.MODE_PRIVATE);
        // The dice must be found first: initilizeBord clicks them to wire up each colour's
        // listeners.
        initilizeContent();
        initilizeBord();

    }

    /**
     * Finds the four dice and their panels, routes die taps to onClick, and gives the red die the
     * turn marker while the other three show a blank and are disabled, so red rolls first.
     */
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
        Dies2.setImageDrawable(getResources().getDrawable(diceImages[6]));
        Dies3.setImageDrawable(getResources().getDrawable(diceImages[6]));
        Dies4.setImageDrawable(getResources().getDrawable(diceImages[6]));
        Dies2.setEnabled(false);
        Dies3.setEnabled(false);
        Dies4.setEnabled(false);
    }

    /**
     * Prepares the board: hides the win panel, builds each colour's home grid with four tagged
     * pawns, fills storeIv_* by tag, clicks the dice to wire their listeners, and applies player
     * names and the player count from the intent.
     */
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
        // Index 0 of each colour's cell array is its home cell. The GridLayout and View lookups
        // return the same view; one is used to build the grid and the other for the tag search.
        GridLayout ll_c_2_Layout = (GridLayout) findViewById(cn.ll_r_cell[0]);//RED
        View view_c_2 = (View) findViewById(cn.ll_r_cell[0]);
        // Builds red's four pawns in the home grid; the tag lookups just below depend on
        // initHomeToPawns having set tags 0 to 3.
        initHomeToPawns(ll_c_2_Layout, R.layout.pawns_red, layoutInfralte, R.id.red_pawns, cn.R_tag);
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

        // performClick calls the click listener even on a disabled view, so player1Fun, player2Fun
        // and player3Fun each run once here. Each draws a roll, binds its die panel and attaches
        // listeners to its pawns; the panels have no listener yet, so no roll animation is shown.
        // pawnSeetDisable then turns every pawn off, so none responds before a real die tap.
        Dies1.performClick();
        Dies2.performClick();
        Dies3.performClick();
        pawnSeetDisable();
        // The extras and their "flag" value are read without a null check, so the launching screen
        // has to supply both.
        data = getIntent().getExtras();
        if (data.getString("flag").equals("mplayer")) {
            SharedPreferences sp = getSharedPreferences("ampalchampal", Context.MODE_PRIVATE);
            // When the saved login is "facebook", player one's label shows the stored personName
            // instead of the intent's player1 value.
            if ("facebook".equals(sp.getString("login", null))) {
                player1.setText(sp.getString("personName", null));
            } else {
                player1.setText(data.getString("player1"));
            }
            player2.setText(data.getString("player2"));
            player3.setText(data.getString("player3"));
            player4.setText(data.getString("player4"));
            // Only the exact string "4" builds the green pawns; any other count takes the else
            // branch.
            if (data.getString("no_of_players").equals("4")) {
                initGreenPawns(layoutInfralte);
            } else {
                // three players: green counts as already finished
                NO_OF_IN_G = 4;
                player4.setText("");
                ll_Dies4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Green pawns exist only in a four-player game and a blue-green two-player one. In
     * three-player games storeIv_G keeps its null entries.
     */
    void initGreenPawns(LayoutInflater layoutInfralte) {
        // Same build as for the other colours, using green's home cell and tags.
        GridLayout ll_c_14_Layout = (GridLayout) findViewById(cn.ll_g_cell[0]);//GREEN
        View view_c_14 = (View) findViewById(cn.ll_g_cell[0]);
        initHomeToPawns(ll_c_14_Layout, R.layout.pawns_green, layoutInfralte, R.id.green_pawns, cn.G_tag);
        storeIv_G[0] = (ImageView) view_c_14.findViewWithTag(cn.G_tag[0]);
        storeIv_G[1] = (ImageView) view_c_14.findViewWithTag(cn.G_tag[1]);
        storeIv_G[2] = (ImageView) view_c_14.findViewWithTag(cn.G_tag[2]);
        storeIv_G[3] = (ImageView) view_c_14.findViewWithTag(cn.G_tag[3]);
        // Clicking the green die runs player4Fun once to attach the green pawn listeners.
        // pawnSeetDisable ran in initilizeBord before this, while the green views did not exist
        // yet, so the four green pawns are disabled here instead.
        Dies4.performClick();

        storeIv_G[0].setEnabled(false);
        storeIv_G[1].setEnabled(false);
        storeIv_G[2].setEnabled(false);
        storeIv_G[3].setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Die taps start that colour's turn; the play-again button leaves the game.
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
                // Opens the player option screen as a fresh task, stops whichever media players
                // exist, then ends the process with System.exit(0).
                Intent i = new Intent(this, PlayerOption.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("play_type", "login");
                startActivity(i);
                // A media player is created only when its sound has played.
                if (tickPlayer != null) tickPlayer.stop();
                if (winPlayer != null) winPlayer.stop();
                if (killPlayer != null) killPlayer.stop();
                if (rollPlayer != null) rollPlayer.stop();
                System.exit(0);
                finish();
                System.gc();
                System.runFinalization();
                break;
        }
    }

    /**
     * Runs red's turn: disables every pawn, draws and shows a roll, records each red target, then
     * either enables red pawns with a pulse on those that can move or hands the turn on at once. A
     * fresh listener is attached to every red pawn view on every call, because moves replace those
     * views and the new views come without one.
     */
    private void player1Fun() {
        
        // Pawns of the previous colour are still enabled from their turn; disabling them first
        // keeps them from being tapped during red's turn.
        pawnSeetDisable();
        // Rolls are 1, 2, 3, 4 or 8; see diesRotetfun().
        i1 = diesRotetfun();

        // An 8 is shown through image index TO_8 since index 8 is past the end of diceImages; the
        // move length below still uses i1 = 8.
        if(i1==8){
            diesRotetfun(TO_8, Dies1, ll_Dies1, Dies2, Dies3, Dies4);
        }
        else {
            diesRotetfun(i1, Dies1, ll_Dies1, Dies2, Dies3, Dies4);
        }
        flag_r = true;		// the move is in progress
        ROUND_AGAIN = 0;	// this check whether pawns have to be round again or not
        // Kill results belong to one move, so none is left over from an earlier one.
        sendHome_1 = 0; sendHome_2 = 0; sendHome_3 = 0;

        // k keeps the full roll for the step runnables and checkNextTurn while i1 is counted down
        // as steps are posted. Example: a roll of 3 gives k = 3, and the third step, where p_cnt
        // reaches 3, is the one that looks for captures.
        k = i1;
        // Reset so that this move's steps count up from 1 to k.
        p_cnt = 0;
        // check where each red pawn would land with this roll
        R_CHECK_0 = (short) (storeId_R[0] + i1);
        R_CHECK_1 = (short) (storeId_R[1] + i1);
        R_CHECK_2 = (short) (storeId_R[2] + i1);
        R_CHECK_3 = (short) (storeId_R[3] + i1);

        // One target within DESTINATION is enough for red to have a legal move. Example: pawns at
        // 0, 0, 5 and 22 with a roll of 3 aim at 3, 3, 8 and 25; as soon as one of these is within
        // DESTINATION the pawns are enabled.
        if (R_CHECK_0 <= cn.DESTINATION || R_CHECK_1 <= cn.DESTINATION || R_CHECK_2 <= cn.DESTINATION || R_CHECK_3 <= cn.DESTINATION) {
            NO_POSSIBLE_MOVE = 1;
            // All four are enabled, not just the movable ones; a tap on a pawn that cannot move is
            // turned away with a toast by its listener and red's move stays open.
            storeIv_R[0].setEnabled(true);
            storeIv_R[1].setEnabled(true);
            storeIv_R[2].setEnabled(true);
            storeIv_R[3].setEnabled(true);

            // Only pawns whose target is within DESTINATION pulse, which shows the player which
            // ones can move.
            if (R_CHECK_0 <= cn.DESTINATION) {
                storeIv_R[0].startAnimation(animMove);
            }
            if (R_CHECK_1 <= cn.DESTINATION) {
                storeIv_R[1].startAnimation(animMove);
            }
            if (R_CHECK_2 <= cn.DESTINATION) {
                storeIv_R[2].startAnimation(animMove);
            }
            if (R_CHECK_3 <= cn.DESTINATION) {
                storeIv_R[3].startAnimation(animMove);
            }
            System.out.println("NO_POSSIBLE_MOVE 1 ...."+NO_POSSIBLE_MOVE);
            // The round-again case: every red target lies past IN_OUT_RANGE and red has captured
            // nothing, so the tapped pawn will be sent home and walk only what remains after
            // subtracting ROUND_LIMIT.
            if (R_CHECK_0 > cn.IN_OUT_RANGE && R_CHECK_1 > cn.IN_OUT_RANGE && R_CHECK_2 > cn.IN_OUT_RANGE && R_CHECK_3 > cn.IN_OUT_RANGE && R_KILL == 0) {
                // PAWN has to be round again ...
                ROUND_AGAIN = 1;
            }
        } else {
            // No red target is within DESTINATION, so no red pawn is enabled and the turn is
            // settled at once.
            NO_POSSIBLE_MOVE = 0;
            System.out.println("NO_POSSIBLE_MOVE 0...."+NO_POSSIBLE_MOVE);
            sendHome_1 = 0; sendHome_2 = 0; sendHome_3 = 0;
            // remainingSteps is passed as 1 rather than the roll, so a 4 or 8 with no legal move
            // does not earn another roll. Blue, yellow and green follow in that order with Dies2,
            // Dies3 and Dies4.
            checkNextTurn(false, 1, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                    sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
        }

        // Red pawn 0's move: an optional round-again reset, then checks that turn illegal taps
        // away, then one posted step per cell. The listener reads the fields left by the latest
        // player1Fun call when it runs, not values taken when it was attached.
        storeIv_R[0].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Once a pawn is chosen, the pulse stops on all four red pawns.
                stopAnimation(storeIv_R);
                if (ROUND_AGAIN == 1) {
                    // Example: a target of 17 gives i1 = 17 − 16 = 1, so the pawn goes back to
                    // cell 0 and then walks one cell.
                    i1 = (short) (R_CHECK_0 - ROUND_LIMIT);
                    // dies_value 0 puts the pawn's view back in the home cell and returns position
                    // 0; syncPawnsIdWithLL then picks up the newly built view.
                    storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 0, 0, cn.pawns_layout_out[0],
                            cn.pawns_icon[0], cn.R_tag);
                    storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0], 0, cn.R_tag);

                    ROUND_AGAIN = 0;
                    k = i1;
                    // With the target set to 0, the checks below treat the pawn as starting from
                    // home, so the remainder is walked as an ordinary move within IN_OUT_RANGE.
                    R_CHECK_0 = 0;
                    // A target of exactly ROUND_LIMIT leaves nothing to walk, so the turn is
                    // settled now with remainingSteps 0; the capture flags were cleared in
                    // player1Fun, so the die passes on.
                    if(i1==0){
                        checkNextTurn(false, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                    }
                }
                // A target past IN_OUT_RANGE needs an earlier red capture. Without one the pawn
                // stays where it is and flag_r stays true, so another red pawn can still be
                // tapped.
                if (R_CHECK_0 > cn.IN_OUT_RANGE && R_KILL == 0) {
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                } else if (R_CHECK_0 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    // This pawn would overshoot DESTINATION while another red pawn can move, so
                    // the tap is refused and the move stays open.
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                } else {
                    // flag_r is false once a move has ended, which stops a second move in the same
                    // turn.
                    if (flag_r) {
                        // Inside the anonymous listener, this refers to the listener object, not
                        // the activity.
                        synchronized (this) {
                            // Posts i1 runnables with delays from i1·VT down to 1·VT, so they fire
                            // VT, 2·VT … i1·VT after the tap. They read shared fields rather than
                            // the loop counter, so every one of them performs one identical step.
                            // Example: i1 = 3 posts delays 3·VT, 2·VT and VT, and the loop leaves
                            // i1 at 0.
                            for (; i1 > 0; i1--) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The counter tells this step whether it is the last one,
                                        // p_cnt == k.
                                        p_cnt++;
                                        if (R_CHECK_0 <= cn.DESTINATION) {
                                            // Entry into the last cell: the pawn must stand one
                                            // cell short of DESTINATION and the roll must land
                                            // exactly on it. The view is replaced with the
                                            // pawns_layout_in look, the finish count rises, and
                                            // sendHome_1 is set so checkNextTurn gives red another
                                            // roll.
                                            if (storeId_R[0] + 1 == cn.DESTINATION && R_CHECK_0 == cn.DESTINATION) {
                                                storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 1, 0,
                                                        cn.pawns_layout_in[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0],
                                                        0, cn.R_tag);
                                                flag_r = false;
                                                NO_OF_IN_R++;
                                                sendHome_1 = 1;
                                                storeIv_R[0].startAnimation(killpawn);
                                                // The fourth arrival records red's crown from the
                                                // finish order so far; checkNextTurn then shows it
                                                // and raises NO_OF_WINNER.
                                                if (NO_OF_IN_R == 4) {
                                                    R_CROWN_ID = (byte) (NO_OF_WINNER);
                                                }
                                            } else if (R_KILL > 0 && R_CHECK_0 > cn.IN_OUT_RANGE) {

                                                // A step past IN_OUT_RANGE, allowed because red has
                                                // captured before; the view moves one cell exactly
                                                // as in an ordinary step.
                                                storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 1, 0,
                                                        cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0],
                                                        0, cn.R_tag);
                                                storeIv_R[0].startAnimation(movepawn);

                                                // Captures are tested on the last step only, so
                                                // pawns passed on the way are not captured. The
                                                // three results are added to R_KILL and flag_r is
                                                // cleared to end the move.
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." +p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_r_cell, storeId_R[0],
                                                            storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_r_cell, storeId_R[0],
                                                            storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                    sendHome_3 = sendToHome(cn.ll_r_cell, storeId_R[0],
                                                            storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    R_KILL = (short) (R_KILL + sendHome_1 + sendHome_2+ sendHome_3);
                                                    flag_r = false;
                                                }

                                            } else if (R_CHECK_0 <= cn.IN_OUT_RANGE) {

                                                // An ordinary step inside IN_OUT_RANGE: move the
                                                // view one cell, store the new index, fetch the new
                                                // view and play the slide.
                                                storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 1, 0,
                                                        cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0],
                                                        0, cn.R_tag);
                                                storeIv_R[0].startAnimation(movepawn);

                                                System.out.println("p_cnt before...." + p_cnt);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_r_cell, storeId_R[0],
                                                            storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_r_cell, storeId_R[0],
                                                            storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                    sendHome_3 = sendToHome(cn.ll_r_cell, storeId_R[0],
                                                            storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    R_KILL = (short) (R_KILL + sendHome_1 + sendHome_2+ sendHome_3);
                                                    flag_r = false;
                                                }
                                            } else {
                                                if (R_KILL == 0) {
                                                    Toast.makeText(Main.this,
                                                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } else {
                                            // The target is past DESTINATION. With no legal move
                                            // the flag is cleared so the turn can pass; otherwise
                                            // the player is told to pick another pawn.
                                            if (NO_POSSIBLE_MOVE == 0) {
                                                flag_r = false;
                                            } else {
                                                Toast.makeText(Main.this,
                                                        getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        // The turn is settled on the last step or as soon as the
                                        // move has ended early. Example: a roll of 3 settles on
                                        // the third step, while a step that entered the last cell
                                        // settles when it runs.
                                        if (p_cnt == k || flag_r == false) {
                                            checkNextTurn(flag_r, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                                    sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                                        }
                                        handler1.removeCallbacks(this);
                                    }
                                }, i1 * cn.VT);
                            }
                        }
                    }
                }
            }
        });
        // Red pawn 1's move, the same logic as pawn 0 applied to entry 1 of the red arrays and tag
        // 1.
        storeIv_R[1].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_R);
                if (ROUND_AGAIN == 1) {
                    // Example: a red pawn with target 18 restarts from home and walks 18 − 16 = 2
                    // cells.
                    i1 = (short) (R_CHECK_1 - ROUND_LIMIT);
                    storeId_R[1] = addRemovePawns(cn.ll_r_cell, storeId_R[1], 0, 1, cn.pawns_layout_out[0],
                            cn.pawns_icon[0], cn.R_tag);
                    // The fetched view replaces the stored one because addRemovePawns built a new
                    // view; the old reference is no longer on the board.
                    storeIv_R[1] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[1], storeIv_R[1], 1, cn.R_tag);

                    ROUND_AGAIN = 0;
                    k = i1;
                    R_CHECK_1 = 0;
                    if(i1==0){
                        checkNextTurn(false, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                    }
                }
                // A move past IN_OUT_RANGE without any red capture is refused; flag_r stays true
                // so red keeps the move.
                if (R_CHECK_1 > cn.IN_OUT_RANGE && R_KILL == 0) {
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                } else if (R_CHECK_1 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    // Refused as an overshoot only while NO_POSSIBLE_MOVE says another red pawn
                    // can move.
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                } else {
                    if (flag_r) {
                        synchronized (this) {
                            for (; i1 > 0; i1--) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        p_cnt++;
                                        if (R_CHECK_1 <= cn.DESTINATION) {
                                            // The finish test uses the position before the step,
                                            // so only the last step of an exact roll can take this
                                            // branch: standing at DESTINATION − 1 with target
                                            // DESTINATION.
                                            if (storeId_R[1] + 1 == cn.DESTINATION && R_CHECK_1 == cn.DESTINATION) {
                                                storeId_R[1] = addRemovePawns(cn.ll_r_cell, storeId_R[1], 1, 1,
                                                        cn.pawns_layout_in[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[1] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[1], storeIv_R[1],
                                                        1, cn.R_tag);
                                                flag_r = false;
                                                NO_OF_IN_R++;
                                                sendHome_1 = 1;
                                                storeIv_R[1].startAnimation(killpawn);
                                                if (NO_OF_IN_R == 4) {
                                                    R_CROWN_ID = (byte) (NO_OF_WINNER);
                                                }
                                            } else if (R_KILL > 0 && R_CHECK_1 > cn.IN_OUT_RANGE) {

                                                // addRemovePawns moves the view one cell (dies_value
                                                // 1) and returns the new index; the index has to be
                                                // stored before syncPawnsIdWithLL looks for the view
                                                // in the new cell.
                                                storeId_R[1] = addRemovePawns(cn.ll_r_cell, storeId_R[1], 1, 1,
                                                        cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[1] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[1], storeIv_R[1],
                                                        1, cn.R_tag);
                                                storeIv_R[1].startAnimation(movepawn);
                                                // sendToHome receives red's new position and one
                                                // other colour's arrays at a time; an opponent pawn
                                                // on the same board cell goes home and that call
                                                // returns 1.
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." +p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_r_cell, storeId_R[1],
                                                            storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_r_cell, storeId_R[1],
                                                            storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                    sendHome_3 = sendToHome(cn.ll_r_cell, storeId_R[1],
                                                            storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    R_KILL = (short) (R_KILL + sendHome_1 + sendHome_2+ sendHome_3);
                                                    flag_r = false;
                                                }
                                            } else if (R_CHECK_1 <= cn.IN_OUT_RANGE) {

                                                // Ordinary step for pawn 1; the same cell-by-cell
                                                // move as above, with captures tested only when
                                                // p_cnt reaches k.
                                                storeId_R[1] = addRemovePawns(cn.ll_r_cell, storeId_R[1], 1, 1,
                                                        cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[1] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[1], storeIv_R[1],
                                                        1, cn.R_tag);
                                                storeIv_R[1].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." +p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_r_cell, storeId_R[1],
                                                            storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_r_cell, storeId_R[1],
                                                            storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                    sendHome_3 = sendToHome(cn.ll_r_cell, storeId_R[1],
                                                            storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    R_KILL = (short) (R_KILL + sendHome_1 + sendHome_2+ sendHome_3);
                                                    flag_r = false;
                                                }
                                                System.out.println("p_cnt out...." +p_cnt);
                                            } else {
                                                if (R_KILL == 0) {
                                                    Toast.makeText(Main.this,
                                                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } else {
                                            // No legal move at all clears the flag so
                                            // checkNextTurn can pass the die.
                                            if (NO_POSSIBLE_MOVE == 0) {
                                                flag_r = false;
                                            } else {
                                                Toast.makeText(Main.this,
                                                        getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        // Example: with k = 4 the fourth step settles the turn,
                                        // and since remainingSteps is 4, red rolls again.
                                        if (p_cnt == k || flag_r == false) {
                                            checkNextTurn(flag_r, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                                    sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                                        }
                                        handler1.removeCallbacks(this);
                                    }
                                }, i1 * cn.VT);
                            }
                        }
                    }
                }
            }
        });
        // Red pawn 2's move, the same logic for entry 2 of the red arrays and tag 2; ROUND_AGAIN
        // is cleared before the reset move here, which addRemovePawns does not read.
        storeIv_R[2].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_R);
                if (ROUND_AGAIN == 1) {

                    // Example: target 20 leaves 20 − 16 = 4 cells, and because k becomes 4,
                    // checkNextTurn later grants another roll.
                    i1 = (short) (R_CHECK_2 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_R[2] = addRemovePawns(cn.ll_r_cell, storeId_R[2], 0, 2, cn.pawns_layout_out[0],
                            cn.pawns_icon[0], cn.R_tag);
                    storeIv_R[2] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[2], storeIv_R[2], 2, cn.R_tag);

                    k = i1;
                    R_CHECK_2 = 0;
                    if(i1==0){
                        checkNextTurn(false, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                    }
                }
                if (R_CHECK_2 > cn.IN_OUT_RANGE && R_KILL == 0) {
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                } else if (R_CHECK_2 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                } else {
                    // Steps are posted only while the move is open; a finished move leaves flag_r
                    // false.
                    if (flag_r) {
                        synchronized (this){
                            for (; i1 > 0; i1--) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        p_cnt++;
                                        if (R_CHECK_2 <= cn.DESTINATION) {
                                            // Exact landing on DESTINATION from one cell before it
                                            // finishes pawn 2.
                                            if (storeId_R[2] + 1 == cn.DESTINATION && R_CHECK_2 == cn.DESTINATION) {
                                                storeId_R[2] = addRemovePawns(cn.ll_r_cell, storeId_R[2], 1, 2,
                                                        cn.pawns_layout_in[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[2] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[2], storeIv_R[2],
                                                        2, cn.R_tag);
                                                flag_r = false;
                                                NO_OF_IN_R++;
                                                sendHome_1 = 1;
                                                storeIv_R[2].startAnimation(killpawn);
                                                if (NO_OF_IN_R == 4) {
                                                    R_CROWN_ID = (byte) (NO_OF_WINNER);
                                                }
                                            } else if (R_KILL > 0 && R_CHECK_2 > cn.IN_OUT_RANGE) {

                                                // Past IN_OUT_RANGE after an earlier capture;
                                                // captures are checked below on the last step.
                                                storeId_R[2] = addRemovePawns(cn.ll_r_cell, storeId_R[2], 1, 2,
                                                        cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[2] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[2], storeIv_R[2],
                                                        2, cn.R_tag);
                                                storeIv_R[2].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." +p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_r_cell, storeId_R[2],
                                                            storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_r_cell, storeId_R[2],
                                                            storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                    sendHome_3 = sendToHome(cn.ll_r_cell, storeId_R[2],
                                                            storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    R_KILL = (short) (R_KILL + sendHome_1 + sendHome_2+ sendHome_3);
                                                    flag_r = false;
                                                }
                                            } else if (R_CHECK_2 <= cn.IN_OUT_RANGE) {
                                                // Ordinary step within IN_OUT_RANGE.
                                                storeId_R[2] = addRemovePawns(cn.ll_r_cell, storeId_R[2], 1, 2,
                                                        cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[2] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[2], storeIv_R[2],
                                                        2, cn.R_tag);
                                                storeIv_R[2].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." +p_cnt);
                                                    // Blue, yellow and green are each asked in turn;
                                                    // each call returns 1 for a hit, so red's kill count
                                                    // can rise by up to 3 in one move.
                                                    sendHome_1 = sendToHome(cn.ll_r_cell, storeId_R[2],
                                                            storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_r_cell, storeId_R[2],
                                                            storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                    sendHome_3 = sendToHome(cn.ll_r_cell, storeId_R[2],
                                                            storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    R_KILL = (short) (R_KILL + sendHome_1 + sendHome_2+ sendHome_3);
                                                    flag_r = false;
                                                }
                                                System.out.println("p_cnt out...." +p_cnt);
                                            } else {
                                                if (R_KILL == 0) {
                                                    Toast.makeText(Main.this,
                                                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } else {
                                            if (NO_POSSIBLE_MOVE == 0) {
                                                flag_r = false;
                                            } else {
                                                Toast.makeText(Main.this,
                                                        getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        // Settles the turn with the mover's state and red's fixed
                                        // next-turn order blue, yellow, green.
                                        if (p_cnt == k || flag_r == false) {
                                            checkNextTurn(flag_r, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                                    sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                                        }
                                        handler1.removeCallbacks(this);
                                    }
                                }, i1 * cn.VT);
                            }
                        }
                    }
                }

            }
        });
        // Red pawn 3's move, the same logic for entry 3 of the red arrays and tag 3.
        storeIv_R[3].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_R);
                if (ROUND_AGAIN == 1) {
                    // Remainder after the round limit; for example target 16 gives 0 and the turn
                    // is settled right after the reset.
                    i1 = (short) (R_CHECK_3 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_R[3] = addRemovePawns(cn.ll_r_cell, storeId_R[3], 0, 3, cn.pawns_layout_out[0],
                            cn.pawns_icon[0], cn.R_tag);
                    // The new home view is stored before any step runs, so the steps move the
                    // right view.
                    storeIv_R[3] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[3], storeIv_R[3], 3, cn.R_tag);

                    k = i1;
                    R_CHECK_3 = 0;
                    if(i1==0){
                        checkNextTurn(false, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                    }
                }
                // A pawn heading past IN_OUT_RANGE needs an earlier red capture; the toast
                // explains why the tap did nothing.
                if (R_CHECK_3 > cn.IN_OUT_RANGE && R_KILL == 0) {
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                } else if (R_CHECK_3 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    // Overshoot while another red pawn can move: refused, and the move stays open.
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                } else {
                    if (flag_r) {
                        synchronized (this){
                            for (; i1 > 0; i1--) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        p_cnt++;
                                        if (R_CHECK_3 <= cn.DESTINATION) {
                                            // Finishing entry for pawn 3; NO_OF_IN_R reaching 4
                                            // records red's crown.
                                            if (storeId_R[3] + 1 == cn.DESTINATION && R_CHECK_3 == cn.DESTINATION) {
                                                storeId_R[3] = addRemovePawns(cn.ll_r_cell, storeId_R[3], 1, 3,
                                                        cn.pawns_layout_in[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[3] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[3], storeIv_R[3],
                                                        3, cn.R_tag);
                                                flag_r = false;
                                                NO_OF_IN_R++;
                                                sendHome_1 = 1;
                                                storeIv_R[3].startAnimation(killpawn);
                                                if (NO_OF_IN_R == 4) {
                                                    R_CROWN_ID = (byte) (NO_OF_WINNER);
                                                }
                                            } else if (R_KILL > 0 && R_CHECK_3 > cn.IN_OUT_RANGE) {

                                                // Step past IN_OUT_RANGE, opened by an earlier red
                                                // capture.
                                                storeId_R[3] = addRemovePawns(cn.ll_r_cell, storeId_R[3], 1, 3,
                                                        cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[3] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[3], storeIv_R[3],
                                                        3, cn.R_tag);
                                                storeIv_R[3].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." +p_cnt);
                                                    // Captures on the last step only; a pawn on index 0,
                                                    // 4, 8, 12 or DESTINATION of red's array cannot
                                                    // capture (see sendToHome).
                                                    sendHome_1 = sendToHome(cn.ll_r_cell, storeId_R[3],
                                                            storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_r_cell, storeId_R[3],
                                                            storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                    sendHome_3 = sendToHome(cn.ll_r_cell, storeId_R[3],
                                                            storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    R_KILL = (short) (R_KILL + sendHome_1 + sendHome_2+ sendHome_3);
                                                    flag_r = false;
                                                }
                                            } else if (R_CHECK_3 <= cn.IN_OUT_RANGE) {
                                                // Ordinary step for pawn 3.
                                                storeId_R[3] = addRemovePawns(cn.ll_r_cell, storeId_R[3], 1, 3,
                                                        cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[3] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[3], storeIv_R[3],
                                                        3, cn.R_tag);
                                                storeIv_R[3].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." +p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_r_cell, storeId_R[3],
                                                            storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_r_cell, storeId_R[3],
                                                            storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                    sendHome_3 = sendToHome(cn.ll_r_cell, storeId_R[3],
                                                            storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    R_KILL = (short) (R_KILL + sendHome_1 + sendHome_2+ sendHome_3);
                                                    flag_r = false;
                                                }
                                                System.out.println("p_cnt out...." +p_cnt);
                                            } else {
                                                if (R_KILL == 0) {
                                                    Toast.makeText(Main.this,
                                                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } else {
                                            // No red move at all clears the flag; otherwise the
                                            // toast asks for another pawn.
                                            if (NO_POSSIBLE_MOVE == 0) {
                                                flag_r = false;
                                            } else {
                                                Toast.makeText(Main.this,
                                                        getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        // Last step or ended move settles red's turn.
                                        if (p_cnt == k || flag_r == false) {
                                            checkNextTurn(flag_r, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                                    sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                                        }
                                        handler1.removeCallbacks(this);
                                    }
                                }, i1 * cn.VT);
                            }
                        }
                    }

                }
            }
        });
        // Garbage Removal
        Runtime.getRuntime().gc();
        // Asks the runtime to collect garbage after the listeners are attached; no game state
        // depends on it.
        Runtime.getRuntime().freeMemory();
        System.gc();
        System.runFinalization();
    }

    /**
     * Blue's turn, the same flow as player1Fun with blue arrays and Dies2. The next-turn order is
     * yellow, green, red with Dies3, Dies4 and Dies1, so where NO_OF_IN_G is 4 and yellow has
     * finished, the die goes to red.
     */
    private void player2Fun() {
        pawnSeetDisable();


        i1 = 0;
        // Rolls are 1, 2, 3, 4 or 8.
        i1 = diesRotetfun();


        // An 8 is shown through image index TO_8; the move still uses 8.
        if (i1 == 8) {
            diesRotetfun(TO_8, Dies2, ll_Dies2, Dies1, Dies3, Dies4);
        } else {
            diesRotetfun(i1, Dies2, ll_Dies2, Dies1, Dies3, Dies4);
        }

        // Blue's move opens here and stays open until a step ends it or the turn passes.
        flag_b = true;
        ROUND_AGAIN = 0;
        // Capture results belong to one move, so values from another colour's move are cleared.
        sendHome_1 = 0; sendHome_2 = 0; sendHome_3 = 0;
        k = i1;
        p_cnt = 0;
        // Position plus roll for each blue pawn, read later by the blue listeners and step
        // runnables.
        B_CHECK_0 = (short) (storeId_B[0] + i1);
        B_CHECK_1 = (short) (storeId_B[1] + i1);
        B_CHECK_2 = (short) (storeId_B[2] + i1);
        B_CHECK_3 = (short) (storeId_B[3] + i1);

        // a pawn can move only if its target does not pass cell 24
        if ((B_CHECK_0 <= cn.DESTINATION) || (B_CHECK_1 <= cn.DESTINATION) || (B_CHECK_2 <= cn.DESTINATION) || (B_CHECK_3 <= cn.DESTINATION)) {


            // 1 tells the pawn listeners that some blue pawn could move, so an overshooting tap is
            // refused instead of ending the turn.
            NO_POSSIBLE_MOVE = 1;

            storeIv_B[0].setEnabled(true);
            storeIv_B[1].setEnabled(true);
            storeIv_B[2].setEnabled(true);
            storeIv_B[3].setEnabled(true);


            // Only pawns that can move pulse.
            if (B_CHECK_0 <= cn.DESTINATION) {

                storeIv_B[0].startAnimation(animMove);
            }
            if (B_CHECK_1 <= cn.DESTINATION) {

                storeIv_B[1].startAnimation(animMove);
            }

            if (B_CHECK_2 <= cn.DESTINATION) {

                storeIv_B[2].startAnimation(animMove);
            }
            if (B_CHECK_3 <= cn.DESTINATION) {

                storeIv_B[3].startAnimation(animMove);
            }
            // Debug output of the move state.
            System.out.println("NO_POSSIBLE_MOVE 1 ...." + NO_POSSIBLE_MOVE);

            // without a kill, cells beyond 15 are closed and the pawn goes round again
            if (B_CHECK_0 > cn.IN_OUT_RANGE && B_CHECK_1 > cn.IN_OUT_RANGE && B_CHECK_2 > cn.IN_OUT_RANGE && B_CHECK_3 > cn.IN_OUT_RANGE && B_KILL == 0) {

                // The next tapped blue pawn will be sent home and walk the remainder after
                // ROUND_LIMIT.
                ROUND_AGAIN = 1;

            }


        } else {
            // No blue target is within DESTINATION, so the turn is settled at once.
            NO_POSSIBLE_MOVE = 0;
            System.out.println("NO_POSSIBLE_MOVE 0...." + NO_POSSIBLE_MOVE);


            sendHome_1 = 0;
            sendHome_2 = 0;
            sendHome_3 = 0;

            // Blue with no legal move: passes with remainingSteps 1 to Dies3, Dies4 and Dies1 in
            // that order, so a 4 or 8 earns nothing here.
            checkNextTurn(false, 1, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
        }


        // Blue pawn 0's move, with captures tested against red, yellow and green in that order, so
        // sendHome_1 reports red for a blue mover.
        storeIv_B[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the pulse on all blue pawns.
                stopAnimation(storeIv_B);
                if (ROUND_AGAIN == 1) {

                    // Example: target 21 gives 21 − 16 = 5 cells to walk from home.
                    i1 = (short) (B_CHECK_0 - ROUND_LIMIT);
                    // Sends the pawn home with dies_value 0 and stores position 0.
                    storeId_B[0] = addRemovePawns(cn.ll_b_cell, storeId_B[0], 0, 0, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                    storeIv_B[0] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[0], storeIv_B[0], 0, cn.B_tag);

                    ROUND_AGAIN = 0;
                    k = i1;
                    // Zero target so the move below counts as starting from home.
                    B_CHECK_0 = 0;
                    // Nothing left to walk: settle now with remainingSteps 0.
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                    }


                }

                // Past IN_OUT_RANGE without a blue capture is refused and flag_b stays true.
                if (B_CHECK_0 > cn.IN_OUT_RANGE && B_KILL == 0) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (B_CHECK_0 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    // Overshoot while another blue pawn can move: refused, move stays open.
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();

                } else if (flag_b) {

                    // this is the anonymous listener here, not the activity.
                    synchronized (this) {


                        // one delayed step per cell
                        while (i1 > 0) {

                            // A while loop that decrements i1 after each post gives the same
                            // delays as red's for loop: i1·VT for the first post, VT for the last,
                            // and i1 ends at 0.
                            handler1.postDelayed(new Runnable() {
                                public void run() {
                                    // Counts the steps run so far in blue's move.
                                    p_cnt = (short) (p_cnt + 1);

                                    if (B_CHECK_0 <= cn.DESTINATION) {

                                        // Exact landing on DESTINATION from the cell before it
                                        // finishes the pawn.
                                        if (storeId_B[0] + 1 == cn.DESTINATION && B_CHECK_0 == cn.DESTINATION) {

                                            // Uses the pawns_layout_in look for a pawn that has
                                            // arrived.
                                            storeId_B[0] = addRemovePawns(cn.ll_b_cell, storeId_B[0], 1, 0, cn.pawns_layout_in[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[0] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[0], storeIv_B[0], 0, cn.B_tag);
                                            flag_b = false;
                                            NO_OF_IN_B++;
                                            sendHome_1 = 1;
                                            storeIv_B[0].startAnimation(killpawn);
                                            if (NO_OF_IN_B == 4) {
                                                // The fourth arrival records blue's crown from the
                                                // finish order so far.
                                                B_CROWN_ID = (byte) NO_OF_WINNER;
                                            }

                                        } else if (B_KILL > 0 && B_CHECK_0 > cn.IN_OUT_RANGE) {

                                            // Step past IN_OUT_RANGE, allowed after an earlier
                                            // blue capture.
                                            storeId_B[0] = addRemovePawns(cn.ll_b_cell, storeId_B[0], 1, 0, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[0] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[0], storeIv_B[0], 0, cn.B_tag);
                                            storeIv_B[0].startAnimation(movepawn);
                                            if (p_cnt == k) {

                                                System.out.println("p_cnt inside...." + p_cnt);


                                                // For a blue mover sendHome_1 is red, sendHome_2
                                                // yellow and sendHome_3 green; B_KILL grows by
                                                // however many hit.
                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);


                                                // Any capture unlocks the cells past IN_OUT_RANGE
                                                // for blue from now on.
                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;
                                            }

                                        } else if (B_CHECK_0 <= cn.IN_OUT_RANGE) {
                                            // Ordinary step within IN_OUT_RANGE.
                                            storeId_B[0] = addRemovePawns(cn.ll_b_cell, storeId_B[0], 1, 0, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[0] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[0], storeIv_B[0], 0, cn.B_tag);

                                            storeIv_B[0].startAnimation(movepawn);
                                            System.out.println("p_cnt before...." + p_cnt);

                                            // Captures are checked only after the final step.
                                            if (p_cnt == k) {
                                                System.out.println("p_cnt inside...." + p_cnt);

                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);

                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;
                                            }
                                        } else if (B_KILL == 0) {
                                            // Toast for a move into the closed cells without a
                                            // capture.
                                            Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                        }
                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                        // No blue move at all clears the flag so the turn can
                                        // pass.
                                        flag_b = false;
                                    } else {
                                        Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                    }
                                    // Settles on the last step or once the move has ended.
                                    if (p_cnt == k || !flag_b) {


                                        // Passes in the order yellow, green, red, or keeps the die
                                        // with blue on 4, 8, a capture or a finish.
                                        checkNextTurn(flag_b, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                                    }
                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * cn.VT);
                            // Decrement after posting, so the last post uses delay VT.
                            i1--;
                        }
                    }
                }
            }
        });
        // Blue pawn 1's move, the same logic on entry 1 of the blue arrays and tag 1.
        storeIv_B[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopAnimation(storeIv_B);
                if (ROUND_AGAIN == 1) {

                    // Example: target 17 leaves one cell to walk from home.
                    i1 = (short) (B_CHECK_1 - ROUND_LIMIT);

                    // Home move first; the returned 0 is stored as pawn 1's position.
                    storeId_B[1] = addRemovePawns(cn.ll_b_cell, storeId_B[1], 0, 1, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                    storeIv_B[1] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[1], storeIv_B[1], 1, cn.B_tag);

                    ROUND_AGAIN = 0;
                    k = i1;
                    B_CHECK_1 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                    }


                }

                // Cells past IN_OUT_RANGE stay closed to blue until B_KILL is above 0.
                if (B_CHECK_1 > cn.IN_OUT_RANGE && B_KILL == 0) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (B_CHECK_1 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();

                } else if (flag_b) {

                    synchronized (this) {


                        // One posted step per remaining cell, fired VT apart.
                        while (i1 > 0) {

                            handler1.postDelayed(new Runnable() {
                                public void run() {
                                    p_cnt = (short) (p_cnt + 1);

                                    if (B_CHECK_1 <= cn.DESTINATION) {

                                        // Finishing test on the position before the step:
                                        // DESTINATION − 1 with an exact roll.
                                        if (storeId_B[1] + 1 == cn.DESTINATION && B_CHECK_1 == cn.DESTINATION) {


                                            // The arriving pawn gets the pawns_layout_in look.
                                            storeId_B[1] = addRemovePawns(cn.ll_b_cell, storeId_B[1], 1, 1, cn.pawns_layout_in[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[1] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[1], storeIv_B[1], 1, cn.B_tag);
                                            flag_b = false;


                                            NO_OF_IN_B++;
                                            // Setting sendHome_1 to 1 on arrival is the extra-roll
                                            // signal, the same value a capture of a red pawn
                                            // leaves.
                                            sendHome_1 = 1;
                                            storeIv_B[1].startAnimation(killpawn);
                                            if (NO_OF_IN_B == 4) {
                                                B_CROWN_ID = (byte) NO_OF_WINNER;
                                            }

                                        } else if (B_KILL > 0 && B_CHECK_1 > cn.IN_OUT_RANGE) {

                                            storeId_B[1] = addRemovePawns(cn.ll_b_cell, storeId_B[1], 1, 1, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[1] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[1], storeIv_B[1], 1, cn.B_tag);
                                            storeIv_B[1].startAnimation(movepawn);
                                            if (p_cnt == k) {
                                                System.out.println("p_cnt inside...." + p_cnt);

                                                // Red, yellow and green in that order; the sum is
                                                // added to B_KILL.
                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[1], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[1], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[1], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);


                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;

                                            }

                                        } else if (B_CHECK_1 <= cn.IN_OUT_RANGE) {
                                            // Ordinary step for pawn 1.
                                            storeId_B[1] = addRemovePawns(cn.ll_b_cell, storeId_B[1], 1, 1, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[1] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[1], storeIv_B[1], 1, cn.B_tag);

                                            storeIv_B[1].startAnimation(movepawn);

                                            if (p_cnt == k) {
                                                System.out.println("p_cnt inside...." + p_cnt);

                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[1], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[1], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[1], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);


                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;
                                            }

                                            System.out.println("p_cnt out...." + p_cnt);

                                        } else if (B_KILL == 0) {
                                            Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                        }
                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                        flag_b = false;
                                    } else {
                                        Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                    }
                                    // Last step or ended move settles blue's turn.
                                    if (p_cnt == k || !flag_b) {


                                        checkNextTurn(flag_b, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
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
        // Blue pawn 2's move, the same logic on entry 2 and tag 2.
        storeIv_B[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_B);
                if (ROUND_AGAIN == 1) {

                    // Remainder after ROUND_LIMIT; ROUND_AGAIN is cleared before the home move
                    // here.
                    i1 = (short) (B_CHECK_2 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_B[2] = addRemovePawns(cn.ll_b_cell, storeId_B[2], 0, 2, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                    storeIv_B[2] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[2], storeIv_B[2], 2, cn.B_tag);
                    k = i1;
                    B_CHECK_2 = 0;
                    if (i1 == 0) {
                        // Zero remainder: the turn is settled with remainingSteps 0 right after
                        // the home move.
                        checkNextTurn(false, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                    }


                }

                if (B_CHECK_2 > cn.IN_OUT_RANGE && B_KILL == 0) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (B_CHECK_2 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();

                } else if (flag_b) {

                    // this is the listener object here.
                    synchronized (this) {


                        while (i1 > 0) {

                            handler1.postDelayed(new Runnable() {
                                public void run() {
                                    p_cnt = (short) (p_cnt + 1);

                                    if (B_CHECK_2 <= cn.DESTINATION) {

                                        // Exact finish for pawn 2.
                                        if (storeId_B[2] + 1 == cn.DESTINATION && B_CHECK_2 == cn.DESTINATION) {

                                            storeId_B[2] = addRemovePawns(cn.ll_b_cell, storeId_B[2], 1, 2, cn.pawns_layout_in[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[2] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[2], storeIv_B[2], 2, cn.B_tag);
                                            flag_b = false;


                                            NO_OF_IN_B++;
                                            sendHome_1 = 1;
                                            storeIv_B[2].startAnimation(killpawn);
                                            if (NO_OF_IN_B == 4) {
                                                B_CROWN_ID = (byte) NO_OF_WINNER;
                                            }

                                        } else if (B_KILL > 0 && B_CHECK_2 > cn.IN_OUT_RANGE) {

                                            storeId_B[2] = addRemovePawns(cn.ll_b_cell, storeId_B[2], 1, 2, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[2] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[2], storeIv_B[2], 2, cn.B_tag);
                                            storeIv_B[2].startAnimation(movepawn);
                                            if (p_cnt == k) {

                                                System.out.println("p_cnt inside...." + p_cnt);

                                                // Capture checks for pawn 2's last step.
                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[2], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[2], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[2], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);


                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;
                                            }

                                        } else if (B_CHECK_2 <= cn.IN_OUT_RANGE) {
                                            // Ordinary step within IN_OUT_RANGE.
                                            storeId_B[2] = addRemovePawns(cn.ll_b_cell, storeId_B[2], 1, 2, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[2] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[2], storeIv_B[2], 2, cn.B_tag);

                                            storeIv_B[2].startAnimation(movepawn);
                                            if (p_cnt == k) {
                                                System.out.println("p_cnt inside...." + p_cnt);

                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[2], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[2], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[2], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);


                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;
                                            }

                                            System.out.println("p_cnt out...." + p_cnt);

                                        } else if (B_KILL == 0) {
                                            Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                        }
                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                        flag_b = false;
                                    } else {
                                        Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                    }
                                    // Settles blue's turn once the move is done.
                                    if (p_cnt == k || !flag_b) {


                                        checkNextTurn(flag_b, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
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
        // Blue pawn 3's move, the same logic on entry 3 and tag 3.
        storeIv_B[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_B);
                if (ROUND_AGAIN == 1) {

                    // Example: target 19 leaves three cells from home.
                    i1 = (short) (B_CHECK_3 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_B[3] = addRemovePawns(cn.ll_b_cell, storeId_B[3], 0, 3, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                    storeIv_B[3] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[3], storeIv_B[3], 3, cn.B_tag);
                    k = i1;
                    B_CHECK_3 = 0;
                    if (i1 == 0) {
                        // Nothing left to walk, settle now.
                        checkNextTurn(false, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                    }


                }

                // Closed cells without a capture: refused.
                if (B_CHECK_3 > cn.IN_OUT_RANGE && B_KILL == 0) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (B_CHECK_3 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();

                } else if (flag_b) {

                    synchronized (this) {


                        while (i1 > 0) {

                            handler1.postDelayed(new Runnable() {
                                public void run() {
                                    p_cnt = (short) (p_cnt + 1);

                                    // Target within DESTINATION; otherwise the outer else decides
                                    // between ending the move and a toast.
                                    if (B_CHECK_3 <= cn.DESTINATION) {

                                        // Only an exact roll from the cell before DESTINATION
                                        // finishes pawn 3.
                                        if (storeId_B[3] + 1 == cn.DESTINATION && B_CHECK_3 == cn.DESTINATION) {

                                            storeId_B[3] = addRemovePawns(cn.ll_b_cell, storeId_B[3], 1, 3, cn.pawns_layout_in[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[3] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[3], storeIv_B[3], 3, cn.B_tag);
                                            flag_b = false;

                                            NO_OF_IN_B++;
                                            sendHome_1 = 1;
                                            storeIv_B[3].startAnimation(killpawn);
                                            if (NO_OF_IN_B == 4) {
                                                B_CROWN_ID = (byte) NO_OF_WINNER;
                                            }

                                        } else if (B_KILL > 0 && B_CHECK_3 > cn.IN_OUT_RANGE) {

                                            storeId_B[3] = addRemovePawns(cn.ll_b_cell, storeId_B[3], 1, 3, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[3] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[3], storeIv_B[3], 3, cn.B_tag);
                                            storeIv_B[3].startAnimation(movepawn);
                                            if (p_cnt == k) {
                                                System.out.println("p_cnt inside...." + p_cnt);

                                                // Capture checks after a step past IN_OUT_RANGE.
                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[3], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[3], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[3], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);


                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;
                                            }

                                        } else if (B_CHECK_3 <= cn.IN_OUT_RANGE) {

                                            storeId_B[3] = addRemovePawns(cn.ll_b_cell, storeId_B[3], 1, 3, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[3] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[3], storeIv_B[3], 3, cn.B_tag);
                                            storeIv_B[3].startAnimation(movepawn);

                                            if (p_cnt == k) {
                                                System.out.println("p_cnt inside...." + p_cnt);

                                                // Capture checks after an ordinary last step.
                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[3], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[3], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[3], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);


                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;
                                            }

                                            System.out.println("p_cnt out...." + p_cnt);

                                        } else if (B_KILL == 0) {
                                            Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                        }
                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                        flag_b = false;
                                    } else {
                                        Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                    }
                                    if (p_cnt == k || !flag_b) {


                                        // Next order yellow, green, red.
                                        checkNextTurn(flag_b, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                                    }
                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * cn.VT);
                            // Counts down so the loop stops after i1 posts.
                            i1--;
                        }
                    }
                }
            }
        });


        // Garbage collection request after the blue listeners are attached.
        Runtime.getRuntime().gc();
        Runtime.getRuntime().freeMemory();
        System.gc();
        System.runFinalization();
    }

    /**
     * Yellow's turn, the same flow as player1Fun with yellow arrays and Dies3. The no-move test is
     * written the other way round, all four targets past DESTINATION, which by De Morgan splits
     * the cases exactly as the other colours' test does, and the pawn listeners choose the
     * next-turn order from the player count.
     */
    private void player3Fun() {
        pawnSeetDisable();                // DISABLE eventListener for all current pawn
        // Rolls are 1, 2, 3, 4 or 8; an 8 is shown through TO_8.
        i1 = diesRotetfun();
        if (i1 == 8) {
            diesRotetfun(TO_8, Dies3, ll_Dies3, Dies1, Dies2, Dies4);
        } else {
            diesRotetfun(i1, Dies3, ll_Dies3, Dies1, Dies2, Dies4);
        }
        flag_y = true;
        ROUND_AGAIN = 0;
        // Clears capture results left by an earlier move.
        sendHome_1 = 0; sendHome_2 = 0; sendHome_3 = 0;
        k = i1;

        p_cnt = 0;
        Y_CHECK_0 = (short) (storeId_Y[0] + i1);
        Y_CHECK_1 = (short) (storeId_Y[1] + i1);
        Y_CHECK_2 = (short) (storeId_Y[2] + i1);
        Y_CHECK_3 = (short) (storeId_Y[3] + i1);
        // Every target past DESTINATION means no legal move; the else branch covers at least one
        // target within it.
        if (Y_CHECK_0 > cn.DESTINATION && Y_CHECK_1 > cn.DESTINATION && Y_CHECK_2 > cn.DESTINATION && Y_CHECK_3 > cn.DESTINATION) {
            NO_POSSIBLE_MOVE = 0;
            System.out.println("NO_POSSIBLE_MOVE 0...." + NO_POSSIBLE_MOVE);
            sendHome_1 = 0;
            sendHome_2 = 0;
            sendHome_3 = 0;

            // Uses the four-player order green, red, blue. Where NO_OF_IN_G is 4, green is passed
            // over and red rolls next, or blue once red has finished.
            checkNextTurn(false, 1, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
        } else {
            // At least one yellow pawn can move, so an overshooting tap will be refused rather
            // than ending the turn.
            NO_POSSIBLE_MOVE = 1;
            /*
             * Apply pulsating animation on all pawns which have possible move
             * */
            storeIv_Y[0].setEnabled(true);
            storeIv_Y[1].setEnabled(true);
            storeIv_Y[2].setEnabled(true);
            storeIv_Y[3].setEnabled(true);
            if (Y_CHECK_0 <= cn.DESTINATION) {
                storeIv_Y[0].startAnimation(animMove);
            }
            if (Y_CHECK_1 <= cn.DESTINATION) {
                storeIv_Y[1].startAnimation(animMove);
            }
            if (Y_CHECK_2 <= cn.DESTINATION) {
                storeIv_Y[2].startAnimation(animMove);
            }
            if (Y_CHECK_3 <= cn.DESTINATION) {
                storeIv_Y[3].startAnimation(animMove);
            }

            /*
             * if all pawns would pass the first round and no kill has been made yet,
             * set ROUND_AGAIN = 1 for the "round again" case
             */
            System.out.println("NO_POSSIBLE_MOVE 1 ...." + NO_POSSIBLE_MOVE);
            // Round-again case for yellow: all targets past IN_OUT_RANGE and no yellow capture.
            if (Y_CHECK_0 > cn.IN_OUT_RANGE && Y_CHECK_1 > cn.IN_OUT_RANGE && Y_CHECK_2 > cn.IN_OUT_RANGE && Y_CHECK_3 > cn.IN_OUT_RANGE && Y_KILL == 0) {
                ROUND_AGAIN = 1;
            }
        }

        // Yellow pawn 0's move; captures are tested against blue, red and green in that order.
        storeIv_Y[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the pulse on the yellow pawns.
                stopAnimation(storeIv_Y);
                if (ROUND_AGAIN == 1) {
                    // Example: target 18 gives 18 − 16 = 2 cells from home.
                    i1 = (short) (Y_CHECK_0 - ROUND_LIMIT);
                    storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 0, 0, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                    storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                    ROUND_AGAIN = 0;
                    k = i1;
                    // Zero target so the remainder is walked from home.
                    Y_CHECK_0 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                    }
                }
                // Past IN_OUT_RANGE without a yellow capture is refused and flag_y stays true.
                if (Y_CHECK_0 > cn.IN_OUT_RANGE && Y_KILL == 0) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (Y_CHECK_0 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else {
                    if (flag_y) {
                        synchronized (this) {
                            // Posts i1 steps VT apart and leaves i1 at 0.
                            while (i1 > 0) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        p_cnt++;

                                        if (Y_CHECK_0 <= cn.DESTINATION) {
                                            // Exact landing on DESTINATION from the cell before it
                                            // finishes the pawn.
                                            if (storeId_Y[0] + 1 == cn.DESTINATION && Y_CHECK_0 == cn.DESTINATION) {
                                                storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 1, 0, cn.pawns_layout_in[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                                                flag_y = false;
                                                // Yellow's finish count; 4 records the crown and
                                                // makes checkNextTurn pass over yellow.
                                                NO_OF_IN_Y++;
                                                sendHome_1 = 1;
                                                storeIv_Y[0].startAnimation(killpawn);
                                                if (NO_OF_IN_Y == 4) {
                                                    Y_CROWN_ID = (byte) NO_OF_WINNER;
                                                }
                                            } else if (Y_KILL > 0 && Y_CHECK_0 > cn.IN_OUT_RANGE) {
                                                storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 1, 0, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                                                storeIv_Y[0].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    // For a yellow mover sendHome_1 is blue, sendHome_2
                                                    // red and sendHome_3 green.
                                                    sendHome_1 = sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    Y_KILL += sendHome_1 + sendHome_2 + sendHome_3;
                                                    flag_y = false;
                                                }
                                            } else if (Y_CHECK_0 <= cn.IN_OUT_RANGE) {

                                                // Ordinary step within IN_OUT_RANGE.
                                                storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 1, 0, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                                                storeIv_Y[0].startAnimation(movepawn);
                                                System.out.println("p_cnt before...." + p_cnt);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    Y_KILL += sendHome_1 + sendHome_2 + sendHome_3;
                                                    flag_y = false;
                                                }
                                            } else {
                                                // Toast for a move into the closed cells without a
                                                // capture.
                                                if (Y_KILL == 0) {
                                                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } else if (NO_POSSIBLE_MOVE == 0) {
                                            // No yellow move at all clears the flag so the turn
                                            // can pass.
                                            flag_y = false;
                                        } else {
                                            Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                        }
                                        if (p_cnt == k || !flag_y) {      // move finished or turn over
                                            // With four players yellow passes to green, red, blue.
                                            // Otherwise the order is red, blue, green, so green,
                                            // counted as finished in that setup, comes last and
                                            // Dies4 gets the die only if red and blue have both
                                            // finished.
                                            if (data.getString("no_of_players").equals("4")) {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                                            } else {
                                                // Non-four-player order: Dies1, Dies2, then Dies4.
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_G, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies1, Dies2, Dies4);
                                            }
                                        }
                                        handler1.removeCallbacks(this);
                                    }

                                }, i1 * cn.VT);
                                // Decrement after posting, so the last post uses delay VT.
                                i1--;
                            }
                        }
                    }
                }
            }
        });
        // Yellow pawn 1's move, the same logic on entry 1 and tag 1.
        storeIv_Y[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_Y);
                if (ROUND_AGAIN == 1) {
                    // Example: target 20 leaves four cells, and k = 4 then earns another roll.
                    i1 = (short) (Y_CHECK_1 - ROUND_LIMIT);
                    storeId_Y[1] = addRemovePawns(cn.ll_y_cell, storeId_Y[1], 0, 1, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                    storeIv_Y[1] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[1], storeIv_Y[1], 1, cn.Y_tag);
                    ROUND_AGAIN = 0;
                    k = i1;
                    Y_CHECK_1 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                    }
                }
                // Closed cells without a yellow capture: refused.
                if (Y_CHECK_1 > cn.IN_OUT_RANGE && Y_KILL == 0) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (Y_CHECK_1 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else {
                    if (flag_y) {
                        synchronized (this) {
                            // One delayed step per cell.
                            while (i1 > 0) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        p_cnt++;
                                        if (Y_CHECK_1 <= cn.DESTINATION) {
                                            // Exact finish for pawn 1.
                                            if (storeId_Y[1] + 1 == cn.DESTINATION && Y_CHECK_1 == cn.DESTINATION) {
                                                storeId_Y[1] = addRemovePawns(cn.ll_y_cell, storeId_Y[1], 1, 1, cn.pawns_layout_in[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[1] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[1], storeIv_Y[1], 1, cn.Y_tag);
                                                flag_y = false;
                                                NO_OF_IN_Y++;
                                                sendHome_1 = 1;
                                                storeIv_Y[1].startAnimation(killpawn);
                                                if (NO_OF_IN_Y == 4) {
                                                    Y_CROWN_ID = (byte) NO_OF_WINNER;
                                                }

                                            } else if (Y_KILL > 0 && Y_CHECK_1 > cn.IN_OUT_RANGE) {
                                                storeId_Y[1] = addRemovePawns(cn.ll_y_cell, storeId_Y[1], 1, 1, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[1] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[1], storeIv_Y[1], 1, cn.Y_tag);
                                                storeIv_Y[1].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    // Blue, red, green captures for pawn 1's last step.
                                                    sendHome_1 = sendToHome(cn.ll_y_cell, storeId_Y[1], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_y_cell, storeId_Y[1], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_y_cell, storeId_Y[1], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    Y_KILL += sendHome_1 + sendHome_2 + sendHome_3;
                                                    flag_y = false;
                                                }
                                            } else if (Y_CHECK_1 <= cn.IN_OUT_RANGE) {

                                                // Ordinary step for pawn 1.
                                                storeId_Y[1] = addRemovePawns(cn.ll_y_cell, storeId_Y[1], 1, 1, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[1] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[1], storeIv_Y[1], 1, cn.Y_tag);
                                                storeIv_Y[1].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_y_cell, storeId_Y[1], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_y_cell, storeId_Y[1], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_y_cell, storeId_Y[1], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    Y_KILL += sendHome_1 + sendHome_2 + sendHome_3;
                                                    flag_y = false;
                                                }
                                                System.out.println("p_cnt out...." + p_cnt);
                                            } else {
                                                if (Y_KILL == 0) {
                                                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } else if (NO_POSSIBLE_MOVE == 0) {
                                            flag_y = false;
                                        } else {
                                            Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                        }
                                        // Turn order chosen by the player count, as for pawn 0.
                                        if (p_cnt == k || !flag_y) {
                                            if (data.getString("no_of_players").equals("4")) {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                                            } else {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_G, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies1, Dies2, Dies4);
                                            }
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
        // Yellow pawn 2's move, the same logic on entry 2 and tag 2.
        storeIv_Y[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_Y);
                if (ROUND_AGAIN == 1) {
                    // Remainder after ROUND_LIMIT; ROUND_AGAIN is cleared before the home move
                    // here.
                    i1 = (short) (Y_CHECK_2 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_Y[2] = addRemovePawns(cn.ll_y_cell, storeId_Y[2], 0, 2, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                    storeIv_Y[2] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[2], storeIv_Y[2], 2, cn.Y_tag);
                    k = i1;
                    Y_CHECK_2 = 0;
                    // Zero remainder settles the turn with the four-player order, which skips
                    // green where NO_OF_IN_G is 4.
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                    }
                }
                if (Y_CHECK_2 > cn.IN_OUT_RANGE && Y_KILL == 0) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (Y_CHECK_2 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else {
                    if (flag_y) {
                        synchronized (this) {
                            // Posts the steps for pawn 2.
                            while (i1 > 0) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        p_cnt++;
                                        if (Y_CHECK_2 <= cn.DESTINATION) {
                                            // Exact finish for pawn 2.
                                            if (storeId_Y[2] + 1 == cn.DESTINATION && Y_CHECK_2 == cn.DESTINATION) {
                                                storeId_Y[2] = addRemovePawns(cn.ll_y_cell, storeId_Y[2], 1, 2, cn.pawns_layout_in[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[2] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[2], storeIv_Y[2], 2, cn.Y_tag);
                                                flag_y = false;
                                                NO_OF_IN_Y++;
                                                sendHome_1 = 1;
                                                storeIv_Y[2].startAnimation(killpawn);
                                                if (NO_OF_IN_Y == 4) {
                                                    Y_CROWN_ID = (byte) NO_OF_WINNER;
                                                }

                                            } else if (Y_KILL > 0 && Y_CHECK_2 > cn.IN_OUT_RANGE) {
                                                storeId_Y[2] = addRemovePawns(cn.ll_y_cell, storeId_Y[2], 1, 2, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[2] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[2], storeIv_Y[2], 2, cn.Y_tag);
                                                storeIv_Y[2].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    // Capture checks after a step past IN_OUT_RANGE.
                                                    sendHome_1 = sendToHome(cn.ll_y_cell, storeId_Y[2], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_y_cell, storeId_Y[2], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_y_cell, storeId_Y[2], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    Y_KILL += sendHome_1 + sendHome_2 + sendHome_3;
                                                    flag_y = false;
                                                }
                                            } else if (Y_CHECK_2 <= cn.IN_OUT_RANGE) {

                                                storeId_Y[2] = addRemovePawns(cn.ll_y_cell, storeId_Y[2], 1, 2, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[2] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[2], storeIv_Y[2], 2, cn.Y_tag);
                                                storeIv_Y[2].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_y_cell, storeId_Y[2], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_y_cell, storeId_Y[2], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_y_cell, storeId_Y[2], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    Y_KILL += sendHome_1 + sendHome_2 + sendHome_3;
                                                    flag_y = false;
                                                }
                                                System.out.println("p_cnt out...." + p_cnt);
                                            } else {
                                                if (Y_KILL == 0) {
                                                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } else if (NO_POSSIBLE_MOVE == 0) {
                                            flag_y = false;
                                        } else {
                                            Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                        }
                                        if (p_cnt == k || !flag_y) {
                                            // Next-turn order by player count.
                                            if (data.getString("no_of_players").equals("4")) {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                                            } else {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_G, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies1, Dies2, Dies4);
                                            }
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
        // Yellow pawn 3's move, the same logic on entry 3 and tag 3.
        storeIv_Y[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_Y);
                if (ROUND_AGAIN == 1) {
                    // Example: target 16 leaves 0 cells; the pawn returns home and the turn is
                    // settled.
                    i1 = (short) (Y_CHECK_3 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_Y[3] = addRemovePawns(cn.ll_y_cell, storeId_Y[3], 0, 3, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                    storeIv_Y[3] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[3], storeIv_Y[3], 3, cn.Y_tag);
                    k = i1;
                    Y_CHECK_3 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                    }
                }
                if (Y_CHECK_3 > cn.IN_OUT_RANGE && Y_KILL == 0) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (Y_CHECK_3 > cn.DESTINATION && NO_POSSIBLE_MOVE == 1) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else {
                    if (flag_y) {
                        synchronized (this) {
                            // Posts the steps for pawn 3.
                            while (i1 > 0) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        p_cnt++;
                                        if (Y_CHECK_3 <= cn.DESTINATION) {
                                            // Exact finish for pawn 3.
                                            if (storeId_Y[3] + 1 == cn.DESTINATION && Y_CHECK_3 == cn.DESTINATION) {
                                                storeId_Y[3] = addRemovePawns(cn.ll_y_cell, storeId_Y[3], 1, 3, cn.pawns_layout_in[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[3] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[3], storeIv_Y[3], 3, cn.Y_tag);
                                                flag_y = false;
                                                NO_OF_IN_Y++;
                                                sendHome_1 = 1;
                                                storeIv_Y[3].startAnimation(killpawn);
                                                if (NO_OF_IN_Y == 4) {
                                                    Y_CROWN_ID = (byte) NO_OF_WINNER;
                                                }
                                            } else if (Y_KILL > 0 && Y_CHECK_3 > cn.IN_OUT_RANGE) {
                                                storeId_Y[3] = addRemovePawns(cn.ll_y_cell, storeId_Y[3], 1, 3, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[3] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[3], storeIv_Y[3], 3, cn.Y_tag);
                                                storeIv_Y[3].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    // Capture checks on the last step.
                                                    sendHome_1 = sendToHome(cn.ll_y_cell, storeId_Y[3], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_y_cell, storeId_Y[3], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_y_cell, storeId_Y[3], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    Y_KILL += sendHome_1 + sendHome_2 + sendHome_3;
                                                    flag_y = false;
                                                }
                                            } else if (Y_CHECK_3 <= cn.IN_OUT_RANGE) {

                                                storeId_Y[3] = addRemovePawns(cn.ll_y_cell, storeId_Y[3], 1, 3, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[3] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[3], storeIv_Y[3], 3, cn.Y_tag);
                                                storeIv_Y[3].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_y_cell, storeId_Y[3], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_y_cell, storeId_Y[3], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_y_cell, storeId_Y[3], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    Y_KILL += sendHome_1 + sendHome_2 + sendHome_3;
                                                    flag_y = false;
                                                }
                                                System.out.println("p_cnt out...." + p_cnt);
                                            } else {
                                                if (Y_KILL == 0) {
                                                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } else if (NO_POSSIBLE_MOVE == 0) {
                                            flag_y = false;
                                        } else {
                                            Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                        }
                                        if (p_cnt == k || !flag_y) {
                                            // Next-turn order by player count.
                                            if (data.getString("no_of_players").equals("4")) {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                                            } else {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_G, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies1, Dies2, Dies4);
                                            }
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
    }

    /**
     * Green's turn, used when the green die is clicked. It mirrors player1Fun with green arrays
     * and Dies4 and hands the die on to red, blue and yellow in that order.
     */
    private void player4Fun() {
        pawnSeetDisable();

        // Rolls are 1, 2, 3, 4 or 8; an 8 is shown through TO_8.
        i1 = diesRotetfun();
        if (i1 == 8) {
            diesRotetfun(TO_8, Dies4, ll_Dies4, Dies1, Dies2, Dies3);
        } else
            diesRotetfun(i1, Dies4, ll_Dies4, Dies1, Dies2, Dies3);
        /******************************Motion Start*****************************/
        flag_g = true;
        // Round-again is decided fresh for every roll.
        ROUND_AGAIN = 0;
        sendHome_1 = 0; sendHome_2 = 0; sendHome_3 = 0;
        k = i1;
        p_cnt = 0;
        G_CHECK_0 = (short) (storeId_G[0] + i1);
        G_CHECK_1 = (short) (storeId_G[1] + i1);
        G_CHECK_2 = (short) (storeId_G[2] + i1);
        G_CHECK_3 = (short) (storeId_G[3] + i1);
        // One green target within DESTINATION is enough for a legal move.
        if ((G_CHECK_0 <= cn.DESTINATION) || (G_CHECK_1 <= cn.DESTINATION) || (G_CHECK_2 <= cn.DESTINATION) || (G_CHECK_3 <= cn.DESTINATION)) {
            NO_POSSIBLE_MOVE = 1;
            storeIv_G[0].setEnabled(true);
            storeIv_G[1].setEnabled(true);
            storeIv_G[2].setEnabled(true);
            storeIv_G[3].setEnabled(true);
            if (G_CHECK_0 <= cn.DESTINATION)
                storeIv_G[0].startAnimation(animMove);
            if (G_CHECK_1 <= cn.DESTINATION)
                storeIv_G[1].startAnimation(animMove);
            if (G_CHECK_2 <= cn.DESTINATION)
                storeIv_G[2].startAnimation(animMove);
            if (G_CHECK_3 <= cn.DESTINATION)
                storeIv_G[3].startAnimation(animMove);
            System.out.println("NO_POSSIBLE_MOVE 1 ...." + NO_POSSIBLE_MOVE);

            // The nested form of the round-again test the other colours write in one condition.
            if ((G_CHECK_0 > cn.IN_OUT_RANGE) && (G_CHECK_1 > cn.IN_OUT_RANGE) && (G_CHECK_2 > cn.IN_OUT_RANGE) && (G_CHECK_3 > cn.IN_OUT_RANGE)) {
                if (G_KILL == 0) {
                    ROUND_AGAIN = 1;

                }
            }

        } else {
            NO_POSSIBLE_MOVE = 0;
            System.out.println("NO_POSSIBLE_MOVE 0...." + NO_POSSIBLE_MOVE);
            sendHome_1 = 0;
            sendHome_2 = 0;
            sendHome_3 = 0;

            // Green with no legal move passes with remainingSteps 1 to Dies1, Dies2, Dies3.
            checkNextTurn(false, 1, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
        }
        // Green pawn 0's move; captures are tested against blue, red and yellow in that order.
        storeIv_G[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopAnimation(storeIv_G);
                if (ROUND_AGAIN == 1) {
                    // Example: target 17 leaves one cell from home.
                    i1 = (short) (G_CHECK_0 - ROUND_LIMIT);
                    storeId_G[0] = addRemovePawns(cn.ll_g_cell, storeId_G[0], 0, 0, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                    storeIv_G[0] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[0], storeIv_G[0], 0,cn.G_tag);
                    ROUND_AGAIN = 0;
                    k = i1;
                    G_CHECK_0 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                    }
                }
                // Closed cells without a green capture: refused and flag_g stays true.
                if ((G_CHECK_0 > cn.IN_OUT_RANGE) && (G_KILL == 0)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if ((G_CHECK_0 > cn.DESTINATION) && (NO_POSSIBLE_MOVE == 1)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else if (flag_g) {
                    synchronized (this) {
                        // one delayed step per remaining pip
                        while (i1 > 0) {
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    p_cnt++;

                                    if (G_CHECK_0 <= cn.DESTINATION) {

                                        // Exact landing from the cell before DESTINATION finishes
                                        // the pawn.
                                        if (((storeId_G[0] + 1 == cn.DESTINATION)) && (G_CHECK_0 == cn.DESTINATION)) {

                                            storeId_G[0] = addRemovePawns(cn.ll_g_cell, storeId_G[0], 1, 0, cn.pawns_layout_in[3], cn.pawns_icon[3],cn.G_tag);
                                            storeIv_G[0] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[0], storeIv_G[0], 0,cn.G_tag);
                                            flag_g = false;
                                            // Green's finish count; 4 records the crown.
                                            NO_OF_IN_G = (short) (NO_OF_IN_G + 1);
                                            sendHome_1 = 1;

                                            storeIv_G[0].startAnimation(killpawn);
                                            if (NO_OF_IN_G == 4) {
                                                G_CROWN_ID = (byte)(NO_OF_WINNER);
                                            }

                                        } else {
                                            // Step past IN_OUT_RANGE after an earlier green
                                            // capture.
                                            if ((G_KILL > 0) && (G_CHECK_0 > cn.IN_OUT_RANGE)) {
                                                storeId_G[0] = addRemovePawns(cn.ll_g_cell, storeId_G[0], 1, 0, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[0] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[0], storeIv_G[0], 0,cn.G_tag);
                                                storeIv_G[0].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);

                                                    // For a green mover sendHome_1 is blue, sendHome_2
                                                    // red and sendHome_3 yellow.
                                                    sendHome_1 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1],cn. B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0],cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2],cn.Y_tag);

                                                    G_KILL = (short) (G_KILL + (sendHome_1 + sendHome_2 + sendHome_3));

                                                    flag_g = false;
                                                }
                                            } else if (G_CHECK_0 <= cn.IN_OUT_RANGE) {
                                                storeId_G[0] = addRemovePawns(cn.ll_g_cell, storeId_G[0], 1, 0, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[0] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[0], storeIv_G[0], 0,cn.G_tag);
                                                storeIv_G[0].startAnimation(movepawn);
                                                System.out.println("p_cnt before...." + p_cnt);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1],cn. B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0],cn. R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2],cn. Y_tag);
                                                    // The sum of the three results is added to G_KILL.
                                                    G_KILL = (short) (G_KILL + (sendHome_1 + sendHome_2 + sendHome_3));
                                                    flag_g = false;
                                                }
                                            } else if (G_KILL == 0) {
                                                Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                        flag_g = false;
                                    } else {
                                        Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();

                                    }

                                    // flag_g != true is the same test as !flag in the other
                                    // colours.
                                    if ((p_cnt == k) || (flag_g != true)) {
                                        checkNextTurn(flag_g, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                                    }

                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * cn.VT);
                            // Counts down so exactly i1 steps are posted.
                            i1 = (short) (i1 - 1);
                        }
                    }
                }
            }
        });
        // Green pawn 1's move, the same logic on entry 1 and tag 1.
        storeIv_G[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopAnimation(storeIv_G);
                if (ROUND_AGAIN == 1) {
                    // Remainder after ROUND_LIMIT.
                    i1 = (short) (G_CHECK_1 - ROUND_LIMIT);
                    storeId_G[1] = addRemovePawns(cn.ll_g_cell, storeId_G[1], 0, 1, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                    storeIv_G[1] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[1], storeIv_G[1], 1, cn.G_tag);
                    ROUND_AGAIN = 0;
                    k = i1;
                    G_CHECK_1 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                    }
                }
                if ((G_CHECK_1 > cn.IN_OUT_RANGE) && (G_KILL == 0)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if ((G_CHECK_1 > cn.DESTINATION) && (NO_POSSIBLE_MOVE == 1)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else if (flag_g)

                {
                    synchronized (this) {
                        while (i1 > 0) {
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    p_cnt++;
                                    // Target within DESTINATION; otherwise the outer else decides.
                                    if (G_CHECK_1 <= cn.DESTINATION) {
                                        if (((storeId_G[1] + 1 == cn.DESTINATION)) && (G_CHECK_1 == cn.DESTINATION)) {
                                            storeId_G[1] = addRemovePawns(cn.ll_g_cell, storeId_G[1], 1, 1, cn.pawns_layout_in[3], cn.pawns_icon[3],cn.G_tag);
                                            storeIv_G[1] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[1], storeIv_G[1], 1, cn.G_tag);
                                            flag_g = false;
                                            NO_OF_IN_G = (short) (NO_OF_IN_G + 1);
                                            sendHome_1 = 1;

                                            storeIv_G[1].startAnimation(killpawn);
                                            if (NO_OF_IN_G == 4) {
                                                G_CROWN_ID = (byte)(NO_OF_WINNER);

                                            }
                                        } else {
                                            // Step past IN_OUT_RANGE after an earlier capture.
                                            if ((G_KILL > 0) && (G_CHECK_1 > cn.IN_OUT_RANGE)) {
                                                storeId_G[1] = addRemovePawns(cn.ll_g_cell, storeId_G[1], 1, 1, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[1] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[1], storeIv_G[1], 1, cn.G_tag);
                                                storeIv_G[1].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    // Capture checks on the last step.
                                                    sendHome_1 = sendToHome(cn.ll_g_cell, storeId_G[1], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1],cn. B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_g_cell, storeId_G[1], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0],cn. R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_g_cell, storeId_G[1], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2],cn. Y_tag);
                                                    G_KILL = (short) (G_KILL + (sendHome_1 + sendHome_2 + sendHome_3));
                                                    flag_g = false;
                                                }
                                            } else if (G_CHECK_1 <= cn.IN_OUT_RANGE) {
                                                storeId_G[1] = addRemovePawns(cn.ll_g_cell, storeId_G[1], 1, 1, cn.pawns_layout_out[3], cn.pawns_icon[3],cn. G_tag);
                                                storeIv_G[1] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[1], storeIv_G[1], 1, cn.G_tag);
                                                storeIv_G[1].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_g_cell, storeId_G[1], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1],cn. B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_g_cell, storeId_G[1], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0],cn. R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_g_cell, storeId_G[1], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2],cn. Y_tag);
                                                    G_KILL = (short) (G_KILL + (sendHome_1 + sendHome_2 + sendHome_3));
                                                    flag_g = false;
                                                }
                                                System.out.println("p_cnt out...." + p_cnt);
                                            } else if (G_KILL == 0) {
                                                Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                        flag_g = false;
                                    } else {
                                        Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                    }

                                    // Settles green's turn; next order red, blue, yellow.
                                    if ((p_cnt == k) || (flag_g != true)) {
                                        checkNextTurn(flag_g, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                                    }
                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * cn.VT);
                            i1 = (short) (i1 - 1);
                        }
                    }
                }
            }
        });
        // Green pawn 2's move, the same logic on entry 2 and tag 2.
        storeIv_G[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopAnimation(storeIv_G);
                if (ROUND_AGAIN == 1) {
                    // Remainder after ROUND_LIMIT; ROUND_AGAIN is cleared before the home move
                    // here.
                    i1 = (short) (G_CHECK_2 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_G[2] = addRemovePawns(cn.ll_g_cell, storeId_G[2], 0, 2, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                    storeIv_G[2] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[2], storeIv_G[2], 2, cn.G_tag);
                    k = i1;
                    G_CHECK_2 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                    }
                }
                if ((G_CHECK_2 > cn.IN_OUT_RANGE) && (G_KILL == 0)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if ((G_CHECK_2 > cn.DESTINATION) && (NO_POSSIBLE_MOVE == 1)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else if (flag_g)

                {
                    synchronized (this) {
                        while (i1 > 0) {
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    p_cnt++;
                                    // Target within DESTINATION.
                                    if (G_CHECK_2 <= cn.DESTINATION) {
                                        if (((storeId_G[2] + 1 == cn.DESTINATION)) && (G_CHECK_2 == cn.DESTINATION)) {

                                            storeId_G[2] = addRemovePawns(cn.ll_g_cell, storeId_G[2], 1, 2, cn.pawns_layout_in[3], cn.pawns_icon[3],cn.G_tag);
                                            storeIv_G[2] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[2], storeIv_G[2], 2, cn.G_tag);
                                            flag_g = false;
                                            NO_OF_IN_G = (short) (NO_OF_IN_G + 1);
                                            sendHome_1 = 1;

                                            storeIv_G[2].startAnimation(killpawn);
                                            if (NO_OF_IN_G == 4) {
                                                G_CROWN_ID = (byte)(NO_OF_WINNER);

                                            }
                                        } else {
                                            // Step past IN_OUT_RANGE after an earlier capture.
                                            if ((G_KILL > 0) && (G_CHECK_2 > cn.IN_OUT_RANGE)) {
                                                storeId_G[2] = addRemovePawns(cn.ll_g_cell, storeId_G[2], 1, 2, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[2] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[2], storeIv_G[2], 2, cn.G_tag);
                                                storeIv_G[2].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_g_cell, storeId_G[2], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1],cn. B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_g_cell, storeId_G[2], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0],cn. R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_g_cell, storeId_G[2], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2],cn. Y_tag);
                                                    G_KILL = (short) (G_KILL + (sendHome_1 + sendHome_2 + sendHome_3));
                                                    flag_g = false;
                                                }
                                            } else if (G_CHECK_2 <= cn.IN_OUT_RANGE) {
                                                storeId_G[2] = addRemovePawns(cn.ll_g_cell, storeId_G[2], 1, 2, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[2] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[2], storeIv_G[2], 2,cn. G_tag);
                                                storeIv_G[2].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    // Capture checks after an ordinary last step.
                                                    sendHome_1 = sendToHome(cn.ll_g_cell, storeId_G[2], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1],cn. B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_g_cell, storeId_G[2], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0],cn. R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_g_cell, storeId_G[2], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2],cn. Y_tag);
                                                    G_KILL = (short) (G_KILL + (sendHome_1 + sendHome_2 + sendHome_3));
                                                    flag_g = false;
                                                }
                                                System.out.println("p_cnt out...." + p_cnt);
                                            } else if (G_KILL == 0) {
                                                Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                        flag_g = false;
                                    } else {
                                        Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                    }

                                    // Settles the turn when the move is done.
                                    if ((p_cnt == k) || (flag_g != true)) {
                                        checkNextTurn(flag_g, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                                    }

                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * cn.VT);
                            i1 = (short) (i1 - 1);
                        }
                    }
                }
            }
        });
        // Green pawn 3's move, the same logic on entry 3 and tag 3.
        storeIv_G[3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopAnimation(storeIv_G);
                if (ROUND_AGAIN == 1) {
                    // Remainder after ROUND_LIMIT.
                    i1 = (short) (G_CHECK_3 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_G[3] = addRemovePawns(cn.ll_g_cell, storeId_G[3], 0, 3, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                    storeIv_G[3] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[3], storeIv_G[3], 3,cn. G_tag);
                    k = i1;
                    G_CHECK_3 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                    }
                }
                if ((G_CHECK_3 > cn.IN_OUT_RANGE) && (G_KILL == 0)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if ((G_CHECK_3 > cn.DESTINATION) && (NO_POSSIBLE_MOVE == 1)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else if (flag_g)

                {
                    synchronized (this) {
                        while (i1 > 0) {
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    p_cnt++;
                                    // Target within DESTINATION.
                                    if (G_CHECK_3 <= cn.DESTINATION) {
                                        if (((storeId_G[3] + 1 == cn.DESTINATION)) && (G_CHECK_3 == cn.DESTINATION)) {

                                            storeId_G[3] = addRemovePawns(cn.ll_g_cell, storeId_G[3], 1, 3, cn.pawns_layout_in[3], cn.pawns_icon[3],cn.G_tag);
                                            storeIv_G[3] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[3], storeIv_G[3], 3,cn. G_tag);
                                            flag_g = false;
                                            NO_OF_IN_G = (short) (NO_OF_IN_G + 1);
                                            sendHome_1 = 1;
                                            storeIv_G[3].startAnimation(killpawn);
                                            if (NO_OF_IN_G == 4) {
                                                G_CROWN_ID = (byte)(NO_OF_WINNER);

                                            }

                                        } else {
                                            // Step past IN_OUT_RANGE after an earlier capture.
                                            if ((G_KILL > 0) && (G_CHECK_3 > cn.IN_OUT_RANGE)) {
                                                storeId_G[3] = addRemovePawns(cn.ll_g_cell, storeId_G[3], 1, 3, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[3] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[3], storeIv_G[3], 3,cn. G_tag);
                                                storeIv_G[3].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_g_cell, storeId_G[3], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1],cn. B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_g_cell, storeId_G[3], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0],cn. R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_g_cell, storeId_G[3], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2],cn. Y_tag);
                                                    G_KILL = (short) (G_KILL + (sendHome_1 + sendHome_2 + sendHome_3));
                                                    flag_g = false;
                                                }
                                            } else if (G_CHECK_3 <= cn.IN_OUT_RANGE) {
                                                storeId_G[3] = addRemovePawns(cn.ll_g_cell, storeId_G[3], 1, 3, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[3] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[3], storeIv_G[3], 3, cn.G_tag);
                                                storeIv_G[3].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    // Capture checks after an ordinary last step.
                                                    sendHome_1 = sendToHome(cn.ll_g_cell, storeId_G[3], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1],cn. B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_g_cell, storeId_G[3], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0],cn. R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_g_cell, storeId_G[3], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2],cn. Y_tag);
                                                    G_KILL = (short) (G_KILL + (sendHome_1 + sendHome_2 + sendHome_3));
                                                    flag_g = false;
                                                }
                                                System.out.println("p_cnt out...." + p_cnt);
                                            } else if (G_KILL == 0) {
                                                Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                        flag_g = false;
                                    } else {
                                        Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                    }

                                    // Settles green's turn.
                                    if ((p_cnt == k) || (flag_g != true)) {
                                        checkNextTurn(flag_g, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                                    }
                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * cn.VT);
                            i1 = (short) (i1 - 1);
                        }
                    }
                }
            }
        });
        // Garbage collection request after the green listeners are attached.
        Runtime.getRuntime().gc();
        Runtime.getRuntime().freeMemory();
        System.gc();
        System.runFinalization();
    }

    /**
     * Disables the current pawn views of every colour. It acts on the views held in storeIv_*, so
     * those entries have to be current, which the moves keep true by storing each new view through
     * syncPawnsIdWithLL.
     */
    private void pawnSeetDisable()
    {
        storeIv_R[0].setEnabled(false);
        storeIv_R[1].setEnabled(false);
        storeIv_R[2].setEnabled(false);
        storeIv_R[3].setEnabled(false);
        storeIv_B[0].setEnabled(false);
        storeIv_B[1].setEnabled(false);
        storeIv_B[2].setEnabled(false);
        storeIv_B[3].setEnabled(false);
        storeIv_Y[0].setEnabled(false);
        storeIv_Y[1].setEnabled(false);
        storeIv_Y[2].setEnabled(false);
        storeIv_Y[3].setEnabled(false);
        // Green's pawns exist only when the game has green (see initGreenPawns).
        if (storeIv_G[0] != null) {
            storeIv_G[0].setEnabled(false);
            storeIv_G[1].setEnabled(false);
            storeIv_G[2].setEnabled(false);
            storeIv_G[3].setEnabled(false);
        }
    }

    /**
     * Clears the pulse on the four pawn views of one colour; the parameter name is red's, but
     * every colour passes its own array.
     */
    private void stopAnimation(final ImageView[] storeIv_r)
    {
        storeIv_r[0].clearAnimation();
        storeIv_r[1].clearAnimation();
        storeIv_r[2].clearAnimation();
        storeIv_r[3].clearAnimation();
    }

    /**
     * Decides who rolls next after a move or a roll with no move. flag is whether the move is
     * still open and remainingSteps the move length, where 4 or 8 earn another roll; noOfInCurr
     * and the three following counts are finish counts of the mover and the next three colours in
     * turn order; the sendToHome values are the mover's capture or finish results; and the four
     * die views belong to those colours in the same order.
     */
    private void checkNextTurn(boolean flag, int remainingSteps, short noOfInCurr, short noOfInNext, short noOfInNext_1, short noOfInNext_2, short sendToHome_1, short sendToHome_2, short sendToHome_3, ImageView dies_c, ImageView dies_n_0, ImageView dies_n_1, ImageView dies_n_2)
    {
        // The game ends when all but one player has finished: 3 winners in a 4-player game, 2 in
        // a 3-player game or 1 in a 2-player game.
        if(NO_OF_WINNER == 3&&"4".equals(data.getString("no_of_players")) || NO_OF_WINNER == 2 && "3".equals(data.getString("no_of_players"))
                || NO_OF_WINNER == 1 && "2".equals(data.getString("no_of_players")))
        {
            // The win check comes first and ignores flag. NO_OF_WINNER rises further down, after a
            // crown is shown, so in a four-player game the win panel appears on the call after the
            // one that crowns the third finisher.
            ll_main_win.setVisibility(View.VISIBLE);
            ll_main_game.setVisibility(View.GONE);
            // The win sound plays only with the sound preference "on".
            if("on".equals(sp.getString("sound", null)))
            {
                /*'on' means play sound*/
                winPlayer = MediaPlayer.create(this,R.raw.fireworks_bg);
                // Loops until the player is stopped or released.
                winPlayer.setLooping(true);
                winPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
            }
        }
        else if(!flag && remainingSteps != 4 && remainingSteps != 8 && sendToHome_1 != 1 && sendToHome_2 != 1 && sendToHome_3 != 1)
        {
            // The turn passes: the move is closed, its length is neither 4 nor 8, and nothing was
            // captured or finished. Example: a roll of 3 with no capture ends here, while a roll
            // of 4 goes to the last branch.
            if(noOfInCurr == 4)
            {
                // A colour that has just finished gets the crown for the current NO_OF_WINNER, and
                // the count rises so the next finisher gets the next crown.
                dies_c.setImageDrawable(getResources().getDrawable(crownImage[NO_OF_WINNER]));
                dies_c.setEnabled(false);
                NO_OF_WINNER ++;
            }
            else if(noOfInCurr < 4)
            {
                // A colour still playing gets a blank, disabled die while others roll.
                dies_c.setImageDrawable(getResources().getDrawable(diceImages[6]));
                dies_c.setEnabled(false);
            }

            // The first of the next three colours with fewer than 4 pawns home gets the die and
            // the turn marker; the third is picked without checking its count.
            if (noOfInNext < 4) {
                dies_n_0.setEnabled(true);
                dies_n_0.setImageDrawable(getResources().getDrawable(diceImages[0]));
            } else if (noOfInNext_1 < 4) {
                dies_n_1.setEnabled(true);
                dies_n_1.setImageDrawable(getResources().getDrawable(diceImages[0]));
            } else {
                dies_n_2.setEnabled(true);
                dies_n_2.setImageDrawable(getResources().getDrawable(diceImages[0]));
            }
        }
        else
        {
            // Another roll is earned by an open move, a 4 or 8, a capture or a finish, unless the
            // mover has just finished, in which case it gets its crown and the die moves on in the
            // same order as above.
            if(noOfInCurr == 4)
            {
                dies_c.setImageDrawable(getResources().getDrawable(crownImage[NO_OF_WINNER]));
                dies_c.setEnabled(false);
                NO_OF_WINNER ++;
                if(noOfInNext < 4)
                {
                    dies_n_0.setEnabled(true);
                    dies_n_0.setImageDrawable(getResources().getDrawable(diceImages[0]));
                }
                else if(noOfInNext_1 < 4)
                {
                    dies_n_1.setEnabled(true);
                    dies_n_1.setImageDrawable(getResources().getDrawable(diceImages[0]));
                }
                else
                {
                    dies_n_2.setEnabled(true);
                    dies_n_2.setImageDrawable(getResources().getDrawable(diceImages[0]));
                }
            }
            else
            {
                // The mover keeps the die, enabled again with the turn marker.
                dies_c.setEnabled(true);
                dies_c.setImageDrawable(getResources().getDrawable(diceImages[0]));
            }
        }
    }

    /**
     * Checks whether the mover, now at index r of its colour's cell array ll_h_cell, shares a
     * board cell with a pawn of one other colour, comparing cell view ids because each colour
     * indexes the board in its own way. On a hit that pawn's view is sent to its home cell and
     * fetched again, and 1 is returned; otherwise 0.
     */
    private short sendToHome(int[] ll_h_cell, int r, short[] storeId, ImageView[] storeIv_id, int[] ll_cell, int pawns_l_f, int pawns, String[] tag_name)
    {
        // Indices 0, 4, 8, 12 and DESTINATION of the mover's array are exempt: no capture happens
        // from those cells.
        if(r != 0 && r != 4 && r != 8 && r != 12 && r != cn.DESTINATION)
        {
            // Stops at the first opponent pawn found on the cell, so one call sends at most one
            // pawn of that colour home; a second pawn of that colour on the same cell stays.
            for(int i = 0; i < 4; i++)
            {
                // An opponent pawn at home is compared by its home cell's id, so it is hit only if
                // the mover's cell has that same id.
                if(ll_h_cell[r] == ll_cell[storeId[i]])
                {
                    // The kill effect starts on the view about to be replaced.
                    storeIv_id[i].startAnimation(killpawn);
                    // dies_value 0 sends the pawn to index 0, its home cell, and the returned 0
                    // becomes its position.
                    storeId[i] = addRemovePawns(ll_cell, storeId[i], 0, i, pawns_l_f, pawns, tag_name);
                    storeIv_id[i] = syncPawnsIdWithLL(ll_cell, storeId[i], storeIv_id[i], i, tag_name);
                    if("on".equals(sp.getString("sound", null))) {
                        // The previous kill sound's player is released before a new one is made,
                        // so at most one is held.
                        if (killPlayer != null) killPlayer.release();
                        killPlayer = MediaPlayer.create(this, R.raw.killsound);
                        killPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    }
                    // One captured pawn counts 1 toward the mover's kill total.
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Moves one pawn's view from cell ll_index to ll_index + dies_value of the given cell-id
     * array, or back to cell 0 when dies_value is 0, and returns the new index. It builds a fresh
     * view from the layout pawns_l_f, tags its image with tag[tag_id], removes the old tagged view
     * from the source cell and adds the new one to the target cell's 3×3 grid.
     */
    private short addRemovePawns(int[] ll_cell, short ll_index, int dies_value, int tag_id, int pawns_l_f, int pawns, String[] tag)
    {
        try
        {
            int tm, lm;
            int total = 9;
            int column = 3, row = 3;
            // The source cell is looked up before ll_index changes; the removal below needs it.
            View view_c_2 = findViewById(ll_cell[ll_index]);
            View view_0;
            LayoutInflater layoutInfralte = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            GridLayout ll_c_2_Layout = (GridLayout) findViewById(ll_cell[ll_index]);
            GridLayout ll_c_0_Layout;
            // dies_value 0 means send home: ll_index becomes 0 here, so even if a later step
            // throws, 0 is returned.
            if(dies_value == 0)
            {
                ll_index = 0;
                ll_c_0_Layout = (GridLayout) findViewById(ll_cell[ll_index]);
            }
            else
            {
                // The target index is not range-checked; an index past the array's end throws, the
                // exception is swallowed, and the old index is returned with the view unmoved.
                ll_c_0_Layout = (GridLayout) findViewById(ll_cell[ll_index + dies_value]);
            }
            // A new view is inflated for every call, so callers fetch it again with
            // syncPawnsIdWithLL; references to the old view point at a view that has left the
            // board.
            view_0 = layoutInfralte.inflate(pawns_l_f, null);
            ImageView pawns_image_new = (ImageView) view_0.findViewById(pawns);
            // The old view is found in the source cell by the pawn's tag.
            ImageView pawns_image_old = (ImageView) view_c_2.findViewWithTag(tag[tag_id]);
            // The tag is copied so later tag lookups find the new image.
            pawns_image_new.setTag(tag[tag_id]);

            // Pawn reaching the final cell is placed without a fixed grid position
            if((ll_index + dies_value) == cn.DESTINATION)
            {
                // Integer.MIN_VALUE equals GridLayout.UNDEFINED, so both specs leave the row and
                // column to GridLayout.
                tm = Integer.MIN_VALUE;
                lm = Integer.MIN_VALUE;
            }
            else
            {
                // Row and column are each 1 or 2 at random, giving four possible slots for pawns
                // that share a cell.
                tm = new Random().nextInt(2) + 1;
                lm = new Random().nextInt(2) + 1;
                // An empty target cell gets row 2, column 2.
                if(ll_c_0_Layout.getChildCount() == 0)
                {
                    tm = 2;
                    lm = 2;
                }
            }

            try
            {
                // Exceptions from resizing the grid are ignored so the move goes ahead.
                ll_c_0_Layout.setColumnCount(column);
                ll_c_0_Layout.setRowCount(row);
            }
            catch (Exception e) { }

            int c = 0, r = 0;
            for (int i = 0; i < total; i++) {
                if (c == column) {
                    c = 0;
                    r++;
                }
                c++;
            }
            // tm is the row and lm the column of the new view.
            GridLayout.Spec rowSpan = GridLayout.spec(tm, 1);
            GridLayout.Spec colspan = GridLayout.spec(lm, 1);
            if(r == 0 && c == 0)
            {
                colspan = GridLayout.spec(tm, 1);
                rowSpan =  GridLayout.spec(lm, 1);
            }
            GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
            // Centres the pawn in its slot; the margins below add small gaps.
            gridParam.setGravity(Gravity.CENTER);
            gridParam.topMargin = 4;
            gridParam.leftMargin = 3;
            gridParam.rightMargin = 3;
            gridParam.bottomMargin = 1;
            // The tick sound plays once per call: once per cell stepped and once per pawn sent
            // home.
            bgMusic(R.raw.tick);
            // The old view is removed before the new one is added, so the pawn never shows in both
            // cells.
            ll_c_2_Layout.removeView(pawns_image_old);
            ll_c_0_Layout.addView(view_0, gridParam);
            // Advanced only after the view has moved, so a failure above leaves the returned index
            // unchanged for a step.
            ll_index = (short) (ll_index + dies_value);
        }
        catch (Exception ex){ }
        // The new index on success; on failure the old one, or 0 for a send-home.
        return ll_index;
    }

    /**
     * Returns the pawn image tagged tag_name[i] inside cell id of the given array, which is the
     * view addRemovePawns has just placed there. The passed view is overwritten, so only the
     * lookup counts; the result is null if that cell holds no view with the tag.
     */
    private ImageView syncPawnsIdWithLL(int[] ll_cell, int id, ImageView iv_p_b, int i, String[] tag_name)
    {
        View view_c_2 = findViewById(ll_cell[id]);
        // findViewWithTag searches the cell and its descendants, which is how it reaches the image
        // inside the inflated layout.
        iv_p_b = (ImageView) view_c_2.findViewWithTag(tag_name[i]);
        return iv_p_b;
    }

    /**
     * Builds a colour's home cell as a 3×3 grid and places its four pawns at row 0 column 1, row 1
     * column 0, row 1 column 2 and row 2 column 1, tagged tag_name[0] to tag_name[3] in that
     * order.
     */
    private void initHomeToPawns(GridLayout ll_for_all, int pawns_ll_f, LayoutInflater layoutInfralte, int pawns_id, String[] tag_name)
    {
        int column = 3, row = 3;
        int total = 9;
        ll_for_all.setColumnCount(column);
        ll_for_all.setRowCount(row);
        int c = 0, r = 0;
        // Walks the nine slots row by row: c counts columns and wraps to 0 while r advances,
        // giving (0,0), (0,1), (0,2), (1,0) … (2,2). A view is inflated for every slot, but only
        // the four matching ones are added.
        for (int i = 0; i < total; i++)
        {
            if (c == column) {
                c = 0;
                r++;
            }
            View view = layoutInfralte.inflate(pawns_ll_f, null);
            ImageView pawns_image = (ImageView) view.findViewById(pawns_id);

            // Top middle slot, first pawn.
            if (r == 0 && c == 1)
            {
                pawns_image.setTag(tag_name[0]);
                GridLayout.Spec rowSpan = GridLayout.spec(0, 1);
                GridLayout.Spec colspan = GridLayout.spec(1, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                gridParam.topMargin = 2;
                ll_for_all.addView(view, gridParam);
            }
            // Middle left slot, second pawn.
            if (r == 1 && c == 0)
            {
                pawns_image.setTag(tag_name[1]);
                GridLayout.Spec rowSpan = GridLayout.spec(1, 1);
                GridLayout.Spec colspan = GridLayout.spec(0, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                ll_for_all.addView(view, gridParam);
            }
            // Middle right slot, third pawn.
            if (r == 1 && c == 2)
            {
                pawns_image.setTag(tag_name[2]);
                GridLayout.Spec rowSpan = GridLayout.spec(1, 1);
                GridLayout.Spec colspan = GridLayout.spec(2, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                gridParam.topMargin = 1;
                ll_for_all.addView(view, gridParam);
            }
            // Bottom middle slot, fourth pawn.
            if (r == 2 && c == 1)
            {
                pawns_image.setTag(tag_name[3]);
                GridLayout.Spec rowSpan = GridLayout.spec(2, 1);
                GridLayout.Spec colspan = GridLayout.spec(1, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                gridParam.topMargin = 1;
                ll_for_all.addView(view, gridParam);
            }
            c++;
        }
    }

    /**
     * Binds the die panel to a roll showing the face value, which must be a valid index into
     * diceImages.
     */
    protected void diesRotetfun(final short value, final ImageView die, LinearLayout ll_Dies, final ImageView dies2, final ImageView dies3, final ImageView dies4)
    {
        // Caches resources for the handler and clears paused so the roll this call triggers can
        // run.
        res = getResources();
        paused = false;
        // diesRotetfun is called from die taps, so this handler is created on the UI thread and
        // handles its messages there. Every message sets the rolled face on this die and disables
        // it, blanks the other three dice, then redraws the crowns of finished colours.
        animationHandler = new Handler()
        {
            public void handleMessage(Message msg) {
                // value is the image index: 1 to 4 for those rolls, TO_8 for an 8.
                die.setImageDrawable(res.getDrawable(diceImages[value]));
                die.setEnabled(false);
                dies2.setImageDrawable(getResources().getDrawable(R.drawable.dice_blank));
                dies3.setImageDrawable(getResources().getDrawable(R.drawable.dice_blank));
                dies4.setImageDrawable(getResources().getDrawable(R.drawable.dice_blank));

                // Crowns are drawn after the blanks so a finished colour's die keeps its crown.
                if(NO_OF_IN_R == 4)
                {
                    Dies1.setImageDrawable(getResources().getDrawable(crownImage[R_CROWN_ID]));
                    Dies1.setEnabled(false);
                }
                if(NO_OF_IN_B == 4)
                {
                    Dies2.setImageDrawable(getResources().getDrawable(crownImage[B_CROWN_ID]));
                    Dies2.setEnabled(false);
                }
                if(NO_OF_IN_Y == 4)
                {
                    Dies3.setImageDrawable(getResources().getDrawable(crownImage[Y_CROWN_ID]));
                    Dies3.setEnabled(false);
                }
                // Green's crown is drawn only in a four-player game, where green pawns exist.
                if(NO_OF_IN_G == 4 && data.getString("no_of_players").equals("4"))
                {
                    Dies4.setImageDrawable(getResources().getDrawable(crownImage[G_CROWN_ID]));
                    Dies4.setEnabled(false);
                }
            }
        };
        // The click fires before the new listener is attached, so it runs whatever listener the
        // panel had before; the handler above is already in place, so that roll's frames show this
        // roll's face on this die.
        ll_Dies.performClick();
        // Replaces the panel's listener; it is run by the next diesRotetfun call's performClick or
        // by a tap on the panel itself.
        ll_Dies.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Exceptions from starting the roll are swallowed inside the tap.
                try{
                    rollDice(value);
                }catch (Exception e){

                }

            }
        });
    }

    /**
     * Starts a background thread that sends rollAnimations messages to animationHandler, one every
     * delayTime ms, and with sound on plays the roll sound. The face shown comes from the value
     * captured by animationHandler, not from this parameter.
     */
    private void rollDice(final int value)
    {
        // While paused, neither the thread nor the sound starts.
        if(!paused)
        {

            Thread thread = new Thread(new Runnable()
            {
                public void run() {
                    for (int i = 0; i < rollAnimations; i++) {
                        doRoll(value);
                    }
                }
            });
            // The thread only sends messages; the views are changed in handleMessage on the UI
            // thread.
            thread.start();
            // Sound part: only with sound on; the previous roll's player is released first.
            if("on".equals(sp.getString("sound", null)))
            {
                if (rollPlayer != null) rollPlayer.release();
                rollPlayer = MediaPlayer.create(this, R.raw.roll);
                rollPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
            }

        }
    }

    /**
     * Sends one empty message to animationHandler and sleeps delayTime ms, so 25 calls take about
     * 375 ms; value is not read.
     */
    private void doRoll(int value) {
        synchronized (getLayoutInflater()) {
            animationHandler.sendEmptyMessage(0);
        }
        try {
            // An interrupt cuts this pause short and prints the trace; the loop goes on with the
            // next frame.
            Thread.sleep(delayTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void onResume() {
        super.onResume();
        // Lets rollDice start rolls again.
        paused = false;
    }

    public void onPause() {
        super.onPause();
        // Makes rollDice skip new roll threads while paused; a thread already running keeps
        // sending messages.
        paused = true;
    }
    /**
     * Draws 1 to 8 uniformly and folds 5 into 2 and 6 and 7 into 3, so the result is 1 with chance
     * 1/8, 2 with 2/8, 3 with 3/8, 4 with 1/8 and 8 with 1/8.
     */
    protected short diesRotetfun()
    {
        int value = new Random().nextInt(8) + 1;
        // The inner test picks 3 for 6 and 7 and 2 for 5; other draws come back as drawn.
        return (value == 5 || value == 7 || value == 6) ? (short)((value > 5) ? 3 : 2) : (short) value;
    }

    /**
     * Plays one short sound when the "sound" preference is "on": the previous tick player is
     * released, a new one is created for the given resource and started at once.
     */
    private void bgMusic(int sound)
    {
        if("on".equals(sp.getString("sound", null)))
        {
            /*'on' means play sound*/
            // The previous step's player is released before the next one is made.
            if (tickPlayer != null) tickPlayer.release();
            // MediaPlayer.create returns a player that is already prepared.
            tickPlayer = MediaPlayer.create(this, sound);
            tickPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onPrepared(MediaPlayer player) {
                    try
                    {
                        tickPlayer.reset();
                    }
                    catch (MediaDrmResetException ex)
                    {

                    }
                }
            });
            tickPlayer.start();
        }
    }



    @Override
    public void onAnimationEnd(Animation animation)
    {
        if( animation == animMove)
        {

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Replaces the default back action with an exit dialog; super is not called, so back alone
     * does not leave the game.
     */
    @Override
    public void onBackPressed()
    {
        String name = "com.calrovan.info.ampalchampal.Activity.Main";

        String className = getClass().getName();
        // getClass().getName() equals this literal for the class itself, so the dialog shows
        // unless a subclass is running.
        if (className.equals(name))
        {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/brlnsdb.TTF");
            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            // The dialog's text and buttons use the same font as the board.
            View dialoglayout = inflater.inflate(R.layout.exit_dialog, null);
            tv_exit = (TextView) dialoglayout.findViewById(R.id.tv_exit);
            btn_yes = (Button) dialoglayout.findViewById(R.id.btn_yes);
            btn_no = (Button) dialoglayout.findViewById(R.id.btn_no);
            tv_exit.setTypeface(typeface);
            btn_yes.setTypeface(typeface);
            btn_no.setTypeface(typeface);
            AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
            builder.setView(dialoglayout);
            // show() builds and displays the dialog and returns it, which the No button needs to
            // close it.
            final AlertDialog alertDialog = builder.show();
            btn_yes.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View v)
               {
                   // Yes opens the player option screen as a new task that clears the old one,
                   // then finishes this activity.
                   Intent i=new Intent(getApplicationContext(),PlayerOption.class);
                   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                           | Intent.FLAG_ACTIVITY_NEW_TASK);
                   i.putExtra("play_type", "login");
                   System.gc();
                   System.runFinalization();
                   startActivity(i);
                   finish();
               }
           });
            btn_no.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View v)
               {
                   // No closes the dialog and the game carries on.
                   alertDialog.cancel();
               }
           });
        }
    }
    @Override
    public void onDestroy()
    {
       // Releases whichever media players were created, including those stopped by the play-again
       // button.
       super.onDestroy();
        // A media player is created only when its sound has played.
        if (tickPlayer != null) tickPlayer.release();
        if (winPlayer != null) winPlayer.release();
        if (killPlayer != null) killPlayer.release();
        if (rollPlayer != null) rollPlayer.release();
        Runtime.getRuntime().gc();
        Runtime.getRuntime().freeMemory();
    }
}

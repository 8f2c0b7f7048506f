package com.calrovan.info.ampalchampal.Activity;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrovan.info.ampalchampal.R;

/**
 * Game screen. Each pawn's position is a cell number kept in storeId_*, and its view is kept in
 * storeIv_*. Moves are played one cell at a time, 300 ms apart, through handler1.
 */
public class Main extends AppCompatActivity implements View.OnClickListener , Animation.AnimationListener{
    
    /* ******************************************************************************************* */

    static Handler handler1 = new Handler();

    // dice views
    ImageView Dies1, Dies2, Dies3, Dies4;
    LinearLayout ll_Dies1;

    /**
     * animMove marks the pawns that can move after a roll. movepawn plays on every step, and
     * killpawn plays when a pawn gets in.
     */
    Animation animMove, killpawn, movepawn;

    // number of opponent pawns the red player has sent home
    short R_KILL = 0;

    // target position of each red pawn after the current roll
    short R_CHECK_0 = 0, R_CHECK_1 = 0, R_CHECK_2 = 0, R_CHECK_3 = 0;

    // number of pawns that reached home for each player
    short NO_OF_IN_R= 0, NO_OF_IN_B=0, NO_OF_IN_Y=0, NO_OF_IN_G=0;

    // declare/manage whether PAWNS can move or not
    short NO_POSSIBLE_MOVE = 0, ROUND_AGAIN = 0, k = 0;
    short i = 0;

    // number of steps moved so far in the current move
    short p_cnt = 0;

    short NO_OF_WINNER = 0;
    /**
     * ROUND_LIMIT is subtracted from a target to give the steps left after a pawn is sent round.
     * TO_8 replaces a roll of 8 on the dice display only.
     */
    short ROUND_LIMIT = 16, TO_8 = 5;

    // true while the red player's move is still in progress
    boolean flag_r = false;

    // 5 -> can be handled 4 PAWNS id and 1 kill id
    short[] storeId_R = {R1, R2, R3, R4, R_KILL};
    /**
     * As in storeId_R, index 4 is a copy of the kill counter taken when the object is built. Java
     * arrays hold primitive values, so later changes to R_KILL do not reach it.
     */
    short[] storeId_B = {B1, B2, B3, B4, B_KILL};
    short[] storeId_Y = {Y1, Y2, Y3, Y4, Y_KILL};
    short[] storeId_G = {G1, G2, G3, G4, G_KILL};

    // ImageViews of each player's four pawns
    ImageView[] storeIv_R = {iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4};
    /**
     * These arrays hold the views the fields referred to when the object was built. The storeIv_R
     * entries are replaced by syncPawnsIdWithLL as red pawns move.
     */
    ImageView[] storeIv_B = {iv_bp_1, iv_bp_2, iv_bp_3, iv_bp_4};
    ImageView[] storeIv_Y = {iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4};
    ImageView[] storeIv_G = {iv_gp_1, iv_gp_2, iv_gp_3, iv_gp_4};

    // results of sending blue, yellow and green pawns home
    short sendHome_1 = 0, sendHome_2 = 0, sendHome_3 = 0;

    // steps still to be moved
    short i1 = 0;
    /**
     * In the calls below, cn's arrays are indexed 0 for red, 1 for blue, 2 for yellow and 3 for
     * green.
     */
    Constants cn;
    private byte R_CROWN_ID;
    
    /**
     * Runs the red player's turn. It rolls, works out each pawn's target, cues and enables the
     * pawns, and installs the click handlers that carry out the chosen move step by step. It
     * returns before any step runs.
     */
    private void player1Fun() {
        
        pawnSeetDisable();
        i1 = 0 ;
        i1 = diesRotetfun();

        // A roll of 8 drives the dice display with TO_8, but i1 stays 8, so the pawns still move
        // by 8. A pawn on cell 3 then targets 11.
        if(i1==8){
            diesRotetfun(TO_8, Dies1, ll_Dies1, Dies2, Dies3, Dies4);
        }
        else {
            diesRotetfun(i1, Dies1, ll_Dies1, Dies2, Dies3, Dies4);
        }
        flag_r = true;		// the move is in progress
        ROUND_AGAIN = 0;	// this check whether pawns have to be round again or not

        // k keeps the total step count because the posting loop counts i1 down to 0. p_cnt must
        // restart at 0 here, or p_cnt == k would never match this turn.
        k = i1;
        p_cnt = 0;
        // check where each red pawn would land with this roll
        R_CHECK_0 = (short) (storeId_R[0] + i1);
        R_CHECK_1 = (short) (storeId_R[1] + i1);
        R_CHECK_2 = (short) (storeId_R[2] + i1);
        R_CHECK_3 = (short) (storeId_R[3] + i1);

        // Cell 24 is the last one, so a pawn can move only if its target is at most 24. A pawn on
        // 10 with a roll of 4 targets 14; a pawn on 20 with a roll of 5 targets 25 and cannot
        // move. If no pawn can move, the turn passes straight to checkNextTurn.
        if (R_CHECK_0 <= 24 || R_CHECK_1 <= 24 || R_CHECK_2 <= 24 || R_CHECK_3 <= 24) {
            NO_POSSIBLE_MOVE = 1;
            // All four pawns are enabled, even those that cannot move. The click handlers reject
            // those with a toast and keep the move open. Only movable pawns get the animMove cue.
            storeIv_R[0].setEnabled(true);
            storeIv_R[1].setEnabled(true);
            storeIv_R[2].setEnabled(true);
            storeIv_R[3].setEnabled(true);

            if (R_CHECK_0 <= 24) {
                storeIv_R[0].startAnimation(animMove);
            }
            if (R_CHECK_1 <= 24) {
                storeIv_R[1].startAnimation(animMove);
            }
            if (R_CHECK_2 <= 24) {
                storeIv_R[2].startAnimation(animMove);
            }
            if (R_CHECK_3 <= 24) {
                storeIv_R[3].startAnimation(animMove);
            }
            System.out.println("NO_POSSIBLE_MOVE 1 ...."+NO_POSSIBLE_MOVE);
            // Set when every pawn's target is past 15 and red has sent no opponent home yet. Any
            // kill lifts the rule.
            if (R_CHECK_0 > 15 && R_CHECK_1 > 15 && R_CHECK_2 > 15 && R_CHECK_3 > 15 && R_KILL == 0) {
                // PAWN has to be round again ...
                ROUND_AGAIN = 1;
            }
        } else {
            NO_POSSIBLE_MOVE = 0;
            System.out.println("NO_POSSIBLE_MOVE 0...."+NO_POSSIBLE_MOVE);
            // Cleared so that checkNextTurn does not receive kill results left over from an
            // earlier move. NO_POSSIBLE_MOVE = 0 also makes any step that still runs end the move
            // instead of warning.
            sendHome_1 = 0; sendHome_2 = 0; sendHome_3 = 0;
            checkNextTurn(false, 1, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                    sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
        }

        // These listeners are set again every turn and replace the previous ones. They read the
        // shared fields at click time, so R_CHECK_0 and i1 must already hold this turn's values.
        storeIv_R[0].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking any pawn stops the cue on all four.
                stopAnimation(storeIv_R);
                if (ROUND_AGAIN == 1) {
                    // The chosen pawn is put back with addRemovePawns mode 0 and then walks only
                    // the overshoot. For a pawn on 12 with a roll of 6, the target is 18 and it
                    // walks 18 - 16 = 2 steps. A target of exactly 16 leaves 0 steps, so the turn
                    // is handed on at once and no step is posted.
                    i1 = (short) (R_CHECK_0 - ROUND_LIMIT);
                    storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 0, 0, cn.pawns_layout_out[0],
                            cn.pawns_icon[0], cn.R_tag);
                    // The view returned by syncPawnsIdWithLL replaces the array entry after every
                    // placement.
                    storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0], 0, cn.R_tag);

                    ROUND_AGAIN = 0;
                    k = i1;
                    // Zeroing the target makes the checks below and the per-step branches treat
                    // this pawn as an ordinary move at or below 15.
                    R_CHECK_0 = 0;
                    if(i1==0){
                        checkNextTurn(false, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                    }
                }
                // Without a kill, no red pawn may end beyond cell 15. flag_r stays true so that
                // another pawn can still be chosen this turn.
                if (R_CHECK_0 > 15 && R_KILL == 0) {
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                } else if (R_CHECK_0 > 24 && NO_POSSIBLE_MOVE == 1) {
                    // Reached only when red has a kill on record. A target past 24 is refused
                    // while another pawn can move.
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                } else {
                    // flag_r turns false once a move finishes, so a later click in the same turn
                    // posts no steps.
                    if (flag_r) {
                        synchronized (this) {
                            // Posts one runnable per step, with delays counting down: for i1 = 3
                            // the delays are 900, 600 and 300 ms. The runnables are identical and
                            // find their place through p_cnt, so the one firing at 300 ms is step
                            // 1 whatever order they were posted in. The loop leaves i1 at 0.
                            for (; i1 > 0; i1--) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Counted before any check, so the runnable firing last
                                        // sees p_cnt equal to k. That is what triggers the
                                        // opponent check and checkNextTurn.
                                        p_cnt++;
                                        if (R_CHECK_0 <= 24) {
                                            // Getting in needs the pawn on cell 23 with a target
                                            // of exactly 24, so it can only happen on the last
                                            // step. The pawn goes to pawns_layout_in and flag_r
                                            // ends the move. sendHome_1 = 1 reports the entry to
                                            // checkNextTurn.
                                            if (storeId_R[0] + 1 == 24 && R_CHECK_0 == 24) {
                                                storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 1, 0,
                                                        cn.pawns_layout_in[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0],
                                                        0, cn.R_tag);
                                                flag_r = false;
                                                NO_OF_IN_R++;
                                                sendHome_1 = 1;
                                                storeIv_R[0].startAnimation(killpawn);
                                                // When the fourth red pawn is in, R_CROWN_ID takes
                                                // the current value of NO_OF_WINNER.
                                                if (NO_OF_IN_R == 4) {
                                                    R_CROWN_ID = (byte) (NO_OF_WINNER);
                                                }
                                            } else if (R_KILL > 0 && R_CHECK_0 > 15) {

                                                // A pawn may go beyond cell 15 only once red has
                                                // sent at least one opponent pawn home.
                                                storeId_R[0] = addRemovePawns(cn.ll_r_cell, storeId_R[0], 1, 0,
                                                        cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                storeIv_R[0] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[0], storeIv_R[0],
                                                        0, cn.R_tag);
                                                storeIv_R[0].startAnimation(movepawn);

                                                // Opponents are checked only on the final step, so
                                                // pawns passed over on earlier cells stay put.
                                                // R_KILL grows by the sum of the three results,
                                                // checked against blue, yellow and green in that
                                                // order.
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

                                            } else if (R_CHECK_0 <= 15) {

                                                // An ordinary step within the first 15 cells, with
                                                // the same final-step check as above.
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
                                                // Target past 15 with no kill: the step is not taken
                                                // and only the toast is shown.
                                                if (R_KILL == 0) {
                                                    Toast.makeText(Main.this,
                                                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } else {
                                            // Target past 24: if no pawn can move, the move ends
                                            // here; otherwise the player is told to pick another
                                            // pawn.
                                            if (NO_POSSIBLE_MOVE == 0) {
                                                flag_r = false;
                                            } else {
                                                Toast.makeText(Main.this,
                                                        getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        // Hands the turn on after the last step, or as soon as the
                                        // move ended early. k is passed so checkNextTurn sees the
                                        // full step count.
                                        if (p_cnt == k || flag_r == false) {
                                            checkNextTurn(flag_r, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                                    sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                                        }
                                        handler1.removeCallbacks(this);
                                    }
                                }, i1 * 300);
                            }
                        }
                    }
                }
            }
        });
        // Same rules as pawn 0, using index 1 and R_CHECK_1.
        storeIv_R[1].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_R);
                if (ROUND_AGAIN == 1) {
                    i1 = (short) (R_CHECK_1 - ROUND_LIMIT);
                    storeId_R[1] = addRemovePawns(cn.ll_r_cell, storeId_R[1], 0, 1, cn.pawns_layout_out[0],
                            cn.pawns_icon[0], cn.R_tag);
                    storeIv_R[1] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[1], storeIv_R[1], 1, cn.R_tag);

                    ROUND_AGAIN = 0;
                    k = i1;
                    R_CHECK_1 = 0;
                    if(i1==0){
                        checkNextTurn(false, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                    }
                }
                if (R_CHECK_1 > 15 && R_KILL == 0) {
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                } else if (R_CHECK_1 > 24 && NO_POSSIBLE_MOVE == 1) {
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
                                        if (R_CHECK_1 <= 24) {
                                            if (storeId_R[1] + 1 == 24 && R_CHECK_1 == 24) {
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
                                            } else if (R_KILL > 0 && R_CHECK_1 > 15) {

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
                                            } else if (R_CHECK_1 <= 15) {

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
                                            if (NO_POSSIBLE_MOVE == 0) {
                                                flag_r = false;
                                            } else {
                                                Toast.makeText(Main.this,
                                                        getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        if (p_cnt == k || flag_r == false) {
                                            checkNextTurn(flag_r, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                                    sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                                        }
                                        handler1.removeCallbacks(this);
                                    }
                                }, i1 * 300);
                            }
                        }
                    }
                }
            }
        });
        // Same rules as pawn 0, using index 2 and R_CHECK_2.
        storeIv_R[2].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_R);
                if (ROUND_AGAIN == 1) {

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
                if (R_CHECK_2 > 15 && R_KILL == 0) {
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                } else if (R_CHECK_2 > 24 && NO_POSSIBLE_MOVE == 1) {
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
                                        if (R_CHECK_2 <= 24) {
                                            if (storeId_R[2] + 1 == 24 && R_CHECK_2 == 24) {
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
                                            } else if (R_KILL > 0 && R_CHECK_2 > 15) {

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
                                            } else if (R_CHECK_2 <= 15) {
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
                                        if (p_cnt == k || flag_r == false) {
                                            checkNextTurn(flag_r, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                                    sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                                        }
                                        handler1.removeCallbacks(this);
                                    }
                                }, i1 * 300);
                            }
                        }
                    }
                }

            }
        });
        // Same rules as pawn 0, using index 3 and R_CHECK_3.
        storeIv_R[3].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_R);
                if (ROUND_AGAIN == 1) {
                    i1 = (short) (R_CHECK_3 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_R[3] = addRemovePawns(cn.ll_r_cell, storeId_R[3], 0, 3, cn.pawns_layout_out[0],
                            cn.pawns_icon[0], cn.R_tag);
                    storeIv_R[3] = syncPawnsIdWithLL(cn.ll_r_cell, storeId_R[3], storeIv_R[3], 3, cn.R_tag);

                    k = i1;
                    R_CHECK_3 = 0;
                    if(i1==0){
                        checkNextTurn(false, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                    }
                }
                if (R_CHECK_3 > 15 && R_KILL == 0) {
                    flag_r = true;
                    Toast.makeText(Main.this,
                            getString(R.string.youneedtokillatlistone),Toast.LENGTH_LONG).show();
                } else if (R_CHECK_3 > 24 && NO_POSSIBLE_MOVE == 1) {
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
                                        if (R_CHECK_3 <= 24) {
                                            if (storeId_R[3] + 1 == 24 && R_CHECK_3 == 24) {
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
                                            } else if (R_KILL > 0 && R_CHECK_3 > 15) {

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
                                            } else if (R_CHECK_3 <= 15) {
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
                                            if (NO_POSSIBLE_MOVE == 0) {
                                                flag_r = false;
                                            } else {
                                                Toast.makeText(Main.this,
                                                        getString(R.string.moveotherpawns),Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        if (p_cnt == k || flag_r == false) {
                                            checkNextTurn(flag_r, k, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G,
                                                    sendHome_1, sendHome_2, sendHome_3, Dies1, Dies2, Dies3, Dies4);
                                        }
                                        handler1.removeCallbacks(this);
                                    }
                                }, i1 * 300);
                            }
                        }
                    }

                }
            }
        });
        // Garbage Removal
        Runtime.getRuntime().gc();
        Runtime.getRuntime().freeMemory();
        System.gc();
        System.runFinalization();
    }

}

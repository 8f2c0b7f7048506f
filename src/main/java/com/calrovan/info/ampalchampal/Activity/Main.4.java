package com.calrovan.info.ampalchampal.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrovan.info.ampalchampal.R;

// Main game activity. Handles the yellow player's turn: rolling the dice, moving the yellow pawns,
// sending opponent pawns home, and wiring up the pawn click listeners.
public class Main extends AppCompatActivity implements View.OnClickListener , Animation.AnimationListener{

    /**
     * Number of opponent pawns yellow has sent home. While it is 0, no yellow pawn may move past
     * 15.
     */
    short Y_KILL = 0;
    short Y_CHECK_0 = 0, Y_CHECK_1 = 0, Y_CHECK_2 = 0, Y_CHECK_3 = 0;

    /**
     * Pawns of each colour that have reached 24. Yellow's count reaching 4 records its finishing
     * place.
     */
    short NO_OF_IN_R = 0, NO_OF_IN_B = 0, NO_OF_IN_Y = 0, NO_OF_IN_G = 0;

    LinearLayout ll_Dies3;

    /**
     * NO_POSSIBLE_MOVE is 0 when no yellow pawn can move and 1 otherwise. ROUND_AGAIN is 1 when
     * the next chosen pawn must be re-based by ROUND_LIMIT.
     */
    short NO_POSSIBLE_MOVE = 0, ROUND_AGAIN = 0;

    // k: number of steps of the current move
    short k = 0;
    short i = 0, p_cnt = 0, NO_OF_WINNER = 0;
    /**
     * ROUND_LIMIT is subtracted from a target to re-base it. TO_8 is the die face shown for a roll
     * of 8.
     */
    short ROUND_LIMIT = 16, TO_8 = 5;
    /**
     * True while yellow may still choose or move a pawn. Cleared when a move ends, a pawn goes in,
     * or no move is possible.
     */
    boolean flag_y = false;

    /**
     * Each array copies the values of its fields when the object is built. storeId_Y[4] keeps the
     * Y_KILL value from that moment, and later writes to Y_KILL are not seen here. Writes to the
     * elements are not written back to R1, Y1 and the other named fields.
     */
    short[] storeId_R = {R1, R2, R3, R4, R_KILL};
    short[] storeId_B = {B1, B2, B3, B4, B_KILL};
    short[] storeId_Y = {Y1, Y2, Y3, Y4, Y_KILL};
    short[] storeId_G = {G1, G2, G3, G4, G_KILL};

    /**
     * Holds the view references as they were at construction. The elements are later replaced
     * through syncPawnsIdWithLL, and the iv_* fields are not updated.
     */
    ImageView[] storeIv_R = {iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4};
    ImageView[] storeIv_B = {iv_bp_1, iv_bp_2, iv_bp_3, iv_bp_4};
    ImageView[] storeIv_Y = {iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4};
    ImageView[] storeIv_G = {iv_gp_1, iv_gp_2, iv_gp_3, iv_gp_4};

    /**
     * Capture results of the last move, for blue, red and green in that order. They are passed to
     * checkNextTurn.
     */
    short sendHome_1 = 0, sendHome_2 = 0, sendHome_3 = 0;
    short i1 = 0;
    Constants cn;
    Animation movepawn, killpawn, animMove;
    Bundle data;

    ImageView Dies1, Dies2, Dies3, Dies4;

    static Handler handler1 = new Handler();
    /**
     * Set from NO_OF_WINNER when the fourth yellow pawn goes in.
     */
    private byte Y_CROWN_ID;

    /**
     * Yellow's turn. Rolls the die, works out each pawn's target (position plus roll), and
     * highlights the pawns that can land at 24 or below. It then sets the click listener that
     * moves the chosen pawn step by step.
     */
    private void player3Fun() {
        pawnSeetDisable();                // DISABLE eventListener for all current pawn
        i1 = 0;
        i1 = diesRotetfun();
        // A roll of 8 is shown on the die as face TO_8 (5). The move still uses 8 steps, since k
        // takes i1.
        if (i1 == 8) {
            diesRotetfun(TO_8, Dies3, ll_Dies3, Dies1, Dies2, Dies4);
        } else {
            diesRotetfun(i1, Dies3, ll_Dies3, Dies1, Dies2, Dies4);
        }
        // flag_y stays true until the move ends, so clicks in this turn are acted on.
        flag_y = true;
        ROUND_AGAIN = 0;
        // k fixes the step count for this move. i1 is counted down while the steps are scheduled.
        k = i1;

        p_cnt = 0;
        // A target is the current position plus the roll. From 20 with a roll of 6 it is 26, which
        // is past 24, so that pawn cannot move.
        Y_CHECK_0 = (short) (storeId_Y[0] + i1);
        Y_CHECK_1 = (short) (storeId_Y[1] + i1);
        Y_CHECK_2 = (short) (storeId_Y[2] + i1);
        Y_CHECK_3 = (short) (storeId_Y[3] + i1);
        // No pawn can land at 24 or below. Capture results are cleared so the previous move's
        // values are not passed on, and the turn is handed over with a step count of 1.
        if (Y_CHECK_0 > 24 && Y_CHECK_1 > 24 && Y_CHECK_2 > 24 && Y_CHECK_3 > 24) {
            NO_POSSIBLE_MOVE = 0;
            System.out.println("NO_POSSIBLE_MOVE 0...." + NO_POSSIBLE_MOVE);
            sendHome_1 = 0;
            sendHome_2 = 0;
            sendHome_3 = 0;

            checkNextTurn(false, 1, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
        } else {
            // Here NO_POSSIBLE_MOVE = 1 means at least one yellow pawn can move.
            NO_POSSIBLE_MOVE = 1;
            /*
             * Apply pulsating animation on all pawns which have possible move
             * */
            storeIv_Y[0].setEnabled(true);
            // All four pawns are enabled, even those that cannot move. Clicking those shows a
            // message instead of doing nothing.
            storeIv_Y[1].setEnabled(true);
            storeIv_Y[2].setEnabled(true);
            storeIv_Y[3].setEnabled(true);
            if (Y_CHECK_0 <= 24) {
                storeIv_Y[0].startAnimation(animMove);
            }
            if (Y_CHECK_1 <= 24) {
                storeIv_Y[1].startAnimation(animMove);
            }
            if (Y_CHECK_2 <= 24) {
                storeIv_Y[2].startAnimation(animMove);
            }
            if (Y_CHECK_3 <= 24) {
                storeIv_Y[3].startAnimation(animMove);
            }

            /*
             * if all pawns would pass the first round and no kill has been made yet,
             * set ROUND_AGAIN = 1 for the "round again" case
             */
            System.out.println("NO_POSSIBLE_MOVE 1 ...." + NO_POSSIBLE_MOVE);
            // Round again applies only when every yellow pawn's target passes 15 and yellow has
            // not captured yet. Otherwise a pawn cannot pass 15 without a kill.
            if (Y_CHECK_0 > 15 && Y_CHECK_1 > 15 && Y_CHECK_2 > 15 && Y_CHECK_3 > 15 && Y_KILL == 0) {
                ROUND_AGAIN = 1;
            }
        }

        storeIv_Y[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing any pawn stops the pulsing on all four.
                stopAnimation(storeIv_Y);
                if (ROUND_AGAIN == 1) {
                    // The target is re-based by ROUND_LIMIT. With storeId 13 and a roll of 5 the
                    // target is 18, so i1 = 2 and the pawn moves 2 steps after being placed again.
                    // Unlike the per-step moves, addRemovePawns gets 0 as its third argument here.
                    i1 = (short) (Y_CHECK_0 - ROUND_LIMIT);
                    storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 0, 0, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                    storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                    ROUND_AGAIN = 0;
                    k = i1;
                    // Zeroing the target keeps the check that follows from blocking the move. It
                    // also sends every step into the "<= 15" branch of the runnable.
                    Y_CHECK_0 = 0;
                    // A target of exactly 16 leaves no steps, so the turn passes at once. The
                    // while loop below then posts nothing.
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                    }
                }
                // Past 15 with no capture, the pawn may not move. flag_y stays true so the player
                // can pick another pawn this turn.
                if (Y_CHECK_0 > 15 && Y_KILL == 0) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (Y_CHECK_0 > 24 && NO_POSSIBLE_MOVE == 1) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else {
                    if (flag_y) {
                        synchronized (this) {
                            // Schedules one Runnable per step, each posted with delay i1 * 300 ms
                            // while i1 counts down. For i1 = 3 that is 900, 600 and 300 ms, so the
                            // three identical steps run 300 ms apart. The first one posted runs
                            // last.
                            while (i1 > 0) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // p_cnt counts executed steps and is reset in player3Fun.
                                        // It equals k only on the final step, which is when
                                        // captures are checked.
                                        p_cnt++;

                                        if (Y_CHECK_0 <= 24) {
                                            // This step reaches 24 and the move's target is
                                            // exactly 24, so the pawn goes into pawns_layout_in
                                            // instead of onto the track. The move ends here.
                                            if (storeId_Y[0] + 1 == 24 && Y_CHECK_0 == 24) {
                                                storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 1, 0, cn.pawns_layout_in[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                                                flag_y = false;
                                                NO_OF_IN_Y++;
                                                // Reaching 24 sets sendHome_1 to 1. That is the same
                                                // slot and value a blue capture reports, so
                                                // checkNextTurn receives both cases alike.
                                                sendHome_1 = 1;
                                                storeIv_Y[0].startAnimation(killpawn);
                                                // Once all four yellow pawns are in, the current
                                                // NO_OF_WINNER is stored as yellow's crown id.
                                                if (NO_OF_IN_Y == 4) {
                                                    Y_CROWN_ID = (byte) NO_OF_WINNER;
                                                }
                                            } else if (Y_KILL > 0 && Y_CHECK_0 > 15) {
                                                storeId_Y[0] = addRemovePawns(cn.ll_y_cell, storeId_Y[0], 1, 0, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[0] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[0], storeIv_Y[0], 0, cn.Y_tag);
                                                storeIv_Y[0].startAnimation(movepawn);
                                                // Captures are checked only on the last step, so
                                                // opponent pawns that are passed over are not sent
                                                // home. Blue, red and green are checked in that
                                                // order, filling sendHome_1, _2 and _3.
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_y_cell, storeId_Y[0], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);
                                                    // Y_KILL adds up captures over the game. Once it is
                                                    // above 0, pawns may move beyond 15 (the branch
                                                    // above).
                                                    Y_KILL += sendHome_1 + sendHome_2 + sendHome_3;
                                                    flag_y = false;
                                                }
                                            } else if (Y_CHECK_0 <= 15) {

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
                                                // Target above 15 with no capture: nothing moves on
                                                // this step.
                                                if (Y_KILL == 0) {
                                                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } else if (NO_POSSIBLE_MOVE == 0) {
                                            flag_y = false;
                                        } else {
                                            Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                        }
                                        if (p_cnt == k || !flag_y) {      // move finished or turn over
                                            // The turn order passed on depends on player count.
                                            // With "4" it is yellow, green, red, blue with dice 3,
                                            // 4, 1, 2. Otherwise it is yellow, red, blue, green
                                            // with dice 3, 1, 2, 4.
                                            if (data.getString("no_of_players").equals("4")) {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                                            } else {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_G, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies1, Dies2, Dies4);
                                            }
                                        }
                                        // Every step posts its own Runnable instance, so this
                                        // removes only this one and leaves the remaining steps
                                        // queued.
                                        handler1.removeCallbacks(this);
                                    }

                                }, i1 * 300);
                                // The loop leaves i1 at 0. A further click during the move
                                // therefore posts no more steps, unless the ROUND_AGAIN branch
                                // sets i1 again.
                                i1--;
                            }
                        }
                    }
                }
            }
        });
        // Same as pawn 0's listener, for pawn index 1.
        storeIv_Y[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_Y);
                if (ROUND_AGAIN == 1) {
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
                if (Y_CHECK_1 > 15 && Y_KILL == 0) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (Y_CHECK_1 > 24 && NO_POSSIBLE_MOVE == 1) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else {
                    if (flag_y) {
                        synchronized (this) {
                            while (i1 > 0) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        p_cnt++;
                                        if (Y_CHECK_1 <= 24) {
                                            if (storeId_Y[1] + 1 == 24 && Y_CHECK_1 == 24) {
                                                storeId_Y[1] = addRemovePawns(cn.ll_y_cell, storeId_Y[1], 1, 1, cn.pawns_layout_in[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[1] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[1], storeIv_Y[1], 1, cn.Y_tag);
                                                flag_y = false;
                                                NO_OF_IN_Y++;
                                                sendHome_1 = 1;
                                                storeIv_Y[1].startAnimation(killpawn);
                                                if (NO_OF_IN_Y == 4) {
                                                    Y_CROWN_ID = (byte) NO_OF_WINNER;
                                                }

                                            } else if (Y_KILL > 0 && Y_CHECK_1 > 15) {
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
                                            } else if (Y_CHECK_1 <= 15) {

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
                                        if (p_cnt == k || !flag_y) {
                                            if (data.getString("no_of_players").equals("4")) {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                                            } else {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_G, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies1, Dies2, Dies4);
                                            }
                                        }
                                        handler1.removeCallbacks(this);
                                    }

                                }, i1 * 300);
                                i1--;
                            }
                        }
                    }
                }
            }
        });
        // Same as pawn 0's listener, for pawn index 2.
        storeIv_Y[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_Y);
                if (ROUND_AGAIN == 1) {
                    i1 = (short) (Y_CHECK_2 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_Y[2] = addRemovePawns(cn.ll_y_cell, storeId_Y[2], 0, 2, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                    storeIv_Y[2] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[2], storeIv_Y[2], 2, cn.Y_tag);
                    k = i1;
                    Y_CHECK_2 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                    }
                }
                if (Y_CHECK_2 > 15 && Y_KILL == 0) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (Y_CHECK_2 > 24 && NO_POSSIBLE_MOVE == 1) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else {
                    if (flag_y) {
                        synchronized (this) {
                            while (i1 > 0) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        p_cnt++;
                                        if (Y_CHECK_2 <= 24) {
                                            if (storeId_Y[2] + 1 == 24 && Y_CHECK_2 == 24) {
                                                storeId_Y[2] = addRemovePawns(cn.ll_y_cell, storeId_Y[2], 1, 2, cn.pawns_layout_in[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[2] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[2], storeIv_Y[2], 2, cn.Y_tag);
                                                flag_y = false;
                                                NO_OF_IN_Y++;
                                                sendHome_1 = 1;
                                                storeIv_Y[2].startAnimation(killpawn);
                                                if (NO_OF_IN_Y == 4) {
                                                    Y_CROWN_ID = (byte) NO_OF_WINNER;
                                                }

                                            } else if (Y_KILL > 0 && Y_CHECK_2 > 15) {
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
                                            } else if (Y_CHECK_2 <= 15) {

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
                                            if (data.getString("no_of_players").equals("4")) {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                                            } else {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_G, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies1, Dies2, Dies4);
                                            }
                                        }
                                        handler1.removeCallbacks(this);
                                    }

                                }, i1 * 300);
                                i1--;
                            }
                        }
                    }
                }
            }
        });
        // Same as pawn 0's listener, for pawn index 3.
        storeIv_Y[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_Y);
                if (ROUND_AGAIN == 1) {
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
                if (Y_CHECK_3 > 15 && Y_KILL == 0) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (Y_CHECK_3 > 24 && NO_POSSIBLE_MOVE == 1) {
                    flag_y = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else {
                    if (flag_y) {
                        synchronized (this) {
                            while (i1 > 0) {
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        p_cnt++;
                                        if (Y_CHECK_3 <= 24) {
                                            if (storeId_Y[3] + 1 == 24 && Y_CHECK_3 == 24) {
                                                storeId_Y[3] = addRemovePawns(cn.ll_y_cell, storeId_Y[3], 1, 3, cn.pawns_layout_in[2], cn.pawns_icon[2], cn.Y_tag);
                                                storeIv_Y[3] = syncPawnsIdWithLL(cn.ll_y_cell, storeId_Y[3], storeIv_Y[3], 3, cn.Y_tag);
                                                flag_y = false;
                                                NO_OF_IN_Y++;
                                                sendHome_1 = 1;
                                                storeIv_Y[3].startAnimation(killpawn);
                                                if (NO_OF_IN_Y == 4) {
                                                    Y_CROWN_ID = (byte) NO_OF_WINNER;
                                                }
                                            } else if (Y_KILL > 0 && Y_CHECK_3 > 15) {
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
                                            } else if (Y_CHECK_3 <= 15) {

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
                                            if (data.getString("no_of_players").equals("4")) {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies4, Dies1, Dies2);
                                            } else {
                                                checkNextTurn(flag_y, k, NO_OF_IN_Y, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_G, sendHome_1, sendHome_2, sendHome_3, Dies3, Dies1, Dies2, Dies4);
                                            }
                                        }
                                        handler1.removeCallbacks(this);
                                    }

                                }, i1 * 300);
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
}

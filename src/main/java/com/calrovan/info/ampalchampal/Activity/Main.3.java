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
 * Board activity. player2Fun drives the blue pawns' turn: it rolls, marks which pawns may move,
 * and steps the chosen pawn one cell at a time with delayed animations.
 */
public class Main extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {
    /**
     * The no-argument Handler binds to the looper of the thread that first loads Main. Every step
     * Runnable posted below runs on that thread, one after another.
     */
    static Handler handler1 = new Handler();
    ImageView Dies1;
    ImageView Dies2;
    ImageView Dies3;
    ImageView Dies4;
    Animation animMove;
    Animation killpawn;
    LinearLayout ll_Dies2;
    Animation movepawn;
    /**
     * Count of blue captures. While it is 0, blue targets beyond cell 15 are refused; once it is
     * positive, cells 16 to 24 open up.
     */
    short B_KILL = 0;
    short B_CHECK_0 = 0;
    short B_CHECK_1 = 0;
    short B_CHECK_2 = 0;
    short B_CHECK_3 = 0;
    short NO_OF_IN_R = 0;
    short NO_OF_IN_B = 0;
    short NO_OF_IN_Y = 0;
    short NO_OF_IN_G = 0;
    short NO_POSSIBLE_MOVE = 0;
    short ROUND_AGAIN = 0;
    short k = 0;
    short i = 0;
    short p_cnt = 0;
    short NO_OF_WINNER = 0;
    /**
     * Subtracted from a target when a pawn goes round again. For example, a target of 18 leaves 18
     * - 16 = 2 cells to move after re-entry.
     */
    short ROUND_LIMIT = 16;
    /**
     * Face shown on the die when the roll is 8. The pawn still moves the full 8 cells, because k
     * and i1 keep the real roll.
     */
    short TO_8 = 5;
    boolean flag_b = false;
    /**
     * Index 4 copies the kill field's value once, when the object is built. Later changes to
     * B_KILL etc. are not seen through these arrays.
     */
    short[] storeId_R = {R1, R2, R3, R4, R_KILL};
    short[] storeId_B = {B1, B2, B3, B4, B_KILL};
    short[] storeId_Y = {Y1, Y2, Y3, Y4, Y_KILL};
    short[] storeId_G = {G1, G2, G3, G4, G_KILL};
    ImageView[] storeIv_R = {iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4};
    ImageView[] storeIv_B = {iv_bp_1, iv_bp_2, iv_bp_3, iv_bp_4};
    ImageView[] storeIv_Y = {iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4};
    ImageView[] storeIv_G = {iv_gp_1, iv_gp_2, iv_gp_3, iv_gp_4};
    short sendHome_1 = 0;
    short sendHome_2 = 0;
    short sendHome_3 = 0;
    short i1 = 0;
    Constants cn;
    private byte B_CROWN_ID;

    /**
     * Starts blue's turn and installs one tap handler per blue pawn. Only one tapped pawn is meant
     * to move per roll. The shared fields k, p_cnt, flag_b and i1 carry the turn state between the
     * handlers and their delayed steps.
     */
    private void player2Fun() {
        pawnSeetDisable();


        i1 = 0;
        // i1 is the roll. It also counts the steps still to schedule, and it is counted down to 0
        // when a move is scheduled.
        i1 = diesRotetfun();


        if (i1 == 8) {
            diesRotetfun(TO_8, Dies2, ll_Dies2, Dies1, Dies3, Dies4);
        } else {
            diesRotetfun(i1, Dies2, ll_Dies2, Dies1, Dies3, Dies4);
        }

        // true means the turn is still open and waiting for a pawn to be moved. The step code
        // clears it when the move ends.
        flag_b = true;
        ROUND_AGAIN = 0;
        // k is the total number of steps for this move. Each step compares its running count p_cnt
        // against k to know whether it is the last one.
        k = i1;
        p_cnt = 0;
        // Target cell for each pawn, which is its current cell plus the roll. For example, a pawn
        // on 10 with a roll of 3 targets 13.
        B_CHECK_0 = (short) (storeId_B[0] + i1);
        B_CHECK_1 = (short) (storeId_B[1] + i1);
        B_CHECK_2 = (short) (storeId_B[2] + i1);
        B_CHECK_3 = (short) (storeId_B[3] + i1);

        // a pawn can move only if its target does not pass cell 24
        if ((B_CHECK_0 <= 24) || (B_CHECK_1 <= 24) || (B_CHECK_2 <= 24) || (B_CHECK_3 <= 24)) {


            // Despite the name, 1 here means at least one pawn has a target within 24. The
            // handlers use it to tell a single blocked pawn apart from a blocked turn.
            NO_POSSIBLE_MOVE = 1;

            // All four pawns are enabled, even those that cannot move. Tapping a blocked pawn
            // shows a toast instead of moving it.
            storeIv_B[0].setEnabled(true);
            storeIv_B[1].setEnabled(true);
            storeIv_B[2].setEnabled(true);
            storeIv_B[3].setEnabled(true);


            if (B_CHECK_0 <= 24) {

                storeIv_B[0].startAnimation(animMove);
            }
            if (B_CHECK_1 <= 24) {

                storeIv_B[1].startAnimation(animMove);
            }

            if (B_CHECK_2 <= 24) {

                storeIv_B[2].startAnimation(animMove);
            }
            if (B_CHECK_3 <= 24) {

                storeIv_B[3].startAnimation(animMove);
            }
            System.out.println("NO_POSSIBLE_MOVE 1 ...." + NO_POSSIBLE_MOVE);

            // without a kill, cells beyond 15 are closed and the pawn goes round again
            if (B_CHECK_0 > 15 && B_CHECK_1 > 15 && B_CHECK_2 > 15 && B_CHECK_3 > 15 && B_KILL == 0) {

                ROUND_AGAIN = 1;

            }


        } else {
            NO_POSSIBLE_MOVE = 0;
            System.out.println("NO_POSSIBLE_MOVE 0...." + NO_POSSIBLE_MOVE);


            // Capture results are cleared first, so no capture from an earlier move is reported
            // when the turn is handed on without a move.
            sendHome_1 = 0;
            sendHome_2 = 0;
            sendHome_3 = 0;

            // No pawn can land within 24, so the turn passes straight on and the tap handlers have
            // nothing to act on.
            checkNextTurn(false, 1, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
        }


        storeIv_B[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the selection animation on all four pawns once any one of them is tapped.
                stopAnimation(storeIv_B);
                if (ROUND_AGAIN == 1) {

                    // Remainder after going round. All targets are above 15 here, so it is never
                    // negative; a target of 16 gives 0.
                    i1 = (short) (B_CHECK_0 - ROUND_LIMIT);
                    // Mode 0 places the pawn back on the blue cells before it moves the remainder.
                    storeId_B[0] = addRemovePawns(cn.ll_b_cell, storeId_B[0], 0, 0, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                    storeIv_B[0] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[0], storeIv_B[0], 0, cn.R_tag);

                    ROUND_AGAIN = 0;
                    k = i1;
                    // Zeroing the target makes the checks below pass. The delayed steps then take
                    // the "<= 15" branch, so the re-entered pawn walks i1 plain cells.
                    B_CHECK_0 = 0;
                    // With a remainder of 0 no steps get scheduled, so the turn has to be handed
                    // on here.
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                    }


                }

                // flag_b stays true so that the turn remains open and another pawn can be tapped.
                if (B_CHECK_0 > 15 && B_KILL == 0) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (B_CHECK_0 > 24 && NO_POSSIBLE_MOVE == 1) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();

                } else if (flag_b) {

                    // Inside the anonymous listener, this is the listener object, not the
                    // activity. The Runnables run later on the handler's thread, after this block
                    // has already exited.
                    synchronized (this) {


                        // one delayed step per cell
                        while (i1 > 0) {

                            // Every step reads the shared fields when it runs, not when it was
                            // posted. Changes to k, B_CHECK_0 or flag_b made in between therefore
                            // affect the pending steps.
                            handler1.postDelayed(new Runnable() {
                                public void run() {
                                    // p_cnt counts the steps already run. It reaches k on the last
                                    // one.
                                    p_cnt = (short) (p_cnt + 1);

                                    if (B_CHECK_0 <= 24) {

                                        // The pawn enters only when this step lands on 24 and 24
                                        // is also its exact target. A target that would pass 24
                                        // never reaches this branch.
                                        if (storeId_B[0] + 1 == 24 && B_CHECK_0 == 24) {

                                            storeId_B[0] = addRemovePawns(cn.ll_b_cell, storeId_B[0], 1, 0, cn.pawns_layout_in[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[0] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[0], storeIv_B[0], 0, cn.B_tag);
                                            flag_b = false;
                                            // Counts blue pawns that have entered. The value 4
                                            // means all of them are in.
                                            NO_OF_IN_B++;
                                            // An entering pawn reports 1 in the first capture
                                            // slot, just as a capture would, when the turn is
                                            // handed on.
                                            sendHome_1 = 1;
                                            storeIv_B[0].startAnimation(killpawn);
                                            if (NO_OF_IN_B == 4) {
                                                // Stores NO_OF_WINNER as it stands when the fourth
                                                // blue pawn enters.
                                                B_CROWN_ID = (byte) NO_OF_WINNER;
                                            }

                                        } else if (B_KILL > 0 && B_CHECK_0 > 15) {

                                            // Each step advances the pawn by one cell. The
                                            // returned cell id replaces the stored one, and the
                                            // view reference is refreshed to match it.
                                            storeId_B[0] = addRemovePawns(cn.ll_b_cell, storeId_B[0], 1, 0, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[0] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[0], storeIv_B[0], 0, cn.B_tag);
                                            storeIv_B[0].startAnimation(movepawn);
                                            // Captures are checked only on the final step. Pawns
                                            // that are merely passed over are not sent home.
                                            if (p_cnt == k) {

                                                System.out.println("p_cnt inside...." + p_cnt);


                                                // The landing cell is checked against the red,
                                                // yellow and green pawns in turn. Each call returns
                                                // what is added to the capture count.
                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);


                                                // The total of all three results is added. Any
                                                // capture sets B_KILL above 0, which opens the cells
                                                // beyond 15 for later moves.
                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;
                                            }

                                        } else if (B_CHECK_0 <= 15) {
                                            storeId_B[0] = addRemovePawns(cn.ll_b_cell, storeId_B[0], 1, 0, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[0] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[0], storeIv_B[0], 0, cn.B_tag);

                                            storeIv_B[0].startAnimation(movepawn);
                                            System.out.println("p_cnt before...." + p_cnt);

                                            if (p_cnt == k) {
                                                System.out.println("p_cnt inside...." + p_cnt);

                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[0], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);

                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;
                                            }
                                        } else if (B_KILL == 0) {
                                            Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                        }
                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                        flag_b = false;
                                    } else {
                                        Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                                    }
                                    // The turn is handed on when the last step has run or when the
                                    // move ended early. flag_b tells checkNextTurn which of these
                                    // happened.
                                    if (p_cnt == k || !flag_b) {


                                        checkNextTurn(flag_b, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                                    }
                                    // Each step is its own Runnable instance, so this call does
                                    // not cancel the steps still pending.
                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * 300);
                            i1--;
                        }
                    }
                }
            }
        });
        // Same flow as pawn 0's handler, for pawn 1 and its target B_CHECK_1.
        storeIv_B[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopAnimation(storeIv_B);
                if (ROUND_AGAIN == 1) {

                    i1 = (short) (B_CHECK_1 - ROUND_LIMIT);

                    storeId_B[1] = addRemovePawns(cn.ll_b_cell, storeId_B[1], 0, 1, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                    storeIv_B[1] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[1], storeIv_B[1], 1, cn.B_tag);

                    ROUND_AGAIN = 0;
                    k = i1;
                    B_CHECK_1 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                    }


                }

                if (B_CHECK_1 > 15 && B_KILL == 0) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (B_CHECK_1 > 24 && NO_POSSIBLE_MOVE == 1) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();

                } else if (flag_b) {

                    synchronized (this) {


                        while (i1 > 0) {

                            handler1.postDelayed(new Runnable() {
                                public void run() {
                                    p_cnt = (short) (p_cnt + 1);

                                    if (B_CHECK_1 <= 24) {

                                        if (storeId_B[1] + 1 == 24 && B_CHECK_1 == 24) {


                                            storeId_B[1] = addRemovePawns(cn.ll_b_cell, storeId_B[1], 1, 1, cn.pawns_layout_in[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[1] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[1], storeIv_B[1], 1, cn.B_tag);
                                            flag_b = false;


                                            NO_OF_IN_B++;
                                            sendHome_1 = 1;
                                            storeIv_B[1].startAnimation(killpawn);
                                            if (NO_OF_IN_B == 4) {
                                                B_CROWN_ID = (byte) NO_OF_WINNER;
                                            }

                                        } else if (B_KILL > 0 && B_CHECK_1 > 15) {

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

                                        } else if (B_CHECK_1 <= 15) {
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
                                    if (p_cnt == k || !flag_b) {


                                        checkNextTurn(flag_b, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                                    }
                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * 300);
                            i1--;
                        }
                    }
                }
            }
        });
        // Same flow as pawn 0's handler, for pawn 2 and its target B_CHECK_2.
        storeIv_B[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_B);
                if (ROUND_AGAIN == 1) {

                    i1 = (short) (B_CHECK_2 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_B[2] = addRemovePawns(cn.ll_b_cell, storeId_B[2], 0, 2, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                    storeIv_B[2] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[2], storeIv_B[2], 2, cn.B_tag);
                    k = i1;
                    B_CHECK_2 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                    }


                }

                if (B_CHECK_2 > 15 && B_KILL == 0) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (B_CHECK_2 > 24 && NO_POSSIBLE_MOVE == 1) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();

                } else if (flag_b) {

                    synchronized (this) {


                        while (i1 > 0) {

                            handler1.postDelayed(new Runnable() {
                                public void run() {
                                    p_cnt = (short) (p_cnt + 1);

                                    if (B_CHECK_2 <= 24) {

                                        if (storeId_B[2] + 1 == 24 && B_CHECK_2 == 24) {

                                            storeId_B[2] = addRemovePawns(cn.ll_b_cell, storeId_B[2], 1, 2, cn.pawns_layout_in[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[2] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[2], storeIv_B[2], 2, cn.B_tag);
                                            flag_b = false;


                                            NO_OF_IN_B++;
                                            sendHome_1 = 1;
                                            storeIv_B[2].startAnimation(killpawn);
                                            if (NO_OF_IN_B == 4) {
                                                B_CROWN_ID = (byte) NO_OF_WINNER;
                                            }

                                        } else if (B_KILL > 0 && B_CHECK_2 > 15) {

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

                                        } else if (B_CHECK_2 <= 15) {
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
                                    if (p_cnt == k || !flag_b) {


                                        checkNextTurn(flag_b, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                                    }
                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * 300);
                            i1--;
                        }
                    }
                }
            }
        });
        // Same flow as pawn 0's handler, for pawn 3 and its target B_CHECK_3.
        storeIv_B[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimation(storeIv_B);
                if (ROUND_AGAIN == 1) {

                    i1 = (short) (B_CHECK_3 - ROUND_LIMIT);
                    ROUND_AGAIN = 0;
                    storeId_B[3] = addRemovePawns(cn.ll_b_cell, storeId_B[3], 0, 3, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                    storeIv_B[3] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[3], storeIv_B[3], 3, cn.B_tag);
                    k = i1;
                    B_CHECK_3 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                    }


                }

                if (B_CHECK_3 > 15 && B_KILL == 0) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if (B_CHECK_3 > 24 && NO_POSSIBLE_MOVE == 1) {
                    flag_b = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();

                } else if (flag_b) {

                    synchronized (this) {


                        while (i1 > 0) {

                            handler1.postDelayed(new Runnable() {
                                public void run() {
                                    p_cnt = (short) (p_cnt + 1);

                                    if (B_CHECK_3 <= 24) {

                                        if (storeId_B[3] + 1 == 24 && B_CHECK_3 == 24) {

                                            storeId_B[3] = addRemovePawns(cn.ll_b_cell, storeId_B[3], 1, 3, cn.pawns_layout_in[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[3] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[3], storeIv_B[3], 3, cn.B_tag);
                                            flag_b = false;

                                            NO_OF_IN_B++;
                                            sendHome_1 = 1;
                                            storeIv_B[3].startAnimation(killpawn);
                                            if (NO_OF_IN_B == 4) {
                                                B_CROWN_ID = (byte) NO_OF_WINNER;
                                            }

                                        } else if (B_KILL > 0 && B_CHECK_3 > 15) {

                                            storeId_B[3] = addRemovePawns(cn.ll_b_cell, storeId_B[3], 1, 3, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[3] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[3], storeIv_B[3], 3, cn.B_tag);
                                            storeIv_B[3].startAnimation(movepawn);
                                            if (p_cnt == k) {
                                                System.out.println("p_cnt inside...." + p_cnt);

                                                sendHome_1 = sendToHome(cn.ll_b_cell, storeId_B[3], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0], cn.R_tag);
                                                sendHome_2 = sendToHome(cn.ll_b_cell, storeId_B[3], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2], cn.Y_tag);
                                                sendHome_3 = sendToHome(cn.ll_b_cell, storeId_B[3], storeId_G, storeIv_G, cn.ll_g_cell, cn.pawns_layout_out[3], cn.pawns_icon[3], cn.G_tag);


                                                B_KILL += sendHome_1 + sendHome_2 + sendHome_3;

                                                flag_b = false;
                                            }

                                        } else if (B_CHECK_3 <= 15) {

                                            storeId_B[3] = addRemovePawns(cn.ll_b_cell, storeId_B[3], 1, 3, cn.pawns_layout_out[1], cn.pawns_icon[1], cn.B_tag);
                                            storeIv_B[3] = syncPawnsIdWithLL(cn.ll_b_cell, storeId_B[3], storeIv_B[3], 3, cn.B_tag);
                                            storeIv_B[3].startAnimation(movepawn);

                                            if (p_cnt == k) {
                                                System.out.println("p_cnt inside...." + p_cnt);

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


                                        checkNextTurn(flag_b, k, NO_OF_IN_B, NO_OF_IN_Y, NO_OF_IN_G, NO_OF_IN_R, sendHome_1, sendHome_2, sendHome_3, Dies2, Dies3, Dies4, Dies1);
                                    }
                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * 300);
                            i1--;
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

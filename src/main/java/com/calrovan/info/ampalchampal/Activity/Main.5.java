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
 * Game screen logic for player 4's turn with the G pawns: one roll per turn, then one click
 * handler per pawn that moves the chosen pawn a cell at a time.
 */
public class Main  extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {
    /**
     * Static, so every instance shares it. The no-argument Handler constructor binds it to the
     * looper of the thread that loads the class, and all step runnables below run one after
     * another on that looper.
     */
    static Handler handler1 = new Handler();
    ImageView Dies1, Dies2, Dies3, Dies4;
    Animation animMove;
    Animation killpawn;
    LinearLayout ll_Dies4;
    Animation movepawn;
    /**
     * Count of opposing pawns the G player has sent home. While it is 0, any target above cell 15
     * is refused.
     */
    short G_KILL = 0;
    short G_CHECK_0 = 0, G_CHECK_1 = 0, G_CHECK_2 = 0, G_CHECK_3 = 0;
    short NO_OF_IN_R = 0, NO_OF_IN_B = 0, NO_OF_IN_Y = 0, NO_OF_IN_G = 0;
    short NO_POSSIBLE_MOVE = 0;
    /**
     * Set to 1 for a single click when every G target is above 15, at least one target is within
     * 24, and no kill has been made yet.
     */
    short ROUND_AGAIN = 0;
    // number of steps of the current move
    short k = 0;
    short i = 0;
    short p_cnt = 0;
    short NO_OF_WINNER = 0;
    /**
     * Subtracted from a target in the ROUND_AGAIN case, so a target of 20 leaves 20 - 16 = 4
     * steps.
     */
    short ROUND_LIMIT = 16;
    /**
     * A roll of 8 is shown on the dice views with this value, while the move itself still uses 8
     * steps.
     */
    short TO_8 = 5;
    boolean flag_g = false;

    /**
     * Each entry is a short copied when the field initializer runs. Later changes to G_KILL or the
     * other source fields do not reach the array, which is updated directly instead. G_KILL is
     * declared above, so storeId_G[4] starts at 0.
     */
    short[] storeId_R = {R1, R2, R3, R4, R_KILL};
    short[] storeId_B = {B1, B2, B3, B4, B_KILL};
    short[] storeId_Y = {Y1, Y2, Y3, Y4, Y_KILL};
    short[] storeId_G = {G1, G2, G3, G4, G_KILL};
    /**
     * Holds the view references present when the initializer runs. The handlers later replace
     * entries with the views returned by syncPawnsIdWithLL.
     */
    ImageView[] storeIv_R = {iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4};
    ImageView[] storeIv_B = {iv_bp_1, iv_bp_2, iv_bp_3, iv_bp_4};
    ImageView[] storeIv_Y = {iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4};
    ImageView[] storeIv_G = {iv_gp_1, iv_gp_2, iv_gp_3, iv_gp_4};
    /**
     * Results of the three sendToHome checks made after a move's last step, passed on to
     * checkNextTurn. sendHome_1 is also set to 1 when a pawn reaches cell 24.
     */
    short sendHome_1 = 0, sendHome_2 = 0, sendHome_3 = 0;
    // steps still to be scheduled for the current move
    short i1 = 0;
    Constants cn;
    private byte G_CROWN_ID;


    /**
     * Runs one turn for player 4. It rolls, highlights the G pawns whose target stays within cell
     * 24, and installs click handlers that move the chosen pawn one cell per 300 ms. If no pawn
     * can move, the turn is passed on at once.
     */
    private void player4Fun() {
        pawnSeetDisable();

        // i1 holds the roll first and then serves as the countdown of steps still to schedule.
        i1 = 0;
        i1 = diesRotetfun();
        // A roll of 8 is displayed as TO_8, but i1 keeps 8 as the step count.
        if (i1 == 8) {
            diesRotetfun(TO_8, Dies4, ll_Dies4, Dies1, Dies2, Dies3);
        } else
            diesRotetfun(i1, Dies4, ll_Dies4, Dies1, Dies2, Dies3);
        /******************************Motion Start*****************************/
        flag_g = true;
        // Reset for each turn: p_cnt counts executed steps, and the move ends when it equals k.
        ROUND_AGAIN = 0;
        k = i1;
        p_cnt = 0;
        // Target cell of each pawn for this roll. For example, a pawn on 10 rolling 5 targets 15,
        // while a pawn on 20 rolling 5 targets 25 and cannot move.
        G_CHECK_0 = (short) (storeId_G[0] + i1);
        G_CHECK_1 = (short) (storeId_G[1] + i1);
        G_CHECK_2 = (short) (storeId_G[2] + i1);
        G_CHECK_3 = (short) (storeId_G[3] + i1);
        // 24 is the last cell. All four views are enabled so the click guards below decide, but
        // only pawns with a target within 24 are animated.
        if ((G_CHECK_0 <= 24) || (G_CHECK_1 <= 24) || (G_CHECK_2 <= 24) || (G_CHECK_3 <= 24)) {
            NO_POSSIBLE_MOVE = 1;
            storeIv_G[0].setEnabled(true);
            storeIv_G[1].setEnabled(true);
            storeIv_G[2].setEnabled(true);
            storeIv_G[3].setEnabled(true);
            if (G_CHECK_0 <= 24)
                storeIv_G[0].startAnimation(animMove);
            if (G_CHECK_1 <= 24)
                storeIv_G[1].startAnimation(animMove);
            if (G_CHECK_2 <= 24)
                storeIv_G[2].startAnimation(animMove);
            if (G_CHECK_3 <= 24)
                storeIv_G[3].startAnimation(animMove);
            System.out.println("NO_POSSIBLE_MOVE 1 ...." + NO_POSSIBLE_MOVE);

            // Every target is above 15 and no kill exists, so the normal rule would refuse every
            // move. ROUND_AGAIN lets the clicked pawn move with ROUND_LIMIT taken off its target.
            if ((G_CHECK_0 > 15) && (G_CHECK_1 > 15) && (G_CHECK_2 > 15) && (G_CHECK_3 > 15)) {
                if (G_KILL == 0) {
                    ROUND_AGAIN = 1;

                }
            }

        } else {
            // No target is within 24. The kill flags are cleared and the turn is passed on with a
            // step count of 1 and no move.
            NO_POSSIBLE_MOVE = 0;
            System.out.println("NO_POSSIBLE_MOVE 0...." + NO_POSSIBLE_MOVE);
            sendHome_1 = 0;
            sendHome_2 = 0;
            sendHome_3 = 0;

            checkNextTurn(false, 1, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
        }
        // The four handlers are identical apart from the pawn index 0..3 and the matching G_CHECK
        // field.
        storeIv_G[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stops the highlight animation on all four G pawns, not only the clicked one.
                stopAnimation(storeIv_G);
                if (ROUND_AGAIN == 1) {
                    // A target of 20 gives 4 steps; a target of 16 gives 0, and the turn is then
                    // passed on at once. addRemovePawns gets 0 here, where the step runnables pass
                    // 1.
                    i1 = (short) (G_CHECK_0 - ROUND_LIMIT);
                    storeId_G[0] = addRemovePawns(cn.ll_g_cell, storeId_G[0], 0, 0, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                    storeIv_G[0] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[0], storeIv_G[0], 0,cn.G_tag);
                    ROUND_AGAIN = 0;
                    k = i1;
                    // Zeroing the target makes the checks below take the within-15 path for this
                    // move.
                    G_CHECK_0 = 0;
                    if (i1 == 0) {
                        checkNextTurn(false, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                    }
                }
                // Without a kill, the pawn may not pass cell 15. flag_g stays true, so another
                // pawn can still be chosen this turn.
                if ((G_CHECK_0 > 15) && (G_KILL == 0)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if ((G_CHECK_0 > 24) && (NO_POSSIBLE_MOVE == 1)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();
                } else if (flag_g) {
                    // The loop leaves i1 at 0, so any further click in the same turn schedules
                    // nothing.
                    synchronized (this) {
                        // one delayed step per remaining pip
                        while (i1 > 0) {
                            // Delays run from i1*300 down to 300 ms, so with i1 = 3 the steps run
                            // at 300, 600 and 900 ms.
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // All runnables are alike and read shared fields, so only
                                    // p_cnt tells which step this is. Kills are checked only when
                                    // p_cnt reaches k.
                                    p_cnt++;

                                    // G_CHECK_0 is the target fixed at click time, so these
                                    // conditions give the same result on every step of one move.
                                    if (G_CHECK_0 <= 24) {

                                        // True only on the final step of a move that lands exactly
                                        // on 24. The pawn then goes into pawns_layout_in instead
                                        // of pawns_layout_out.
                                        if (((storeId_G[0] + 1 == 24)) && (G_CHECK_0 == 24)) {

                                            storeId_G[0] = addRemovePawns(cn.ll_g_cell, storeId_G[0], 1, 0, cn.pawns_layout_in[3], cn.pawns_icon[3],cn.G_tag);
                                            storeIv_G[0] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[0], storeIv_G[0], 0,cn.G_tag);
                                            flag_g = false;
                                            // NO_OF_IN_G counts G pawns that reached 24. When it
                                            // hits 4, the crown slot takes the current
                                            // NO_OF_WINNER value.
                                            NO_OF_IN_G = (short) (NO_OF_IN_G + 1);
                                            // Reaching 24 is reported to checkNextTurn through
                                            // sendHome_1, the same way as a kill.
                                            sendHome_1 = 1;

                                            storeIv_G[0].startAnimation(killpawn);
                                            if (NO_OF_IN_G == 4) {
                                                G_CROWN_ID = (byte)(NO_OF_WINNER);
                                            }

                                        } else {
                                            // Past cell 15, the pawn moves only once at least one
                                            // kill exists.
                                            if ((G_KILL > 0) && (G_CHECK_0 > 15)) {
                                                storeId_G[0] = addRemovePawns(cn.ll_g_cell, storeId_G[0], 1, 0, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[0] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[0], storeIv_G[0], 0,cn.G_tag);
                                                storeIv_G[0].startAnimation(movepawn);
                                                // Kills are checked only at the landing cell,
                                                // against the B, R and Y pawns in turn.
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);

                                                    sendHome_1 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1],cn. B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0],cn.R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2],cn.Y_tag);

                                                    // All three results are added, so a single landing
                                                    // can raise G_KILL by more than one.
                                                    G_KILL = (short) (G_KILL + (sendHome_1 + sendHome_2 + sendHome_3));

                                                    flag_g = false;
                                                }
                                            } else if (G_CHECK_0 <= 15) {
                                                storeId_G[0] = addRemovePawns(cn.ll_g_cell, storeId_G[0], 1, 0, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[0] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[0], storeIv_G[0], 0,cn.G_tag);
                                                storeIv_G[0].startAnimation(movepawn);
                                                System.out.println("p_cnt before...." + p_cnt);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
                                                    sendHome_1 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_B, storeIv_B, cn.ll_b_cell, cn.pawns_layout_out[1], cn.pawns_icon[1],cn. B_tag);
                                                    sendHome_2 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_R, storeIv_R, cn.ll_r_cell, cn.pawns_layout_out[0], cn.pawns_icon[0],cn. R_tag);
                                                    sendHome_3 = sendToHome(cn.ll_g_cell, storeId_G[0], storeId_Y, storeIv_Y, cn.ll_y_cell, cn.pawns_layout_out[2], cn.pawns_icon[2],cn. Y_tag);
                                                    G_KILL = (short) (G_KILL + (sendHome_1 + sendHome_2 + sendHome_3));
                                                    flag_g = false;
                                                }
                                            } else if (G_KILL == 0) {
                                                // The target is beyond 15 and there is no kill, so
                                                // this step leaves the pawn where it is.
                                                Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    } else if (NO_POSSIBLE_MOVE == 0) {
                                        // No pawn could move this turn, so the move ends on this
                                        // step.
                                        flag_g = false;
                                    } else {
                                        Toast.makeText(Main.this, getString(R.string.moveotherpawns), Toast.LENGTH_LONG).show();

                                    }

                                    // Passes the turn after the last step, or earlier once flag_g
                                    // has been cleared by a landing, an entry at 24, or a turn
                                    // with no possible move.
                                    if ((p_cnt == k) || (flag_g != true)) {
                                        checkNextTurn(flag_g, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                                    }

                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * 300);
                            i1 = (short) (i1 - 1);
                        }
                    }
                }
            }
        });
        // Same as the handler for pawn 0, using index 1 and G_CHECK_1.
        storeIv_G[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopAnimation(storeIv_G);
                if (ROUND_AGAIN == 1) {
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
                if ((G_CHECK_1 > 15) && (G_KILL == 0)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if ((G_CHECK_1 > 24) && (NO_POSSIBLE_MOVE == 1)) {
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
                                    if (G_CHECK_1 <= 24) {
                                        if (((storeId_G[1] + 1 == 24)) && (G_CHECK_1 == 24)) {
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
                                            if ((G_KILL > 0) && (G_CHECK_1 > 15)) {
                                                storeId_G[1] = addRemovePawns(cn.ll_g_cell, storeId_G[1], 1, 1, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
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
                                            } else if (G_CHECK_1 <= 15) {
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

                                    if ((p_cnt == k) || (flag_g != true)) {
                                        checkNextTurn(flag_g, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                                    }
                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * 300);
                            i1 = (short) (i1 - 1);
                        }
                    }
                }
            }
        });
        // Same as the handler for pawn 0, using index 2 and G_CHECK_2.
        storeIv_G[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopAnimation(storeIv_G);
                if (ROUND_AGAIN == 1) {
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
                if ((G_CHECK_2 > 15) && (G_KILL == 0)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if ((G_CHECK_2 > 24) && (NO_POSSIBLE_MOVE == 1)) {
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
                                    if (G_CHECK_2 <= 24) {
                                        if (((storeId_G[2] + 1 == 24)) && (G_CHECK_2 == 24)) {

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
                                            if ((G_KILL > 0) && (G_CHECK_2 > 15)) {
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
                                            } else if (G_CHECK_2 <= 15) {
                                                storeId_G[2] = addRemovePawns(cn.ll_g_cell, storeId_G[2], 1, 2, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[2] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[2], storeIv_G[2], 2,cn. G_tag);
                                                storeIv_G[2].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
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

                                    if ((p_cnt == k) || (flag_g != true)) {
                                        checkNextTurn(flag_g, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                                    }

                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * 300);
                            i1 = (short) (i1 - 1);
                        }
                    }
                }
            }
        });
        // Same as the handler for pawn 0, using index 3 and G_CHECK_3.
        storeIv_G[3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopAnimation(storeIv_G);
                if (ROUND_AGAIN == 1) {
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
                if ((G_CHECK_3 > 15) && (G_KILL == 0)) {
                    flag_g = true;
                    Toast.makeText(Main.this, getString(R.string.youneedtokillatlistone), Toast.LENGTH_LONG).show();
                } else if ((G_CHECK_3 > 24) && (NO_POSSIBLE_MOVE == 1)) {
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
                                    if (G_CHECK_3 <= 24) {
                                        if (((storeId_G[3] + 1 == 24)) && (G_CHECK_3 == 24)) {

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
                                            if ((G_KILL > 0) && (G_CHECK_3 > 15)) {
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
                                            } else if (G_CHECK_3 <= 15) {
                                                storeId_G[3] = addRemovePawns(cn.ll_g_cell, storeId_G[3], 1, 3, cn.pawns_layout_out[3], cn.pawns_icon[3],cn.G_tag);
                                                storeIv_G[3] = syncPawnsIdWithLL(cn.ll_g_cell, storeId_G[3], storeIv_G[3], 3, cn.G_tag);
                                                storeIv_G[3].startAnimation(movepawn);
                                                if (p_cnt == k) {
                                                    System.out.println("p_cnt inside...." + p_cnt);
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

                                    if ((p_cnt == k) || (flag_g != true)) {
                                        checkNextTurn(flag_g, k, NO_OF_IN_G, NO_OF_IN_R, NO_OF_IN_B, NO_OF_IN_Y, sendHome_1, sendHome_2, sendHome_3, Dies4, Dies1, Dies2, Dies3);
                                    }
                                    handler1.removeCallbacks(this);
                                }
                            }, i1 * 300);
                            i1 = (short) (i1 - 1);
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

/*
 * Robolectric tests of the game against the computer, where the user plays red with Dies1 and the
 * computer plays yellow with Dies3. setUp stores a "login" account with sound on, opens
 * PlayerOption with play_type "login" and taps its computer option to reach CPUActivity. Tests
 * place pawns and force roll values through Phone, then wait 300 ms per cell walked before
 * checking pawn positions, turns and the win panel.
 */
package com.calrovan.info.ampalchampal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.calrovan.info.ampalchampal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CPUActivityTest {

    private CPUActivity game;

    @Before
    public void setUp() throws Exception {
        Phone.boot();
        // With sound on the game creates its media players, and landingOnYellow checks that they
        // are released.
        LoginTest.prefs().edit().putString("login", "login").putString("sound", "on").commit();
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), PlayerOption.class)
                .putExtra("play_type", "login");
        Phone.tap(Robolectric.buildActivity(PlayerOption.class, menu).setup().get().findViewById(R.id.ll_pl_cpu));
        game = Phone.next(CPUActivity.class);
    }

    /**
     * Returns the board cell at the given index of one colour's path.
     */
    private View cell(int[] path, int index) {
        return game.findViewById(path[index]);
    }

    /** Red's pawns 1 to 3 in, pawn 0 the given steps short of 24. */
    private void redAlmostIn(int steps) {
        // Example: with steps 3, pawns 1 to 3 go to 24 and pawn 0 to 21, so a roll of 3 takes the
        // last pawn in.
        for (int n = 1; n < 4; n++) {
            Phone.place(game, game.cn.ll_r_cell, game.storeIv_R, game.storeId_R, n, 24);
        }
        Phone.place(game, game.cn.ll_r_cell, game.storeIv_R, game.storeId_R, 0, 24 - steps);
        game.NO_OF_IN_R = 3;
        // Both colours count as having captured, so no pawn is held back at 15.
        game.R_KILL = 1;
        game.Y_KILL = 1;
    }

    /** Red rolls, the roll counts as the given one, and pawn 0 moves it. */
    private void redMoves(int roll) throws Exception {
        Phone.roll(game.Dies1);
        Phone.rollAs(game, 'R', roll);
        Phone.tap(game.storeIv_R[0]);
        // Waits 300 ms for each cell the pawn walks.
        Phone.idle(300 * roll);
    }

    @Test
    public void rollPulsesRedPawnsAndATapMovesOneCellPer300ms() throws Exception {
        Phone.roll(game.Dies1);
        // Read before the move, because the length of the walk depends on it.
        int roll = game.k;
        for (int n = 0; n < 4; n++) {
            assertTrue(game.storeIv_R[n].isEnabled());
            assertEquals(game.animMove, game.storeIv_R[n].getAnimation());
            assertFalse(game.storeIv_Y[n].isEnabled());
        }
        Phone.tap(game.storeIv_R[0]);
        Phone.idle(300);
        // After one 300 ms step the pawn has walked exactly one cell.
        assertEquals(1, game.storeId_R[0]);
        Phone.idle(300 * (roll - 1));
        assertEquals(roll, game.storeId_R[0]);
        assertEquals(cell(game.cn.ll_r_cell, roll), game.storeIv_R[0].getParent());
    }

    @Test
    public void passingFifteenBeforeACaptureIsRefused() throws Exception {
        Phone.place(game, game.cn.ll_r_cell, game.storeIv_R, game.storeId_R, 0, 14);
        // From 14 a move of 4 would reach 18, past 15, and red has no capture yet (R_KILL 0). The
        // move is refused with the toast and the pawn stays at 14.
        redMoves(4);
        assertEquals(game.getString(R.string.youneedtokillatlistone), ShadowToast.getTextOfLatestToast());
        assertEquals(14, game.storeId_R[0]);
    }

    @Test
    public void landingOnYellowSendsItHomeAndRollsAgain() throws Exception {
        // red's cell 1 is yellow's cell 9 (ll_c_1)
        Phone.place(game, game.cn.ll_y_cell, game.storeIv_Y, game.storeId_Y, 0, 9);
        redMoves(1);
        assertEquals(0, game.storeId_Y[0]);
        assertEquals(cell(game.cn.ll_y_cell, 0), game.storeIv_Y[0].getParent());
        // The capture is recorded, which lets red pass 15 later.
        assertEquals(1, game.R_KILL);
        // A capture keeps the die with red instead of passing it to the computer.
        assertTrue(game.Dies1.isEnabled());
        assertFalse(game.Dies3.isEnabled());
        // Kept so the check below can see that the players in use after the capture are released
        // by the next move.
        MediaPlayer roll = game.rollPlayer, tick = game.tickPlayer;
        redMoves(1);
        Phone.assertReleased(roll, tick);
    }

    @Test
    public void computerRollsAndMovesByItself() throws Exception {
        redMoves(1);
        // After an ordinary red move the die passes to yellow.
        assertTrue(game.Dies3.isEnabled());
        assertFalse(game.Dies1.isEnabled());
        // Gives the computer's delayed roll time to happen, with a short real-time sleep between
        // the two idles.
        Phone.idle(1000);
        Thread.sleep(100);
        Phone.idle(100);
        assertFalse(game.Dies3.isEnabled()); // the computer's roll shows its face
        assertNotEquals(R.drawable.dice_turn, MainTest.face(game.Dies3));
        int roll = game.k;
        Phone.idle(1500 + 300 * roll);
        // Only one yellow pawn has left 0, so the positions sum to the roll: a roll of 5 leaves 5,
        // 0, 0, 0.
        assertEquals(roll, game.storeId_Y[0] + game.storeId_Y[1] + game.storeId_Y[2] + game.storeId_Y[3]);
    }

    @Test
    public void fourRedPawnsInWinAndPlayAgainOpensPlayerOption() throws Exception {
        Phone.roll(game.Dies1);
        // Pawn 0 is placed exactly game.k cells short of 24, so a forced roll of the same value
        // takes the fourth pawn in.
        redAlmostIn(game.k);
        Phone.rollAs(game, 'R', game.k);
        Phone.tap(game.storeIv_R[0]);
        Phone.idle(300 * game.k);
        assertEquals(View.VISIBLE, game.ll_main_win.getVisibility());
        assertEquals("User Won", ((TextView) game.findViewById(R.id.tv_player_win)).getText().toString());
        Phone.tap(game.findViewById(R.id.btn_play_again));
        // Play again returns to the menu with the play_type the game started with.
        assertEquals("login", Phone.next(PlayerOption.class).getIntent().getStringExtra("play_type"));
    }

    @Test
    public void backOpensTheExitDialogWhoseYesOpensPlayerOption() {
        game.onBackPressed();
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertEquals("login", Phone.next(PlayerOption.class).getIntent().getStringExtra("play_type"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void userWinningByTheEarlyRuleIsTheUser() throws Exception {
        // no yellow capture and every red pawn past 15: red wins with no pawn in, like yellow
        for (int n = 1; n < 4; n++) {
            // Pawns 1 to 3 sit at 17, 18 and 19, and pawn 0 moves from 14 by 2 to 16, so every red
            // pawn is past 15 while Y_KILL stays 0.
            Phone.place(game, game.cn.ll_r_cell, game.storeIv_R, game.storeId_R, n, 16 + n);
        }
        Phone.place(game, game.cn.ll_r_cell, game.storeIv_R, game.storeId_R, 0, 14);
        game.R_KILL = 1;
        redMoves(2);
        assertEquals(View.VISIBLE, game.ll_main_win.getVisibility());
        assertEquals("User Won", ((TextView) game.findViewById(R.id.tv_player_win)).getText().toString());
    }

    @Test
    public void aBonusRollWithNoMovePassesTheTurn() {
        redAlmostIn(1);
        game.sendHome_1 = 1; // left by the capture that earned this roll
        // Capped at 100 rolls so the loop always ends; any roll other than 1 leaves pawn 0 at 23
        // with no move.
        for (int tries = 0; tries < 100 && !game.Dies3.isEnabled(); tries++) {
            game.onClick(game.Dies1); // a roll of 1 would let pawn 0 in: roll again
        }
        assertTrue(game.Dies3.isEnabled());
        assertFalse(game.Dies1.isEnabled());
    }

    @Test
    public void yellowPawnGoingRoundAgainKeepsItsLook() throws Exception {
        for (int n = 0; n < 4; n++) {
            // Every yellow pawn starts at 15.
            Phone.place(game, game.cn.ll_y_cell, game.storeIv_Y, game.storeId_Y, n, 15);
        }
        game.Dies3.performClick();
        for (int n = 1; n < 4; n++) {
            game.storeIv_Y[n].performClick();
            assertNotNull(game.storeIv_Y[n].getDrawable()); // pawns_yellow, not pawns_yellow_i
            assertEquals(cell(game.cn.ll_y_cell, 0), game.storeIv_Y[n].getParent());
            // Reset to 1 before the next click, so each of pawns 1 to 3 is checked with the flag
            // at the same value.
            game.ROUND_AGAIN = 1;
        }
    }
}

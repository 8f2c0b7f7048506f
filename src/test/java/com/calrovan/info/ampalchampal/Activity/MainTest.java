/*
 * Robolectric tests of the four-player Main game, reached from PlayerOption's online option with
 * play_type "login". Turns run red, blue, yellow, green on Dies1 to Dies4: turn forces a roll,
 * moves pawn 0 and waits 300 ms per cell, and assertTurn checks which die is live. These static
 * helpers, together with face and redGetsIn, are also used by ChoosePlayerTest and
 * CPUActivityTest.
 */
package com.calrovan.info.ampalchampal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.calrovan.info.ampalchampal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private Main game;

    @Before
    public void setUp() throws Exception {
        Phone.boot();
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), PlayerOption.class).putExtra("play_type", "login");
        Phone.tap(Robolectric.buildActivity(PlayerOption.class, menu).setup().get().findViewById(R.id.ll_pl_play_online));
        game = Phone.next(Main.class);
    }

    /** One turn of the colour whose die this is: a roll counted as the given one, pawn 0 moved. */
    static void turn(Main game, ImageView die, char colour, int roll) throws Exception {
        Phone.roll(die);
        Phone.rollAs(game, colour, roll);
        // Any colour letter other than R, B or Y selects green's pawns.
        ImageView[] pawns = colour == 'R' ? game.storeIv_R : colour == 'B' ? game.storeIv_B
                : colour == 'Y' ? game.storeIv_Y : game.storeIv_G;
        Phone.tap(pawns[0]);
        Phone.idle(300 * roll);
    }

    /**
     * Only the dice passed in are checked; any others may be in any state.
     */
    static void assertTurn(ImageView die, ImageView... others) {
        assertTrue(die.isEnabled());
        for (ImageView other : others) {
            assertFalse(other.isEnabled());
        }
    }

    static int face(ImageView die) {
        // Identifies a die face by the drawable resource it was created from.
        return shadowOf(die.getDrawable()).getCreatedFromResId();
    }

    /** Red's last turn: pawns 1 to 3 are in and the roll takes pawn 0 in. */
    static void redGetsIn(Main game) throws Exception {
        Phone.roll(game.Dies1);
        for (int n = 1; n < 4; n++) {
            Phone.place(game, game.cn.ll_r_cell, game.storeIv_R, game.storeId_R, n, 24);
        }
        // Example: with game.k at 5, pawn 0 goes to 19, so the forced 5 ends on 24.
        Phone.place(game, game.cn.ll_r_cell, game.storeIv_R, game.storeId_R, 0, 24 - game.k);
        game.NO_OF_IN_R = 3;
        // Marks a capture so pawn 0 may pass 15.
        game.R_KILL = 1;
        Phone.rollAs(game, 'R', game.k);
        Phone.tap(game.storeIv_R[0]);
        Phone.idle(300 * game.k);
    }

    @Test
    public void turnsPassFromDieToDie() throws Exception {
        assertTurn(game.Dies1, game.Dies2, game.Dies3, game.Dies4);
        turn(game, game.Dies1, 'R', 1);
        assertEquals(1, game.storeId_R[0]);
        assertTurn(game.Dies2, game.Dies1, game.Dies3, game.Dies4);
        turn(game, game.Dies2, 'B', 2);
        assertTurn(game.Dies3, game.Dies1, game.Dies2, game.Dies4);
        turn(game, game.Dies3, 'Y', 3);
        assertTurn(game.Dies4, game.Dies1, game.Dies2, game.Dies3);
        turn(game, game.Dies4, 'G', 1);
        assertTurn(game.Dies1, game.Dies2, game.Dies3, game.Dies4);
        // After a full round red's die shows dice_turn again.
        assertEquals(R.drawable.dice_turn, face(game.Dies1));
    }

    @Test
    public void fourOrEightKeepsTheTurn() throws Exception {
        turn(game, game.Dies1, 'R', 4);
        assertTurn(game.Dies1, game.Dies2);
        // Rolls of 4 and then 8 keep the die with red, and pawn 0 walks 4 + 8 = 12 cells.
        turn(game, game.Dies1, 'R', 8);
        assertTurn(game.Dies1, game.Dies2);
        assertEquals(12, game.storeId_R[0]);
    }

    @Test
    public void captureSendsThePawnHomeAndRollsAgain() throws Exception {
        // red's cell 1 is blue's cell 13 (ll_c_1)
        Phone.place(game, game.cn.ll_b_cell, game.storeIv_B, game.storeId_B, 0, 13);
        turn(game, game.Dies1, 'R', 1);
        assertEquals(0, game.storeId_B[0]);
        assertEquals(game.findViewById(game.cn.ll_b_cell[0]), game.storeIv_B[0].getParent());
        // The capture is counted and red keeps the die.
        assertEquals(1, game.R_KILL);
        assertTurn(game.Dies1, game.Dies2);
    }

    @Test
    public void finisherGetsACrownAndIsSkipped() throws Exception {
        redGetsIn(game);
        assertEquals(4, game.NO_OF_IN_R);
        // The finished colour's die shows the winner_1 crown, and from then on turns go blue,
        // yellow, green.
        assertEquals(R.drawable.winner_1, face(game.Dies1));
        assertTurn(game.Dies2, game.Dies1);
        turn(game, game.Dies2, 'B', 1);
        turn(game, game.Dies3, 'Y', 1);
        turn(game, game.Dies4, 'G', 1);
        assertTurn(game.Dies2, game.Dies1, game.Dies3, game.Dies4);
    }

    @Test
    @SuppressWarnings("removal")
    public void threeWinnersShowTheWinPanelAndPlayAgainOpensPlayerOption() throws Exception {
        LoginTest.prefs().edit().putString("sound", "off").commit();
        game.NO_OF_IN_B = 4;
        game.NO_OF_IN_Y = 4;
        // With blue and yellow already in and two winners counted, red's finish makes the third
        // winner, leaving only green.
        game.NO_OF_WINNER = 2;
        redGetsIn(game);
        assertTurn(game.Dies4, game.Dies1, game.Dies2, game.Dies3);
        turn(game, game.Dies4, 'G', 1);
        assertEquals(View.VISIBLE, game.ll_main_win.getVisibility());
        assertEquals(View.GONE, game.ll_main_game.getVisibility());
        // with sound off the tick, capture and fireworks players were never made: play again
        // still works, then exits
        SecurityManager phone = System.getSecurityManager();
        // Allows everything except exit, so System.exit surfaces as a SecurityException that
        // carries its status; the original manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Phone.tap(game.findViewById(R.id.btn_play_again));
            // Reached only if play again returned without calling exit.
            throw new AssertionError("play again did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(phone);
        }
        // PlayerOption was started before the exit.
        assertEquals("login", Phone.next(PlayerOption.class).getIntent().getStringExtra("play_type"));
    }

    @Test
    public void soundsPlayOnlyWithSoundOnAndTheirPlayersAreReleased() throws Exception {
        LoginTest.prefs().edit().putString("sound", "off").commit();
        Phone.roll(game.Dies1);
        // With sound off no roll player is created.
        assertNull(game.rollPlayer);
        LoginTest.prefs().edit().putString("sound", "on").commit();
        ActivityController<Main> play = Robolectric.buildActivity(Main.class, game.getIntent()).setup();
        game = play.get();
        // Red's move of 1 captures the blue pawn at 13, so the capture sound plays and killPlayer
        // is made.
        Phone.place(game, game.cn.ll_b_cell, game.storeIv_B, game.storeId_B, 0, 13);
        turn(game, game.Dies1, 'R', 1);
        MediaPlayer roll = game.rollPlayer, tick = game.tickPlayer;
        turn(game, game.Dies1, 'R', 1);
        // The players from the first move are released by the second move.
        Phone.assertReleased(roll, tick);
        MediaPlayer[] players = {game.tickPlayer, game.killPlayer, game.rollPlayer};
        play.destroy();
        // Destroying the activity releases the tick, capture and roll players still in use.
        Phone.assertReleased(players);
    }

    @Test
    public void aTurnAfterAPawnGotInEarnsNoBonusFromIt() throws Exception {
        for (int n = 0; n < 4; n++) {
            // Every blue pawn starts at 15.
            Phone.place(game, game.cn.ll_b_cell, game.storeIv_B, game.storeId_B, n, 15);
        }
        redGetsIn(game);
        Phone.roll(game.Dies2);
        Phone.rollAs(game, 'B', 1); // round again to exactly 16: no step to walk
        Phone.tap(game.storeIv_B[0]);
        // Blue's roll of 1 hands the die straight on to yellow, with no extra roll carried over
        // from red's finish.
        assertTurn(game.Dies3, game.Dies1, game.Dies2, game.Dies4);
    }

    @Test
    public void backOpensTheExitDialogWhoseYesOpensPlayerOption() {
        game.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        Phone.tap(exit.findViewById(R.id.btn_no));
        assertFalse(exit.isShowing());
        game.onBackPressed();
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Phone.next(PlayerOption.class);
        assertTrue(game.isFinishing());
    }

    @Test
    public void bluePawnGoingRoundAgainIsFoundAtHome() throws Exception {
        for (int n = 0; n < 4; n++) {
            Phone.place(game, game.cn.ll_b_cell, game.storeIv_B, game.storeId_B, n, 15);
        }
        turn(game, game.Dies1, 'R', 1);
        Phone.roll(game.Dies2);
        Phone.tap(game.storeIv_B[0]);
        assertNotNull(game.storeIv_B[0]);
        // After the tap, pawn 0 is found at blue's home cell.
        assertEquals(game.findViewById(game.cn.ll_b_cell[0]), game.storeIv_B[0].getParent());
        Phone.idle(2400);
    }
}

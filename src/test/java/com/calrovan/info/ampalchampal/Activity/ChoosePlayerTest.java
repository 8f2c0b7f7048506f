/*
 * Robolectric tests of ChoosePlayer: the player-count buttons, the colour-pair checkboxes for two
 * players, the name fields and their defaults, and the game each choice starts. Two-player games
 * are driven with MainTest's turn and assertTurn to check that the die passes only between the
 * playing colours and skips the other two.
 */
package com.calrovan.info.ampalchampal.Activity;

import static com.calrovan.info.ampalchampal.Activity.MainTest.assertTurn;
import static com.calrovan.info.ampalchampal.Activity.MainTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovan.info.ampalchampal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChoosePlayerTest {

    private ChoosePlayer choose;

    @Before
    public void setUp() throws Exception {
        Phone.boot();
        // Each test gets a new ChoosePlayer with no intent extras.
        choose = Robolectric.buildActivity(ChoosePlayer.class).setup().get();
    }

    private void tap(int id) {
        Phone.tap(choose.findViewById(id));
    }

    private void name(int field, String name) {
        ((EditText) choose.findViewById(field)).setText(name);
    }

    private static String text(Main game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Starts a two-player game with the pair and names given. */
    private TwoPlayerActivity two(int pair, int first, int second) {
        tap(R.id.btn_2p);
        tap(pair);
        name(first, "Ann");
        name(second, "Bob");
        tap(R.id.btn_play);
        return Phone.next(TwoPlayerActivity.class);
    }

    @Test
    public void redAndYellowPlayAndTheDiePassesBetweenThem() throws Exception {
        TwoPlayerActivity game = two(R.id.chk_two_ry, R.id.et_pl_1, R.id.et_pl_2);
        // The red and yellow names appear in the first and third name labels.
        assertEquals("Ann", text(game, R.id.tv_player1));
        assertEquals("Bob", text(game, R.id.tv_player3));
        assertEquals(View.GONE, game.ll_Dies2.getVisibility());
        assertEquals(View.GONE, game.ll_Dies4.getVisibility());
        // Blue's home cell has been emptied, so no blue pawn shows.
        assertEquals(0, ((ViewGroup) game.findViewById(game.cn.ll_b_cell[0])).getChildCount());
        Phone.roll(game.Dies1);
        for (int n = 0; n < 4; n++) {
            assertTrue(game.storeIv_R[n].isEnabled());
            assertFalse(game.storeIv_Y[n].isEnabled());
        }
        Phone.rollAs(game, 'R', 1);
        Phone.tap(game.storeIv_R[0]);
        Phone.idle(300);
        // Red's roll of 1 passes the die straight to yellow, skipping blue, which counts as
        // finished.
        assertTurn(game.Dies3, game.Dies1, game.Dies2, game.Dies4);
        turn(game, game.Dies3, 'Y', 2);
        assertTurn(game.Dies1, game.Dies2, game.Dies3, game.Dies4);
    }

    @Test
    public void blueAndGreenPlayAndTheDiePassesBetweenThem() throws Exception {
        TwoPlayerActivity game = two(R.id.chk_two_bg, R.id.et_pl_3, R.id.et_pl_4);
        // Blue and green take the second and fourth labels.
        assertEquals("Ann", text(game, R.id.tv_player2));
        assertEquals("Bob", text(game, R.id.tv_player4));
        assertEquals(View.GONE, game.ll_Dies1.getVisibility());
        assertEquals(View.GONE, game.ll_Dies3.getVisibility());
        assertEquals(0, ((ViewGroup) game.findViewById(game.cn.ll_r_cell[0])).getChildCount());
        assertEquals(0, ((ViewGroup) game.findViewById(game.cn.ll_y_cell[0])).getChildCount());
        // Blue opens the game, with its die showing dice_turn.
        assertEquals(R.drawable.dice_turn, MainTest.face(game.Dies2));
        assertTurn(game.Dies2, game.Dies1, game.Dies3, game.Dies4);
        turn(game, game.Dies2, 'B', 1);
        // From blue the die goes to green and then back to blue, skipping yellow and red.
        assertTurn(game.Dies4, game.Dies1, game.Dies2, game.Dies3);
        turn(game, game.Dies4, 'G', 2);
        assertTurn(game.Dies2, game.Dies1, game.Dies3, game.Dies4);
    }

    @Test
    public void aRollThatCannotMoveHandsTheDieOnWhenTheRollSoundIsSlowToLoad() throws Exception {
        // Every sound the game prepares now takes 150 ms of real time to load and reports a 250 ms
        // length, so the roll sound is slow to become ready.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(250, 0);
        });
        TwoPlayerActivity game = two(R.id.chk_two_ry, R.id.et_pl_1, R.id.et_pl_2);
        turn(game, game.Dies1, 'R', 1);
        for (int n = 0; n < 4; n++) {
            // With all yellow pawns at 24, yellow has no move, so its roll must hand the die back
            // to red without waiting on the sound.
            Phone.place(game, game.cn.ll_y_cell, game.storeIv_Y, game.storeId_Y, n, 24);
        }
        Phone.roll(game.Dies3);
        assertTurn(game.Dies1, game.Dies2, game.Dies3, game.Dies4);
    }

    @Test
    public void greensPawnsRestAfterARollThatCannotMove() throws Exception {
        TwoPlayerActivity game = two(R.id.chk_two_bg, R.id.et_pl_3, R.id.et_pl_4);
        turn(game, game.Dies2, 'B', 1);
        turn(game, game.Dies4, 'G', 1);
        // All green pawns are at 24, so green's next roll has no move.
        for (int n = 0; n < 4; n++) {
            Phone.place(game, game.cn.ll_g_cell, game.storeIv_G, game.storeId_G, n, 24);
        }
        turn(game, game.Dies2, 'B', 1);
        Phone.roll(game.Dies4);
        assertTurn(game.Dies2, game.Dies1, game.Dies3, game.Dies4);
        for (int n = 0; n < 4; n++) {
            // Green's pawns stay disabled, so none can be tapped out of turn.
            assertFalse(game.storeIv_G[n].isEnabled());
        }
    }

    @Test
    public void twoPlayerGameEndsWhenOneSideIsIn() throws Exception {
        TwoPlayerActivity game = two(R.id.chk_two_ry, R.id.et_pl_1, R.id.et_pl_2);
        // After red's last pawn gets in the die goes to yellow, and the win panel shows once
        // yellow's turn is played.
        MainTest.redGetsIn(game);
        assertTurn(game.Dies3, game.Dies1, game.Dies2, game.Dies4);
        turn(game, game.Dies3, 'Y', 1);
        assertEquals(View.VISIBLE, game.ll_main_win.getVisibility());
    }

    @Test
    public void twoPlayersNeedAPair() {
        tap(R.id.btn_2p);
        tap(R.id.btn_play);
        assertEquals("Please Select The no of players", ShadowToast.getTextOfLatestToast());
        // No game activity starts when no pair is picked.
        assertFalse(LoginTest.started());
    }

    @Test
    public void aNewScreenStartsWithTheFirstPairOfTwo() {
        // No button is tapped on the second screen, yet it starts a two-player game, so the count
        // chosen earlier carries over; with no pair picked the game gets "ry".
        tap(R.id.btn_2p); // no pair picked on this screen
        choose = Robolectric.buildActivity(ChoosePlayer.class).setup().get();
        tap(R.id.btn_play);
        assertEquals("ry", Phone.next(TwoPlayerActivity.class).getIntent().getStringExtra("rybg"));
    }

    @Test
    public void emptyNamesTakeTheirFieldsDefaults() {
        tap(R.id.btn_2p);
        tap(R.id.chk_two_bg);
        tap(R.id.btn_play);
        Intent two = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // In a two-player blue and green game, empty fields fall back to "player1" and "player2".
        assertEquals("player1", two.getStringExtra("player3")); // no saved name
        assertEquals("player2", two.getStringExtra("player4"));
        choose = Robolectric.buildActivity(ChoosePlayer.class).setup().get();
        tap(R.id.chk_two_bg);
        // With four players the same empty fields default to "player3" and "player4", even with
        // the bg box ticked.
        tap(R.id.btn_4p);
        tap(R.id.btn_play);
        Intent four = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("player3", four.getStringExtra("player3"));
        assertEquals("player4", four.getStringExtra("player4"));
    }

    @Test
    public void threePlayersLeaveGreenOut() throws Exception {
        tap(R.id.btn_3p);
        name(R.id.et_pl_1, "Ann");
        tap(R.id.btn_play);
        Main game = Phone.next(Main.class);
        // The named field shows its name, and the empty ones show their defaults.
        assertEquals("Ann", text(game, R.id.tv_player1));
        assertEquals("player2", text(game, R.id.tv_player2));
        assertEquals("player3", text(game, R.id.tv_player3));
        assertEquals(View.GONE, game.ll_Dies4.getVisibility());
        turn(game, game.Dies1, 'R', 1);
        turn(game, game.Dies2, 'B', 1);
        turn(game, game.Dies3, 'Y', 1);
        // Three turns later the die is back with red, so green, whose die is hidden, is never
        // reached.
        assertTurn(game.Dies1, game.Dies2, game.Dies3, game.Dies4);
    }

    @Test
    public void fourPlayersOpenMainWithTheirNames() {
        tap(R.id.btn_4p);
        name(R.id.et_pl_4, "Dee");
        tap(R.id.btn_play);
        Main game = Phone.next(Main.class);
        assertEquals("player1", text(game, R.id.tv_player1));
        assertEquals("Dee", text(game, R.id.tv_player4));
        assertEquals(View.VISIBLE, game.ll_Dies4.getVisibility());
        // Green's pawns exist in a four-player game.
        assertNotNull(game.storeIv_G[0]);
    }
}

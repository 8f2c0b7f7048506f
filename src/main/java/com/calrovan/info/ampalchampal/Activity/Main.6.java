package com.calrovan.info.ampalchampal.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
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
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovan.info.ampalchampal.R;

import java.util.Random;

public class Main extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener
{
    Animation animMove,killpawn;

    ImageView Dies1,Dies2, Dies3, Dies4;
    TextView tv_exit;
    Button btn_yes,btn_no;
    MediaPlayer mediaPlayer_0, mediaPlayer_1, mediaPlayer_3;
    MediaPlayer mediaplayer_2;
    SharedPreferences sp;
    LinearLayout ll_main_win, ll_main_game;
    private byte R_CROWN_ID, B_CROWN_ID, Y_CROWN_ID, G_CROWN_ID;
    short NO_OF_IN_R = 0, NO_OF_IN_B = 0, NO_OF_IN_Y = 0,NO_OF_IN_G = 0, i = 0, NO_OF_WINNER = 0;

    ImageView[] storeIv_R = { iv_rp_1, iv_rp_2, iv_rp_3, iv_rp_4 };
    ImageView[] storeIv_B = { iv_bp_1, iv_bp_2, iv_bp_3, iv_bp_4 };
    ImageView[] storeIv_Y = { iv_yp_1, iv_yp_2, iv_yp_3, iv_yp_4 };
    private final int[] crownImage = { R.drawable.winner_1, R.drawable.winner_2, R.drawable.winner_3 };
    private final int[] diceImages;
    private Handler animationHandler;
    private Resources res;
    private boolean paused;
    Bundle data;
    Constants cn;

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
    }

    private void stopAnimation(final ImageView[] storeIv_r)
    {
        storeIv_r[0].clearAnimation();
        storeIv_r[1].clearAnimation();
        storeIv_r[2].clearAnimation();
        storeIv_r[3].clearAnimation();
    }

    private void checkNextTurn(boolean flag, int remainingSteps, short noOfInCurr, short noOfInNext, short noOfInNext_1, short noOfInNext_2, short sendToHome_1, short sendToHome_2, short sendToHome_3, ImageView dies_c, ImageView dies_n_0, ImageView dies_n_1, ImageView dies_n_2)
    {
        // The game ends when all but one player has finished: 3 winners in a 4-player game or 2 in
        // a 3-player game. Any other "no_of_players" value never ends it here.
        if(NO_OF_WINNER == 3&&"4".equals(data.getString("no_of_players")) || NO_OF_WINNER == 2 && "3".equals(data.getString("no_of_players")))
        {
            ll_main_win.setVisibility(View.VISIBLE);
            ll_main_game.setVisibility(View.GONE);
            // Sound plays only when the "sound" preference is exactly "on"; a missing preference
            // means silent.
            if("on".equals(sp.getString("sound", null)))
            {
                /*'on' means play sound*/
                mediaPlayer_1 = MediaPlayer.create(this,R.raw.fireworks_bg);
                mediaPlayer_1.setLooping(true);
                mediaPlayer_1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });
            }
        }
        else if(!flag && remainingSteps != 4 && remainingSteps != 8 && sendToHome_1 != 1 && sendToHome_2 != 1 && sendToHome_3 != 1)
        {
            // A player with all 4 pawns in gets the next crown. NO_OF_WINNER indexes crownImage,
            // so it must be 0 to 2 when read and is raised only afterwards.
            if(noOfInCurr == 4)
            {
                dies_c.setImageDrawable(getResources().getDrawable(crownImage[NO_OF_WINNER]));
                dies_c.setEnabled(false);
                NO_OF_WINNER ++;
            }
            else if(noOfInCurr < 4)
            {
                dies_c.setImageDrawable(getResources().getDrawable(diceImages[6]));
                dies_c.setEnabled(false);
            }

            // The die goes to the first of the three following players with fewer than 4 pawns in.
            // The third is enabled without any count check.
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
            // A bonus turn (4, 8, capture or flag) keeps the die with the current player, unless
            // that player has just finished, in which case it passes on.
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
                dies_c.setEnabled(true);
                dies_c.setImageDrawable(getResources().getDrawable(diceImages[0]));
            }
        }
    }

    /**
     * Captures the first opponent pawn found on the hunter's cell r and returns 1; returns 0 if
     * nothing is captured. Cells 0, 4, 8, 12 and 24 never allow captures.
     */
    private short sendToHome(int[] ll_h_cell, int r, short[] storeId, ImageView[] storeIv_id, int[] ll_cell, int pawns_l_f, int pawns, String[] tag_name)
    {
        if(r != 0 && r != 4 && r != 8 && r != 12 && r != 24)
        {
            for(int i = 0; i < 4; i++)
            {
                if(ll_h_cell[r] == ll_cell[storeId[i]])
                {
                    // The animation starts on the old view before addRemovePawns removes it and
                    // inflates a new pawn. syncPawnsIdWithLL then looks up that new view, so the
                    // array stops pointing at the detached one.
                    storeIv_id[i].startAnimation(killpawn);
                    // A dies_value of 0 sends the pawn back to cell 0.
                    storeId[i] = addRemovePawns(ll_cell, storeId[i], 0, i, pawns_l_f, pawns, tag_name);
                    storeIv_id[i] = syncPawnsIdWithLL(ll_cell, storeId[i], storeIv_id[i], i, tag_name);
                    if("on".equals(sp.getString("sound", null))) {
                        mediaplayer_2 = MediaPlayer.create(this, R.raw.killsound);
                        mediaplayer_2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    }
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Moves the pawn tagged tag[tag_id] from ll_cell[ll_index] forward by dies_value, or to cell 0
     * when dies_value is 0, and returns the new index. An exception, such as an index past the end
     * of ll_cell, is swallowed. A forward move then returns the old index and leaves the pawn
     * where it was.
     */
    private short addRemovePawns(int[] ll_cell, short ll_index, int dies_value, int tag_id, int pawns_l_f, int pawns, String[] tag)
    {
        try
        {
            int tm, lm;
            int total = 9;
            int column = 3, row = 3;
            View view_c_2 = findViewById(ll_cell[ll_index]);
            View view_0;
            LayoutInflater layoutInfralte = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            GridLayout ll_c_2_Layout = (GridLayout) findViewById(ll_cell[ll_index]);
            GridLayout ll_c_0_Layout;
            if(dies_value == 0)
            {
                ll_index = 0;
                ll_c_0_Layout = (GridLayout) findViewById(ll_cell[ll_index]);
            }
            else
            {
                ll_c_0_Layout = (GridLayout) findViewById(ll_cell[ll_index + dies_value]);
            }
            view_0 = layoutInfralte.inflate(pawns_l_f, null);
            ImageView pawns_image_new = (ImageView) view_0.findViewById(pawns);
            ImageView pawns_image_old = (ImageView) view_c_2.findViewWithTag(tag[tag_id]);
            pawns_image_new.setTag(tag[tag_id]);

            // Pawn reaching the final cell is placed without a fixed grid position
            if((ll_index + dies_value) == 24)
            {
                tm = Integer.MIN_VALUE;
                lm = Integer.MIN_VALUE;
            }
            else
            {
                // Row and column are picked at random from 1 and 2, so pawns sharing a cell are
                // spread out. A pawn entering an empty cell always goes to row 2, column 2.
                tm = new Random().nextInt(2) + 1;
                lm = new Random().nextInt(2) + 1;
                if(ll_c_0_Layout.getChildCount() == 0)
                {
                    tm = 2;
                    lm = 2;
                }
            }

            try
            {
                ll_c_0_Layout.setColumnCount(column);
                ll_c_0_Layout.setRowCount(row);
            }
            catch (Exception e) { }

            int c = 0, r = 0;
            // With 9 cells and 3 columns this loop ends with c = 3 and r = 2, so the swap below
            // does not run.
            for (int i = 0; i < total; i++) {
                if (c == column) {
                    c = 0;
                    r++;
                }
                c++;
            }
            GridLayout.Spec rowSpan = GridLayout.spec(tm, 1);
            GridLayout.Spec colspan = GridLayout.spec(lm, 1);
            if(r == 0 && c == 0)
            {
                colspan = GridLayout.spec(tm, 1);
                rowSpan =  GridLayout.spec(lm, 1);
            }
            GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
            gridParam.setGravity(Gravity.CENTER);
            gridParam.topMargin = 4;
            gridParam.leftMargin = 3;
            gridParam.rightMargin = 3;
            gridParam.bottomMargin = 1;
            bgMusic(R.raw.tick);
            // The old view is removed before the new one is added. When the start and target cell
            // are the same, this leaves one pawn view with the tag, not two.
            ll_c_2_Layout.removeView(pawns_image_old);
            ll_c_0_Layout.addView(view_0, gridParam);
            ll_index = (short) (ll_index + dies_value);
        }
        catch (Exception ex){ }
        return ll_index;
    }

    /**
     * Returns the view tagged tag_name[i] inside cell ll_cell[id], or null if the cell holds no
     * such tag.
     */
    private ImageView syncPawnsIdWithLL(int[] ll_cell, int id, ImageView iv_p_b, int i, String[] tag_name)
    {
        View view_c_2 = findViewById(ll_cell[id]);
        iv_p_b = (ImageView) view_c_2.findViewWithTag(tag_name[i]);
        return iv_p_b;
    }

    /**
     * Fills a 3x3 home grid. The four pawns sit at the edge midpoints, (0,1), (1,0), (1,2) and
     * (2,1), tagged tag_name[0] to [3]. The other five positions stay empty.
     */
    private void initHomeToPawns(GridLayout ll_for_all, int pawns_ll_f, LayoutInflater layoutInfralte, int pawns_id, String[] tag_name)
    {
        int column = 3, row = 3;
        int total = 9;
        ll_for_all.setColumnCount(column);
        ll_for_all.setRowCount(row);
        int c = 0, r = 0;
        for (int i = 0; i < total; i++)
        {
            // c wraps before it is tested, so each of the 9 passes sees one (r, c) pair from (0,0)
            // to (2,2).
            if (c == column) {
                c = 0;
                r++;
            }
            View view = layoutInfralte.inflate(pawns_ll_f, null);
            ImageView pawns_image = (ImageView) view.findViewById(pawns_id);

            if (r == 0 && c == 1)
            {
                pawns_image.setTag(tag_name[0]);
                GridLayout.Spec rowSpan = GridLayout.spec(0, 1);
                GridLayout.Spec colspan = GridLayout.spec(1, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                gridParam.topMargin = 2;
                ll_for_all.addView(view, gridParam);
            }
            if (r == 1 && c == 0)
            {
                pawns_image.setTag(tag_name[1]);
                GridLayout.Spec rowSpan = GridLayout.spec(1, 1);
                GridLayout.Spec colspan = GridLayout.spec(0, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                ll_for_all.addView(view, gridParam);
            }
            if (r == 1 && c == 2)
            {
                pawns_image.setTag(tag_name[2]);
                GridLayout.Spec rowSpan = GridLayout.spec(1, 1);
                GridLayout.Spec colspan = GridLayout.spec(2, 1);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpan, colspan);
                gridParam.topMargin = 1;
                ll_for_all.addView(view, gridParam);
            }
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
     * Binds the die panel to a roll showing remainingSteps. remainingSteps must be a valid index
     * into diceImages.
     */
    protected void diesRotetfun(final short remainingSteps, final ImageView die, LinearLayout ll_Dies, final ImageView dies2, final ImageView dies3, final ImageView dies4)
    {
        res = getResources();
        paused = false;
        // The click fires before the new listener is attached, so it runs whatever listener the
        // panel had before.
        ll_Dies.performClick();
        ll_Dies.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try{
                    rollDice(remainingSteps);
                }catch (Exception e){

                }

            }
        });
        animationHandler = new Handler()
        {
            // Each message shows the same face, blanks the other three dice and reapplies crowns
            // to finished colours. Green is crowned only in a 4-player game.
            public void handleMessage(Message msg) {
                die.setImageDrawable(res.getDrawable(diceImages[remainingSteps]));
                die.setEnabled(false);
                dies2.setImageDrawable(getResources().getDrawable(R.drawable.dice_blank));
                dies3.setImageDrawable(getResources().getDrawable(R.drawable.dice_blank));
                dies4.setImageDrawable(getResources().getDrawable(R.drawable.dice_blank));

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
                if(NO_OF_IN_G == 4 && data.getString("no_of_players").equals("4"))
                {
                    Dies4.setImageDrawable(getResources().getDrawable(crownImage[G_CROWN_ID]));
                    Dies4.setEnabled(false);
                }
            }
        };
    }

    private void rollDice(final int remainingSteps)
    {
        // No roll is started while the activity is paused.
        if(!paused)
        {

            Thread thread = new Thread(new Runnable()
            {
                public void run() {
                    // 25 redraws 15 ms apart give about 375 ms of rolling; the result itself is
                    // fixed by the caller.
                    for (int i = 0; i < 25; i++) {
                        doRoll(remainingSteps);
                    }
                }
            });
            thread.start();
            // Sound part
            mediaPlayer_3 = MediaPlayer.create(this, R.raw.roll);
            mediaPlayer_3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });

        }
    }

    private void doRoll(int remainingSteps) {
        synchronized (getLayoutInflater()) {
            animationHandler.sendEmptyMessage(0);
        }
        try {
            // An interrupt only skips the rest of this pause; the loop carries on.
            Thread.sleep(15);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void onResume() {
        super.onResume();
        paused = false;
    }

    public void onPause() {
        super.onPause();
        paused = true;
    }
    /**
     * nextInt(8) + 1 gives 1 to 8. 5 maps to 2, and 6 and 7 map to 3. The outcomes are 1, 2, 3, 4
     * and 8, with chances 1/8, 2/8, 3/8, 1/8 and 1/8.
     */
    protected short diesRotetfun()
    {
        int remainingSteps = new Random().nextInt(8) + 1;
        return (remainingSteps == 5 || remainingSteps == 7 || remainingSteps == 6) ? (short)((remainingSteps > 5) ? 3 : 2) : (short) remainingSteps;
    }

    private void bgMusic(int sound)
    {
        // Same rule as elsewhere: sound plays only on an exact "on".
        if("on".equals(sp.getString("sound", null)))
        {
            /*'on' means play sound*/
            mediaPlayer_0 = MediaPlayer.create(this, sound);
            mediaPlayer_0.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onPrepared(MediaPlayer player) {
                    try
                    {
                        mediaPlayer_0.reset();
                    }
                    catch (MediaDrmResetException ex)
                    {

                    }
                }
            });
            mediaPlayer_0.start();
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

    @Override
    public void onBackPressed()
    {
        String name = "com.calrovan.info.ampalchampal.Activity.Main";

        String className = getClass().getName();
        // Only an exact Main instance shows the exit dialog. Since super is never called, a
        // subclass ignores the back press.
        if (className.equals(name))
        {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/brlnsdb.TTF");
            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View dialoglayout = inflater.inflate(R.layout.exit_dialog, null);
            tv_exit = (TextView) dialoglayout.findViewById(R.id.tv_exit);
            btn_yes = (Button) dialoglayout.findViewById(R.id.btn_yes);
            btn_no = (Button) dialoglayout.findViewById(R.id.btn_no);
            tv_exit.setTypeface(typeface);
            btn_yes.setTypeface(typeface);
            btn_no.setTypeface(typeface);
            AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
            builder.setView(dialoglayout);
            final AlertDialog alertDialog = builder.show();
            btn_yes.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View v)
               {
                   Intent i=new Intent(getApplicationContext(),PlayerOption.class);
                   // Clearing the task makes PlayerOption the only screen, so back from it does
                   // not return to this game.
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
                   alertDialog.cancel();
               }
           });
        }
    }
    @Override
    public void onDestroy()
    {
       super.onDestroy();
        Runtime.getRuntime().gc();
        Runtime.getRuntime().freeMemory();
    }

}

package com.calrovan.info.ampalchampal.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.calrovan.info.ampalchampal.R;

/**
 * Two players on one phone: Main's game with red and yellow ("ry") or blue and green ("bg").
 * The two colours that take no part count as finished, so Main's turns skip them, and they
 * show neither a die nor pawns.
 */
public class TwoPlayerActivity extends Main {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("bg".equals(data.getString("rybg"))) {
            NO_OF_IN_R = 4;
            NO_OF_IN_Y = 4;
            ll_Dies1.setVisibility(View.GONE);
            ll_Dies3.setVisibility(View.GONE);
            ((GridLayout) findViewById(cn.ll_r_cell[0])).removeAllViews();
            ((GridLayout) findViewById(cn.ll_y_cell[0])).removeAllViews();
            initGreenPawns(LayoutInflater.from(getApplicationContext()));
            // Blue starts.
            Dies1.setImageDrawable(getResources().getDrawable(R.drawable.dice_blank));
            Dies1.setEnabled(false);
            Dies2.setImageDrawable(getResources().getDrawable(R.drawable.dice_turn));
            Dies2.setEnabled(true);
            player2.setText(data.getString("player3"));
            player4.setText(data.getString("player4"));
        } else {
            NO_OF_IN_B = 4;
            NO_OF_IN_G = 4;
            ll_Dies2.setVisibility(View.GONE);
            ll_Dies4.setVisibility(View.GONE);
            ((GridLayout) findViewById(cn.ll_b_cell[0])).removeAllViews();
            player1.setText(data.getString("player1"));
            player3.setText(data.getString("player2"));
        }
    }
}

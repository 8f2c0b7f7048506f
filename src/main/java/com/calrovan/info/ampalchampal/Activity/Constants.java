/*
 * Holds the service endpoint strings and the board tables that the game code reads. The URLs are
 * static and built once from BASE_URL. Every other member is a final instance field, so code must
 * read it through an instance of Constants or a subclass. The cell, tag and pawn arrays each come
 * in sets of four, in the same order as the colours in the pawn layout names: red, blue, yellow,
 * green.
 */
package com.calrovan.info.ampalchampal.Activity;

import com.calrovan.info.ampalchampal.R;

public class Constants {

    /**
     * Each endpoint is BASE_URL with its action name appended as the xAction value. For example,
     * LOGIN_URL ends in "?xAction=login". The system property "ampalchampal.base_url", when set,
     * points BASE_URL at another service.
     */
    public static final String BASE_URL = System.getProperty("ampalchampal.base_url", "https://www.game-service.example/projects/ampal-champal/service/?xAction=");
    public static final String REGISTER_URL = BASE_URL + "register";
    public static final String LOGIN_URL = BASE_URL + "login";
    public static final String LOGOUT_URL = BASE_URL + "logOut";
    public static final String FORGOT_PASSWORD_URL = BASE_URL + "forgotPassword";


    /**
     * Lists each of the 25 ids ll_c_0 to ll_c_24 exactly once. In all four cell arrays, indices 0
     * to 15 run through the same sixteen ids in the same cyclic order, each array starting at a
     * different point: this one at ll_c_2, ll_b_cell at ll_c_10, ll_y_cell at ll_c_22 and
     * ll_g_cell at ll_c_14. Indices 16 to 23 hold the other eight ids in a different order in each
     * array, and index 24 is ll_c_12 in every array.
     */
    final int[] ll_r_cell = {
            R.id.ll_c_2,
            R.id.ll_c_1,
            R.id.ll_c_0,
            R.id.ll_c_5,
            R.id.ll_c_10,
            R.id.ll_c_15,
            R.id.ll_c_20,
            R.id.ll_c_21,
            R.id.ll_c_22,
            R.id.ll_c_23,
            R.id.ll_c_24,
            R.id.ll_c_19,
            R.id.ll_c_14,
            R.id.ll_c_9,
            R.id.ll_c_4,
            R.id.ll_c_3,
            R.id.ll_c_8,
            R.id.ll_c_13,
            R.id.ll_c_18,
            R.id.ll_c_17,
            R.id.ll_c_16,
            R.id.ll_c_11,
            R.id.ll_c_6,
            R.id.ll_c_7,
            R.id.ll_c_12
    };

    /**
     * Follows the same sixteen-id cycle as ll_r_cell, entered at ll_c_10, so index 15 is ll_c_5,
     * the id just before the entry point.
     */
    final int[] ll_b_cell = {
            R.id.ll_c_10,
            R.id.ll_c_15,
            R.id.ll_c_20,
            R.id.ll_c_21,
            R.id.ll_c_22,
            R.id.ll_c_23,
            R.id.ll_c_24,
            R.id.ll_c_19,
            R.id.ll_c_14,
            R.id.ll_c_9,
            R.id.ll_c_4,
            R.id.ll_c_3,
            R.id.ll_c_2,
            R.id.ll_c_1,
            R.id.ll_c_0,
            R.id.ll_c_5,
            R.id.ll_c_6,
            R.id.ll_c_7,
            R.id.ll_c_8,
            R.id.ll_c_13,
            R.id.ll_c_18,
            R.id.ll_c_17,
            R.id.ll_c_16,
            R.id.ll_c_11,
            R.id.ll_c_12
    };

    /**
     * Enters the shared cycle at ll_c_22, so index 15 is ll_c_21.
     */
    final int[] ll_y_cell = {
            R.id.ll_c_22,
            R.id.ll_c_23,
            R.id.ll_c_24,
            R.id.ll_c_19,
            R.id.ll_c_14,
            R.id.ll_c_9,
            R.id.ll_c_4,
            R.id.ll_c_3,
            R.id.ll_c_2,
            R.id.ll_c_1,
            R.id.ll_c_0,
            R.id.ll_c_5,
            R.id.ll_c_10,
            R.id.ll_c_15,
            R.id.ll_c_20,
            R.id.ll_c_21,
            R.id.ll_c_16,
            R.id.ll_c_11,
            R.id.ll_c_6,
            R.id.ll_c_7,
            R.id.ll_c_8,
            R.id.ll_c_13,
            R.id.ll_c_18,
            R.id.ll_c_17,
            R.id.ll_c_12
    };

    /**
     * Enters the shared cycle at ll_c_14, so index 15 is ll_c_19.
     */
    final int[] ll_g_cell = {
            R.id.ll_c_14,
            R.id.ll_c_9,
            R.id.ll_c_4,
            R.id.ll_c_3,
            R.id.ll_c_2,
            R.id.ll_c_1,
            R.id.ll_c_0,
            R.id.ll_c_5,
            R.id.ll_c_10,
            R.id.ll_c_15,
            R.id.ll_c_20,
            R.id.ll_c_21,
            R.id.ll_c_22,
            R.id.ll_c_23,
            R.id.ll_c_24,
            R.id.ll_c_19,
            R.id.ll_c_18,
            R.id.ll_c_17,
            R.id.ll_c_16,
            R.id.ll_c_11,
            R.id.ll_c_6,
            R.id.ll_c_7,
            R.id.ll_c_8,
            R.id.ll_c_13,
            R.id.ll_c_12
    };

    /**
     * Four tag strings per colour, one for each index 0 to 3, matching the values of indx_0 to
     * indx_3.
     */
    final String[] R_tag = {"R0_tag", "R1_tag", "R2_tag", "R3_tag"};
    final String[] B_tag = {"B0_tag", "B1_tag", "B2_tag", "B3_tag"};
    final String[] Y_tag = {"Y0_tag", "Y1_tag", "Y2_tag", "Y3_tag"};
    final String[] G_tag = {"G0_tag", "G1_tag", "G2_tag", "G3_tag"};

    /**
     * pawns_layout_out, pawns_layout_in and pawns_icon share one order, so a single index picks
     * matching entries in all three.
     */
    final int[] pawns_layout_out = {
            R.layout.pawns_red,
            R.layout.pawns_blue,
            R.layout.pawns_yellow,
            R.layout.pawns_green};

    final int[] pawns_layout_in = {
            R.layout.pawns_red_i,
            R.layout.pawns_blue_i,
            R.layout.pawns_yellow_i,
            R.layout.pawns_green_i};

    final int[] pawns_icon = {
            R.id.red_pawns,
            R.id.blue_pawns,
            R.id.yellow_pawns,
            R.id.green_pawns,};

    protected final short clickDelay = 1000;
    protected final short rollAnimations = 25;
    protected final short delayTime = 15;
    protected final short VT = 300;
    /**
     * DESTINATION equals the last index of each cell array, and IN_OUT_RANGE equals the last index
     * of the sixteen-id cycle that all four arrays share.
     */
    protected final short DESTINATION = 24;
    protected final short IN_OUT_RANGE = 15;
    protected final short MOVE_DELAY = 1500;
    protected final short indx_0 = 0;
    protected final short indx_1 = 1;
    protected final short indx_2 = 2;
    protected final short indx_3 = 3;
}

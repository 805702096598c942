/*
 * Holds int constants for resources. Most of them alias generated R id and colour fields under
 * short names, and the rest are written as integer literals.
 */
package com.app.core;

/**
 * Each of idA..idN aliases an R.id value and follows it when resources change.
 */
public final class ResourceIds {

    public static final int idA = R.id.a_game;
    public static final int idB = R.id.b_states;
    public static final int idC = R.id.c_values;
    public static final int idD = R.id.d_dDmto;
    public static final int idE = R.id.e_ruDmto;
    public static final int idF = R.id.f_engine;
    public static final int idG = R.id.g_cfg;
    public static final int idH = R.id.h_toGame;
    public static final int idI = R.id.i_customT;
    public static final int idJ = R.id.j_statsT;
    public static final int idK = R.id.k_customOps;
    public static final int idL = R.id.l_fl_frLogP;
    public static final int idM = R.id.m_fl_clLogP;
    public static final int idN = R.id.n_chain;

    /** Colours of the Facebook and Instagram downloads (MediaRequest.getMaxThreads). */
    public static final int facebook = R.color.facebook;
    public static final int instagram = R.color.instagram;

    /**
     * These are literals fixed in the source, not read from R like the aliases above.
     */
    public static final int ERROR_ID = 2131231086;
    public static final int PROGRESS_ID = 2131231087;

    /**
     * ID1 to ID3 are literal ints, so regenerating R leaves their values unchanged.
     */
    public static final int ID1 = 2131296523;

    public static final int ID2 = 2131296780;

    public static final int ID3 = 2131296944;

}

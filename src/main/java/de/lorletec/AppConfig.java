package de.lorletec;

/** Feature flags of the app. */
public final class AppConfig {
    /**
     * Only FLAG_A and FLAG_B hold literal values; every other flag aliases one declared above it,
     * so changing either of these two flips a whole chain. These are Boolean objects, so they are
     * not compile-time constants and are unboxed at run time.
     */
    public static final Boolean FLAG_A = Boolean.TRUE;
    public static final Boolean FLAG_B = Boolean.FALSE;
    /** Flag C - countries data */
    public static final Boolean FLAG_C = FLAG_B;

    /**
     * Flags chained to FLAG_A, such as FLAG_D, FLAG_G and FLAG_O, are TRUE.
     */
    public static final Boolean FLAG_D = FLAG_A;
    public static final Boolean FLAG_E = FLAG_C;
    public static final Boolean FLAG_F = FLAG_E;
    public static final Boolean FLAG_G = FLAG_D;
    public static final Boolean FLAG_H = FLAG_F;
    public static final Boolean FLAG_I = FLAG_H;
    public static final Boolean FLAG_J = FLAG_I;
    public static final Boolean FLAG_K = FLAG_J;
    public static final Boolean FLAG_L = FLAG_K;
    public static final Boolean FLAG_M = FLAG_L;
    /**
     * FLAG_R takes this value, which traces back through FLAG_C to FLAG_B and is therefore FALSE.
     */
    public static final Boolean FLAG_N = FLAG_M;
    public static final Boolean FLAG_O = FLAG_G;
    public static final Boolean FLAG_P = FLAG_O;
    public static final Boolean FLAG_Q = FLAG_P;
    /** Flag R - disables the use of proximity beacons */
    public static final Boolean FLAG_R = FLAG_N;
    public static final Boolean FLAG_S = FLAG_Q;
    public static final Boolean FLAG_T = FLAG_S;
    public static final Boolean FLAG_U = FLAG_T;
    public static final Boolean FLAG_V = FLAG_R;
    public static final Boolean FLAG_W = FLAG_V;
    public static final Boolean FLAG_X = FLAG_W;
    public static final Boolean FLAG_Y = FLAG_U;
    public static final Boolean FLAG_Z = FLAG_X;
    public static final Boolean FLAG_A_UPPER = FLAG_Y;
    public static final Boolean FLAG_B_UPPER = FLAG_A_UPPER;
    public static final Boolean FLAG_C_UPPER = FLAG_B_UPPER;
    public static final Boolean FLAG_D_UPPER = FLAG_Z;
    public static final Boolean FLAG_E_UPPER = FLAG_D_UPPER;
    public static final Boolean FLAG_F_UPPER = FLAG_C_UPPER;
    public static final Boolean FLAG_G_UPPER = FLAG_E_UPPER;
    public static final Boolean FLAG_H_UPPER = FLAG_G_UPPER;
    public static final Boolean FLAG_I_UPPER = FLAG_H_UPPER;
    public static final Boolean FLAG_J_UPPER = FLAG_F_UPPER;
    public static final Boolean FLAG_K_UPPER = FLAG_I_UPPER;
    public static final Boolean FLAG_L_UPPER = FLAG_K_UPPER;
    public static final Boolean FLAG_M_UPPER = FLAG_L_UPPER;
    public static final Boolean FLAG_N_UPPER = FLAG_J_UPPER;
    public static final Boolean FLAG_O_UPPER = FLAG_N_UPPER;
    public static final Boolean FLAG_P_UPPER = FLAG_M_UPPER;
    public static final Boolean FLAG_Q_UPPER = FLAG_P_UPPER;
    public static final Boolean FLAG_R_UPPER = FLAG_Q_UPPER;
    public static final Boolean FLAG_S_UPPER = FLAG_O_UPPER;
    public static final Boolean FLAG_T_UPPER = FLAG_S_UPPER;
}

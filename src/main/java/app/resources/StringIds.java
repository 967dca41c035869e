/*
 * Holds only public static final int fields with literal values and no methods. As compile-time
 * constants, each value is copied into the bytecode of any class that reads it, so a changed value
 * takes effect in a caller only after that caller is recompiled. Names are case-sensitive:
 * STRING_a and STRING_A are different fields with different values, so a mistake in case silently
 * selects another entry rather than failing to compile.
 */
package app.resources;

/**
 * The fields follow a naming grid. Every capital letter from A to Z has a base name plus suffixes
 * 0 and 1, and so does every lowercase letter, with a to n alone adding a fourth field with suffix
 * 2. Fields are listed by name, not by value; STRING_a, for instance, is smaller than STRING_A, so
 * the order here says nothing about numeric order.
 */
public final class StringIds {
	/**
	 * The uppercase block runs from here to STRING_Z1, three fields per letter, 78 in all.
	 */
	public static final int STRING_A = 2132017576;
	/**
	 * Suffixed names are separate constants; nothing ties STRING_A0 to STRING_A except the name.
	 */
	public static final int STRING_A0 = 2132018441;
	public static final int STRING_A1 = 2132018924;
	public static final int STRING_B = 2132017577;
	public static final int STRING_B0 = 2132018500;
	public static final int STRING_B1 = 2132018936;
	public static final int STRING_C = 2132017578;
	public static final int STRING_C0 = 2132018514;
	public static final int STRING_C1 = 2132018937;
	public static final int STRING_D = 2132017580;
	public static final int STRING_D0 = 2132018520;
	public static final int STRING_D1 = 2132018938;
	public static final int STRING_E = 2132017588;
	public static final int STRING_E0 = 2132018526;
	public static final int STRING_E1 = 2132018939;
	public static final int STRING_F = 2132017592;
	public static final int STRING_F0 = 2132018570;
	public static final int STRING_F1 = 2132018944;
	public static final int STRING_G = 2132017644;
	public static final int STRING_G0 = 2132018618;
	public static final int STRING_G1 = 2132018945;
	public static final int STRING_H = 2132017655;
	public static final int STRING_H0 = 2132018665;
	public static final int STRING_H1 = 2132018961;
	public static final int STRING_I = 2132017662;
	public static final int STRING_I0 = 2132018671;
	public static final int STRING_I1 = 2132018968;
	public static final int STRING_J = 2132017678;
	public static final int STRING_J0 = 2132018678;
	public static final int STRING_J1 = 2132018969;
	public static final int STRING_K = 2132017679;
	public static final int STRING_K0 = 2132018679;
	public static final int STRING_K1 = 2132018988;
	public static final int STRING_L = 2132017702;
	public static final int STRING_L0 = 2132018745;
	public static final int STRING_L1 = 2132018993;
	public static final int STRING_M = 2132017719;
	public static final int STRING_M0 = 2132018748;
	public static final int STRING_M1 = 2132018996;
	public static final int STRING_N = 2132017828;
	public static final int STRING_N0 = 2132018754;
	public static final int STRING_N1 = 2132018997;
	public static final int STRING_O = 2132017858;
	public static final int STRING_O0 = 2132018755;
	public static final int STRING_O1 = 2132018998;
	public static final int STRING_P = 2132017859;
	public static final int STRING_P0 = 2132018756;
	public static final int STRING_P1 = 2132018999;
	public static final int STRING_Q = 2132017860;
	public static final int STRING_Q0 = 2132018757;
	public static final int STRING_Q1 = 2132019005;
	public static final int STRING_R = 2132017874;
	public static final int STRING_R0 = 2132018758;
	public static final int STRING_R1 = 2132019006;
	public static final int STRING_S = 2132017881;
	public static final int STRING_S0 = 2132018759;
	public static final int STRING_S1 = 2132019023;
	public static final int STRING_T = 2132017882;
	public static final int STRING_T0 = 2132018760;
	public static final int STRING_T1 = 2132019087;
	public static final int STRING_U = 2132017889;
	public static final int STRING_U0 = 2132018764;
	public static final int STRING_U1 = 2132019104;
	public static final int STRING_V = 2132017911;
	public static final int STRING_V0 = 2132018781;
	public static final int STRING_V1 = 2132019158;
	public static final int STRING_W = 2132017912;
	public static final int STRING_W0 = 2132018879;
	public static final int STRING_W1 = 2132019159;
	public static final int STRING_X = 2132017926;
	public static final int STRING_X0 = 2132018880;
	public static final int STRING_X1 = 2132019164;
	public static final int STRING_Y = 2132017940;
	public static final int STRING_Y0 = 2132018881;
	public static final int STRING_Y1 = 2132019165;
	public static final int STRING_Z = 2132017943;
	public static final int STRING_Z0 = 2132018882;
	public static final int STRING_Z1 = 2132019166;
	/**
	 * The lowercase block starts here, and letters a to n carry an extra field with suffix 2.
	 */
	public static final int STRING_a = 2132017259;
	public static final int STRING_a0 = 2132017944;
	public static final int STRING_a1 = 2132018883;
	/**
	 * STRING_a2 is the first of the fourteen suffix-2 fields, which end at STRING_n2.
	 */
	public static final int STRING_a2 = 2132019169;
	public static final int STRING_b = 2132017276;
	public static final int STRING_b0 = 2132017965;
	public static final int STRING_b1 = 2132018884;
	public static final int STRING_b2 = 2132019170;
	public static final int STRING_c = 2132017286;
	public static final int STRING_c0 = 2132017967;
	public static final int STRING_c1 = 2132018885;
	public static final int STRING_c2 = 2132019171;
	public static final int STRING_d = 2132017288;
	public static final int STRING_d0 = 2132017970;
	public static final int STRING_d1 = 2132018886;
	public static final int STRING_d2 = 2132019172;
	public static final int STRING_e = 2132017313;
	public static final int STRING_e0 = 2132017977;
	public static final int STRING_e1 = 2132018887;
	public static final int STRING_e2 = 2132019173;
	public static final int STRING_f = 2132017316;
	public static final int STRING_f0 = 2132017981;
	public static final int STRING_f1 = 2132018888;
	public static final int STRING_f2 = 2132019174;
	public static final int STRING_g = 2132017319;
	public static final int STRING_g0 = 2132017997;
	public static final int STRING_g1 = 2132018889;
	public static final int STRING_g2 = 2132019179;
	public static final int STRING_h = 2132017321;
	public static final int STRING_h0 = 2132017998;
	public static final int STRING_h1 = 2132018890;
	public static final int STRING_h2 = 2132019192;
	public static final int STRING_i = 2132017332;
	public static final int STRING_i0 = 2132017999;
	public static final int STRING_i1 = 2132018891;
	public static final int STRING_i2 = 2132019197;
	public static final int STRING_j = 2132017334;
	public static final int STRING_j0 = 2132018035;
	public static final int STRING_j1 = 2132018892;
	public static final int STRING_j2 = 2132019208;
	public static final int STRING_k = 2132017335;
	public static final int STRING_k0 = 2132018039;
	public static final int STRING_k1 = 2132018894;
	public static final int STRING_k2 = 2132019209;
	public static final int STRING_l = 2132017336;
	public static final int STRING_l0 = 2132018062;
	public static final int STRING_l1 = 2132018895;
	public static final int STRING_l2 = 2132019246;
	public static final int STRING_m = 2132017337;
	public static final int STRING_m0 = 2132018091;
	public static final int STRING_m1 = 2132018896;
	public static final int STRING_m2 = 2132019247;
	public static final int STRING_n = 2132017338;
	public static final int STRING_n0 = 2132018092;
	public static final int STRING_n1 = 2132018897;
	public static final int STRING_n2 = 2132019270;
	/**
	 * From o onward each letter has only suffixes 0 and 1, so a name such as STRING_o2 does not
	 * exist and would not compile.
	 */
	public static final int STRING_o = 2132017339;
	public static final int STRING_o0 = 2132018097;
	public static final int STRING_o1 = 2132018898;
	public static final int STRING_p = 2132017340;
	public static final int STRING_p0 = 2132018100;
	public static final int STRING_p1 = 2132018899;
	public static final int STRING_q = 2132017369;
	public static final int STRING_q0 = 2132018101;
	public static final int STRING_q1 = 2132018900;
	public static final int STRING_r = 2132017404;
	public static final int STRING_r0 = 2132018102;
	public static final int STRING_r1 = 2132018901;
	public static final int STRING_s = 2132017411;
	public static final int STRING_s0 = 2132018103;
	public static final int STRING_s1 = 2132018903;
	public static final int STRING_t = 2132017417;
	public static final int STRING_t0 = 2132018104;
	public static final int STRING_t1 = 2132018905;
	public static final int STRING_u = 2132017424;
	public static final int STRING_u0 = 2132018128;
	public static final int STRING_u1 = 2132018906;
	public static final int STRING_v = 2132017430;
	public static final int STRING_v0 = 2132018227;
	public static final int STRING_v1 = 2132018907;
	public static final int STRING_w = 2132017466;
	public static final int STRING_w0 = 2132018261;
	public static final int STRING_w1 = 2132018908;
	public static final int STRING_x = 2132017476;
	public static final int STRING_x0 = 2132018289;
	public static final int STRING_x1 = 2132018909;
	public static final int STRING_y = 2132017574;
	public static final int STRING_y0 = 2132018302;
	public static final int STRING_y1 = 2132018911;
	public static final int STRING_z = 2132017575;
	public static final int STRING_z0 = 2132018303;
	/**
	 * This is the last field; the class holds 170 constants, and every value fits in int because
	 * each is below 2147483647.
	 */
	public static final int STRING_z1 = 2132018923;
}

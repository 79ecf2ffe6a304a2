package com.talralia.gearfit.free;

/**
 * Key codes sent over mWifiConnection. Letters map to 65 through 90, and each KEY_CODE_n holds n.
 * The fields are not final, so they are not compile-time constants and cannot be used as switch
 * case labels.
 */
public final class KeyCodes {
	public static int KEY_A = 65;
	public static int KEY_B = 66;
	public static int KEY_C = 67;
	public static int KEY_D = 68;
	public static int KEY_E = 69;
	public static int KEY_F = 70;
	public static int KEY_G = 71;
	public static int KEY_H = 72;
	public static int KEY_I = 73;
	public static int KEY_J = 74;
	public static int KEY_K = 75;
	public static int KEY_L = 76;
	public static int KEY_M = 77;
	public static int KEY_N = 78;
	public static int KEY_O = 79;
	public static int KEY_P = 80;
	public static int KEY_Q = 81;
	public static int KEY_R = 82;
	public static int KEY_S = 83;
	public static int KEY_T = 84;
	public static int KEY_U = 85;
	public static int KEY_V = 86;
	public static int KEY_W = 87;
	public static int KEY_X = 88;
	public static int KEY_Y = 89;
	public static int KEY_Z = 90;
	public static int KEY_CODE_48 = 48;
	public static int KEY_CODE_49 = 49;
	public static int KEY_CODE_50 = 50;
	public static int KEY_CODE_51 = 51;
	public static int KEY_CODE_52 = 52;
	public static int KEY_CODE_53 = 53;
	public static int KEY_CODE_54 = 54;
	public static int KEY_CODE_55 = 55;
	public static int KEY_CODE_56 = 56;
	public static int KEY_CODE_57 = 57;
	public static int KEY_CODE_112 = 112;
	public static int KEY_CODE_113 = 113;
	public static int KEY_CODE_114 = 114;
	public static int KEY_CODE_115 = 115;
	public static int KEY_CODE_116 = 116;
	public static int KEY_CODE_117 = 117;
	public static int KEY_CODE_118 = 118;
	public static int KEY_CODE_119 = 119;
	public static int KEY_CODE_120 = 120;
	public static int KEY_CODE_121 = 121;
	public static int KEY_CODE_122 = 122;
	public static int KEY_CODE_123 = 123;
	public static int KEY_SPACE = 32;
	public static int KEY_CODE_33 = 33;
	public static int KEY_CODE_34 = 34;
	public static int KEY_CODE_35 = 35;
	public static int KEY_CODE_36 = 36;
	public static int KEY_CODE_37 = 37;
	public static int KEY_CODE_38 = 38;
	public static int KEY_CODE_39 = 39;
	public static int KEY_CODE_40 = 40;
	public static int KEY_ENTER = 13;
	public static int KEY_ESCAPE = 27;
	public static int KEY_BACKSPACE = 8;
	public static int KEY_TAB = 9;
	public static int KEY_CODE_91 = 91;
	public static int KEY_CODE_16 = 16;
	public static int KEY_CODE_17 = 17;
	public static int KEY_CODE_18 = 18;
	public static int KEY_CODE_188 = 188;
	public static int KEY_CODE_190 = 190;
	public static int KEY_CODE_191 = 191;
	public static int KEY_CODE_192 = 192;
	public static int KEY_CODE_220 = 220;
	public static int KEY_CODE_44 = 44;
	public static int KEY_CODE_45 = 45;
	public static int KEY_CODE_20 = 20;

	public static int KEY_CODE_46 = 46;

	public static int KEY_CODE_189 = 189;
	public static int KEY_CODE_219 = 219;
	public static int KEY_CODE_221 = 221;
	public static int KEY_CODE_186 = 186;
	public static int KEY_CODE_222 = 222;

	public static int KEY_CODE_161 = 161;
	public static int KEY_CODE_162 = 162;
	public static int KEY_CODE_160 = 160;
	public static int KEY_CODE_164 = 164;

	public static int KEY_CODE_107 = 107;

	public static int KEY_COMBO_MODIFIER = KEY_CODE_17;
	public static int KEY_COMBO_TARGET = KEY_V;
}

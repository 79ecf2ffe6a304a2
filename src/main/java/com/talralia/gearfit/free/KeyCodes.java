/*
 * Gives the integer codes the keypad and combo buttons pass to MainActivity.mWifiConnection's
 * sendKeyDown and sendKeyUp.
 */
package com.talralia.gearfit.free;

/**
 * Key codes sent over mWifiConnection, as Windows virtual-key codes: letters map to 65 through 90.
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
	/**
	 * Digits use their character codes, so KEY_0 through KEY_9 run 48 to 57 in order.
	 */
	public static int KEY_0 = 48;
	public static int KEY_1 = 49;
	public static int KEY_2 = 50;
	public static int KEY_3 = 51;
	public static int KEY_4 = 52;
	public static int KEY_5 = 53;
	public static int KEY_6 = 54;
	public static int KEY_7 = 55;
	public static int KEY_8 = 56;
	public static int KEY_9 = 57;
	/**
	 * F1 to F12 are consecutive, 112 through 123, so KEY_F1 + n - 1 gives Fn.
	 */
	public static int KEY_F1 = 112;
	public static int KEY_F2 = 113;
	public static int KEY_F3 = 114;
	public static int KEY_F4 = 115;
	public static int KEY_F5 = 116;
	public static int KEY_F6 = 117;
	public static int KEY_F7 = 118;
	public static int KEY_F8 = 119;
	public static int KEY_F9 = 120;
	public static int KEY_F10 = 121;
	public static int KEY_F11 = 122;
	public static int KEY_F12 = 123;
	public static int KEY_SPACE = 32;
	public static int KEY_PAGE_UP = 33;
	public static int KEY_PAGE_DOWN = 34;
	public static int KEY_END = 35;
	public static int KEY_HOME = 36;
	/**
	 * The four arrow keys run 37 to 40 in the order left, up, right, down.
	 */
	public static int KEY_LEFT = 37;
	public static int KEY_UP = 38;
	public static int KEY_RIGHT = 39;
	public static int KEY_DOWN = 40;
	public static int KEY_ENTER = 13;
	public static int KEY_ESCAPE = 27;
	public static int KEY_BACKSPACE = 8;
	public static int KEY_TAB = 9;
	public static int KEY_WINDOWS = 91;
	/**
	 * The generic KEY_SHIFT, KEY_CTRL and KEY_ALT (16–18) are separate from the side-specific
	 * codes 160–164 further down. The keypad sends KEY_SHIFT for one shift button and
	 * KEY_RIGHT_SHIFT for the other.
	 */
	public static int KEY_SHIFT = 16;
	public static int KEY_CTRL = 17;
	public static int KEY_ALT = 18;
	public static int KEY_COMMA = 188;
	public static int KEY_PERIOD = 190;
	public static int KEY_SLASH = 191;
	public static int KEY_GRAVE = 192;
	public static int KEY_BACKSLASH = 220;
	public static int KEY_PRINT_SCREEN = 44;
	public static int KEY_INSERT = 45;
	public static int KEY_CAPS_LOCK = 20;

	public static int KEY_DELETE = 46;

	public static int KEY_MINUS = 189;
	public static int KEY_LEFT_BRACKET = 219;
	public static int KEY_RIGHT_BRACKET = 221;
	public static int KEY_SEMICOLON = 186;
	public static int KEY_QUOTE = 222;

	/**
	 * RemoteKeypadFragment uses only KEY_RIGHT_SHIFT from this group. The left-side codes are
	 * declared but not read by any shown code.
	 */
	public static int KEY_RIGHT_SHIFT = 161;
	public static int KEY_LEFT_CTRL = 162;
	public static int KEY_LEFT_SHIFT = 160;
	public static int KEY_LEFT_ALT = 164;

	public static int KEY_PLUS = 107;

	/**
	 * Copies the int value when the class is initialised, so a later reassignment of KEY_CTRL does
	 * not change this field. It must stay below KEY_CTRL and KEY_V, because a static initializer
	 * cannot read a later-declared field by simple name.
	 */
	public static int KEY_COMBO_MODIFIER = KEY_CTRL;
	public static int KEY_COMBO_TARGET = KEY_V;
}

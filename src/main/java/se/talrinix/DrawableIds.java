/*
 * Maps drawable names to int ids for images: achievement badges, default avatars, gradient and
 * solid backgrounds, chat bubble shapes, icons, tutorial steps and header bars. The 102 constants
 * are listed by name, and their values rise by one from 0x7f020000 to 0x7f020065, so each id is
 * distinct. Code compares or looks up these values and never changes them.
 */
package se.talrinix;

public final class DrawableIds {
    /**
     * Holds the lowest value, 0x7f020000. Every later constant is one higher than the line before
     * it.
     */
    public static final int achievements = 0x7f020000;
    /**
     * This and the other badge names here (comeback, hattrick, zorro and so on) match each
     * non-empty achievement suffix used in StringIds. So a badge image and its name and
     * description strings can be paired by that suffix.
     */
    public static final int anaconda = 0x7f020001;
    public static final int bg = 0x7f020002;
    /**
     * The bg_gradient_ family keeps separate ids for each variant. For example, green has plain,
     * no_corners, pushed and rounded_top forms at 0x...08 to 0x...0b. Each variant has to be
     * chosen by its own constant.
     */
    public static final int bg_gradient_black = 0x7f020003;
    public static final int bg_gradient_cyan = 0x7f020004;
    public static final int bg_gradient_cyan_pushed = 0x7f020005;
    public static final int bg_gradient_gold = 0x7f020006;
    public static final int bg_gradient_gold_no_corners = 0x7f020007;
    public static final int bg_gradient_green = 0x7f020008;
    public static final int bg_gradient_green_no_corners = 0x7f020009;
    public static final int bg_gradient_green_pushed = 0x7f02000a;
    public static final int bg_gradient_green_rounded_top = 0x7f02000b;
    public static final int bg_gradient_grey = 0x7f02000c;
    public static final int bg_gradient_grey_inverted = 0x7f02000d;
    public static final int bg_gradient_grey_rounded = 0x7f02000e;
    public static final int bg_gradient_grey_rounded_bottom = 0x7f02000f;
    public static final int bg_gradient_light_blue = 0x7f020010;
    public static final int bg_gradient_light_green = 0x7f020011;
    public static final int bg_gradient_orange = 0x7f020012;
    public static final int bg_gradient_red = 0x7f020013;
    public static final int bg_gradient_yellow = 0x7f020014;
    public static final int bg_layer = 0x7f020015;
    public static final int bg_solid_grey = 0x7f020016;
    public static final int bg_solid_grey_black_border = 0x7f020017;
    public static final int bg_solid_grey_for_list = 0x7f020018;
    public static final int bg_solid_light_green = 0x7f020019;
    public static final int bg_transparent = 0x7f02001a;
    public static final int bg_transparent_white_border = 0x7f02001b;
    public static final int bg_white_rounded = 0x7f02001c;
    /**
     * chaticon, chaticon_available and chaticon_black are three separate ids (0x...1d to 0x...1f),
     * not states of one drawable.
     */
    public static final int chaticon = 0x7f02001d;
    public static final int chaticon_available = 0x7f02001e;
    public static final int chaticon_black = 0x7f02001f;
    public static final int close = 0x7f020020;
    public static final int comeback = 0x7f020021;
    public static final int consistent = 0x7f020022;
    public static final int default_avatar_1 = 0x7f020023;
    /**
     * Because the names sort as text, default_avatar_10 (0x...24) sits between avatar_1 (0x...23)
     * and avatar_2 (0x...25). An avatar's id therefore cannot be found by adding n−1 to
     * default_avatar_1; pick it by name.
     */
    public static final int default_avatar_10 = 0x7f020024;
    public static final int default_avatar_2 = 0x7f020025;
    public static final int default_avatar_3 = 0x7f020026;
    public static final int default_avatar_4 = 0x7f020027;
    public static final int default_avatar_5 = 0x7f020028;
    public static final int default_avatar_6 = 0x7f020029;
    public static final int default_avatar_7 = 0x7f02002a;
    public static final int default_avatar_8 = 0x7f02002b;
    public static final int default_avatar_9 = 0x7f02002c;
    public static final int domination = 0x7f02002d;
    public static final int draw = 0x7f02002e;
    public static final int drop_shadow = 0x7f02002f;
    public static final int experienced = 0x7f020030;
    /**
     * facebook and facebook_icon are two distinct ids, 0x...31 and 0x...32.
     */
    public static final int facebook = 0x7f020031;
    public static final int facebook_icon = 0x7f020032;
    public static final int fantasticfour = 0x7f020033;
    public static final int genious = 0x7f020034;
    public static final int hattrick = 0x7f020035;
    public static final int icon = 0x7f020036;
    public static final int icon_arrow_left = 0x7f020037;
    public static final int icon_arrow_right_gray = 0x7f020038;
    public static final int icon_arrow_right_white = 0x7f020039;
    public static final int icon_correct = 0x7f02003a;
    public static final int icon_incorrect = 0x7f02003b;
    public static final int icon_transparent = 0x7f02003c;
    public static final int inapp_sale_android = 0x7f02003d;
    public static final int infoicon = 0x7f02003e;
    public static final int inlove = 0x7f02003f;
    public static final int invincible = 0x7f020040;
    public static final int logo_big_android = 0x7f020041;
    public static final int master = 0x7f020042;
    public static final int missiondifficult = 0x7f020043;
    public static final int missionimpossible = 0x7f020044;
    public static final int missionpossible = 0x7f020045;
    public static final int mouse = 0x7f020046;
    /**
     * The two chat bubble shapes are adjacent, at 0x...47 and 0x...48. One is for the local
     * player's lines and one is for the opponent's.
     */
    public static final int my_chat_shape = 0x7f020047;
    public static final int opponent_chat_shape = 0x7f020048;
    public static final int palindrome = 0x7f020049;
    public static final int playicon = 0x7f02004a;
    public static final int professional = 0x7f02004b;
    public static final int quadruple = 0x7f02004c;
    public static final int randomicon = 0x7f02004d;
    public static final int snake = 0x7f02004e;
    public static final int splash = 0x7f02004f;
    public static final int statsicon = 0x7f020050;
    /**
     * step1 to step6 take consecutive values 0x...51 to 0x...56, so here step n equals step1 + n −
     * 1. The avatar ids do not follow that rule.
     */
    public static final int step1 = 0x7f020051;
    public static final int step2 = 0x7f020052;
    public static final int step3 = 0x7f020053;
    public static final int step4 = 0x7f020054;
    public static final int step5 = 0x7f020055;
    public static final int step6 = 0x7f020056;
    public static final int table_cell = 0x7f020057;
    public static final int teamwork = 0x7f020058;
    /**
     * The top_ bars come in full and _narrow forms. Only blue and green have both; gold and white
     * exist only as narrow.
     */
    public static final int top_blue = 0x7f020059;
    public static final int top_blue_narrow = 0x7f02005a;
    public static final int top_gold_narrow = 0x7f02005b;
    public static final int top_green = 0x7f02005c;
    public static final int top_green_narrow = 0x7f02005d;
    public static final int top_white_narrow = 0x7f02005e;
    public static final int triplet = 0x7f02005f;
    public static final int twin = 0x7f020060;
    public static final int variation = 0x7f020061;
    public static final int variationdeluxe = 0x7f020062;
    public static final int winner = 0x7f020063;
    public static final int worm = 0x7f020064;
    /**
     * zorro holds the highest value in the class, 0x7f020065.
     */
    public static final int zorro = 0x7f020065;
}

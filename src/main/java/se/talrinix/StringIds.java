package se.talrinix;

public final class StringIds {
    public static final int I = 0x7f060081;
    public static final int about_app = 0x7f060096;
    public static final int about_text = 0x7f0600d7;
    public static final int accept_game = 0x7f060085;
    public static final int accept_game_question = 0x7f060086;
    public static final int accept_terms = 0x7f060009;
    /**
     * achievements (0x...57) and achievements_new (0x...58) are adjacent ids for two separate
     * strings.
     */
    public static final int achievements = 0x7f060057;
    /**
     * The entry with an empty suffix pairs with achievements_name_ (0x...55), just as the named
     * achievements pair.
     */
    public static final int achievements_description_ = 0x7f060056;
    /**
     * Each description id is its name id plus one. For example, anaconda's name is 0x...33 and its
     * description is 0x...34, and winner's are 0x...1b and 0x...1c. The 30 pairs fill 0x...1b to
     * 0x...56 without a gap.
     */
    public static final int achievements_description_anaconda = 0x7f060034;
    public static final int achievements_description_comeback = 0x7f060036;
    public static final int achievements_description_consistent = 0x7f060044;
    public static final int achievements_description_domination = 0x7f060038;
    public static final int achievements_description_draw = 0x7f06003e;
    public static final int achievements_description_experienced = 0x7f060024;
    /**
     * Distinct from the plain facebook string at 0x...af and from facebook_publish_text at
     * 0x...92.
     */
    public static final int achievements_description_facebook = 0x7f06001e;
    public static final int achievements_description_fantasticfour = 0x7f06003a;
    /**
     * genious is spelled as in DrawableIds.genious, so matching by suffix needs this exact
     * spelling.
     */
    public static final int achievements_description_genious = 0x7f060040;
    public static final int achievements_description_hattrick = 0x7f060028;
    public static final int achievements_description_inlove = 0x7f060026;
    public static final int achievements_description_invincible = 0x7f06002a;
    public static final int achievements_description_master = 0x7f060022;
    public static final int achievements_description_missiondifficult = 0x7f060046;
    public static final int achievements_description_missionimpossible = 0x7f060048;
    public static final int achievements_description_missionpossible = 0x7f06004a;
    public static final int achievements_description_mouse = 0x7f060042;
    public static final int achievements_description_palindrome = 0x7f06004c;
    public static final int achievements_description_professional = 0x7f060020;
    public static final int achievements_description_quadruple = 0x7f06004e;
    public static final int achievements_description_snake = 0x7f060032;
    public static final int achievements_description_teamwork = 0x7f060054;
    public static final int achievements_description_triplet = 0x7f060050;
    public static final int achievements_description_twin = 0x7f06003c;
    public static final int achievements_description_variation = 0x7f06002c;
    public static final int achievements_description_variationdeluxe = 0x7f06002e;
    public static final int achievements_description_winner = 0x7f06001c;
    public static final int achievements_description_worm = 0x7f060030;
    public static final int achievements_description_zorro = 0x7f060052;
    /**
     * Each non-empty suffix among these names also names a badge constant in DrawableIds.
     */
    public static final int achievements_name_ = 0x7f060055;
    public static final int achievements_name_anaconda = 0x7f060033;
    public static final int achievements_name_comeback = 0x7f060035;
    public static final int achievements_name_consistent = 0x7f060043;
    public static final int achievements_name_domination = 0x7f060037;
    public static final int achievements_name_draw = 0x7f06003d;
    public static final int achievements_name_experienced = 0x7f060023;
    public static final int achievements_name_facebook = 0x7f06001d;
    public static final int achievements_name_fantasticfour = 0x7f060039;
    public static final int achievements_name_genious = 0x7f06003f;
    public static final int achievements_name_hattrick = 0x7f060027;
    public static final int achievements_name_inlove = 0x7f060025;
    public static final int achievements_name_invincible = 0x7f060029;
    public static final int achievements_name_master = 0x7f060021;
    public static final int achievements_name_missiondifficult = 0x7f060045;
    public static final int achievements_name_missionimpossible = 0x7f060047;
    public static final int achievements_name_missionpossible = 0x7f060049;
    public static final int achievements_name_mouse = 0x7f060041;
    public static final int achievements_name_palindrome = 0x7f06004b;
    public static final int achievements_name_professional = 0x7f06001f;
    public static final int achievements_name_quadruple = 0x7f06004d;
    public static final int achievements_name_snake = 0x7f060031;
    public static final int achievements_name_teamwork = 0x7f060053;
    public static final int achievements_name_triplet = 0x7f06004f;
    public static final int achievements_name_twin = 0x7f06003b;
    public static final int achievements_name_variation = 0x7f06002b;
    public static final int achievements_name_variationdeluxe = 0x7f06002d;
    public static final int achievements_name_winner = 0x7f06001b;
    public static final int achievements_name_worm = 0x7f06002f;
    public static final int achievements_name_zorro = 0x7f060051;
    public static final int achievements_new = 0x7f060058;
    public static final int add_friend = 0x7f06009c;
    public static final int adding = 0x7f06006e;
    public static final int already_friends = 0x7f06006d;
    /**
     * hello (0x...00), init_database (0x...01) and app_name (0x...02) hold the three lowest
     * values.
     */
    public static final int app_name = 0x7f060002;
    public static final int avatar_camera = 0x7f0600ba;
    public static final int avatar_pick = 0x7f0600bb;
    public static final int cancel = 0x7f0600d0;
    /**
     * challenge (0x...19) and remove (0x...1a) sit just below the achievement block that starts at
     * 0x...1b.
     */
    public static final int challenge = 0x7f060019;
    public static final int chat = 0x7f0600b4;
    public static final int chat_input_hint = 0x7f0600b5;
    public static final int chat_limitation = 0x7f060075;
    public static final int correct_answer = 0x7f0600ac;
    public static final int create_account = 0x7f0600a9;
    public static final int did_not_find_word = 0x7f060084;
    public static final int email = 0x7f0600a7;
    public static final int email_containing_password = 0x7f060069;
    public static final int end_turn = 0x7f06007b;
    public static final int end_turn_question = 0x7f06007c;
    public static final int error_create_game = 0x7f0600ad;
    /**
     * error_headline (0x...59) is directly followed by the state_ labels at 0x...5a to 0x...60.
     */
    public static final int error_headline = 0x7f060059;
    public static final int facebook = 0x7f0600af;
    public static final int facebook_publish_game_question = 0x7f0600b0;
    public static final int facebook_publish_game_text_draw = 0x7f0600b2;
    public static final int facebook_publish_game_text_lost = 0x7f0600b3;
    public static final int facebook_publish_game_text_won = 0x7f0600b1;
    public static final int facebook_publish_link_text = 0x7f060093;
    public static final int facebook_publish_text = 0x7f060092;
    public static final int forgot_password = 0x7f060068;
    public static final int friends = 0x7f06009b;
    public static final int game_not_yet_started = 0x7f060066;
    /**
     * The summary states run start, round, won, lost, draw at 0x...8c to 0x...90. The
     * facebook_publish_game_text_ strings instead run won, draw, lost at 0x...b1 to 0x...b3.
     */
    public static final int game_summary_state_draw = 0x7f060090;
    public static final int game_summary_state_lost = 0x7f06008f;
    public static final int game_summary_state_round = 0x7f06008d;
    public static final int game_summary_state_start = 0x7f06008c;
    public static final int game_summary_state_won = 0x7f06008e;
    public static final int get_it_now = 0x7f060091;
    public static final int hello = 0x7f060000;
    public static final int hours = 0x7f060062;
    public static final int in_ = 0x7f060080;
    public static final int in_your_list_of_friends = 0x7f06006f;
    public static final int init_database = 0x7f060001;
    public static final int logging_out = 0x7f060079;
    public static final int login = 0x7f0600a8;
    public static final int logout = 0x7f06007a;
    public static final int logout_question = 0x7f060078;
    public static final int match_statistics = 0x7f060017;
    public static final int maximum = 0x7f06006a;
    public static final int menu_instructions = 0x7f0600d5;
    /**
     * minutes, hours, time_remaining and of take consecutive ids 0x...61 to 0x...64.
     */
    public static final int minutes = 0x7f060061;
    public static final int my_answer = 0x7f0600aa;
    public static final int my_game_list = 0x7f06009f;
    public static final int my_games = 0x7f060095;
    public static final int my_turn = 0x7f0600a0;
    public static final int new_game = 0x7f060094;
    /**
     * yes, ok and no are consecutive at 0x...7d, 0x...7e and 0x...7f, though their names sort
     * apart.
     */
    public static final int no = 0x7f06007f;
    public static final int no_word_found = 0x7f0600d3;
    public static final int of = 0x7f060064;
    public static final int ok = 0x7f06007e;
    public static final int opponent_answer = 0x7f0600ab;
    public static final int password = 0x7f0600a6;
    public static final int play_against_yourself = 0x7f06006c;
    public static final int play_next_turn = 0x7f060088;
    public static final int player = 0x7f0600c1;
    /**
     * premium_off (0x...73) comes before premium_on (0x...74). The vibrate pair is the other way
     * round, with on at 0x...70 and off at 0x...71.
     */
    public static final int premium_off = 0x7f060073;
    public static final int premium_on = 0x7f060074;
    public static final int premium_thanks = 0x7f0600cd;
    public static final int purchase_not_available = 0x7f060072;
    public static final int quit_round = 0x7f0600d2;
    /**
     * random_game (0x...c9), randomgame (0x...ca) and random_game_message (0x...65) are three
     * separate ids despite the near names.
     */
    public static final int random_game = 0x7f0600c9;
    public static final int random_game_message = 0x7f060065;
    public static final int randomgame = 0x7f0600ca;
    public static final int read_terms = 0x7f06000a;
    public static final int register_account = 0x7f06000b;
    public static final int register_device = 0x7f06000c;
    public static final int rematch = 0x7f0600ae;
    public static final int remove = 0x7f06001a;
    public static final int remove_game = 0x7f060076;
    public static final int remove_game_question = 0x7f060077;
    public static final int removing_friend = 0x7f060006;
    public static final int report_question = 0x7f0600cb;
    public static final int restore_purchase = 0x7f0600cf;
    public static final int round = 0x7f0600d4;
    public static final int search = 0x7f06009e;
    public static final int search_friend = 0x7f060097;
    public static final int search_friend_instruction = 0x7f06009d;
    public static final int search_random = 0x7f060099;
    public static final int search_result = 0x7f06009a;
    public static final int searching_friend = 0x7f060098;
    public static final int send = 0x7f0600b6;
    public static final int sending_answer = 0x7f060003;
    public static final int sending_chat = 0x7f060004;
    public static final int sending_email = 0x7f060005;
    public static final int sending_invite = 0x7f060089;
    public static final int sending_old_answer = 0x7f060008;
    public static final int settings = 0x7f0600b8;
    public static final int show_all_words = 0x7f060018;
    /**
     * sort_by_word (0x...8a) and sort_by_score (0x...8b) are a different pair from text_sort_name
     * and text_sort_date (0x...a3, 0x...a4).
     */
    public static final int sort_by_score = 0x7f06008b;
    public static final int sort_by_word = 0x7f06008a;
    /**
     * The state_ labels run new_invite, my_turn, opponent_turn, game_ended, game_start,
     * waiting_for_accept, declined over 0x...5a to 0x...60. waiting_for_accept (0x...67) and
     * waiting_for_opponent (0x...a1) are separate strings from these.
     */
    public static final int state_declined = 0x7f060060;
    public static final int state_game_ended = 0x7f06005d;
    public static final int state_game_start = 0x7f06005e;
    public static final int state_my_turn = 0x7f06005b;
    public static final int state_new_invite = 0x7f06005a;
    public static final int state_opponent_turn = 0x7f06005c;
    public static final int state_waiting_for_accept = 0x7f06005f;
    public static final int statistics = 0x7f0600b7;
    /**
     * Two sets of statistics labels exist. stats_num_games, win, draw and loss are at 0x...0d to
     * 0x...10. stats_played, won, draw, loss, num, score and percent are at 0x...c2 to 0x...c8.
     */
    public static final int stats_against_friends = 0x7f060016;
    public static final int stats_cleared = 0x7f060011;
    public static final int stats_draw = 0x7f0600c4;
    public static final int stats_high_score_game = 0x7f060012;
    public static final int stats_high_score_turn = 0x7f060013;
    public static final int stats_longest_word = 0x7f060014;
    public static final int stats_loss = 0x7f0600c5;
    public static final int stats_num = 0x7f0600c6;
    public static final int stats_num_draw = 0x7f06000f;
    public static final int stats_num_games = 0x7f06000d;
    public static final int stats_num_loss = 0x7f060010;
    public static final int stats_num_win = 0x7f06000e;
    public static final int stats_percent = 0x7f0600c8;
    public static final int stats_played = 0x7f0600c2;
    public static final int stats_points = 0x7f060015;
    public static final int stats_score = 0x7f0600c7;
    public static final int stats_won = 0x7f0600c3;
    public static final int terms = 0x7f0600cc;
    /**
     * terms_text (0x...d6) and about_text (0x...d7) hold the two highest values. The short terms
     * label is 0x...cc.
     */
    public static final int terms_text = 0x7f0600d6;
    public static final int text_sort_date = 0x7f0600a4;
    public static final int text_sort_name = 0x7f0600a3;
    public static final int time_format = 0x7f060083;
    public static final int time_remaining = 0x7f060063;
    public static final int tutorial = 0x7f0600b9;
    public static final int updating_game = 0x7f060087;
    public static final int upgrade = 0x7f0600be;
    public static final int upgrade_app = 0x7f0600bc;
    public static final int upgrade_app_no_supported = 0x7f0600bd;
    public static final int upgrade_for_all_words = 0x7f0600c0;
    public static final int upgrade_for_more_friends = 0x7f06006b;
    public static final int upgrade_for_stats = 0x7f0600bf;
    public static final int uploading_image = 0x7f060007;
    public static final int username = 0x7f0600a5;
    public static final int vibrate = 0x7f0600d1;
    public static final int vibrate_off = 0x7f060071;
    public static final int vibrate_on = 0x7f060070;
    public static final int waiting_for = 0x7f0600a2;
    public static final int waiting_for_accept = 0x7f060067;
    public static final int waiting_for_opponent = 0x7f0600a1;
    public static final int why_upgrade = 0x7f0600ce;
    public static final int words = 0x7f060082;
    /**
     * Last by name, but its value 0x...7d sits in the middle of the range.
     */
    public static final int yes = 0x7f06007d;
}

package com.fenmeria.billconch;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int rotate_animation = 2130771984;

        private anim() {
        }
    }

    public static final class drawable {
        public static int border_dialog_bg = 2131165277;
        public static int border_gray_white = 2131165278;
        public static int cancel_button_press_false_bg = 2131165279;
        public static int cancel_button_press_true_bg = 2131165280;
        public static int ic_launcher_background = 2131165287;
        public static int ic_launcher_foreground = 2131165288;
        public static int ok_button_press_false_bg = 2131165307;
        public static int ok_button_press_true_bg = 2131165308;
        public static int press_cancel_button = 2131165309;
        public static int press_ok_button = 2131165310;
        public static int round_bg_blue = 2131165311;
        public static int round_bg_gray_dark = 2131165312;
        public static int round_bg_green = 2131165313;
        public static int round_bg_green_dark = 2131165314;
        public static int round_bg_white = 2131165315;
        public static int round_border_green = 2131165316;
        public static int round_border_slide = 2131165317;
        public static int round_bt_blue_green = 2131165318;
        public static int round_bt_slide = 2131165319;
        public static int round_dialog_bg = 2131165320;
        public static int round_layer_slide = 2131165321;
        public static int select_see_pass = 2131165322;
        public static int selector_box_green = 2131165323;
        public static int selector_bt_add = 2131165324;
        public static int selector_bt_back = 2131165325;
        public static int selector_bt_back_w = 2131165326;
        public static int selector_bt_blue = 2131165327;
        public static int selector_bt_close = 2131165328;
        public static int selector_bt_delete = 2131165329;
        public static int selector_bt_green = 2131165330;
        public static int selector_main_finger = 2131165331;
        public static int selector_main_key = 2131165332;
        public static int selector_main_log = 2131165333;
        public static int selector_main_menu = 2131165334;
        public static int selector_main_pass = 2131165335;
        public static int selector_main_setting = 2131165336;
        public static int selector_main_wang = 2131165337;
        public static int selector_round_shadow = 2131165338;
        public static int selector_text_white = 2131165339;

        private drawable() {
        }
    }

    public static final class id {
        public static int base_iv_right = 2131230764;
        public static int base_ll_content = 2131230765;
        public static int base_ll_right = 2131230766;
        public static int base_title_back = 2131230767;
        public static int base_title_center = 2131230768;
        public static int base_title_layout = 2131230769;
        public static int base_title_ll_back = 2131230770;
        public static int base_title_right = 2131230771;
        public static int btn_del_pwd = 2131230778;
        public static int cb_by_app = 2131230781;
        public static int cb_by_device = 2131230782;
        public static int cb_check_double = 2131230783;
        public static int cb_check_single = 2131230784;
        public static int delete_bt_cancel = 2131230806;
        public static int delete_bt_submit = 2131230807;
        public static int delete_cb_clean = 2131230808;
        public static int delete_tv_title = 2131230809;
        public static int dialogCancel = 2131230817;
        public static int dialogOk = 2131230818;
        public static int edt_pass = 2131230834;
        public static int et_wifi_pwd = 2131230838;
        public static int et_wifi_ssid = 2131230839;
        public static int finger_add_line_01 = 2131230847;
        public static int finger_add_line_02 = 2131230848;
        public static int finger_add_ll_set = 2131230849;
        public static int finger_add_name = 2131230850;
        public static int finger_add_roll = 2131230851;
        public static int finger_add_step_1 = 2131230852;
        public static int finger_add_step_2 = 2131230853;
        public static int finger_add_step_3 = 2131230854;
        public static int finger_bt_check_new = 2131230855;
        public static int finger_bt_clean = 2131230856;
        public static int finger_edit_name = 2131230857;
        public static int finger_edit_roll = 2131230858;
        public static int finger_edit_save = 2131230859;
        public static int finger_iv_add = 2131230860;
        public static int finger_ll_null = 2131230861;
        public static int finger_rcy_list = 2131230862;
        public static int finger_tv_hint = 2131230863;
        public static int item_iv_state = 2131230886;
        public static int item_load_pb = 2131230887;
        public static int item_load_tv = 2131230888;
        public static int item_log_cImage = 2131230889;
        public static int item_log_rl_noCatch = 2131230890;
        public static int item_log_tv_deviceName = 2131230891;
        public static int item_log_tv_index = 2131230892;
        public static int item_log_tv_info = 2131230893;
        public static int item_log_tv_time = 2131230894;
        public static int item_tv_deviceName = 2131230896;
        public static int item_tv_info = 2131230897;
        public static int iv_del = 2131230898;
        public static int iv_safe_pwd_check_state = 2131230899;
        public static int key_change_input = 2131230902;
        public static int key_change_save = 2131230903;
        public static int key_config_input = 2131230904;
        public static int key_iv_see_config = 2131230905;
        public static int key_iv_see_local = 2131230906;
        public static int key_iv_see_new = 2131230907;
        public static int ll_autoLayout = 2131230917;
        public static int ll_link_pwd = 2131230918;
        public static int ll_singleLayout = 2131230919;
        public static int ly_del_wifi_pwd = 2131230920;
        public static int ly_del_wifi_ssid = 2131230921;
        public static int ly_reset_fp = 2131230922;
        public static int main_bt_privacy_policy = 2131230923;
        public static int main_bt_slide = 2131230924;
        public static int main_iv_bluetooth = 2131230925;
        public static int main_iv_refresh = 2131230926;
        public static int main_iv_setting = 2131230927;
        public static int main_ll_slide = 2131230928;
        public static int main_ll_title = 2131230929;
        public static int main_menu_01 = 2131230930;
        public static int main_pv_electric = 2131230931;
        public static int main_rl_electric = 2131230932;
        public static int main_rl_menu_search = 2131230933;
        public static int main_rl_menu_set = 2131230934;
        public static int main_tv_deviceName = 2131230935;
        public static int main_tv_power = 2131230936;
        public static int main_tv_set = 2131230937;
        public static int menu_ll_finger = 2131230939;
        public static int menu_ll_key = 2131230940;
        public static int menu_ll_log = 2131230941;
        public static int menu_ll_name = 2131230942;
        public static int menu_ll_open = 2131230943;
        public static int menu_ll_pass = 2131230944;
        public static int menu_ll_reSet = 2131230945;
        public static int menu_ll_safeSwitch = 2131230946;
        public static int menu_ll_set = 2131230947;
        public static int menu_ll_temp_pwd = 2131230948;
        public static int message = 2131230949;
        public static int name_change_input = 2131230956;
        public static int name_change_save = 2131230957;
        public static int operate_Rl_noData = 2131230965;
        public static int operate_iv_noData = 2131230966;
        public static int operate_lv_data = 2131230967;
        public static int operate_pb_loading = 2131230968;
        public static int operate_srl_Swipe = 2131230969;
        public static int pass_change_save = 2131230977;
        public static int pass_config_input = 2131230978;
        public static int pass_iv_see_config = 2131230979;
        public static int pass_iv_see_new = 2131230980;
        public static int pass_new_input = 2131230981;
        public static int pb_load = 2131230984;
        public static int pwdInput_dialog = 2131230991;
        public static int search_iv_anim_oval = 2131231015;
        public static int search_iv_connect = 2131231016;
        public static int search_iv_device = 2131231017;
        public static int search_rcy_list = 2131231020;
        public static int search_rl_connect = 2131231021;
        public static int search_title_back = 2131231023;
        public static int search_title_center = 2131231024;
        public static int search_title_layout = 2131231025;
        public static int search_title_ll_back = 2131231026;
        public static int search_tv_deviceInfo = 2131231027;
        public static int search_tv_deviceName = 2131231028;
        public static int select_bt_close = 2131231030;
        public static int select_ll_finger = 2131231032;
        public static int select_ll_pass = 2131231033;
        public static int select_see_open = 2131231034;
        public static int select_tv_open = 2131231035;
        public static int swap_finger_tv_id = 2131231066;
        public static int swap_finger_tv_name = 2131231067;
        public static int swap_item_container = 2131231068;
        public static int swap_item_operate = 2131231069;
        public static int swap_operate_delete = 2131231070;
        public static int swap_operate_edit = 2131231071;
        public static int swap_scrollView = 2131231072;
        public static int title = 2131231087;
        public static int tmpListView = 2131231090;
        public static int tv_build_tmp_pwd = 2131231103;
        public static int tv_device_assist_id = 2131231104;
        public static int tv_get_device_assist_id = 2131231105;
        public static int tv_get_mqtt_info = 2131231106;
        public static int tv_link_pwd = 2131231107;
        public static int tv_load_dialog = 2131231108;
        public static int tv_message = 2131231109;
        public static int tv_mqtt_account = 2131231110;
        public static int tv_mqtt_password = 2131231111;
        public static int tv_network_status = 2131231112;
        public static int tv_no_finger_pwd = 2131231113;
        public static int tv_test_auth = 2131231114;
        public static int tv_test_modify_name = 2131231115;
        public static int tv_test_refresh_users = 2131231116;
        public static int tv_text_pwd_info = 2131231117;
        public static int tv_tmp_index = 2131231118;
        public static int tv_tmp_pwd = 2131231119;
        public static int tv_wifi_config_opt_next = 2131231120;
        public static int tv_wifi_pwd = 2131231121;
        public static int tv_wifi_ssid = 2131231122;
        public static int webView = 2131231129;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_add_finger = 2131427356;
        public static int activity_base = 2131427357;
        public static int activity_edit = 2131427358;
        public static int activity_input_wifi_pwd = 2131427359;
        public static int activity_key = 2131427360;
        public static int activity_lock_name = 2131427361;
        public static int activity_log = 2131427362;
        public static int activity_main = 2131427363;
        public static int activity_manger_finger = 2131427364;
        public static int activity_manger_pass = 2131427365;
        public static int activity_privacy_policy = 2131427366;
        public static int activity_search = 2131427367;
        public static int activity_security = 2131427368;
        public static int activity_select = 2131427369;
        public static int activity_test = 2131427370;
        public static int dailog_select_list = 2131427371;
        public static int dialog_key_input = 2131427386;
        public static int dialog_log_delete = 2131427387;
        public static int dialog_normal = 2131427388;
        public static int dialog_notify = 2131427389;
        public static int dialog_pass_input = 2131427390;
        public static int item_ble_device = 2131427392;
        public static int item_load_more = 2131427393;
        public static int item_log = 2131427394;
        public static int item_swap_finger = 2131427395;
        public static int item_temp_pwd = 2131427396;
        public static int layout_progress = 2131427397;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int fingerprint_icon_press1 = 2131492864;
        public static int fingerprint_icon_press2 = 2131492865;
        public static int fingerprint_icon_press3 = 2131492866;
        public static int fingerprint_icon_press4 = 2131492867;
        public static int fingerprint_icon_press5 = 2131492868;
        public static int fingerprint_icon_press6 = 2131492869;
        public static int ic_add_finger = 2131492870;
        public static int ic_bg_scan_anim = 2131492871;
        public static int ic_box_not = 2131492872;
        public static int ic_box_off = 2131492873;
        public static int ic_box_on = 2131492874;
        public static int ic_btn_add_n = 2131492875;
        public static int ic_btn_add_p = 2131492876;
        public static int ic_btn_back_n = 2131492877;
        public static int ic_btn_back_p = 2131492878;
        public static int ic_btn_delete_n = 2131492879;
        public static int ic_btn_delete_p = 2131492880;
        public static int ic_device_connect = 2131492881;
        public static int ic_device_not_connect = 2131492882;
        public static int ic_device_oval = 2131492883;
        public static int ic_device_oval_1 = 2131492884;
        public static int ic_device_oval_2 = 2131492885;
        public static int ic_device_oval_un = 2131492886;
        public static int ic_device_search = 2131492887;
        public static int ic_device_unlock = 2131492888;
        public static int ic_launcher = 2131492889;
        public static int ic_launcher_round = 2131492890;
        public static int ic_main_bg = 2131492891;
        public static int ic_main_open_enable = 2131492892;
        public static int ic_main_open_un = 2131492893;
        public static int ic_main_refresh = 2131492894;
        public static int ic_manger_no_fingerprint = 2131492895;
        public static int ic_p_step_finish = 2131492896;
        public static int ic_p_step_on = 2131492897;
        public static int ic_p_step_unstart = 2131492898;
        public static int ic_record_bluetooth = 2131492899;
        public static int ic_record_fingerprint = 2131492900;
        public static int ic_search_connected = 2131492901;
        public static int ic_search_connecting = 2131492902;
        public static int ic_step_line_finish = 2131492903;
        public static int ic_step_line_unfinish = 2131492904;
        public static int icon_back_w_n = 2131492905;
        public static int icon_back_w_p = 2131492906;
        public static int icon_battery_0_export = 2131492907;
        public static int icon_battery_1_export = 2131492908;
        public static int icon_battery_2_export = 2131492909;
        public static int icon_battery_3_export = 2131492910;
        public static int icon_battery_4_export = 2131492911;
        public static int icon_battery_5_export = 2131492912;
        public static int icon_battery_bg = 2131492913;
        public static int icon_battery_disable = 2131492914;
        public static int icon_battery_normal = 2131492915;
        public static int icon_bt_slide = 2131492916;
        public static int icon_close_off = 2131492917;
        public static int icon_close_on = 2131492918;
        public static int icon_enter_right = 2131492919;
        public static int icon_main_battery = 2131492920;
        public static int icon_main_bluetooth = 2131492921;
        public static int icon_main_finger_f = 2131492922;
        public static int icon_main_finger_n = 2131492923;
        public static int icon_main_key_f = 2131492924;
        public static int icon_main_key_n = 2131492925;
        public static int icon_main_log_f = 2131492926;
        public static int icon_main_log_n = 2131492927;
        public static int icon_main_search_n = 2131492928;
        public static int icon_main_set_n = 2131492929;
        public static int icon_manager_pass = 2131492930;
        public static int icon_manager_pass_f = 2131492931;
        public static int icon_menu_border = 2131492932;
        public static int icon_menu_f = 2131492933;
        public static int icon_menu_finger = 2131492934;
        public static int icon_menu_key = 2131492935;
        public static int icon_menu_log = 2131492936;
        public static int icon_menu_name = 2131492937;
        public static int icon_menu_off = 2131492938;
        public static int icon_menu_on = 2131492939;
        public static int icon_menu_pass = 2131492940;
        public static int icon_menu_set = 2131492941;
        public static int icon_search_on = 2131492942;
        public static int icon_see_off = 2131492943;
        public static int icon_see_on = 2131492944;
        public static int icon_setting_on = 2131492945;
        public static int icon_setting_p = 2131492946;
        public static int icon_signal_1 = 2131492947;
        public static int icon_signal_2 = 2131492948;
        public static int icon_signal_3 = 2131492949;
        public static int icon_slide_disable = 2131492950;
        public static int icon_state_open = 2131492951;
        public static int icon_wang_off = 2131492952;
        public static int icon_wang_on = 2131492953;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int alarm = 2131558400;

        private raw() {
        }
    }

    public static final class string {
        public static int activity_add_finger = 2131623975;
        public static int activity_edit = 2131623976;
        public static int activity_edit_menu = 2131623977;
        public static int activity_key = 2131623978;
        public static int activity_log = 2131623979;
        public static int activity_manger_finger = 2131623980;
        public static int activity_menu = 2131623981;
        public static int activity_name = 2131623982;
        public static int activity_pass = 2131623983;
        public static int activity_privacy_policy = 2131623984;
        public static int activity_search = 2131623985;
        public static int add_finger_cancel = 2131623986;
        public static int add_finger_continue = 2131623987;
        public static int add_finger_failed = 2131623988;
        public static int add_finger_hint = 2131623989;
        public static int add_finger_limit = 2131623990;
        public static int add_finger_notify01 = 2131623991;
        public static int add_finger_notify02 = 2131623992;
        public static int add_finger_success = 2131623993;
        public static int admin_fp_max = 2131623994;
        public static int admin_fp_user_max = 2131623995;
        public static int admin_input_hint = 2131623996;
        public static int app_name = 2131623997;
        public static int bt_normal = 2131624000;
        public static int bt_off = 2131624001;
        public static int cancel = 2131624002;
        public static int dummy_button = 2131624005;
        public static int dummy_content = 2131624006;
        public static int error_admin_pass_five = 2131624007;
        public static int error_admin_pass_input = 2131624008;
        public static int error_open_failed = 2131624009;
        public static int error_pass_input = 2131624010;
        public static int exit_app = 2131624011;
        public static int finger_change_failed = 2131624014;
        public static int finger_change_success = 2131624015;
        public static int finger_delete = 2131624016;
        public static int finger_delete_all = 2131624017;
        public static int finger_not_change = 2131624018;
        public static int finger_set_admin = 2131624019;
        public static int index = 2131624021;
        public static int key_input_hint = 2131624022;
        public static int key_modify_success = 2131624023;
        public static int loading = 2131624024;
        public static int main_finger = 2131624025;
        public static int main_key = 2131624026;
        public static int main_log = 2131624027;
        public static int main_search = 2131624028;
        public static int manager_delete_all = 2131624029;
        public static int manager_delete_hint = 2131624030;
        public static int manager_no_finger = 2131624031;
        public static int modify_admin_pwd_first = 2131624032;
        public static int modify_open_pwd = 2131624033;
        public static int name_exist = 2131624035;
        public static int next = 2131624036;
        public static int notify_enter_confirm_pass = 2131624037;
        public static int notify_error_confirm_pass = 2131624038;
        public static int notify_restore_factory = 2131624039;
        public static int notify_text_ble_not = 2131624040;
        public static int notify_text_ble_restart = 2131624041;
        public static int notify_text_check_finger = 2131624042;
        public static int ok = 2131624043;
        public static int operate_ble = 2131624044;
        public static int operate_finger = 2131624045;
        public static int operate_pass = 2131624046;
        public static int operate_unknown = 2131624047;
        public static int result_finger_exit = 2131624054;
        public static int result_input_success = 2131624055;
        public static int result_is_check_input = 2131624056;
        public static int result_lock_busy = 2131624057;
        public static int result_mini_finger = 2131624058;
        public static int result_multi_lock = 2131624059;
        public static int result_need_admin_finger = 2131624060;
        public static int result_not_admin = 2131624061;
        public static int result_operate_failed = 2131624062;
        public static int result_operate_success = 2131624063;
        public static int result_pass_success = 2131624064;
        public static int result_time_out_finger = 2131624065;
        public static int safe_pwd = 2131624066;
        public static int safe_pwd_incorrect = 2131624067;
        public static int str_alter_admin_pwd = 2131624070;
        public static int str_link_wifi_round = 2131624071;
        public static int str_next_step = 2131624072;
        public static int str_pls_input_wifi_pwd = 2131624073;
        public static int str_pwd_must_six_length = 2131624074;
        public static int str_wifi_pwd = 2131624075;
        public static int str_wifi_ssid = 2131624076;
        public static int text_Certificate = 2131624078;
        public static int text_Certificate_double = 2131624079;
        public static int text_Certificate_single = 2131624080;
        public static int text_add = 2131624081;
        public static int text_ble_bleak = 2131624082;
        public static int text_change_notify = 2131624083;
        public static int text_clean_all_log = 2131624084;
        public static int text_clean_local = 2131624085;
        public static int text_clean_log_success = 2131624086;
        public static int text_current_link_pwd = 2131624087;
        public static int text_current_unlock_pwd = 2131624088;
        public static int text_delete = 2131624089;
        public static int text_edit = 2131624090;
        public static int text_finger_error = 2131624091;
        public static int text_fingerprint_id_prefix = 2131624092;
        public static int text_loading = 2131624093;
        public static int text_menu_finger = 2131624094;
        public static int text_menu_key = 2131624095;
        public static int text_menu_log = 2131624096;
        public static int text_menu_name = 2131624097;
        public static int text_menu_open = 2131624098;
        public static int text_menu_pass = 2131624099;
        public static int text_menu_reset = 2131624100;
        public static int text_menu_safe = 2131624101;
        public static int text_menu_set = 2131624102;
        public static int text_modify_link_pwd_first = 2131624103;
        public static int text_name_enter = 2131624104;
        public static int text_name_error = 2131624105;
        public static int text_name_false = 2131624106;
        public static int text_name_success = 2131624107;
        public static int text_name_too_long = 2131624108;
        public static int text_no_more_data = 2131624109;
        public static int text_not_be_default = 2131624110;
        public static int text_not_log = 2131624111;
        public static int text_notify = 2131624112;
        public static int text_open = 2131624113;
        public static int text_open_success = 2131624114;
        public static int text_pass_error = 2131624115;
        public static int text_pass_hint = 2131624116;
        public static int text_pass_hint2 = 2131624117;
        public static int text_pass_notify = 2131624118;
        public static int text_pass_notify_five = 2131624119;
        public static int text_pass_success = 2131624120;
        public static int text_security_auto = 2131624121;
        public static int text_security_hand = 2131624122;
        public static int text_security_pass = 2131624123;
        public static int text_select_finger = 2131624124;
        public static int text_select_pass = 2131624125;
        public static int text_slide_start = 2131624126;
        public static int text_slide_stop = 2131624127;
        public static int text_temp_pwd = 2131624128;
        public static int text_time_out = 2131624129;
        public static int text_to_load_more = 2131624130;
        public static int text_token_error = 2131624131;
        public static int text_token_failed = 2131624132;
        public static int text_token_hint = 2131624133;
        public static int text_turn_ble_on = 2131624134;
        public static int text_wake_up_device = 2131624135;
        public static int text_wrong_pwd_format = 2131624136;
        public static int title = 2131624137;
        public static int title_activity_privacy_policy = 2131624138;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131689478;
        public static int AppTheme_Fullscreen = 2131689479;
        public static int BleEditText = 2131689668;
        public static int Dialog = 2131689672;
        public static int NobackDialog = 2131689673;
        public static int ThemeOverlay_BleBillconch103_FullscreenContainer = 2131689839;
        public static int Widget_AppTheme_ActionBar_Fullscreen = 2131689924;
        public static int Widget_AppTheme_ButtonBar_Fullscreen = 2131689925;
        public static int progressDialog = 2131689975;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2131820544;

        private xml() {
        }
    }

    public static final class attr {
        public static int color_circle = 2130903198;
        public static int color_line = 2130903199;
        public static int fullscreenBackgroundColor = 2130903329;
        public static int fullscreenTextColor = 2130903330;
        public static int icon_off = 2130903355;
        public static int icon_on = 2130903356;
        public static int slide_button = 2130903567;
        public static int slide_start = 2130903568;
        public static int slide_stop = 2130903569;
        public static int text_notify = 2130903657;
        public static int text_start = 2130903658;
        public static int text_stop = 2130903659;

        private attr() {
        }
    }

    public static final class color {
        public static int activity_bg = 2131034138;
        public static int activity_bg_dark = 2131034139;
        public static int black_overlay = 2131034144;
        public static int colorAccent = 2131034157;
        public static int colorPrimary = 2131034158;
        public static int colorPrimaryDark = 2131034159;
        public static int default_text_black = 2131034161;
        public static int default_text_black_light = 2131034162;
        public static int default_text_white = 2131034163;
        public static int dialog_transparent_bg = 2131034177;
        public static int light_blue_600 = 2131034188;
        public static int light_blue_900 = 2131034189;
        public static int light_blue_A200 = 2131034190;
        public static int light_blue_A400 = 2131034191;
        public static int normal_blue = 2131034230;
        public static int normal_green = 2131034231;
        public static int normal_green_dark = 2131034232;
        public static int normal_green_light = 2131034233;
        public static int normal_green_line = 2131034234;
        public static int normal_red = 2131034235;
        public static int normal_red_deep = 2131034236;
        public static int normal_white = 2131034237;
        public static int normal_white_dark = 2131034238;
        public static int transparent = 2131034265;
        public static int transparent_half = 2131034266;

        private color() {
        }
    }

    public static final class dimen {
        public static int default_text_12 = 2131099733;
        public static int default_text_14 = 2131099734;
        public static int default_text_15 = 2131099735;
        public static int default_text_16 = 2131099736;
        public static int default_text_17 = 2131099737;
        public static int default_text_18 = 2131099738;
        public static int default_text_19 = 2131099739;
        public static int default_text_20 = 2131099740;
        public static int default_text_21 = 2131099741;
        public static int default_text_22 = 2131099742;
        public static int default_text_24 = 2131099743;
        public static int dp_01 = 2131099792;
        public static int dp_02 = 2131099793;
        public static int dp_04 = 2131099794;
        public static int dp_05 = 2131099795;
        public static int dp_08 = 2131099796;
        public static int dp_10 = 2131099797;
        public static int dp_100 = 2131099798;
        public static int dp_110 = 2131099799;
        public static int dp_120 = 2131099800;
        public static int dp_13 = 2131099801;
        public static int dp_130 = 2131099802;
        public static int dp_140 = 2131099803;
        public static int dp_15 = 2131099804;
        public static int dp_150 = 2131099805;
        public static int dp_16 = 2131099806;
        public static int dp_17 = 2131099807;
        public static int dp_170 = 2131099808;
        public static int dp_180 = 2131099809;
        public static int dp_20 = 2131099810;
        public static int dp_200 = 2131099811;
        public static int dp_210 = 2131099812;
        public static int dp_22 = 2131099813;
        public static int dp_25 = 2131099814;
        public static int dp_250 = 2131099815;
        public static int dp_260 = 2131099816;
        public static int dp_28 = 2131099817;
        public static int dp_30 = 2131099818;
        public static int dp_35 = 2131099819;
        public static int dp_40 = 2131099820;
        public static int dp_45 = 2131099821;
        public static int dp_50 = 2131099822;
        public static int dp_55 = 2131099823;
        public static int dp_57 = 2131099824;
        public static int dp_60 = 2131099825;
        public static int dp_65 = 2131099826;
        public static int dp_70 = 2131099827;
        public static int dp_75 = 2131099828;
        public static int dp_80 = 2131099829;
        public static int dp_85 = 2131099830;
        public static int dp_90 = 2131099831;
        public static int dp_95 = 2131099832;
        public static int main_height_menu = 2131099846;
        public static int main_margin_button = 2131099847;
        public static int main_margin_default = 2131099848;
        public static int main_margin_out = 2131099849;
        public static int main_margin_slide = 2131099850;
        public static int main_width_menu = 2131099851;
        public static int search_height_scan = 2131099915;

        private dimen() {
        }
    }

    public static final class styleable {
        public static int[] FullscreenAttrs = {R.attr.fullscreenBackgroundColor, R.attr.fullscreenTextColor};
        public static int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static int FullscreenAttrs_fullscreenTextColor = 1;
        public static int SlideSwitchView_android_text = 2;
        public static int SlideSwitchView_android_textColor = 1;
        public static int SlideSwitchView_android_textSize = 0;
        public static int SlideSwitchView_slide_button = 3;
        public static int SlideSwitchView_slide_start = 4;
        public static int SlideSwitchView_slide_stop = 5;
        public static int SlideSwitchView_text_start = 6;
        public static int SlideSwitchView_text_stop = 7;
        public static int[] SlideSwitchView = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text, R.attr.slide_button, R.attr.slide_start, R.attr.slide_stop, R.attr.text_start, R.attr.text_stop};
        public static int circle_progress_android_text = 2;
        public static int circle_progress_android_textColor = 1;
        public static int circle_progress_android_textSize = 0;
        public static int circle_progress_color_circle = 3;
        public static int circle_progress_color_line = 4;
        public static int circle_progress_icon_off = 5;
        public static int circle_progress_icon_on = 6;
        public static int circle_progress_text_notify = 7;
        public static int[] circle_progress = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text, R.attr.color_circle, R.attr.color_line, R.attr.icon_off, R.attr.icon_on, R.attr.text_notify};

        private styleable() {
        }
    }


}

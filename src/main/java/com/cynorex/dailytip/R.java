package com.cynorex.dailytip;

public final class R {
	public static final class anim {
		public static final int error_frame_in = 2131034112;
		public static final int error_x_in = 2131034113;
		public static final int fade_back = 2131034114;
		public static final int fade_forward = 2131034115;
		public static final int fade_in_center = 2131034116;
		public static final int fade_out_center = 2131034117;
		public static final int inuptodown = 2131034118;
		public static final int modal_in = 2131034119;
		public static final int modal_out = 2131034120;
		public static final int outdowntoup = 2131034121;
		public static final int reverse_anim = 2131034122;
		public static final int rotating = 2131034123;
		public static final int slide_in_bottom = 2131034124;
		public static final int slide_in_left = 2131034125;
		public static final int slide_in_left1 = 2131034126;
		public static final int slide_in_right = 2131034127;
		public static final int slide_left_in = 2131034128;
		public static final int slide_left_out = 2131034129;
		public static final int slide_out_bottom = 2131034130;
		public static final int slide_out_left = 2131034131;
		public static final int slide_out_right = 2131034132;
		public static final int slide_out_right1 = 2131034133;
		public static final int slide_right_in = 2131034134;
		public static final int slide_right_out = 2131034135;
		public static final int success_bow_roate = 2131034136;
		public static final int success_mask_layout = 2131034137;
		public static final int svfade_in_center = 2131034138;
		public static final int svfade_out_center = 2131034139;
		public static final int svslide_in_bottom = 2131034140;
		public static final int svslide_in_top = 2131034141;
		public static final int svslide_out_bottom = 2131034142;
		public static final int svslide_out_top = 2131034143;
		public static final int umeng_socialize_fade_in = 2131034144;
		public static final int umeng_socialize_fade_out = 2131034145;
		public static final int umeng_socialize_shareboard_animation_in = 2131034146;
		public static final int umeng_socialize_shareboard_animation_out = 2131034147;
		public static final int umeng_socialize_slide_in_from_bottom = 2131034148;
		public static final int umeng_socialize_slide_out_from_bottom = 2131034149;
	}

	public static final class array {
		public static final int google_colors = 2131296256;
	}

	/**
	 * 应用程序中用到的颜色值。
	 */
	public static final class color {
		public static final int gray = 2131099648;
		public static final int white = 2131099650;
		public static final int yellow = 2131099651;
		public static final int action_comment_bg = 2131099652;
		public static final int green = 2131099649;
		public static final int action_comment_bg_night = 2131099653;
		public static final int action_comment_text = 2131099654;
		public static final int activity_bg_color = 2131099655;
		public static final int bgColor_actionsheet_cancel_nor = 2131099656;
		public static final int bgColor_alert_button_press = 2131099657;
		public static final int bgColor_alertview_alert = 2131099658;
		public static final int bgColor_divier = 2131099659;
		public static final int bgColor_overlay = 2131099660;
		public static final int bgColor_overlay_black = 2131099661;
		public static final int bgColor_svprogressdefaultview = 2131099662;
		public static final int bg_vip_invited_info = 2131099663;
		public static final int black = 2131099664;
		public static final int blue = 2131099665;
		public static final int blue_btn_bg_color = 2131099666;
		public static final int blue_btn_bg_pressed_color = 2131099667;
		public static final int btn_common_text = 2131099740;
		public static final int button_text_color = 2131099668;
		public static final int default_background_color = 2131099669;
		public static final int default_progress_color = 2131099670;
		public static final int default_stroke_color = 2131099671;
		public static final int default_text_color = 2131099672;
		public static final int detail_activity_bg_color = 2131099673;
		public static final int detail_activity_bg_color_night = 2131099674;
		public static final int detail_divider_day = 2131099675;
		public static final int detail_title_text_color = 2131099676;
		public static final int drop_down_list_footer_font_color = 2131099677;
		public static final int drop_down_list_header_font_color = 2131099678;
		public static final int drop_down_list_header_second_font_color = 2131099679;
		public static final int error_stroke_color = 2131099680;
		public static final int float_transparent = 2131099681;
		public static final int gray_btn_bg_color = 2131099682;
		public static final int gray_btn_bg_pressed_color = 2131099683;
		public static final int gray_qian = 2131099684;
		public static final int item_title_disabled = 2131099685;
		public static final int item_title_normal = 2131099686;
		public static final int list_divider = 2131099687;
		public static final int list_notify_text = 2131099688;
		public static final int main_green = 2131099689;
		public static final int material_blue_grey_80 = 2131099690;
		public static final int material_blue_grey_90 = 2131099691;
		public static final int material_blue_grey_95 = 2131099692;
		public static final int material_deep_teal_20 = 2131099693;
		public static final int material_deep_teal_50 = 2131099694;
		public static final int menu_item_text_color = 2131099695;
		public static final int notify_view_divider = 2131099696;
		public static final int progress_default_circle_color = 2131099697;
		public static final int progress_default_progress_color = 2131099698;
		public static final int quickaction_text_color = 2131099699;
		public static final int radio_button_selected_color = 2131099700;
		public static final int radio_button_unselected_color = 2131099701;
		public static final int red = 2131099702;
		public static final int red_btn_bg_color = 2131099703;
		public static final int red_btn_bg_pressed_color = 2131099704;
		public static final int roundColor_svprogresshuddefault = 2131099705;
		public static final int roundProgressColor_svprogresshuddefault = 2131099706;
		public static final int subscribe_seperate_line = 2131099707;
		public static final int success_stroke_color = 2131099708;
		public static final int sweet_dialog_bg_color = 2131099709;
		public static final int textColor_actionsheet_msg = 2131099710;
		public static final int textColor_actionsheet_title = 2131099711;
		public static final int textColor_alert_button_cancel = 2131099712;
		public static final int textColor_alert_button_destructive = 2131099713;
		public static final int textColor_alert_button_others = 2131099714;
		public static final int textColor_alert_msg = 2131099715;
		public static final int textColor_alert_title = 2131099716;
		public static final int textColor_svprogresshuddefault_msg = 2131099717;
		public static final int text_color = 2131099718;
		public static final int tip_common_color = 2131099719;
		public static final int tip_read_color = 2131099720;
		public static final int tip_unread_color = 2131099721;
		public static final int title_text_color = 2131099722;
		public static final int toolbar_bg = 2131099723;
		public static final int trans_success_stroke_color = 2131099724;
		public static final int transparent = 2131099725;
		public static final int umeng_socialize_color_group = 2131099726;
		public static final int umeng_socialize_comments_bg = 2131099727;
		public static final int umeng_socialize_divider = 2131099728;
		public static final int umeng_socialize_edit_bg = 2131099729;
		public static final int umeng_socialize_grid_divider_line = 2131099730;
		public static final int umeng_socialize_list_item_bgcolor = 2131099731;
		public static final int umeng_socialize_list_item_textcolor = 2131099732;
		public static final int umeng_socialize_text_friends_list = 2131099733;
		public static final int umeng_socialize_text_share_content = 2131099734;
		public static final int umeng_socialize_text_time = 2131099735;
		public static final int umeng_socialize_text_title = 2131099736;
		public static final int umeng_socialize_text_ucenter = 2131099737;
		public static final int umeng_socialize_ucenter_bg = 2131099738;
		public static final int warning_stroke_color = 2131099739;

		public static final int item_title = 2131099741;
		public static final int top_category_scroll_text_color_day = 2131099742;

	}

	public static final class dimen {
		public static final int slidingmenu_left = 2131165185;
		public static final int dot_size = 2131165184;

		public static final int alert_width = 2131165187;
		public static final int alphabet_size = 2131165188;
		public static final int common_circle_width = 2131165189;

		public static final int drop_down_list_footer_font_size = 2131165190;
		public static final int drop_down_list_footer_progress_bar_height = 2131165191;

		public static final int drop_down_list_header_progress_bar_height = 2131165192;
		public static final int head_size = 2131165193;

		public static final int height_actionsheet_title = 2131165194;
		public static final int height_alert_button = 2131165195;
		public static final int height_alert_title = 2131165196;
		public static final int activity_horizontal_margin = 2131165186;
		public static final int listview_scrollbar_width = 2131165197;
		public static final int marginBottom_actionsheet_msg = 2131165198;
		public static final int marginBottom_alert_msg = 2131165199;
		public static final int margin_actionsheet_left_right = 2131165200;
		public static final int margin_alert_left_right = 2131165201;
		public static final int margintop_svprogresshuddefault_msg = 2131165202;
		public static final int padding_svprogresshuddefault = 2131165203;
		public static final int progress_circle_radius = 2131165204;
		public static final int progress_inner_size = 2131165205;
		public static final int radio_button_conner_radius = 2131165206;
		public static final int radio_button_stroke_border = 2131165207;
		public static final int radius_alertview = 2131165208;
		public static final int radius_svprogresshuddefault = 2131165209;
		public static final int shadow_width = 2131165210;
		public static final int size_divier = 2131165211;
		public static final int size_image_bigloading = 2131165212;
		public static final int size_image_smallloading = 2131165213;
		public static final int size_minwidth_svprogresshuddefault = 2131165214;
		public static final int slidingmenu_offset = 2131165215;
		public static final int textSize_actionsheet_msg = 2131165216;
		public static final int textSize_actionsheet_title = 2131165217;
		public static final int textSize_alert_button = 2131165218;
		public static final int textSize_alert_msg = 2131165219;
		public static final int textSize_alert_title = 2131165220;
		public static final int textSize_svprogresshuddefault_msg = 2131165221;
		public static final int title_bar_height = 2131165222;
		public static final int umeng_socialize_pad_window_height = 2131165223;
		public static final int umeng_socialize_pad_window_width = 2131165224;
	}

	public static final class drawable {
		public static final int account_infos = 2130837504;
		public static final int arrow_right = 2130837505;
		public static final int audit_infos = 2130837506;
		public static final int badge_titlebar = 2130837507;
		public static final int banner_default_image = 2130837508;
		public static final int bg_actionsheet_cancel = 2130837509;
		public static final int bg_actionsheet_header = 2130837510;
		public static final int bg_alertbutton_bottom = 2130837511;
		public static final int bg_alertbutton_left = 2130837512;
		public static final int bg_alertbutton_none = 2130837513;
		public static final int bg_alertbutton_right = 2130837514;
		public static final int bg_alertview_alert = 2130837515;
		public static final int bg_btn_choose_ok = 2130837516;
		public static final int bg_btn_selfcolumn_tip_item = 2130837517;
		public static final int bg_cb_show_this_page = 2130837518;
		public static final int bg_common_button = 2130837519;
		public static final int bg_item_checkbox = 2130837520;
		public static final int bg_left_vip_time = 2130837521;
		public static final int bg_notify = 2130837522;
		public static final int bg_overlay_gradient = 2130837523;
		public static final int bg_svprogresshuddefault = 2130837524;
		public static final int bg_titlebar = 2130837525;
		public static final int bg_vip_info = 2130837526;
		public static final int biz_live_no_score_bg = 2130837527;
		public static final int blue_button_background = 2130837528;
		public static final int btn_back = 2130837529;
		public static final int btn_back_detail = 2130837530;
		public static final int btn_back_detail_normal = 2130837531;
		public static final int btn_back_detail_pressed = 2130837532;
		public static final int btn_back_normal = 2130837533;
		public static final int btn_back_pressed = 2130837534;
		public static final int btn_common = 2130837535;
		public static final int btn_common_disabled = 2130837536;
		public static final int btn_common_normal = 2130837537;
		public static final int btn_common_pressed = 2130837538;
		public static final int btn_skip_ad_bg = 2130837539;
		public static final int button_text_color = 2130837540;
		public static final int channel_leftblock = 2130837541;
		public static final int channel_rightblock = 2130837542;
		public static final int checkbox_selected = 2130837543;
		public static final int checkbox_unslected = 2130837544;
		public static final int choice_selected = 2130837545;
		public static final int choice_unselected = 2130837546;
		public static final int choose_ok_pressed = 2130837547;
		public static final int choose_ok_unpressed = 2130837548;
		public static final int click_to_share_bg = 2130837549;
		public static final int column1 = 2130837550;
		public static final int column2 = 2130837551;
		public static final int com_facebook_button_icon = 2130837552;
		public static final int com_facebook_button_like_icon_selected = 2130837553;
		public static final int com_facebook_button_send_icon = 2130837554;
		public static final int com_facebook_close = 2130837555;
		public static final int com_facebook_profile_picture_blank_portrait = 2130837556;
		public static final int com_facebook_profile_picture_blank_square = 2130837557;
		public static final int com_facebook_tooltip_black_background = 2130837558;
		public static final int com_facebook_tooltip_black_bottomnub = 2130837559;
		public static final int com_facebook_tooltip_black_topnub = 2130837560;
		public static final int com_facebook_tooltip_black_xout = 2130837561;
		public static final int com_facebook_tooltip_blue_background = 2130837562;
		public static final int com_facebook_tooltip_blue_bottomnub = 2130837563;
		public static final int com_facebook_tooltip_blue_topnub = 2130837564;
		public static final int com_facebook_tooltip_blue_xout = 2130837565;
		public static final int comment_infos = 2130837566;
		public static final int default_round_head = 2130837567;
		public static final int detail_bg_titlebar = 2130837568;
		public static final int dialog_background = 2130837569;
		public static final int dot_focus = 2130837570;
		public static final int dot_normal = 2130837571;
		public static final int edit_column_info = 2130837572;
		public static final int edit_delete = 2130837573;
		public static final int error_center_x = 2130837574;
		public static final int error_circle = 2130837575;
		public static final int gray_button_background = 2130837576;
		public static final int green_bar_bg = 2130837577;
		public static final int guide1 = 2130837578;
		public static final int guide2 = 2130837579;
		public static final int guide3 = 2130837580;
		public static final int guide4 = 2130837581;
		public static final int guide_bt_bg = 2130837582;
		public static final int hot_topics_more_bg = 2130837583;
		public static final int huise_bg = 2130837584;

		public static final int ic_action_commeded_yet = 2130837585;
		public static final int ic_action_comment = 2130837586;
		public static final int ic_action_favor = 2130837587;
		public static final int ic_action_favor_normal = 2130837588;
		public static final int ic_action_favor_on_normal = 2130837589;
		public static final int ic_action_favor_on_pressed = 2130837590;
		public static final int ic_action_favor_pressed = 2130837591;
		public static final int ic_action_more = 2130837592;
		public static final int ic_action_more_normal = 2130837593;
		public static final int ic_action_more_pressed = 2130837594;
		public static final int ic_action_next = 2130837595;
		public static final int ic_action_next_disabled = 2130837596;
		public static final int ic_action_next_normal = 2130837597;
		public static final int ic_action_next_pressed = 2130837598;
		public static final int ic_action_praise = 2130837599;
		public static final int ic_action_praise_normal = 2130837600;
		public static final int ic_action_praise_pressed = 2130837601;
		public static final int ic_action_previous = 2130837602;
		public static final int ic_action_previous_disabled = 2130837603;
		public static final int ic_action_previous_normal = 2130837604;
		public static final int ic_action_previous_pressed = 2130837605;
		public static final int ic_action_report_normal = 2130837606;
		public static final int ic_action_report_pressed = 2130837607;
		public static final int ic_action_repost = 2130837608;
		public static final int ic_action_repost_normal = 2130837609;
		public static final int ic_action_repost_pressed = 2130837610;
		public static final int ic_action_share = 2130837611;
		public static final int ic_action_share_normal = 2130837612;
		public static final int ic_action_share_pressed = 2130837613;
		public static final int ic_action_signin = 2130837614;
		public static final int ic_action_signin_normal = 2130837615;
		public static final int ic_action_signin_pressed = 2130837616;
		public static final int ic_action_write = 2130837617;
		public static final int ic_action_write_normal = 2130837618;
		public static final int ic_action_write_pressed = 2130837619;
		public static final int ic_action_write_yet = 2130837620;
		public static final int ic_svstatus_error = 2130837621;
		public static final int ic_svstatus_info = 2130837622;
		public static final int ic_svstatus_loading = 2130837623;
		public static final int ic_svstatus_success = 2130837624;
		public static final int icon = 2130837625;
		public static final int img0 = 2130837626;
		public static final int img1 = 2130837627;
		public static final int img2 = 2130837628;
		public static final int img3 = 2130837629;
		public static final int img4 = 2130837630;
		public static final int img5 = 2130837631;
		public static final int img6 = 2130837632;
		public static final int img7 = 2130837633;
		public static final int img8 = 2130837634;
		public static final int img9 = 2130837635;
		public static final int invite_letter = 2130837636;
		public static final int invitecode_textview_bg = 2130837637;
		public static final int item_cb_checked_bg = 2130837638;
		public static final int item_cb_not_checked_bg = 2130837639;
		public static final int left_menu_coup = 2130837640;
		public static final int left_menu_feedback = 2130837641;
		public static final int left_menu_hot = 2130837642;
		public static final int left_menu_learned = 2130837643;
		public static final int listview_devider = 2130837644;
		public static final int load_failed = 2130837645;
		public static final int load_succeed = 2130837646;
		public static final int loading = 2130837647;
		public static final int loading_pin = 2130837648;
		public static final int loading_pin_0 = 2130837649;
		public static final int loading_pin_120 = 2130837650;
		public static final int loading_pin_144 = 2130837651;
		public static final int loading_pin_168 = 2130837652;
		public static final int loading_pin_192 = 2130837653;
		public static final int loading_pin_216 = 2130837654;
		public static final int loading_pin_24 = 2130837655;
		public static final int loading_pin_240 = 2130837656;
		public static final int loading_pin_264 = 2130837657;
		public static final int loading_pin_288 = 2130837658;
		public static final int loading_pin_312 = 2130837659;
		public static final int loading_pin_336 = 2130837660;
		public static final int loading_pin_48 = 2130837661;
		public static final int loading_pin_72 = 2130837662;
		public static final int loading_pin_96 = 2130837663;
		public static final int login_et_bg = 2130837664;
		public static final int login_lock = 2130837665;
		public static final int login_phone = 2130837666;
		public static final int login_stroll = 2130837667;
		public static final int logo = 2130837668;
		public static final int logo2 = 2130837669;
		public static final int main_title_bar_category = 2130837670;
		public static final int message_invideline = 2130837671;
		public static final int message_no_read = 2130837672;
		public static final int message_tip = 2130837673;
		public static final int messenger_bubble_large_blue = 2130837674;
		public static final int messenger_bubble_large_white = 2130837675;
		public static final int messenger_bubble_small_blue = 2130837676;
		public static final int messenger_bubble_small_white = 2130837677;
		public static final int messenger_button_send_round_shadow = 2130837678;
		public static final int more_subscribe_plus = 2130837679;

		public static final int my_buganxingqu = 2130837680;
		public static final int my_column = 2130837681;
		public static final int my_comment = 2130837682;
		public static final int my_favorite = 2130837683;
		public static final int my_message = 2130837684;
		public static final int my_settings = 2130837685;
		public static final int news_tab_item_bg_select = 2130837686;
		public static final int newtip_infos = 2130837687;
		public static final int no_network = 2130837688;
		public static final int not_have_data = 2130837689;
		public static final int notification_infos = 2130837690;
		public static final int pin_progress_pinned = 2130837691;
		public static final int pin_progress_shadow = 2130837692;
		public static final int pin_progress_unpinned = 2130837693;
		public static final int popup_green = 2130837694;
		public static final int private_tips1 = 2130837695;
		public static final int private_tips2 = 2130837696;
		public static final int progress_large_white = 2130837697;

		public static final int public_tips1 = 2130837698;
		public static final int public_tips2 = 2130837699;
		public static final int pull_icon_big = 2130837700;
		public static final int pullup_icon_big = 2130837701;
		public static final int radio_checked = 2130837702;
		public static final int radio_unchecked = 2130837703;
		public static final int recommend_collection_checked = 2130837704;
		public static final int red_button_background = 2130837705;
		public static final int refresh_failed = 2130837706;

		public static final int refresh_succeed = 2130837707;

		public static final int refreshing = 2130837708;
		public static final int register_et_bg = 2130837709;

		public static final int register_lock = 2130837710;

		public static final int register_phone = 2130837711;

		public static final int register_verify = 2130837712;

		public static final int reside_menu_bg = 2130837713;

		public static final int reside_selected_bg = 2130837714;

		public static final int review_toolbar_normal = 2130837715;
		public static final int review_toolbar_pressed = 2130837716;

		public static final int right_drawer = 2130837717;

		public static final int right_menu_bg = 2130837718;
		public static final int scrollbar = 2130837719;

		public static final int selector_news__tab_indicator = 2130837720;

		public static final int shape_activity_shared_topics = 2130837721;
		public static final int shape_btn_dingyue_add = 2130837722;

		public static final int shape_btn_dingyue_cancell = 2130837723;

		public static final int shape_column_tip_status_gray = 2130837724;
		public static final int shape_column_tip_status_green = 2130837725;

		public static final int shape_common_button_nomal_bg = 2130837726;

		public static final int shape_common_button_pressed_bg = 2130837727;

		public static final int shape_coup_tip_item = 2130837728;
		public static final int shape_edittext = 2130837729;

		public static final int shape_selfcolumn_tip_pupupmenu = 2130837730;

		public static final int share_app_erweima = 2130837731;

		public static final int share_banner = 2130837732;

		public static final int share_code_bg = 2130837733;

		public static final int share_method_bg = 2130837734;
		public static final int share_pengyouquan = 2130837735;

		public static final int share_qq = 2130837736;
		public static final int share_weixin = 2130837737;
		public static final int sliding_back_shadow = 2130837738;

		public static final int source_column_flag = 2130837739;

		public static final int source_noauthor_flag = 2130837740;
		public static final int success_bow = 2130837741;

		public static final int success_circle = 2130837742;
		public static final int switch_btn_bg_green = 2130837743;
		public static final int switch_btn_bg_white = 2130837744;
		public static final int switch_btn_normal = 2130837745;
		public static final int switch_btn_pressed = 2130837746;

		public static final int switch_check_selector = 2130837747;
		public static final int tip_item_dashline = 2130837748;
		public static final int tip_source_column = 2130837749;

		public static final int tip_source_noauthor = 2130837750;
		public static final int tipdetail_tailpic = 2130837751;

		public static final int title_bar_goback = 2130837752;

		public static final int title_bar_user = 2130837753;
		public static final int title_green_bg = 2130837754;
		public static final int title_type_bg = 2130837755;
		public static final int title_user_bg = 2130837756;
		public static final int topic1 = 2130837757;
		public static final int topic2 = 2130837758;
		public static final int trans_bg = 2130837759;
		public static final int transparent = 2130837760;
		public static final int umeng_socialize_action_back = 2130837761;
		public static final int umeng_socialize_action_back_normal = 2130837762;
		public static final int umeng_socialize_action_back_selected = 2130837763;
		public static final int umeng_socialize_at_button = 2130837764;
		public static final int umeng_socialize_at_normal = 2130837765;
		public static final int umeng_socialize_at_selected = 2130837766;
		public static final int umeng_socialize_bind_bg = 2130837767;
		public static final int umeng_socialize_button_blue = 2130837768;

		public static final int umeng_socialize_button_grey = 2130837769;
		public static final int umeng_socialize_button_grey_blue = 2130837770;
		public static final int umeng_socialize_button_login = 2130837771;

		public static final int umeng_socialize_button_login_normal = 2130837772;

		public static final int umeng_socialize_button_login_pressed = 2130837773;

		public static final int umeng_socialize_button_red = 2130837774;
		public static final int umeng_socialize_button_red_blue = 2130837775;

		public static final int umeng_socialize_button_white = 2130837776;

		public static final int umeng_socialize_button_white_blue = 2130837777;

		public static final int umeng_socialize_default_avatar = 2130837778;

		public static final int umeng_socialize_douban_off = 2130837779;
		public static final int umeng_socialize_douban_on = 2130837780;
		public static final int umeng_socialize_facebook = 2130837781;

		public static final int umeng_socialize_fetch_image = 2130837782;

		public static final int umeng_socialize_follow_check = 2130837783;
		public static final int umeng_socialize_follow_off = 2130837784;
		public static final int umeng_socialize_follow_on = 2130837785;

		public static final int umeng_socialize_google = 2130837786;

		public static final int umeng_socialize_light_bar_bg = 2130837787;

		public static final int umeng_socialize_light_bar_bg_pad = 2130837788;

		public static final int umeng_socialize_location_ic = 2130837789;
		public static final int umeng_socialize_location_off = 2130837790;

		public static final int umeng_socialize_location_on = 2130837791;

		public static final int umeng_socialize_nav_bar_bg = 2130837792;

		public static final int umeng_socialize_nav_bar_bg_pad = 2130837793;

		public static final int umeng_socialize_oauth_check = 2130837794;

		public static final int umeng_socialize_oauth_check_off = 2130837795;

		public static final int umeng_socialize_oauth_check_on = 2130837796;

		public static final int umeng_socialize_qq_off = 2130837797;

		public static final int umeng_socialize_qq_on = 2130837798;

		public static final int umeng_socialize_qzone_off = 2130837799;

		public static final int umeng_socialize_qzone_on = 2130837800;

		public static final int umeng_socialize_refersh = 2130837801;

		public static final int umeng_socialize_renren_off = 2130837802;

		public static final int umeng_socialize_renren_on = 2130837803;
		public static final int umeng_socialize_search_icon = 2130837804;
		public static final int umeng_socialize_shape_solid_black = 2130837805;
		public static final int umeng_socialize_shape_solid_grey = 2130837806;
		public static final int umeng_socialize_share_music = 2130837807;
		public static final int umeng_socialize_share_pic = 2130837808;
		public static final int umeng_socialize_share_to_button = 2130837809;
		public static final int umeng_socialize_share_transparent_corner = 2130837810;
		public static final int umeng_socialize_share_video = 2130837811;
		public static final int umeng_socialize_shareboard_item_background = 2130837812;
		public static final int umeng_socialize_sidebar_normal = 2130837813;
		public static final int umeng_socialize_sidebar_selected = 2130837814;

		public static final int umeng_socialize_sidebar_selector = 2130837815;

		public static final int umeng_socialize_sina_off = 2130837816;

		public static final int umeng_socialize_sina_on = 2130837817;

		public static final int umeng_socialize_title_back_bt = 2130837818;

		public static final int umeng_socialize_title_back_bt_normal = 2130837819;

		public static final int umeng_socialize_title_back_bt_selected = 2130837820;
		public static final int umeng_socialize_title_right_bt = 2130837821;
		public static final int umeng_socialize_title_right_bt_normal = 2130837822;
		public static final int umeng_socialize_title_right_bt_selected = 2130837823;
		public static final int umeng_socialize_title_tab_button_left = 2130837824;
		public static final int umeng_socialize_title_tab_button_right = 2130837825;
		public static final int umeng_socialize_title_tab_left_normal = 2130837826;
		public static final int umeng_socialize_title_tab_left_pressed = 2130837827;
		public static final int umeng_socialize_title_tab_right_normal = 2130837828;
		public static final int umeng_socialize_title_tab_right_pressed = 2130837829;
		public static final int umeng_socialize_twitter = 2130837830;
		public static final int umeng_socialize_tx_off = 2130837831;
		public static final int umeng_socialize_tx_on = 2130837832;
		public static final int umeng_socialize_wechat = 2130837833;
		public static final int umeng_socialize_wechat_gray = 2130837834;

		public static final int umeng_socialize_window_shadow_pad = 2130837835;

		public static final int umeng_socialize_wxcircle = 2130837836;

		public static final int umeng_socialize_wxcircle_gray = 2130837837;

		public static final int umeng_socialize_x_button = 2130837838;
		public static final int user_comment_count_bg = 2130837839;
		public static final int userright_infos = 2130837840;
		public static final int vip_left_time_clock = 2130837841;
		public static final int vip_time_clock = 2130837842;
		public static final int warning_circle = 2130837843;
		public static final int warning_sigh = 2130837844;
		public static final int welcome = 2130837845;

		public static final int white_rectangle_bg = 2130837846;

		public static final int xingxing_hong = 2130837847;

		public static final int xingxing_huang = 2130837848;

		public static final int xingxing_hui = 2130837849;

		public static final int red = 2130837853;
		public static final int white = 2130837854;
		public static final int black = 2130837850;
		public static final int yellow = 2130837855;
		public static final int gray = 2130837851;
		public static final int green = 2130837852;

		public static final int window_background = 2130837856;

	}

	public static final class id {
		public static final int FILL = 2131361806;
		public static final int STROKE = 2131361807;

		public static final int Accordion = 2131361808;
		public static final int Background2Foreground = 2131361809;
		public static final int CubeIn = 2131361810;
		public static final int Default = 2131361811;
		public static final int DepthPage = 2131361812;
		public static final int Fade = 2131361813;
		public static final int FlipHorizontal = 2131361814;
		public static final int FlipPage = 2131361815;
		public static final int Foreground2Background = 2131361816;
		public static final int RotateDown = 2131361817;
		public static final int RotateUp = 2131361818;
		public static final int Stack = 2131361819;
		public static final int Tablet = 2131361820;
		public static final int ZoomIn = 2131361821;
		public static final int ZoomOut = 2131361822;
		public static final int ZoomOutSlide = 2131361823;
		public static final int action_handnotes_count = 2131362179;
		public static final int action_more = 2131362187;
		public static final int action_next = 2131362184;
		public static final int action_previous = 2131362183;
		public static final int action_share = 2131362188;
		public static final int ad_image = 2131362153;
		public static final int alertButtonListView = 2131362084;
		public static final int back = 2131361889;
		public static final int basic_ll = 2131361967;
		public static final int both = 2131361828;
		public static final int bt_column = 2131362190;
		public static final int bt_topic = 2131362189;
		public static final int btnAddHandNote = 2131361874;
		public static final int btnBindNewPhone = 2131361850;
		public static final int btnCancellRegister = 2131361912;
		public static final int btnCancellResetPass = 2131361869;
		public static final int btnFeedback = 2131362026;
		public static final int btnGetVerifyCode = 2131361849;
		public static final int btnLogout = 2131361944;
		public static final int btnNextStep = 2131361864;
		public static final int btnOK = 2131361964;
		public static final int btnOkNext = 2131361861;
		public static final int btnReadTipDetail = 2131361972;
		public static final int btnRegister = 2131361911;
		public static final int btnRequestOpen = 2131361923;
		public static final int btnSkipFillInvitedCode = 2131361862;
		public static final int btnSkipThisTip = 2131361973;
		public static final int btnSubmitResetPass = 2131361868;
		public static final int btnSubscribe = 2131361979;
		public static final int btn_category = 2131362104;
		public static final int btn_choose_ok = 2131361905;
		public static final int btn_delete = 2131362096;
		public static final int btn_forget_pass = 2131361895;
		public static final int btn_goto_shouzha = 2131362095;
		public static final int btn_login = 2131361894;
		public static final int btn_register = 2131361896;
		public static final int btn_set_privacy = 2131362093;
		public static final int btn_share_code = 2131361946;
		public static final int btn_share_hurry = 2131361950;
		public static final int btn_share_method = 2131361948;
		public static final int btn_share_to_topic = 2131362094;
		public static final int btn_skip = 2131362152;
		public static final int btn_stroll = 2131361897;
		public static final int btn_tips_status = 2131362069;
		public static final int btn_to_threadlist = 2131362097;
		public static final int button = 2131361872;
		public static final int button_more_columns = 2131362023;
		public static final int cancel_button = 2131362171;
		public static final int category_line = 2131361882;
		public static final int cbReadProtocol = 2131361909;
		public static final int cbSelect = 2131362053;
		public static final int cb_dontshow_this_page = 2131361907;
		public static final int cb_select = 2131362038;
		public static final int center = 2131361801;
		public static final int choice = 2131361830;
		public static final int circleProgressBar = 2131362255;
		public static final int civUserAvatar = 2131362078;
		public static final int civUserPhoto = 2131362142;
		public static final int common_title_bar = 2131362012;
		public static final int confirm_button = 2131362172;
		public static final int content_container = 2131362083;
		public static final int content_text = 2131362170;
		public static final int content_view = 2131362028;
		public static final int coups = 2131362138;
		public static final int custom_image = 2131362159;
		public static final int custom_indicator = 2131362030;
		public static final int customview_layout = 2131361847;
		public static final int cvTipColumnIcon = 2131361968;
		public static final int daimajia_slider_image = 2131362122;
		public static final int daimajia_slider_viewpager = 2131362131;
		public static final int default_bottom_left_indicator = 2131362134;
		public static final int default_bottom_right_indicator = 2131362133;
		public static final int default_center_bottom_indicator = 2131362132;
		public static final int default_center_top_indicator = 2131362135;
		public static final int default_center_top_left_indicator = 2131362137;
		public static final int default_center_top_right_indicator = 2131362136;
		public static final int description = 2131362125;
		public static final int description_layout = 2131362124;
		public static final int dismiss = 2131361831;
		public static final int drawer_shadow = 2131361846;
		public static final int drop_down_list_footer_button = 2131362020;
		public static final int drop_down_list_footer_progress_bar = 2131362019;
		public static final int edit = 2131362031;
		public static final int error_frame = 2131362160;
		public static final int error_x = 2131362161;
		public static final int etConfirmPass = 2131361867;
		public static final int etContactMethod = 2131362025;
		public static final int etFeedback = 2131362024;
		public static final int etHandNote = 2131361858;
		public static final int etInvitedCode = 2131361860;
		public static final int etPassword = 2131361866;
		public static final int etPhoneNumber = 2131361863;
		public static final int etVerifyCode = 2131361848;
		public static final int exlv_jobtable = 2131361887;
		public static final int feedback = 2131362141;
		public static final int flip_view = 2131361886;
		public static final int frameLayoutHome = 2131361876;
		public static final int front = 2131361900;
		public static final int fullscreen = 2131361826;
		public static final int glow = 2131361795;
		public static final int gridview_recommend_subscribe = 2131361904;
		public static final int head_view = 2131362117;
		public static final int hetCommentContent = 2131361857;
		public static final int home_title_bar = 2131361875;
		public static final int horizontal = 2131361793;
		public static final int hots = 2131362140;
		public static final int ibCollectedTips = 2131362146;
		public static final int ibSelfColumn = 2131362148;
		public static final int ibSettings = 2131362150;
		public static final int ibUnlikedTips = 2131362149;
		public static final int ibUserComments = 2131362147;
		public static final int ibUserInfoCenter = 2131362145;
		public static final int icon_new = 2131362157;
		public static final int img_icon = 2131362040;
		public static final int invisible = 2131361797;
		public static final int ivActionCollect = 2131362181;
		public static final int ivActionComment = 2131362176;
		public static final int ivActionPraise = 2131362185;
		public static final int ivActionSignIn = 2131362174;
		public static final int ivActionWrite = 2131362178;
		public static final int ivArrow = 2131362062;
		public static final int ivBannerImage = 2131361838;
		public static final int ivBigLoading = 2131362253;
		public static final int ivColumnIcon = 2131361981;
		public static final int ivCommonTitleBarRight = 2131362016;
		public static final int ivErWeiMa = 2131361957;
		public static final int ivIcon = 2131361918;
		public static final int ivInviteCodeArrow = 2131362004;
		public static final int ivJoinToShare = 2131362011;
		public static final int ivLeafTopicIcon = 2131362049;
		public static final int ivMessageIcon = 2131362060;
		public static final int ivSmallLoading = 2131362254;
		public static final int ivTipTailImage = 2131361932;
		public static final int ivXingxing1 = 2131361852;
		public static final int ivXingxing2 = 2131361853;
		public static final int ivXingxing3 = 2131361854;
		public static final int ivXingxing4 = 2131361855;
		public static final int ivXingxing5 = 2131361856;
		public static final int iv_message_no_read = 2131362143;
		public static final int iv_preview = 2131362130;
		public static final int iv_share_banner = 2131361945;
		public static final int iv_tip_source_flag = 2131362076;
		public static final int iv_tip_source_icon = 2131362075;
		public static final int layout = 2131362113;
		public static final int learns = 2131362139;
		public static final int left = 2131361824;
		public static final int lineViewYueChart = 2131361928;
		public static final int lineViewZhouChart = 2131361927;
		public static final int list_item_text = 2131362036;
		public static final int listview = 2131361899;
		public static final int ll = 2131361871;
		public static final int llCommentReplyerZone = 2131362079;
		public static final int llDots = 2131362126;
		public static final int llSharePlatFormZone = 2131361952;
		public static final int llShareZone = 2131361959;
		public static final int llSubscribesZone = 2131362021;
		public static final int llTipsCountZone = 2131361913;
		public static final int llVisitCountZone = 2131361915;
		public static final int ll_columntip_total_count = 2131361925;
		public static final int ll_dontshow_this_page = 2131361906;
		public static final int ll_more_columns = 2131362022;
		public static final int ll_mycolumn = 2131361917;
		public static final int ll_recommend_topic_item = 2131362114;
		public static final int ll_tip_zone = 2131362073;
		public static final int loAlertButtons = 2131362088;
		public static final int loAlertHeader = 2131362033;
		public static final int loading = 2131362158;
		public static final int loading_bar = 2131362123;
		public static final int loading_icon = 2131362101;
		public static final int loadmore_view = 2131362099;
		public static final int loadstate_iv = 2131362103;
		public static final int loadstate_tv = 2131362102;
		public static final int login_logo = 2131361891;
		public static final int login_pass = 2131361893;
		public static final int login_phone = 2131361892;
		public static final int lvLeafTopic = 2131361961;
		public static final int lvParentTopic = 2131361960;
		public static final int lvSharedTopics = 2131361963;
		public static final int mColumnHorizontalScrollView = 2131361878;
		public static final int mHintEditText = 2131361859;
		public static final int mLinearLayout = 2131361962;
		public static final int mListView = 2131361873;
		public static final int mRadioGroup_content = 2131361879;
		public static final int mSwitch = 2131362191;
		public static final int mViewPager = 2131361883;
		public static final int margin = 2131361827;
		public static final int mask_left = 2131362164;
		public static final int mask_right = 2131362163;
		public static final int new_title = 2131361885;
		public static final int none = 2131361829;
		public static final int notify_view = 2131361841;
		public static final int notify_view_cancel = 2131361845;
		public static final int notify_view_cancel_layout = 2131361843;
		public static final int notify_view_divider = 2131361844;
		public static final int notify_view_text = 2131361842;
		public static final int outmost_container = 2131362082;
		public static final int oval = 2131361799;
		public static final int progressBar = 2131361901;
		public static final int progressWheel = 2131362168;
		public static final int progress_bar_parent = 2131362227;
		public static final int progress_dialog = 2131362167;
		public static final int pull_icon = 2131362118;
		public static final int pullup_icon = 2131362100;
		public static final int radial = 2131361802;
		public static final int rect = 2131361800;
		public static final int refresh_view = 2131362027;
		public static final int refreshing_icon = 2131362119;
		public static final int reveal = 2131361832;
		public static final int right = 2131361825;
		public static final int rlAboutUs = 2131361943;
		public static final int rlCheckVersion = 2131361939;
		public static final int rlCleanCache = 2131361937;
		public static final int rlColumnDescriptionZone = 2131361986;
		public static final int rlColumnIconZone = 2131361980;
		public static final int rlColumnNameZone = 2131361982;
		public static final int rlColumnSignatureZone = 2131361984;
		public static final int rlFeedback = 2131361942;
		public static final int rlFillInviteCode = 2131362001;
		public static final int rlHelp = 2131361941;
		public static final int rlLoginBar = 2131361888;
		public static final int rlTipListZone = 2131361978;
		public static final int rlUserCompany = 2131361993;
		public static final int rlUserJob = 2131361995;
		public static final int rlUserNickName = 2131361988;
		public static final int rlUserPassWord = 2131361990;
		public static final int rlUserVipInfo = 2131361999;
		public static final int rl_childContent = 2131362089;
		public static final int rl_column = 2131361877;
		public static final int rl_column_zone = 2131362074;
		public static final int rl_groupContent = 2131362091;
		public static final int rl_subscribe = 2131362155;
		public static final int root_view = 2131361834;
		public static final int round_iv_collectionIcon = 2131362115;
		public static final int rubber_band = 2131361796;
		public static final int rvMessageTypeZone = 2131362054;
		public static final int selected_view = 2131361792;
		public static final int shade_left = 2131361880;
		public static final int shade_right = 2131361881;
		public static final int show_webimage_imagepath_textview = 2131362128;
		public static final int show_webimage_imageview = 2131362127;
		public static final int slide_layout = 2131362129;
		public static final int slider = 2131362029;
		public static final int slidingmenumain = 2131362151;
		public static final int ss_htmlprogessbar = 2131361840;
		public static final int state_iv = 2131362121;
		public static final int state_tv = 2131362120;
		public static final int success_frame = 2131362162;
		public static final int success_tick = 2131362165;
		public static final int svWebView = 2131361837;
		public static final int sv_outmost_container = 2131362098;
		public static final int swipe_container = 2131361898;
		public static final int switchCheckAppVersion = 2131361936;
		public static final int switchSkipRecommendTopicActivity = 2131361935;
		public static final int switchSkipUnlikes = 2131361934;
		public static final int swithAutoLogin = 2131361933;
		public static final int text = 2131362032;
		public static final int text_item = 2131362156;
		public static final int tip_title_divider = 2131361930;
		public static final int title = 2131362017;
		public static final int title_bar = 2131361835;
		public static final int title_bar_divider = 2131361836;
		public static final int title_click_layout = 2131362110;
		public static final int title_parent = 2131362111;
		public static final int title_recent = 2131362112;
		public static final int title_text = 2131362169;
		public static final int toast_conten = 2131361884;
		public static final int tool_bar = 2131361975;
		public static final int tool_bar_layout = 2131361974;
		public static final int toolbar_divider = 2131362173;
		public static final int top_head = 2131362106;
		public static final int top_head_container = 2131362105;
		public static final int top_left_count = 2131362107;
		public static final int top_more = 2131362108;
		public static final int top_right_count = 2131362109;
		public static final int topic_basic_rl = 2131361976;
		public static final int topic_content_ll = 2131362050;
		public static final int topic_type_item_rl = 2131362063;
		public static final int topic_type_item_tv = 2131362064;
		public static final int tvAccountCreateTime = 2131362006;
		public static final int tvAccountState = 2131361998;
		public static final int tvAlert = 2131362037;
		public static final int tvAlertCancel = 2131362085;
		public static final int tvAlertMsg = 2131362035;
		public static final int tvAlertTitle = 2131362034;
		public static final int tvCacheSize = 2131361938;
		public static final int tvCheckVersion = 2131361940;
		public static final int tvClick2Share = 2131361951;
		public static final int tvCollect = 2131362182;
		public static final int tvColumnDescription = 2131361987;
		public static final int tvColumnName = 2131361983;
		public static final int tvColumnSignature = 2131361985;
		public static final int tvColumnState = 2131361922;
		public static final int tvComment = 2131362177;
		public static final int tvCommentContent = 2131362067;
		public static final int tvCommentCreateTime = 2131362066;
		public static final int tvCommentTipTitle = 2131362065;
		public static final int tvCommonTitleBarLeft = 2131362014;
		public static final int tvCommonTitleBarRight = 2131362015;
		public static final int tvCommonTitleBarTitle = 2131362013;
		public static final int tvCreateTime = 2131362048;
		public static final int tvDescription = 2131361921;
		public static final int tvEarnedVipDays = 2131362010;
		public static final int tvHandnote = 2131362180;
		public static final int tvInviteNumber = 2131361947;
		public static final int tvInvitedCount = 2131362009;
		public static final int tvLatestMessageContent = 2131362057;
		public static final int tvLatestMessageTime = 2131362058;
		public static final int tvLeafTopicName = 2131362051;
		public static final int tvLeafTopicSignature = 2131362052;
		public static final int tvLeftVipDays = 2131362005;
		public static final int tvLoginBarTitle = 2131361890;
		public static final int tvMessageContent = 2131362061;
		public static final int tvMessageTime = 2131362059;
		public static final int tvMessageTypeIcon = 2131362055;
		public static final int tvMessageTypeName = 2131362056;
		public static final int tvMsg = 2131362256;
		public static final int tvName = 2131361919;
		public static final int tvNoHaveData = 2131361902;
		public static final int tvNoteCotent = 2131362047;
		public static final int tvPhoneNumber = 2131361865;
		public static final int tvPlatformPengYouQuan = 2131361955;
		public static final int tvPlatformQQ = 2131361953;
		public static final int tvPlatformWeiXin = 2131361954;
		public static final int tvPraise = 2131362186;
		public static final int tvReadAndPraisedCount = 2131362068;
		public static final int tvReadProtocol = 2131361910;
		public static final int tvRelationUserId = 2131362003;
		public static final int tvReplyUserNickName = 2131362080;
		public static final int tvScanErWeiMa = 2131361956;
		public static final int tvShareCount = 2131362008;
		public static final int tvShareMethod = 2131361949;
		public static final int tvSignIn = 2131362175;
		public static final int tvSignature = 2131361920;
		public static final int tvTipColumnName = 2131361970;
		public static final int tvTipColumnSignature = 2131361969;
		public static final int tvTipComment = 2131362081;
		public static final int tvTipDescription = 2131361965;
		public static final int tvTipOtherInfo = 2131361971;
		public static final int tvTipSourceAndTime = 2131361929;
		public static final int tvTipStudidCount = 2131361966;
		public static final int tvTipTitle = 2131361851;
		public static final int tvTipsCount = 2131361914;
		public static final int tvTitle = 2131361977;
		public static final int tvTodayIncreaseReadCount = 2131361924;
		public static final int tvTotalTipsCount = 2131361926;
		public static final int tvUserCommentCount = 2131362018;
		public static final int tvUserCompany = 2131361994;
		public static final int tvUserJob = 2131361996;
		public static final int tvUserNickName = 2131361989;
		public static final int tvUserPassWord = 2131361991;
		public static final int tvUserPhone = 2131361997;
		public static final int tvUserType = 2131361992;
		public static final int tvUserVipInfo = 2131362000;
		public static final int tvVersionName = 2131361833;
		public static final int tvVipDeadline = 2131362144;
		public static final int tvVipExpiredTime = 2131362007;
		public static final int tvVisitCount = 2131361916;
		public static final int tv_checking_column_name = 2131362070;
		public static final int tv_checking_column_status = 2131362071;
		public static final int tv_childText = 2131362090;
		public static final int tv_collectionName = 2131362116;
		public static final int tv_discreption = 2131362077;
		public static final int tv_dontshow_this_page = 2131361908;
		public static final int tv_fill_invitedcode = 2131362002;
		public static final int tv_groupText = 2131362092;
		public static final int tv_title = 2131362039;
		public static final int tv_yixue = 2131362046;
		public static final int umeng_socialize_alert_body = 2131362207;
		public static final int umeng_socialize_alert_button = 2131362209;
		public static final int umeng_socialize_alert_footer = 2131362208;
		public static final int umeng_socialize_avatar_imv = 2131362197;
		public static final int umeng_socialize_bind_cancel = 2131362216;
		public static final int umeng_socialize_bind_douban = 2131362214;
		public static final int umeng_socialize_bind_no_tip = 2131362215;
		public static final int umeng_socialize_bind_qzone = 2131362210;
		public static final int umeng_socialize_bind_renren = 2131362213;
		public static final int umeng_socialize_bind_sina = 2131362212;
		public static final int umeng_socialize_bind_tel = 2131362211;
		public static final int umeng_socialize_first_area = 2131362219;
		public static final int umeng_socialize_first_area_title = 2131362218;
		public static final int umeng_socialize_follow = 2131362224;
		public static final int umeng_socialize_follow_check = 2131362225;
		public static final int umeng_socialize_follow_layout = 2131362231;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131362222;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131362199;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131362201;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131362200;
		public static final int umeng_socialize_list_fds = 2131362194;
		public static final int umeng_socialize_list_fds_root = 2131362196;
		public static final int umeng_socialize_list_progress = 2131362195;
		public static final int umeng_socialize_list_recently_fds_root = 2131362193;
		public static final int umeng_socialize_location_ic = 2131362233;
		public static final int umeng_socialize_location_progressbar = 2131362234;
		public static final int umeng_socialize_platforms_lv = 2131362204;
		public static final int umeng_socialize_platforms_lv_second = 2131362205;
		public static final int umeng_socialize_second_area = 2131362221;
		public static final int umeng_socialize_second_area_title = 2131362220;
		public static final int umeng_socialize_share_at = 2131362235;
		public static final int umeng_socialize_share_bottom_area = 2131362230;
		public static final int umeng_socialize_share_edittext = 2131362240;
		public static final int umeng_socialize_share_image = 2131362236;
		public static final int umeng_socialize_share_info = 2131362203;
		public static final int umeng_socialize_share_location = 2131362232;
		public static final int umeng_socialize_share_previewImg = 2131362237;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131362239;
		public static final int umeng_socialize_share_previewImg_remove = 2131362238;
		public static final int umeng_socialize_share_root = 2131362228;
		public static final int umeng_socialize_share_titlebar = 2131362229;
		public static final int umeng_socialize_share_word_num = 2131362241;
		public static final int umeng_socialize_shareboard_image = 2131362242;
		public static final int umeng_socialize_shareboard_pltform_name = 2131362243;
		public static final int umeng_socialize_spinner_img = 2131362244;
		public static final int umeng_socialize_spinner_txt = 2131362245;
		public static final int umeng_socialize_switcher = 2131362192;
		public static final int umeng_socialize_text_view = 2131362198;
		public static final int umeng_socialize_tipinfo = 2131362206;
		public static final int umeng_socialize_title = 2131362202;
		public static final int umeng_socialize_title_bar_leftBt = 2131362246;
		public static final int umeng_socialize_title_bar_middleTv = 2131362247;
		public static final int umeng_socialize_title_bar_middle_tab = 2131362248;
		public static final int umeng_socialize_title_bar_rightBt = 2131362251;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131362252;
		public static final int umeng_socialize_title_middle_left = 2131362249;
		public static final int umeng_socialize_title_middle_right = 2131362250;
		public static final int umeng_socialize_titlebar = 2131362223;
		public static final int umeng_xp_ScrollView = 2131362217;
		public static final int vertical = 2131361794;
		public static final int viewStubHorizontal = 2131362086;
		public static final int viewStubVertical = 2131362087;
		public static final int view_bottom = 2131361958;
		public static final int view_pager = 2131361870;
		public static final int view_sep_line = 2131362072;
		public static final int visible = 2131361798;
		public static final int warning_frame = 2131362166;
		public static final int wbBannerWebView = 2131361839;
		public static final int wbProtocol = 2131361903;
		public static final int wb_details = 2131361931;
		public static final int webView = 2131362226;
		public static final int welcome_img = 2131362154;
		public static final int x = 2131361803;
		public static final int xingxing = 2131362041;
		public static final int xingxing1 = 2131362042;
		public static final int xingxing2 = 2131362043;
		public static final int xingxing3 = 2131362044;
		public static final int xingxing4 = 2131362045;
		public static final int y = 2131361804;
		public static final int z = 2131361805;

	}

	public static final class integer {
		public static final int abc_max_action_buttons = 2131427328;
		public static final int animation_default_duration = 2131427329;
		public static final int config_slideAnimTime = 2131427330;
		public static final int svanimation_default_duration = 2131427331;
	}

	public static final class layout {
		public static final int activity_aboutus = 2130968576;

		public static final int activity_banner_detail = 2130968577;
		public static final int activity_bind_new_phone = 2130968578;
		public static final int activity_common_list = 2130968579;
		public static final int activity_edit_comment = 2130968580;
		public static final int activity_edit_handnote = 2130968581;
		public static final int activity_edit_reply = 2130968582;
		public static final int activity_fill_invitedcode = 2130968583;
		public static final int activity_forgetpass1 = 2130968584;
		public static final int activity_forgetpass2 = 2130968585;
		public static final int activity_guide = 2130968586;
		public static final int activity_handnotes = 2130968587;
		public static final int activity_home = 2130968588;
		public static final int activity_hot_tips = 2130968589;
		public static final int activity_image = 2130968590;
		public static final int activity_joblist = 2130968591;
		public static final int activity_login = 2130968592;
		public static final int activity_main = 2130968593;
		public static final int activity_message_center = 2130968594;
		public static final int activity_notification_detail = 2130968595;
		public static final int activity_protocol = 2130968596;
		public static final int activity_recommendtopics = 2130968597;
		public static final int activity_register1 = 2130968598;
		public static final int activity_register2 = 2130968599;
		public static final int activity_selfcolumn = 2130968600;
		public static final int activity_selfcolumn_statistic = 2130968601;
		public static final int activity_selfcolumn_tip_detail = 2130968602;
		public static final int activity_settings = 2130968603;
		public static final int activity_share2friends = 2130968604;
		public static final int activity_share_tip_to_topic = 2130968605;

		public static final int activity_shared_topics = 2130968606;
		public static final int activity_tip_basicinfo = 2130968607;
		public static final int activity_tip_detail = 2130968608;
		public static final int activity_topic_basic_info = 2130968609;
		public static final int activity_topic_column = 2130968610;
		public static final int activity_update_selfcolumn = 2130968611;
		public static final int activity_userinfo_center = 2130968612;
		public static final int activity_vip_center = 2130968613;
		public static final int common_title_bar = 2130968614;
		public static final int detail_image_bar = 2130968615;
		public static final int detail_title_bar = 2130968616;
		public static final int drop_down_list_footer = 2130968617;
		public static final int fragment_coup = 2130968618;
		public static final int fragment_feedback = 2130968619;
		public static final int fragment_hot_tips = 2130968620;
		public static final int fragment_list_column = 2130968621;
		public static final int fragment_list_topic = 2130968622;
		public static final int fragment_topic_column = 2130968623;
		public static final int head_item = 2130968624;
		public static final int hinttext = 2130968625;
		public static final int include_alertheader = 2130968626;
		public static final int item = 2130968627;
		public static final int item_alertbutton = 2130968628;
		public static final int item_common_tip = 2130968629;
		public static final int item_handnote = 2130968630;
		public static final int item_leaf_topic = 2130968631;
		public static final int item_message_center = 2130968632;
		public static final int item_message_detail = 2130968633;
		public static final int item_parent_topic = 2130968634;
		public static final int item_self_comment = 2130968635;
		public static final int item_selfcolumn_tips = 2130968636;
		public static final int item_shared_topics = 2130968637;
		public static final int item_tip = 2130968638;
		public static final int item_user_comment = 2130968639;
		public static final int layout_alertview = 2130968640;
		public static final int layout_alertview_actionsheet = 2130968641;

		public static final int layout_alertview_alert = 2130968642;

		public static final int layout_alertview_alert_horizontal = 2130968643;

		public static final int layout_alertview_alert_vertical = 2130968644;

		public static final int layout_expandablelistview_child = 2130968645;
		public static final int layout_expandablelistview_group = 2130968646;

		public static final int layout_popview_menu = 2130968647;

		public static final int layout_svprogresshud = 2130968648;
		public static final int load_more = 2130968649;
		public static final int main = 2130968650;

		public static final int main_head = 2130968651;
		public static final int progress_bar = 2130968652;
		public static final int recommend_topic_item = 2130968653;

		public static final int refresh_head = 2130968654;
		public static final int render_type_default = 2130968655;

		public static final int render_type_text = 2130968656;

		public static final int selfcolumn_tip_detail_title_bar = 2130968657;

		public static final int show_webimage = 2130968658;
		public static final int slide_layout = 2130968659;
		public static final int slider_layout = 2130968660;
		public static final int slidingmenu_left = 2130968661;

		public static final int slidingmenu_right = 2130968662;
		public static final int slidingmenumain = 2130968663;

		public static final int splash = 2130968664;
		public static final int subscribe_item = 2130968665;
		public static final int sweet_alert_dialog = 2130968666;
		public static final int tool_bar = 2130968667;
		public static final int topic_column_switch = 2130968668;
		public static final int topic_column_title_bar = 2130968669;
		public static final int umeng_bak_at_list = 2130968670;
		public static final int umeng_bak_at_list_item = 2130968671;
		public static final int umeng_bak_platform_item_simple = 2130968672;
		public static final int umeng_bak_platform_selector_dialog = 2130968673;
		public static final int umeng_socialize_base_alert_dialog = 2130968674;
		public static final int umeng_socialize_base_alert_dialog_button = 2130968675;
		public static final int umeng_socialize_bind_select_dialog = 2130968676;
		public static final int umeng_socialize_failed_load_page = 2130968677;
		public static final int umeng_socialize_full_alert_dialog = 2130968678;
		public static final int umeng_socialize_full_alert_dialog_item = 2130968679;
		public static final int umeng_socialize_full_curtain = 2130968680;
		public static final int umeng_socialize_oauth_dialog = 2130968681;
		public static final int umeng_socialize_post_share = 2130968682;
		public static final int umeng_socialize_shareboard_item = 2130968683;
		public static final int umeng_socialize_simple_spinner_item = 2130968684;
		public static final int umeng_socialize_titile_bar = 2130968685;

		public static final int view_svprogressdefault = 2130968686;

	}

	public static final class mipmap {
		public static final int ic_launcher = 2130903040;
	}

	public static final class string {
		public static final int action_settings = 2131230720;
		public static final int app_name = 2131230721;
		public static final int fuwuxieyi = 2131230722;
		public static final int hello_world = 2131230723;
		public static final int yinsishengming = 2131230724;
		public static final int LOADING = 2131230725;
		public static final int app_copyright = 2131230726;
		public static final int app_description = 2131230727;
		public static final int connect_server_failed = 2131230728;
		public static final int coups = 2131230729;
		public static final int default_progressbar = 2131230730;
		public static final int dialog_cancel = 2131230731;
		public static final int dialog_default_title = 2131230732;
		public static final int dialog_ok = 2131230733;
		public static final int drop_down_list_footer_default_text = 2131230734;
		public static final int drop_down_list_footer_loading_text = 2131230735;
		public static final int drop_down_list_footer_no_more_text = 2131230736;
		public static final int drop_down_list_header_default_text = 2131230737;
		public static final int drop_down_list_header_loading_text = 2131230738;
		public static final int drop_down_list_header_pull_text = 2131230739;
		public static final int drop_down_list_header_release_text = 2131230740;
		public static final int feedback = 2131230741;
		public static final int get_net_data_failed = 2131230742;
		public static final int hots = 2131230743;
		public static final int httpError = 2131230744;
		public static final int image_content = 2131230745;
		public static final int label_cancel_dislike = 2131230746;
		public static final int learneds = 2131230747;
		public static final int load_fail = 2131230748;
		public static final int load_succeed = 2131230749;
		public static final int loading = 2131230750;
		public static final int no_more_data = 2131230751;
		public static final int post_action_failed = 2131230752;
		public static final int press_again_exit = 2131230753;
		public static final int pull_to_refresh = 2131230754;
		public static final int pull_to_refresh_pull_label = 2131230755;
		public static final int pull_to_refresh_refreshing_label = 2131230756;
		public static final int pull_to_refresh_release_label = 2131230757;
		public static final int pull_to_refresh_tap_label = 2131230758;
		public static final int pullup_to_load = 2131230759;
		public static final int refresh_fail = 2131230760;
		public static final int refresh_succeed = 2131230761;
		public static final int refreshing = 2131230762;
		public static final int release_to_load = 2131230763;
		public static final int release_to_refresh = 2131230764;
		public static final int share_content = 2131230765;
		public static final int share_targetUrl = 2131230766;
		public static final int share_title = 2131230767;
		public static final int umeng_example_home_btn_plus = 2131230768;
		public static final int umeng_socialize_back = 2131230769;
		public static final int umeng_socialize_cancel_btn_str = 2131230770;
		public static final int umeng_socialize_comment = 2131230771;
		public static final int umeng_socialize_comment_detail = 2131230772;
		public static final int umeng_socialize_content_hint = 2131230773;
		public static final int umeng_socialize_friends = 2131230774;
		public static final int umeng_socialize_img_des = 2131230775;
		public static final int umeng_socialize_login = 2131230776;
		public static final int umeng_socialize_login_qq = 2131230777;
		public static final int umeng_socialize_mail = 2131230778;
		public static final int umeng_socialize_msg_hor = 2131230779;
		public static final int umeng_socialize_msg_min = 2131230780;
		public static final int umeng_socialize_msg_sec = 2131230781;
		public static final int umeng_socialize_near_At = 2131230782;
		public static final int umeng_socialize_network_break_alert = 2131230783;
		public static final int umeng_socialize_send = 2131230784;
		public static final int umeng_socialize_send_btn_str = 2131230785;
		public static final int umeng_socialize_share = 2131230786;
		public static final int umeng_socialize_share_content = 2131230787;
		public static final int umeng_socialize_sina = 2131230788;
		public static final int umeng_socialize_sms = 2131230789;
		public static final int umeng_socialize_text_add_custom_platform = 2131230790;
		public static final int umeng_socialize_text_alipay_key = 2131230791;
		public static final int umeng_socialize_text_authorize = 2131230792;
		public static final int umeng_socialize_text_choose_account = 2131230793;
		public static final int umeng_socialize_text_comment_hint = 2131230794;
		public static final int umeng_socialize_text_douban_key = 2131230795;
		public static final int umeng_socialize_text_evernote_key = 2131230796;
		public static final int umeng_socialize_text_facebook_key = 2131230797;
		public static final int umeng_socialize_text_flickr_key = 2131230798;
		public static final int umeng_socialize_text_foursquare_key = 2131230799;
		public static final int umeng_socialize_text_friend_list = 2131230800;
		public static final int umeng_socialize_text_googleplus_key = 2131230801;
		public static final int umeng_socialize_text_instagram_key = 2131230802;
		public static final int umeng_socialize_text_kakao_key = 2131230803;
		public static final int umeng_socialize_text_laiwangdynamic_key = 2131230804;
		public static final int umeng_socialize_text_line_key = 2131230805;
		public static final int umeng_socialize_text_linkedin_key = 2131230806;
		public static final int umeng_socialize_text_loading_message = 2131230807;
		public static final int umeng_socialize_text_login_fail = 2131230808;
		public static final int umeng_socialize_text_pinterest_key = 2131230809;
		public static final int umeng_socialize_text_pocket_key = 2131230810;
		public static final int umeng_socialize_text_qq_key = 2131230811;
		public static final int umeng_socialize_text_qq_zone_key = 2131230812;
		public static final int umeng_socialize_text_renren_key = 2131230813;
		public static final int umeng_socialize_text_sina_key = 2131230814;
		public static final int umeng_socialize_text_tencent_key = 2131230815;
		public static final int umeng_socialize_text_tencent_no_connection = 2131230816;
		public static final int umeng_socialize_text_tencent_no_install = 2131230817;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131230818;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131230819;
		public static final int umeng_socialize_text_tumblr_key = 2131230820;
		public static final int umeng_socialize_text_twitter_key = 2131230821;
		public static final int umeng_socialize_text_ucenter = 2131230822;
		public static final int umeng_socialize_text_unauthorize = 2131230823;
		public static final int umeng_socialize_text_visitor = 2131230824;
		public static final int umeng_socialize_text_waitting = 2131230825;
		public static final int umeng_socialize_text_waitting_message = 2131230826;
		public static final int umeng_socialize_text_waitting_qq = 2131230827;
		public static final int umeng_socialize_text_waitting_qzone = 2131230828;
		public static final int umeng_socialize_text_waitting_redirect = 2131230829;
		public static final int umeng_socialize_text_waitting_share = 2131230830;
		public static final int umeng_socialize_text_waitting_weixin = 2131230831;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131230832;
		public static final int umeng_socialize_text_waitting_yixin = 2131230833;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131230834;
		public static final int umeng_socialize_text_weixin_circle_key = 2131230835;
		public static final int umeng_socialize_text_weixin_key = 2131230836;
		public static final int umeng_socialize_text_whatsapp_key = 2131230837;
		public static final int umeng_socialize_text_ydnote_key = 2131230838;
		public static final int umeng_socialize_text_yixin_key = 2131230839;
		public static final int umeng_socialize_text_yixincircle_key = 2131230840;
		public static final int umeng_socialize_tip_blacklist = 2131230841;
		public static final int umeng_socialize_tip_loginfailed = 2131230842;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131230843;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131230844;

	}

	public static final class style {
		public static final int ACPLDialog = 2131492864;
		public static final int ActivityTransitions = 2131492865;
		public static final int AnimationFade = 2131492866;
		public static final int AppBaseTheme = 2131492867;
		public static final int AppTheme = 2131492868;
		public static final int FloatActivity = 2131492869;
		public static final int ProgressButton = 2131492870;
		public static final int ProgressButton_Pin = 2131492871;
		public static final int ProgressButton_Pin_Compat = 2131492872;
		public static final int RadioButton = 2131492873;
		public static final int SlideAppTheme = 2131492874;
		public static final int Theme_UMDefault = 2131492875;
		public static final int Theme_UMDialog = 2131492876;
		public static final int alert_dialog = 2131492877;
		public static final int back_view = 2131492878;
		public static final int common_button = 2131492879;
		public static final int deail_title_text_style = 2131492880;
		public static final int detail_activity = 2131492881;
		public static final int detail_back_view = 2131492882;
		public static final int detail_title_bar_style = 2131492883;
		public static final int dialog_blue_button = 2131492884;
		public static final int drop_down_list_footer_font_style = 2131492885;
		public static final int drop_down_list_footer_progress_bar_style = 2131492886;
		public static final int drop_down_list_header_font_style = 2131492887;
		public static final int drop_down_list_header_progress_bar_style = 2131492888;
		public static final int drop_down_list_header_second_font_style = 2131492889;
		public static final int item_left = 2131492890;
		public static final int list_notify_cancel_btn = 2131492891;
		public static final int list_notify_view = 2131492892;
		public static final int loading_dialog_tran = 2131492893;
		public static final int myProgressBarStyleLarge = 2131492894;
		public static final int notify_view_divider = 2131492895;
		public static final int subscribe_seperate_line = 2131492896;
		public static final int text_on_button = 2131492897;
		public static final int title_bar_button = 2131492898;
		public static final int title_bar_style = 2131492899;
		public static final int title_text_style = 2131492900;
		public static final int toolbar_action = 2131492901;
		public static final int toolbar_action_comment = 2131492902;
		public static final int top_category_scroll_view_item_text = 2131492903;
		public static final int top_update_count = 2131492904;
		public static final int umeng_socialize_action_bar_item_im = 2131492905;
		public static final int umeng_socialize_action_bar_item_tv = 2131492906;
		public static final int umeng_socialize_action_bar_itemlayout = 2131492907;
		public static final int umeng_socialize_dialog_anim_fade = 2131492908;
		public static final int umeng_socialize_dialog_animations = 2131492909;
		public static final int umeng_socialize_divider = 2131492910;
		public static final int umeng_socialize_edit_padding = 2131492911;
		public static final int umeng_socialize_list_item = 2131492912;
		public static final int umeng_socialize_popup_dialog = 2131492913;
		public static final int umeng_socialize_popup_dialog_anim = 2131492914;
		public static final int umeng_socialize_shareboard_animation = 2131492915;

	}

	public static final class attr {
		public static final int border_width = 2130771969;
		public static final int border_color = 2130771970;

		public static final int orientation = 2130771971;
		public static final int overFlipMode = 2130771972;

		public static final int maxLength = 2130771973;

		public static final int visibility = 2130771974;
		public static final int shape = 2130771975;

		public static final int selected_color = 2130771976;
		public static final int unselected_color = 2130771977;

		public static final int selected_drawable = 2130771978;
		public static final int unselected_drawable = 2130771979;

		public static final int selected_height = 2130771981;
		public static final int unselected_height = 2130771983;

		public static final int selected_width = 2130771980;
		public static final int unselected_width = 2130771982;

		public static final int padding_left = 2130771984;
		public static final int padding_right = 2130771985;
		public static final int padding_top = 2130771986;
		public static final int padding_bottom = 2130771987;

		public static final int selected_padding_left = 2130771988;
		public static final int selected_padding_right = 2130771989;
		public static final int selected_padding_top = 2130771990;
		public static final int selected_padding_bottom = 2130771991;

		public static final int unselected_padding_left = 2130771992;
		public static final int unselected_padding_right = 2130771993;
		public static final int unselected_padding_top = 2130771994;
		public static final int unselected_padding_bottom = 2130771995;

		public static final int progressButtonStyle = 2130771968;

		public static final int maxp = 2130771997;
		public static final int progress = 2130771996;
		public static final int pinnedDrawable = 2130772001;
		public static final int unpinnedDrawable = 2130772002;
		public static final int shadowDrawable1 = 2130772000;
		public static final int progressColor = 2130771999;
		public static final int circleColor = 2130771998;
		public static final int innerSize = 2130772003;
		public static final int pinned = 2130772004;
		public static final int animating = 2130772005;
		public static final int animationSpeed = 2130772006;
		public static final int animationDelay = 2130772007;
		public static final int animationStripWidth = 2130772008;

		public static final int progress1 = 2130772009;
		public static final int max1 = 2130772010;
		public static final int startAngle = 2130772011;
		public static final int strokeWidth = 2130772012;
		public static final int backgroundColor = 2130772013;
		public static final int progressColor1 = 2130772014;
		public static final int strokeColor = 2130772015;
		public static final int showStroke = 2130772016;
		public static final int showText = 2130772017;
		public static final int typeface = 2130772018;
		public static final int image = 2130772019;
		public static final int progressFillType = 2130772020;

		public static final int matProg_progressIndeterminate = 2130772021;
		public static final int matProg_barColor = 2130772022;
		public static final int matProg_rimColor = 2130772023;
		public static final int matProg_rimWidth = 2130772024;
		public static final int matProg_spinSpeed = 2130772025;
		public static final int matProg_barSpinCycleTime = 2130772026;
		public static final int matProg_circleRadius = 2130772027;
		public static final int matProg_fillRadius = 2130772028;
		public static final int matProg_barWidth = 2130772029;
		public static final int matProg_linearProgress = 2130772030;

		public static final int rollType = 2130772031;
		public static final int fromDeg = 2130772032;
		public static final int toDeg = 2130772033;
		public static final int pivotX = 2130772034;
		public static final int pivotY = 2130772035;

		public static final int roundColor = 2130772036;
		public static final int roundProgressColor = 2130772037;
		public static final int roundWidth = 2130772038;
		public static final int max = 2130772039;
		public static final int style = 2130772040;

		public static final int corner_radius = 2130772041;
		public static final int border_width_ = 2130772042;
		public static final int tint_color = 2130772043;
		public static final int checked_text_color = 2130772044;

		public static final int indicator_visibility = 2130772045;
		public static final int auto_cycle = 2130772046;
		public static final int pager_animation = 2130772047;
		public static final int pager_animation_span = 2130772048;

		public static final int mode = 2130772049;
		public static final int viewAbove = 2130772050;
		public static final int viewBehind = 2130772051;
		public static final int behindOffset = 2130772052;
		public static final int behindWidth = 2130772053;
		public static final int behindScrollScale = 2130772054;
		public static final int touchModeAbove = 2130772055;
		public static final int touchModeBehind = 2130772056;
		public static final int shadowDrawable = 2130772057;
		public static final int shadowWidth = 2130772058;
		public static final int fadeEnabled = 2130772059;
		public static final int fadeDegree = 2130772060;
		public static final int selectorEnabled = 2130772061;
		public static final int selectorDrawable = 2130772062;

		public static final int swipeOpenOnLongPress = 2130772063;
		public static final int swipeAnimationTime = 2130772064;
		public static final int swipeOffsetLeft = 2130772065;
		public static final int swipeOffsetRight = 2130772066;
		public static final int swipeCloseAllItemsWhenMoveList = 2130772067;
		public static final int swipeFrontView = 2130772068;
		public static final int swipeBackView = 2130772069;
		public static final int swipeMode = 2130772070;
		public static final int swipeActionLeft = 2130772071;
		public static final int swipeActionRight = 2130772072;
		public static final int swipeDrawableChecked = 2130772073;
		public static final int swipeDrawableUnchecked = 2130772074;
		public static final int swipeIsDropDownStyle = 2130772075;
		public static final int swipeIsOnBottomStyle = 2130772076;
		public static final int swipeIsAutoLoadOnBottom = 2130772077;

		public static final int bmWidth = 2130772078;
		public static final int bmHeight = 2130772079;

		public static final int SliderStyle = 2130772080;
		public static final int PagerIndicatorStyle = 2130772081;

	}

	public static final class styleable {
		// ProgressButton
		public static final int[] ProgressButton = { 0x010100d4, 0x010100da,
				0x010100e5, R.attr.progress, R.attr.maxp,
				R.attr.circleColor, R.attr.progressColor,
				R.attr.shadowDrawable1, R.attr.pinnedDrawable,
				R.attr.unpinnedDrawable, R.attr.innerSize,
				R.attr.pinned, R.attr.animating, R.attr.animationSpeed,
				R.attr.animationDelay, R.attr.animationStripWidth };
		public static final int ProgressButton_android_background = 0;
		public static final int ProgressButton_android_focusable = 1;
		public static final int ProgressButton_android_clickable = 2;
		public static final int ProgressButton_progress = 3;
		public static final int ProgressButton_shadowDrawable1 = 7;
		public static final int ProgressButton_maxp = 4;
		public static final int ProgressButton_innerSize = 10;
		public static final int ProgressButton_circleColor = 5;
		public static final int ProgressButton_progressColor = 6;
		public static final int ProgressButton_pinnedDrawable = 8;
		public static final int ProgressButton_unpinnedDrawable = 9;
		public static final int ProgressButton_pinned = 11;
		public static final int ProgressButton_animating = 12;
		public static final int ProgressButton_animationSpeed = 13;
		public static final int ProgressButton_animationDelay = 14;
		public static final int ProgressButton_animationStripWidth = 15;

		// ProgressPieView
		public static final int[] ProgressPieView = { 0x01010095, 0x01010098,
				0x0101014f, R.attr.progress1, R.attr.max1,
				R.attr.startAngle, R.attr.strokeWidth,
				R.attr.backgroundColor, R.attr.progressColor1,
				R.attr.strokeColor, R.attr.showStroke,
				R.attr.showText, R.attr.typeface, R.attr.image,
				R.attr.progressFillType };
		public static final int ProgressPieView_android_textSize = 0;
		public static final int ProgressPieView_android_textColor = 1;
		public static final int ProgressPieView_android_text = 2;
		public static final int ProgressPieView_progress1 = 3;
		public static final int ProgressPieView_max1 = 4;
		public static final int ProgressPieView_startAngle = 5;
		public static final int ProgressPieView_strokeWidth = 6;
		public static final int ProgressPieView_backgroundColor = 7;
		public static final int ProgressPieView_progressColor1 = 8;
		public static final int ProgressPieView_strokeColor = 9;
		public static final int ProgressPieView_showStroke = 10;
		public static final int ProgressPieView_showText = 11;
		public static final int ProgressPieView_typeface = 12;
		public static final int ProgressPieView_image = 13;
		public static final int ProgressPieView_progressFillType = 14;

		// ProgressWheel
		public static final int[] ProgressWheel = { R.attr.matProg_progressIndeterminate,
				R.attr.matProg_barColor, R.attr.matProg_rimColor,
				R.attr.matProg_rimWidth, R.attr.matProg_spinSpeed,
				R.attr.matProg_barSpinCycleTime, R.attr.matProg_circleRadius,
				R.attr.matProg_fillRadius, R.attr.matProg_barWidth,
				R.attr.matProg_linearProgress };
		public static final int ProgressWheel_matProg_progressIndeterminate = 0;
		public static final int ProgressWheel_matProg_barColor = 1;
		public static final int ProgressWheel_matProg_rimColor = 2;
		public static final int ProgressWheel_matProg_rimWidth = 3;
		public static final int ProgressWheel_matProg_spinSpeed = 4;
		public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
		public static final int ProgressWheel_matProg_circleRadius = 6;
		public static final int ProgressWheel_matProg_fillRadius = 7;
		public static final int ProgressWheel_matProg_barWidth = 8;
		public static final int ProgressWheel_matProg_linearProgress = 9;

		// Rotate3dAnimation
		public static final int[] Rotate3dAnimation = { R.attr.rollType,
				R.attr.fromDeg, R.attr.toDeg, R.attr.pivotX,
				R.attr.pivotY };
		public static final int Rotate3dAnimation_rollType = 0;
		public static final int Rotate3dAnimation_fromDeg = 1;
		public static final int Rotate3dAnimation_toDeg = 2;
		public static final int Rotate3dAnimation_pivotX = 3;
		public static final int Rotate3dAnimation_pivotY = 4;

		// SVCircleProgressBar
		public static final int[] SVCircleProgressBar = { R.attr.roundColor,
				R.attr.roundProgressColor, R.attr.roundWidth,
				R.attr.max, R.attr.style };
		public static final int SVCircleProgressBar_max = 3;
		public static final int SVCircleProgressBar_roundColor = 0;
		public static final int SVCircleProgressBar_roundProgressColor = 1;
		public static final int SVCircleProgressBar_roundWidth = 2;
		public static final int SVCircleProgressBar_style = 4;

		// SegmentedGroup
		public static final int[] SegmentedGroup = { R.attr.corner_radius,
				R.attr.border_width_, R.attr.tint_color,
				R.attr.checked_text_color };
		public static final int SegmentedGroup_border_width_ = 1;
		public static final int SegmentedGroup_checked_text_color = 3;
		public static final int SegmentedGroup_corner_radius = 0;
		public static final int SegmentedGroup_tint_color = 2;

		// Themes
		public static final int[] Themes = {
				R.attr.SliderStyle,
				R.attr.PagerIndicatorStyle };
		public static final int Themes_PagerIndicatorStyle = 1;
		public static final int Themes_SliderStyle = 0;

		// SliderLayout
		public static final int[] SliderLayout = { R.attr.indicator_visibility,
				R.attr.auto_cycle,
				R.attr.pager_animation,
				R.attr.pager_animation_span };
		public static final int SliderLayout_auto_cycle = 1;
		public static final int SliderLayout_indicator_visibility = 0;
		public static final int SliderLayout_pager_animation = 2;
		public static final int SliderLayout_pager_animation_span = 3;

		// PagerIndicator
		public static final int[] PagerIndicator = { R.attr.visibility,
				R.attr.shape,
				R.attr.selected_color,
				R.attr.unselected_color,
				R.attr.selected_drawable,
				R.attr.unselected_drawable,
				R.attr.selected_width,
				R.attr.selected_height,
				R.attr.unselected_width,
				R.attr.unselected_height,
				R.attr.padding_left,
				R.attr.padding_right,
				R.attr.padding_top,
				R.attr.padding_bottom,
				R.attr.selected_padding_left,
				R.attr.selected_padding_right,
				R.attr.selected_padding_top,
				R.attr.selected_padding_bottom,
				R.attr.unselected_padding_left,
				R.attr.unselected_padding_right,
				R.attr.unselected_padding_top,
				R.attr.unselected_padding_bottom };
		public static final int PagerIndicator_padding_bottom = 13;
		public static final int PagerIndicator_padding_left = 10;
		public static final int PagerIndicator_padding_right = 11;
		public static final int PagerIndicator_padding_top = 12;
		public static final int PagerIndicator_selected_color = 2;
		public static final int PagerIndicator_selected_drawable = 4;
		public static final int PagerIndicator_selected_height = 7;
		public static final int PagerIndicator_selected_padding_bottom = 17;
		public static final int PagerIndicator_selected_padding_left = 14;
		public static final int PagerIndicator_selected_padding_right = 15;
		public static final int PagerIndicator_selected_padding_top = 16;
		public static final int PagerIndicator_selected_width = 6;
		public static final int PagerIndicator_shape = 1;
		public static final int PagerIndicator_unselected_color = 3;
		public static final int PagerIndicator_unselected_drawable = 5;
		public static final int PagerIndicator_unselected_height = 9;
		public static final int PagerIndicator_unselected_padding_bottom = 21;
		public static final int PagerIndicator_unselected_padding_left = 18;
		public static final int PagerIndicator_unselected_padding_right = 19;
		public static final int PagerIndicator_unselected_padding_top = 20;
		public static final int PagerIndicator_unselected_width = 8;
		public static final int PagerIndicator_visibility = 0;

		// HintEditText
		public static final int[] HintEditText = { R.attr.maxLength };
		public static final int HintEditText_maxLength = 0;

		public static final int[] CircleImageView = { R.attr.border_width,
				R.attr.border_color };
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		public static final int[] FlipView = { R.attr.orientation,
				R.attr.overFlipMode };
		public static final int FlipView_orientation = 0;
		public static final int FlipView_overFlipMode = 1;

		// SwipeGridView
		public static final int[] SwipeGridView = { R.attr.swipeOpenOnLongPress,
				R.attr.swipeAnimationTime, R.attr.swipeOffsetLeft,
				R.attr.swipeOffsetRight,
				R.attr.swipeCloseAllItemsWhenMoveList,
				R.attr.swipeFrontView, R.attr.swipeBackView, R.attr.swipeMode,
				R.attr.swipeActionLeft, R.attr.swipeActionRight,
				R.attr.swipeDrawableChecked,
				R.attr.swipeDrawableUnchecked, R.attr.swipeIsDropDownStyle,
				R.attr.swipeIsOnBottomStyle, R.attr.swipeIsAutoLoadOnBottom };
		public static final int SwipeGridView_swipeFrontView = 5;
		public static final int SwipeGridView_swipeOpenOnLongPress = 0;
		public static final int SwipeGridView_swipeAnimationTime = 1;
		public static final int SwipeGridView_swipeOffsetLeft = 2;
		public static final int SwipeGridView_swipeOffsetRight = 3;
		public static final int SwipeGridView_swipeCloseAllItemsWhenMoveList = 4;
		public static final int SwipeGridView_swipeBackView = 6;
		public static final int SwipeGridView_swipeMode = 7;
		public static final int SwipeGridView_swipeActionLeft = 8;
		public static final int SwipeGridView_swipeActionRight = 9;
		public static final int SwipeGridView_swipeDrawableChecked = 10;
		public static final int SwipeGridView_swipeDrawableUnchecked = 11;
		public static final int SwipeGridView_swipeIsDropDownStyle = 12;
		public static final int SwipeGridView_swipeIsOnBottomStyle = 13;
		public static final int SwipeGridView_swipeIsAutoLoadOnBottom = 14;

		public static final int[] SlidingMenu = { R.attr.mode, R.attr.viewAbove,
				R.attr.viewBehind, R.attr.behindOffset, R.attr.behindWidth,
				R.attr.behindScrollScale, R.attr.touchModeAbove,
				R.attr.touchModeBehind, R.attr.shadowDrawable,
				R.attr.shadowWidth, R.attr.fadeEnabled, R.attr.fadeDegree,
				R.attr.selectorEnabled, R.attr.selectorDrawable };
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;

		public static final int[] SwitchButton = { R.attr.bmWidth, R.attr.bmHeight };
		public static final int SwitchButton_bmHeight = 1;
		public static final int SwitchButton_bmWidth = 0;

	}

}

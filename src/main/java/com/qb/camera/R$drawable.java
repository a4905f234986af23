/*
 * Maps drawable names to int identifier constants. Each is a compile-time constant key, and in
 * this list the values rise with the names' character order, though with gaps.
 */
package com.qb.camera;

public final class R$drawable {
  public static final int bg_bottom_corner = 0x7f08005d;

  public static final int bg_btn_choose_pic = 0x7f08005e;

  public static final int bg_btn_take_photo = 0x7f08005f;

  public static final int bg_buy_vip_cb_selector = 0x7f080060;

  public static final int bg_choose_pay_cb_selector = 0x7f080061;

  public static final int bg_choose_pay_new_user_tip = 0x7f080062;

  public static final int bg_choose_pay_open = 0x7f080063;

  public static final int bg_choose_pay_price_select = 0x7f080064;

  public static final int bg_choose_pay_price_unselect = 0x7f080065;

  public static final int bg_choose_pay_selector = 0x7f080066;

  public static final int bg_common_btn = 0x7f080067;

  public static final int bg_custom_toast = 0x7f080068;

  public static final int bg_dialog_cancel_btn = 0x7f080069;

  public static final int bg_dialog_confirm_btn = 0x7f08006a;

  public static final int bg_dialog_corner = 0x7f08006b;

  public static final int bg_edit_picture_dialog = 0x7f08006c;

  public static final int bg_edit_text_stroke = 0x7f08006d;

  public static final int bg_feature_select = 0x7f08006e;

  public static final int bg_indicator_select = 0x7f08006f;

  public static final int bg_indicator_unselect = 0x7f080070;

  public static final int bg_mhzp = 0x7f080071;

  public static final int bg_mine_copy = 0x7f080072;

  public static final int bg_mine_vip_open_btn = 0x7f080073;

  public static final int bg_mine_vip_open_tip = 0x7f080074;

  public static final int bg_privacy_policy_dialog_title = 0x7f080075;

  public static final int bg_retry_btn = 0x7f080076;

  public static final int bg_save_btn = 0x7f080077;

  public static final int bg_submit_btn = 0x7f080078;

  public static final int bg_white_corner = 0x7f080079;

  public static final int bottom_navigation_selector = 0x7f08007a;

  public static final int color_cursor = 0x7f080085;

  public static final int custom_seek_bar_progress = 0x7f080086;

  public static final int ic_about_us_logo = 0x7f08008f;

  public static final int ic_app_update_dialog_top_bg = 0x7f080090;

  public static final int ic_arrow_right = 0x7f080091;

  public static final int ic_back_black = 0x7f080092;

  public static final int ic_back_home = 0x7f080093;

  /**
   * ic_buy_vip_cb_select takes 0x7f080095 right after ic_back_home's 0x7f080093. No field here
   * holds 0x7f080094, so an id can't be inferred by counting from a neighbour.
   */
  public static final int ic_buy_vip_cb_select = 0x7f080095;

  public static final int ic_buy_vip_cb_unselect = 0x7f080096;

  public static final int ic_buy_vip_top = 0x7f080097;

  public static final int ic_choose_pay_cb_select = 0x7f080098;

  public static final int ic_choose_pay_cb_unselect = 0x7f080099;

  public static final int ic_choose_pay_select = 0x7f08009a;

  public static final int ic_choose_pay_unselect = 0x7f08009b;

  public static final int ic_choose_pic_camera = 0x7f08009c;

  public static final int ic_choose_pic_take_photo = 0x7f08009d;

  /**
   * ic_close jumps to 0x7f0800a0 from 0x7f08009d, and ic_close_white follows at 0x7f0800a1 because
   * it extends the ic_close name.
   */
  public static final int ic_close = 0x7f0800a0;

  public static final int ic_close_white = 0x7f0800a1;

  public static final int ic_continue_edit_pic = 0x7f0800a2;

  public static final int ic_dialog_close = 0x7f0800a3;

  public static final int ic_edit_pic_back = 0x7f0800a4;

  public static final int ic_edit_picture_dialog = 0x7f0800a5;

  public static final int ic_edit_picture_scan = 0x7f0800a6;

  public static final int ic_empty_data = 0x7f0800a7;

  public static final int ic_guide1_bg = 0x7f0800a8;

  public static final int ic_guide1_top = 0x7f0800a9;

  public static final int ic_guide2_bg = 0x7f0800aa;

  public static final int ic_guide2_top = 0x7f0800ab;

  public static final int ic_guide3_bg = 0x7f0800ac;

  public static final int ic_guide3_top = 0x7f0800ad;

  public static final int ic_guide_arrow = 0x7f0800ae;

  public static final int ic_guide_next = 0x7f0800af;

  public static final int ic_home_menu = 0x7f0800b0;

  public static final int ic_home_nav = 0x7f0800b1;

  public static final int ic_home_no_network = 0x7f0800b2;

  public static final int ic_home_top_logo = 0x7f0800b3;

  public static final int ic_home_vip = 0x7f0800b4;

  public static final int ic_load_error = 0x7f0800b6;

  public static final int ic_mhzp_drawable_start = 0x7f0800ba;

  public static final int ic_mine_about_us = 0x7f0800bb;

  public static final int ic_mine_customer_service = 0x7f0800bc;

  /**
   * ic_mine_feed_back (0x7f0800bd) and ic_mine_feedback (0x7f0800be) are separate keys and both
   * names compile, so a reference yields only the one spelled. feed_back sorts first because '_'
   * is below 'b'.
   */
  public static final int ic_mine_feed_back = 0x7f0800bd;

  public static final int ic_mine_feedback = 0x7f0800be;

  public static final int ic_mine_private = 0x7f0800bf;

  public static final int ic_mine_setting = 0x7f0800c0;

  public static final int ic_mine_user_privacy = 0x7f0800c1;

  public static final int ic_mine_vip_bg = 0x7f0800c2;

  public static final int ic_mine_vip_hint = 0x7f0800c3;

  public static final int ic_no_network = 0x7f0800c8;

  /**
   * ic_repeal_disable and ic_repeal_enable, like the ic_save_ pair below, are two unrelated keys;
   * choosing between them by state is up to the code that reads them.
   */
  public static final int ic_repeal_disable = 0x7f0800c9;

  public static final int ic_repeal_enable = 0x7f0800ca;

  public static final int ic_save_disable = 0x7f0800cb;

  public static final int ic_save_enable = 0x7f0800cc;

  public static final int ic_show_original = 0x7f0800cd;

  public static final int ic_splash_bg = 0x7f0800ce;

  public static final int ic_splash_logo = 0x7f0800cf;

  public static final int ic_splash_top = 0x7f0800d0;

  public static final int ic_tab_camera = 0x7f0800d2;

  public static final int ic_tab_home_select = 0x7f0800d3;

  public static final int ic_tab_home_unselect = 0x7f0800d4;

  public static final int ic_tab_mine_select = 0x7f0800d5;

  public static final int ic_tab_mine_unselect = 0x7f0800d6;

  public static final int ic_toast_failed = 0x7f0800db;

  public static final int ic_toast_success = 0x7f0800dc;

  public static final int image_placeholder = 0x7f0800dd;

  /**
   * splash jumps to 0x7f08014a from image_placeholder's 0x7f0800dd. The last three fields are not
   * consecutive either: 0x7f08014b, 0x7f08014c and then 0x7f08014f.
   */
  public static final int splash = 0x7f08014a;

  public static final int tab_home_selector = 0x7f08014b;

  public static final int tab_mine_selector = 0x7f08014c;

  public static final int theme_progress_bar_progress = 0x7f08014f;

  /**
   * Only static access is possible: no instance can be made, and no subclass can declare fields
   * that hide these.
   */
  private R$drawable() {}
}

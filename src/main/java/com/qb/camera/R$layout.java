/*
 * Maps layout names to int identifier constants. Because the list follows character order with
 * values rising alongside, the activity_, adapter_, dialog_, fragment_ and layout_ names each
 * group together.
 */
package com.qb.camera;

public final class R$layout {
  public static final int activity_about_us = 0x7f0c001c;

  public static final int activity_account_cancel = 0x7f0c001d;

  public static final int activity_buy_vip = 0x7f0c001e;

  public static final int activity_choose_pay = 0x7f0c001f;

  public static final int activity_choose_picture = 0x7f0c0020;

  public static final int activity_edit_picture = 0x7f0c0021;

  public static final int activity_feed_back = 0x7f0c0022;

  public static final int activity_guide = 0x7f0c0023;

  public static final int activity_html_web = 0x7f0c0024;

  public static final int activity_main = 0x7f0c0025;

  public static final int activity_save_picture_result = 0x7f0c0026;

  public static final int activity_setting = 0x7f0c0027;

  public static final int activity_splash = 0x7f0c0028;

  public static final int adapter_category = 0x7f0c0029;

  public static final int adapter_choose_pay = 0x7f0c002a;

  public static final int adapter_content = 0x7f0c002b;

  public static final int adapter_demo_item = 0x7f0c002c;

  public static final int adapter_home_banner = 0x7f0c002d;

  public static final int adapter_home_list = 0x7f0c002e;

  public static final int adapter_pay_way = 0x7f0c002f;

  public static final int adapter_picture_item = 0x7f0c0030;

  /**
   * dialog_base starts at 0x7f0c0043 after adapter_picture_item's 0x7f0c0030, and no field here
   * holds the values in between.
   */
  public static final int dialog_base = 0x7f0c0043;

  public static final int dialog_choose_picture_hint = 0x7f0c0044;

  public static final int dialog_customer_service = 0x7f0c0045;

  public static final int dialog_download = 0x7f0c0046;

  public static final int dialog_loading = 0x7f0c0047;

  public static final int dialog_no_face = 0x7f0c0048;

  public static final int dialog_privacy_policy = 0x7f0c0049;

  public static final int dialog_single_btn = 0x7f0c004a;

  /**
   * empty_view here (0x7f0c004c) shares its name with R$id.empty_view (0x7f09011b); qualifying
   * with the wrong class still compiles but yields the other key.
   */
  public static final int empty_view = 0x7f0c004c;

  public static final int error_view = 0x7f0c004d;

  public static final int fragment_guide = 0x7f0c004e;

  public static final int fragment_home = 0x7f0c004f;

  public static final int fragment_mine = 0x7f0c0050;

  public static final int layout_choose_pic_header = 0x7f0c0051;

  public static final int layout_custom_toast = 0x7f0c0052;

  public static final int layout_feature_select = 0x7f0c0053;

  public static final int layout_guide = 0x7f0c0054;

  public static final int layout_home_banner = 0x7f0c0055;

  public static final int layout_home_header = 0x7f0c0056;

  public static final int layout_home_list = 0x7f0c0057;

  public static final int layout_save_picture_result_header = 0x7f0c0058;

  public static final int loading_view = 0x7f0c0059;

  /**
   * no_network_view jumps to 0x7f0c008a from loading_view's 0x7f0c0059, followed by
   * notification_version at 0x7f0c0091 and toolbar_layout at 0x7f0c00be.
   */
  public static final int no_network_view = 0x7f0c008a;

  public static final int notification_version = 0x7f0c0091;

  public static final int toolbar_layout = 0x7f0c00be;

  /**
   * The private constructor leaves these keys readable only as static fields.
   */
  private R$layout() {}
}

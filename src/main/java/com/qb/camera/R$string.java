/*
 * Maps string names to int identifier constants. The text itself is not here, only keys whose
 * values rise with the names' character order. Being compile-time constants, the values are copied
 * into each reading class when that class compiles.
 */
package com.qb.camera;

public final class R$string {
  public static final int about_us_account_cancel_text = 0x7f11001b;

  public static final int about_us_app_update_text = 0x7f11001c;

  public static final int about_us_app_version_text = 0x7f11001d;

  public static final int about_us_private_text = 0x7f11001e;

  public static final int about_us_user_private_text = 0x7f11001f;

  public static final int account_cancel_content_text = 0x7f110020;

  public static final int account_cancel_title_text = 0x7f110021;

  /**
   * app_name (0x7f110023) is a key like the others; the displayed name comes from wherever this
   * key is resolved.
   */
  public static final int app_name = 0x7f110023;

  public static final int buy_vip_hint_text = 0x7f11002b;

  public static final int buy_vip_privacy_text = 0x7f11002c;

  public static final int buy_vip_privacy_text2 = 0x7f11002d;

  public static final int choose_pay_open_text = 0x7f110032;

  public static final int choose_pay_price_text = 0x7f110033;

  public static final int choose_pay_privacy_text = 0x7f110034;

  public static final int choose_pic_demo_text = 0x7f110035;

  public static final int choose_pic_hint2_text = 0x7f110036;

  public static final int choose_pic_hint3_text = 0x7f110037;

  public static final int choose_pic_hint_text = 0x7f110038;

  public static final int choose_pic_no_permission_hint_text = 0x7f110039;

  public static final int choose_pic_no_permission_text = 0x7f11003a;

  public static final int choose_pic_title_text = 0x7f11003b;

  public static final int common_network_error = 0x7f11003d;

  public static final int common_network_error_retry = 0x7f11003e;

  public static final int common_network_offline = 0x7f11003f;

  public static final int compress_error_hint_text = 0x7f110040;

  public static final int download_complete_flag = 0x7f110041;

  public static final int edit_picture_load_text = 0x7f110042;

  public static final int edit_picture_mhzp_text = 0x7f110043;

  public static final int edit_picture_no_select_feature_text = 0x7f110044;

  public static final int edit_picture_save_text = 0x7f110045;

  public static final int empty_data_text = 0x7f110046;

  /**
   * feedback_hint_1_2 (0x7f11004c) sits between feedback_hint_1 and feedback_hint_2 because it
   * extends the first name, not because of any numeric sequence.
   */
  public static final int feedback_hint_1 = 0x7f11004b;

  public static final int feedback_hint_1_2 = 0x7f11004c;

  public static final int feedback_hint_2 = 0x7f11004d;

  public static final int feedback_hint_3 = 0x7f11004e;

  public static final int feedback_hint_4 = 0x7f11004f;

  public static final int feedback_hint_5 = 0x7f110050;

  public static final int home_after_text = 0x7f110052;

  public static final int home_banner_tip_text = 0x7f110053;

  public static final int home_before_text = 0x7f110054;

  public static final int home_feature_action_text = 0x7f110055;

  public static final int home_try_text = 0x7f110056;

  public static final int load_error_text = 0x7f11005a;

  public static final int loading_text = 0x7f11005b;

  public static final int login_input_phone_text = 0x7f11005c;

  public static final int main_back_hint_text = 0x7f11006c;

  public static final int main_customer_service_text = 0x7f11006d;

  public static final int main_home_tab_text = 0x7f11006e;

  public static final int main_mine_tab_text = 0x7f11006f;

  public static final int main_open_tip_text = 0x7f110070;

  public static final int main_private_text = 0x7f110071;

  public static final int main_setting_text = 0x7f110072;

  public static final int main_vip_feature_tip1_text = 0x7f110073;

  public static final int main_vip_feature_tip2_text = 0x7f110074;

  public static final int main_vip_feature_tip3_text = 0x7f110075;

  public static final int main_vip_msg_text = 0x7f110076;

  public static final int main_vip_tip_text = 0x7f110077;

  public static final int mine_about_us_text = 0x7f11008c;

  public static final int mine_customer_service_copy_text = 0x7f11008d;

  public static final int mine_customer_service_email_text = 0x7f11008e;

  public static final int mine_customer_service_qq_text = 0x7f11008f;

  public static final int mine_feed_back_text = 0x7f110090;

  public static final int mine_open_btn_buy_text = 0x7f110091;

  public static final int mine_open_btn_price_text = 0x7f110092;

  public static final int mine_user_privacy_text = 0x7f110093;

  /**
   * mine_vip_end_time2_text (0x7f110094) precedes mine_vip_end_time_text (0x7f110095) because '2'
   * sorts below '_'.
   */
  public static final int mine_vip_end_time2_text = 0x7f110094;

  public static final int mine_vip_end_time_text = 0x7f110095;

  public static final int mine_vip_forever_text = 0x7f110096;

  public static final int money_unit_text = 0x7f110097;

  /**
   * no_network_text jumps to 0x7f1100bc from money_unit_text's 0x7f110097, so the keys here are
   * not contiguous.
   */
  public static final int no_network_text = 0x7f1100bc;

  /**
   * note_not_install_weixin and note_not_install_weixin_login are separate keys (0x7f1100bd,
   * 0x7f1100be); the second sorts after the first because it extends it.
   */
  public static final int note_not_install_weixin = 0x7f1100bd;

  public static final int note_not_install_weixin_login = 0x7f1100be;

  public static final int note_weixin_api_version_not_support = 0x7f1100bf;

  public static final int order_error_text = 0x7f1100c0;

  public static final int pay_failed_text = 0x7f1100c6;

  public static final int pay_success_text = 0x7f1100c7;

  public static final int present_text = 0x7f1100cc;

  /**
   * The privacy_policy_dialog_ keys run from 0x7f1100cd to 0x7f1100d6 in character order, so
   * privacy_policy_dialog_hint comes before its hint_and, hint_begin and other extensions.
   */
  public static final int privacy_policy_dialog_agree = 0x7f1100cd;

  public static final int privacy_policy_dialog_hint = 0x7f1100ce;

  public static final int privacy_policy_dialog_hint_and = 0x7f1100cf;

  public static final int privacy_policy_dialog_hint_begin = 0x7f1100d0;

  public static final int privacy_policy_dialog_hint_end = 0x7f1100d1;

  public static final int privacy_policy_dialog_hint_not_agree = 0x7f1100d2;

  public static final int privacy_policy_dialog_hint_policy = 0x7f1100d3;

  public static final int privacy_policy_dialog_hint_user_agreement = 0x7f1100d4;

  public static final int privacy_policy_dialog_not_agree = 0x7f1100d5;

  public static final int privacy_policy_dialog_title = 0x7f1100d6;

  /**
   * save_picture_mh_text at 0x7f110125 follows privacy_policy_dialog_title at 0x7f1100d6, with no
   * field in between.
   */
  public static final int save_picture_mh_text = 0x7f110125;

  public static final int save_picture_title_text = 0x7f110126;

  public static final int save_picture_xt_text = 0x7f110127;

  public static final int save_text = 0x7f110128;

  public static final int update_download_complete = 0x7f110135;

  public static final int update_download_failed = 0x7f110136;

  public static final int update_hint_1 = 0x7f110137;

  public static final int update_hint_2 = 0x7f110138;

  public static final int update_hint_3 = 0x7f110139;

  public static final int update_hint_4 = 0x7f11013a;

  public static final int update_hint_5 = 0x7f11013b;

  /**
   * versionName (0x7f11013c) sorts after update_hint_5 because 'v' is above 'u'; like the rest, it
   * is a key and not the version text.
   */
  public static final int versionName = 0x7f11013c;

  /**
   * The private constructor leaves these keys readable only as static fields.
   */
  private R$string() {}
}

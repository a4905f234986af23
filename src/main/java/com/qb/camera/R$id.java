/*
 * Maps id names to int identifier constants used as lookup keys, with values that climb as the
 * names advance in character-code order. Uppercase letters sort below '_' and lowercase letters,
 * so camelCase and snake_case names interleave. Several names here repeat names in R$layout with
 * different values, so the enclosing class, not the name, decides which key is read.
 */
package com.qb.camera;

public final class R$id {
  public static final int about_us_app_name_tv = 0x7f090017;

  public static final int about_us_app_version_tv = 0x7f090018;

  public static final int about_us_iv = 0x7f090019;

  public static final int about_us_private_tv = 0x7f09001a;

  public static final int about_us_update_tv = 0x7f09001b;

  public static final int about_us_user_private_tv = 0x7f09001c;

  /**
   * accountCancelContentTv (0x7f09003f) follows about_us_user_private_tv (0x7f09001c) because 'c'
   * outranks 'b' at the second letter, and no field here holds the values between them.
   */
  public static final int accountCancelContentTv = 0x7f09003f;

  public static final int back_home_iv = 0x7f090068;

  public static final int back_iv = 0x7f090069;

  public static final int back_tv = 0x7f09006a;

  public static final int banner_img = 0x7f09006b;

  public static final int banner_name_tv = 0x7f09006c;

  public static final int banner_tip_tv = 0x7f09006d;

  public static final int banner_vp = 0x7f09006e;

  public static final int behind_img = 0x7f090073;

  public static final int blur_view = 0x7f090076;

  public static final int bottom_cl = 0x7f090078;

  public static final int buyVipCb = 0x7f090084;

  public static final int buyVipCloseIv = 0x7f090085;

  public static final int buyVipHint1 = 0x7f090086;

  public static final int buyVipHint2 = 0x7f090087;

  public static final int buyVipHint3 = 0x7f090088;

  /**
   * buyVipHintLl (0x7f090089) follows buyVipHint3 because 'L' has a higher code than any digit,
   * and buyVipHintTv follows it because 'T' is above 'L'.
   */
  public static final int buyVipHintLl = 0x7f090089;

  public static final int buyVipHintTv = 0x7f09008a;

  public static final int buyVipLottie = 0x7f09008b;

  public static final int buyVipPriceTv = 0x7f09008c;

  public static final int buyVipPrivacyLl = 0x7f09008d;

  public static final int buyVipPrivacyTv = 0x7f09008e;

  public static final int buyVipSureCl = 0x7f09008f;

  public static final int buyVipSureTv = 0x7f090090;

  public static final int camera_tab = 0x7f090095;

  public static final int cancelTv = 0x7f090096;

  public static final int category_rv = 0x7f09009b;

  public static final int category_tv = 0x7f09009c;

  public static final int choosePayBottomCl = 0x7f0900ad;

  public static final int choosePayCb = 0x7f0900ae;

  public static final int choosePayCloseIv = 0x7f0900af;

  public static final int choosePayHint1 = 0x7f0900b0;

  public static final int choosePayHint2 = 0x7f0900b1;

  public static final int choosePayHint3 = 0x7f0900b2;

  public static final int choosePayHintTv = 0x7f0900b3;

  public static final int choosePayItemCl = 0x7f0900b4;

  public static final int choosePayLottie = 0x7f0900b5;

  public static final int choosePayOpenTv = 0x7f0900b6;

  public static final int choosePayPriceTv = 0x7f0900b7;

  public static final int choosePayPrivacyLl = 0x7f0900b8;

  public static final int choosePayPrivacyTv = 0x7f0900b9;

  public static final int choosePayRv = 0x7f0900ba;

  public static final int choose_pic_hint_tv = 0x7f0900bb;

  public static final int choose_pic_rv = 0x7f0900bc;

  public static final int choose_pic_tv = 0x7f0900bd;

  /**
   * closeIv (0x7f0900c6) and close_iv (0x7f0900c7) are two distinct ids. 'I' sorts below '_', so
   * the camelCase one comes first, and because the values differ, one can't stand in for the
   * other.
   */
  public static final int closeIv = 0x7f0900c6;

  public static final int close_iv = 0x7f0900c7;

  public static final int confirmTv = 0x7f0900cd;

  public static final int contentTv = 0x7f0900d3;

  public static final int content_iv = 0x7f0900d4;

  public static final int content_ll = 0x7f0900d5;

  public static final int content_rv = 0x7f0900d6;

  public static final int content_tv = 0x7f0900d7;

  /**
   * content_view (0x7f0900d8) is unrelated to R$attr.contentView (0x7f040129); similar names in
   * different classes carry different values.
   */
  public static final int content_view = 0x7f0900d8;

  public static final int continue_edit_pic_tv = 0x7f0900da;

  public static final int copyEmailTv = 0x7f0900dd;

  public static final int copyQQTv = 0x7f0900de;

  public static final int cv_download = 0x7f0900e7;

  public static final int dayPriceTv = 0x7f0900eb;

  public static final int demo_iv = 0x7f0900f1;

  public static final int demo_no_permission_ll = 0x7f0900f2;

  public static final int demo_rv = 0x7f0900f3;

  public static final int demo_title2_tv = 0x7f0900f4;

  public static final int demo_title_tv = 0x7f0900f5;

  public static final int descTv = 0x7f0900f7;

  public static final int edit_pic_msv = 0x7f090114;

  public static final int emailTv = 0x7f090119;

  public static final int empty_retry_view = 0x7f09011a;

  /**
   * empty_view is 0x7f09011b here but 0x7f0c004c in R$layout, so only the class qualifier tells
   * them apart. error_view, loading_view and no_network_view follow the same pattern.
   */
  public static final int empty_view = 0x7f09011b;

  public static final int error_retry_view = 0x7f090120;

  /**
   * error_view is 0x7f090121 here versus 0x7f0c004d in R$layout.
   */
  public static final int error_view = 0x7f090121;

  public static final int feature_action_tv = 0x7f090126;

  public static final int feature_name_tv = 0x7f090127;

  public static final int feature_rv = 0x7f090128;

  public static final int feature_select_fl = 0x7f090129;

  public static final int feature_sub_title_tv = 0x7f09012a;

  public static final int feature_title_tv = 0x7f09012b;

  public static final int feedbackContentEt = 0x7f09012c;

  public static final int feedbackPhoneEt = 0x7f09012d;

  public static final int front_img = 0x7f090143;

  public static final int front_tv = 0x7f090144;

  public static final int guideBg = 0x7f090150;

  public static final int guideLottie = 0x7f090151;

  public static final int guideNextCl = 0x7f090152;

  public static final int guideTopIv = 0x7f090153;

  public static final int guideVp = 0x7f090154;

  public static final int hintIv = 0x7f09015a;

  public static final int homeTopVipIv = 0x7f09015d;

  public static final int home_feature_cl = 0x7f09015e;

  public static final int home_msv = 0x7f09015f;

  public static final int home_rv = 0x7f090160;

  public static final int home_tab = 0x7f090161;

  public static final int home_top_logo = 0x7f090162;

  public static final int indicator1 = 0x7f090173;

  public static final int indicator2 = 0x7f090174;

  public static final int indicator3 = 0x7f090175;

  public static final int indicatorLl = 0x7f090176;

  public static final int iv_top = 0x7f090187;

  public static final int knowTv = 0x7f09018a;

  public static final int line = 0x7f090190;

  public static final int line1 = 0x7f090191;

  public static final int line2 = 0x7f090192;

  public static final int line3 = 0x7f090193;

  public static final int ll_bottom = 0x7f090197;

  public static final int ll_progress = 0x7f090199;

  public static final int ll_update_content = 0x7f09019a;

  public static final int load_cl = 0x7f09019b;

  public static final int load_iv = 0x7f09019c;

  public static final int load_ll = 0x7f09019d;

  public static final int load_progress_bar = 0x7f0901a2;

  public static final int load_progress_tv = 0x7f0901a3;

  public static final int loadingLottie = 0x7f0901a5;

  /**
   * loading_view is 0x7f0901a8 here and 0x7f0c0059 in R$layout.
   */
  public static final int loading_view = 0x7f0901a8;

  public static final int lottie_animation_view = 0x7f0901a9;

  public static final int mainVp = 0x7f0901ac;

  public static final int make_photo_tv = 0x7f0901ad;

  public static final int mineAboutUsLl = 0x7f0901c7;

  public static final int mineCustomerServiceLl = 0x7f0901c8;

  public static final int mineFeedbackLl = 0x7f0901c9;

  public static final int mineOpenTipTv = 0x7f0901ca;

  public static final int mineOpenTv = 0x7f0901cb;

  public static final int mineSettingLl = 0x7f0901cc;

  public static final int mineTopSl = 0x7f0901cd;

  public static final int mineVipMsg = 0x7f0901ce;

  public static final int mineVipTipTv = 0x7f0901cf;

  public static final int mine_tab = 0x7f0901d0;

  public static final int mine_title_tv = 0x7f0901d1;

  /**
   * n_process_per and n_process_per_total sort after mine_title_tv because 'n' follows 'm'. All n_
   * names come before noNetworkLl because '_' is below 'o'.
   */
  public static final int n_process_per = 0x7f0901f6;

  public static final int n_process_per_total = 0x7f0901f7;

  public static final int n_progress = 0x7f0901f8;

  public static final int n_time = 0x7f0901f9;

  public static final int n_title = 0x7f0901fa;

  public static final int noNetworkLl = 0x7f090205;

  public static final int no_network_retry_view = 0x7f090208;

  /**
   * no_network_view (0x7f090209) follows no_network_retry_view because 'r' precedes 'v', and it
   * matches R$layout.no_network_view (0x7f0c008a) only by name.
   */
  public static final int no_network_view = 0x7f090209;

  public static final int oldPriceTv = 0x7f090211;

  public static final int payWayIv = 0x7f090222;

  public static final int payWayNameTv = 0x7f090223;

  public static final int payWayRv = 0x7f090224;

  public static final int picture_iv = 0x7f090228;

  public static final int picture_srl = 0x7f090229;

  public static final int preview_iv = 0x7f09022e;

  public static final int priceTv = 0x7f09022f;

  public static final int qqTv = 0x7f090243;

  public static final int repeal_btn = 0x7f090248;

  public static final int retryTv = 0x7f09024a;

  public static final int right_ll = 0x7f090250;

  /**
   * save_btn, save_pic_result_msv, save_pic_result_rv and save_tv are ordered by the letter after
   * save_ ('b', 'p', 't'), giving 0x7f09025a, 0x7f09025d, 0x7f09025e and 0x7f09025f.
   */
  public static final int save_btn = 0x7f09025a;

  public static final int save_pic_result_msv = 0x7f09025d;

  public static final int save_pic_result_rv = 0x7f09025e;

  public static final int save_tv = 0x7f09025f;

  public static final int scan_iv = 0x7f090262;

  public static final int seek_bar = 0x7f090273;

  public static final int settingAccountCancelTv = 0x7f090278;

  public static final int settingAppVersionTv = 0x7f090279;

  public static final int settingPrivateTv = 0x7f09027a;

  public static final int settingUpdateTv = 0x7f09027b;

  public static final int settingUserPrivateTv = 0x7f09027c;

  public static final int show_original_iv = 0x7f090283;

  public static final int snackbarIv = 0x7f090289;

  public static final int snackbarTv = 0x7f09028a;

  public static final int submitTv = 0x7f0902aa;

  public static final int tab_bg_view = 0x7f0902b0;

  public static final int tagTv = 0x7f0902b1;

  public static final int take_photo_ll = 0x7f0902c2;

  public static final int title = 0x7f0902e1;

  public static final int titleTv = 0x7f0902e4;

  public static final int toolbar = 0x7f0902e9;

  public static final int toolbarTitleTv = 0x7f0902ea;

  /**
   * tvAgree, tvNotAgree and the other tv-plus-capital names sort before tv_back_download because
   * uppercase letters are below '_', so the tv_ run starts only at 0x7f090301.
   */
  public static final int tvAgree = 0x7f0902f8;

  public static final int tvNotAgree = 0x7f0902fb;

  public static final int tvPolicyContent = 0x7f0902fc;

  public static final int tvPolicyHint = 0x7f0902fd;

  public static final int tvPrivacyPolicyTitle = 0x7f0902fe;

  public static final int tv_back_download = 0x7f090301;

  public static final int tv_desc = 0x7f090306;

  public static final int tv_download_progress = 0x7f090307;

  public static final int tv_download_title = 0x7f090308;

  public static final int tv_update = 0x7f09030f;

  public static final int tv_update_cancel = 0x7f090310;

  public static final int tv_version = 0x7f090311;

  public static final int view_bottom = 0x7f09031c;

  public static final int webView = 0x7f090325;

  public static final int xt_tv = 0x7f09032f;

  /**
   * The private constructor leaves these keys readable only as static fields.
   */
  private R$id() {}
}

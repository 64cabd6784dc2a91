package com.altezo.rms;

public final class R {
  public static final class array {
    private array() {}

    public static int com_google_firebase_crashlytics_build_ids_arch=0x7f030001;

    public static int com_google_firebase_crashlytics_build_ids_build_id=0x7f030002;

    public static int com_google_firebase_crashlytics_build_ids_lib=0x7f030003;
  }

  public static final class color {
    private color() {}

    public static int ic_launcher_background=0x7f0600ba;

    public static int main=0x7f060287;
  }

  public static final class dimen {
    private dimen() {}

    public static int automotive_ui_scale_factor=0x7f070053;

    public static int button_bg_vertical_inset=0x7f070057;

    public static int button_compat_corner_radius=0x7f070058;

    public static int button_min_width=0x7f070059;

    public static int button_outlined_border_width=0x7f07005a;

    public static int card_elevation=0x7f07005b;

    public static int chrome_bullet_gap=0x7f07006f;

    public static int chrome_bullet_leading_offset=0x7f070070;

    public static int config_min_scaling_span=0x7f07008a;

    public static int default_disabled_alpha=0x7f07008c;

    public static int default_elevation_0=0x7f07008d;

    public static int default_elevation_1=0x7f07008e;

    public static int default_elevation_2=0x7f07008f;

    public static int default_elevation_3=0x7f070090;

    public static int default_elevation_4=0x7f070091;

    public static int default_elevation_5=0x7f070092;

    public static int default_elevation_6=0x7f070093;

    public static int default_enabled_alpha=0x7f070094;

    public static int default_focused_alpha=0x7f070095;

    public static int default_focused_hovered_alpha=0x7f070096;

    public static int default_hovered_alpha=0x7f070097;

    public static int default_icon_pressed_alpha=0x7f070098;

    public static int default_list_row_padding=0x7f070099;

    public static int default_pressed_alpha=0x7f07009a;

    public static int default_ripple_background_border_size=0x7f07009b;

    public static int default_shadow_length_elev_2=0x7f07009c;

    public static int divider_height=0x7f0700cf;

    public static int drag_shadow_border_corner_radius=0x7f0700d0;

    public static int drag_shadow_border_size=0x7f0700d1;

    public static int drag_shadow_max_size_to_window_ratio=0x7f0700d2;

    public static int drag_shadow_min_size=0x7f0700d3;

    public static int drag_shadow_resize_ratio=0x7f0700d4;

    public static int dropdown_elevation=0x7f0700d5;

    public static int dropdown_icon_margin=0x7f0700d6;

    public static int dropdown_item_divider_height=0x7f0700d7;

    public static int dropdown_item_height=0x7f0700d8;

    public static int dropdown_item_label_margin=0x7f0700d9;

    public static int headline2_size=0x7f0700de;

    public static int headline2_size_leading=0x7f0700df;

    public static int headline_size=0x7f0700e0;

    public static int headline_size_leading=0x7f0700e1;

    public static int list_menu_bg_corner_radius=0x7f0700ec;

    public static int list_menu_elevation=0x7f0700ed;

    public static int list_menu_item_horizontal_padding=0x7f0700ee;

    public static int list_menu_item_icon_size=0x7f0700ef;

    public static int list_menu_item_min_height=0x7f0700f0;

    public static int list_menu_item_start_icon_end_margin=0x7f0700f1;

    public static int list_menu_item_text_size=0x7f0700f2;

    public static int list_menu_popup_max_width=0x7f0700f3;

    public static int list_menu_popup_min_width=0x7f0700f4;

    public static int list_menu_vertical_padding=0x7f0700f5;

    public static int list_menu_width=0x7f0700f6;

    public static int list_section_divider_padding=0x7f0700f7;

    public static int menu_footer_chip_end_padding=0x7f0702cb;

    public static int menu_footer_chip_icon_size=0x7f0702cc;

    public static int menu_footer_chip_vertical_inset=0x7f0702cd;

    public static int menu_negative_software_vertical_offset=0x7f0702ce;

    public static int min_touch_target_size=0x7f0702cf;

    public static int popup_bg_corner_radius=0x7f0703a5;

    public static int text_size_large=0x7f070405;

    public static int text_size_large_leading=0x7f070406;

    public static int text_size_medium=0x7f070407;

    public static int text_size_medium_leading=0x7f070408;

    public static int text_size_small=0x7f070409;

    public static int text_size_small_leading=0x7f07040a;

    public static int toast_elevation=0x7f07040b;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_admanager=0x7f080081;

    public static int assets_asyncorders_cancelled_asyncordercancel=0x7f080082;

    public static int assets_asyncorders_completed_asyncordercompleted=0x7f080083;

    public static int assets_asyncorders_edit_asyncorderedit=0x7f080084;

    public static int assets_asyncorders_inprogress_asyncorderinprogress=0x7f080085;

    public static int assets_asyncorders_outsync_asyncorderoutsync=0x7f080086;

    public static int assets_asyncorders_ready_asyncorderready=0x7f080087;

    public static int assets_banner_ads_icon=0x7f080088;

    public static int assets_banner_gp_banner=0x7f080089;

    public static int assets_banner_gp_icon=0x7f08008a;

    public static int assets_bearcampaignregistersuccess=0x7f08008b;

    public static int assets_bearcannotedit=0x7f08008c;

    public static int assets_bearcannotediten=0x7f08008d;

    public static int assets_bearerror=0x7f08008e;

    public static int assets_bearfindstock=0x7f08008f;

    public static int assets_billdiscountpromotion=0x7f080090;

    public static int assets_billdiscountpromotionsuccess=0x7f080091;

    public static int assets_box=0x7f080092;

    public static int assets_branch_header=0x7f080093;

    public static int assets_bywongnai=0x7f080094;

    public static int assets_cannoteditstamp=0x7f080095;

    public static int assets_cannoteditstampen=0x7f080096;

    public static int assets_check=0x7f080097;

    public static int assets_circleclose=0x7f080098;

    public static int assets_circleorange=0x7f080099;

    public static int assets_close=0x7f08009a;

    public static int assets_closestore=0x7f08009b;

    public static int assets_coke=0x7f08009c;

    public static int assets_colendinginfowating=0x7f08009d;

    public static int assets_colendingnatiid=0x7f08009e;

    public static int assets_colendingterms=0x7f08009f;

    public static int assets_collectioninfowating=0x7f0800a0;

    public static int assets_completedeliverytime=0x7f0800a1;

    public static int assets_completephonenumber=0x7f0800a2;

    public static int assets_condimentandcutlery_both_en=0x7f0800a3;

    public static int assets_condimentandcutlery_both_th=0x7f0800a4;

    public static int assets_condimentandcutlery_condiment_en=0x7f0800a5;

    public static int assets_condimentandcutlery_condiment_th=0x7f0800a6;

    public static int assets_condimentandcutlery_cutlery_en=0x7f0800a7;

    public static int assets_condimentandcutlery_cutlery_th=0x7f0800a8;

    public static int assets_condimentbanner=0x7f0800a9;

    public static int assets_condimentsmall=0x7f0800aa;

    public static int assets_confirmgovernmentorderen=0x7f0800ab;

    public static int assets_confirmgovernmentorderth=0x7f0800ac;

    public static int assets_cooking=0x7f0800ad;

    public static int assets_coverchangepassword=0x7f0800ae;

    public static int assets_createpromotion=0x7f0800af;

    public static int assets_creditpaid=0x7f0800b0;

    public static int assets_crybear=0x7f0800b1;

    public static int assets_deliverydisallowed=0x7f0800b2;

    public static int assets_down=0x7f0800b3;

    public static int assets_editphoto=0x7f0800b4;

    public static int assets_employeeallapp=0x7f0800b5;

    public static int assets_employeepos=0x7f0800b6;

    public static int assets_empty_list=0x7f0800b7;

    public static int assets_emptybundlepromotions=0x7f0800b8;

    public static int assets_emptysmppromotion=0x7f0800b9;

    public static int assets_epaymentpaid=0x7f0800ba;

    public static int assets_errorphoto=0x7f0800bb;

    public static int assets_errorphoto2=0x7f0800bc;

    public static int assets_expat_bearexpattranslation=0x7f0800bd;

    public static int assets_expat_beartranslate=0x7f0800be;

    public static int assets_facebook=0x7f0800bf;

    public static int assets_financelist=0x7f0800c0;

    public static int assets_finishwhite=0x7f0800c1;

    public static int assets_fsmanagermenu=0x7f0800c2;

    public static int assets_goodfocus=0x7f0800c3;

    public static int assets_goodfocus2=0x7f0800c4;

    public static int assets_goodlighting=0x7f0800c5;

    public static int assets_goodlighting2=0x7f0800c6;

    public static int assets_goodminimize=0x7f0800c7;

    public static int assets_goodminimize2=0x7f0800c8;

    public static int assets_gp_welcome=0x7f0800c9;

    public static int assets_halfhalfcampaign=0x7f0800ca;

    public static int assets_halfhalfcampaign2x=0x7f0800cb;

    public static int assets_increasegp=0x7f0800cc;

    public static int assets_information=0x7f0800cd;

    public static int assets_instagram=0x7f0800ce;

    public static int assets_internetconnectionandroid=0x7f0800cf;

    public static int assets_internetconnectionios=0x7f0800d0;

    public static int assets_leaverestaurantconfirm=0x7f0800d1;

    public static int assets_linebklogo=0x7f0800d2;

    public static int assets_linemanwallet=0x7f0800d3;

    public static int assets_linewocicon=0x7f0800d4;

    public static int assets_lmcouponandpromotioneditorder=0x7f0800d5;

    public static int assets_lmcouponeditorder=0x7f0800d6;

    public static int assets_lmpromotioneditorder=0x7f0800d7;

    public static int assets_loantoast=0x7f0800d8;

    public static int assets_logo=0x7f0800d9;

    public static int assets_logomerchantapp=0x7f0800da;

    public static int assets_managemenuposmanager=0x7f0800db;

    public static int assets_manualopen=0x7f0800dc;

    public static int assets_menu_recommendedmenuinstruction=0x7f0800dd;

    public static int assets_menuplaceholder=0x7f0800de;

    public static int assets_menuuncat=0x7f0800df;

    public static int assets_no_invoice=0x7f0800e0;

    public static int assets_nodata=0x7f0800e1;

    public static int assets_noorder=0x7f0800e2;

    public static int assets_notavailablemenu=0x7f0800e3;

    public static int assets_onboarding=0x7f0800e4;

    public static int assets_opendelivery=0x7f0800e5;

    public static int assets_opendeliveryonboard=0x7f0800e6;

    public static int assets_opendeliveryopensoon=0x7f0800e7;

    public static int assets_opendeliveryoutofregion=0x7f0800e8;

    public static int assets_opendeliverysignup=0x7f0800e9;

    public static int assets_orderlisterror=0x7f0800ea;

    public static int assets_other=0x7f0800eb;

    public static int assets_outofstockpopup=0x7f0800ec;

    public static int assets_paid_popup=0x7f0800ed;

    public static int assets_paymentfail=0x7f0800ee;

    public static int assets_pdpa=0x7f0800ef;

    public static int assets_pickandgointroduction=0x7f0800f0;

    public static int assets_pickup=0x7f0800f1;

    public static int assets_placeholderpromotion=0x7f0800f2;

    public static int assets_popularpickmenubanner=0x7f0800f3;

    public static int assets_posdevice=0x7f0800f4;

    public static int assets_profile=0x7f0800f5;

    public static int assets_promotion_highlighted=0x7f0800f6;

    public static int assets_promotionbenefit=0x7f0800f7;

    public static int assets_qrboxads=0x7f0800f8;

    public static int assets_radio=0x7f0800f9;

    public static int assets_readytopickupemptyen=0x7f0800fa;

    public static int assets_readytopickupemptyth=0x7f0800fb;

    public static int assets_readytopickupintroductionen=0x7f0800fc;

    public static int assets_readytopickupintroductionth=0x7f0800fd;

    public static int assets_recommend=0x7f0800fe;

    public static int assets_redesign_placeholder=0x7f0800ff;

    public static int assets_remove=0x7f080100;

    public static int assets_reslogotoast=0x7f080101;

    public static int assets_restaurantheaderbackground=0x7f080102;

    public static int assets_rewardcard_covercrm=0x7f080103;

    public static int assets_rewardcard_information=0x7f080104;

    public static int assets_rewardcard_loyalty_loyalty=0x7f080105;

    public static int assets_rewardcard_loyalty_present=0x7f080106;

    public static int assets_rewardcard_loyalty_present2=0x7f080107;

    public static int assets_rewardcard_start=0x7f080108;

    public static int assets_rtpconfirmation=0x7f080109;

    public static int assets_salesdisplayexampleen=0x7f08010a;

    public static int assets_salesdisplayexampleth=0x7f08010b;

    public static int assets_saleshiddenexampleen=0x7f08010c;

    public static int assets_saleshiddenexampleth=0x7f08010d;

    public static int assets_search=0x7f08010e;

    public static int assets_share_error=0x7f08010f;

    public static int assets_share_sharebackground=0x7f080110;

    public static int assets_share_altezo_bear=0x7f080111;

    public static int assets_stampordercreatedhalfhalfen=0x7f080112;

    public static int assets_stampordercreatedhalfhalfth=0x7f080113;

    public static int assets_stopdeduction=0x7f080114;

    public static int assets_suggestcreatebundles=0x7f080115;

    public static int assets_suggestcreatebundlesen=0x7f080116;

    public static int assets_svg_linemandeal_dineinhomeicon=0x7f080117;

    public static int assets_switchmenu=0x7f080118;

    public static int assets_termsconditions=0x7f080119;

    public static int assets_tungngern=0x7f08011a;

    public static int assets_tungngernbear=0x7f08011b;

    public static int assets_twitter=0x7f08011c;

    public static int assets_unreadmail=0x7f08011d;

    public static int assets_updateversion=0x7f08011e;

    public static int assets_verifyemailreport=0x7f08011f;

    public static int assets_wnposmanagermenu=0x7f080120;

    public static int assets_wongnaipinadd=0x7f080121;

    public static int assets_ycydlogo=0x7f080122;

    public static int assets_zigzagbar=0x7f080123;

    public static int ic_bootsplash_logo=0x7f08017a;

    public static int ic_stat_notification=0x7f08018d;

    public static int node_modules_reactnativegoogleplacesautocomplete_images_powered_by_google_on_white=0x7f0801e4;

    public static int node_modules_reactnavigation_elements_src_assets_backicon=0x7f0801e5;

    public static int node_modules_reactnavigation_elements_src_assets_backiconmask=0x7f0801e6;

    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_src_assets_backicon=0x7f0801e7;

    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_src_assets_backiconmask=0x7f0801e8;
  }

  public static final class fraction {
    private fraction() {}

    public static int menu_animation_pivot_x=0x7f090000;

    public static int menu_start_animation_pivot_x=0x7f090001;
  }

  public static final class integer {
    private integer() {}

    public static int expand_more_horizontal_rotation_degree=0x7f0b0009;

    public static int min_screen_width_bucket=0x7f0b0031;

    public static int react_native_dev_server_port=0x7f0b0047;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f100000;

    public static int ic_launcher_foreground=0x7f100001;

    public static int ic_launcher_round=0x7f100002;
  }

  public static final class raw {
    private raw() {}

    public static int cancel=0x7f120000;

    public static int keep=0x7f120003;

    public static int manualopen=0x7f120004;

    public static int order=0x7f120005;

    public static int order_2=0x7f120006;

    public static int order_3=0x7f120007;
  }

  public static final class string {
    private string() {}

    public static int ENV=0x7f130000;

    public static int TESTING=0x7f130001;

    public static int app_name=0x7f130025;

    public static int background_channel=0x7f130027;

    public static int build_config_package=0x7f13002e;

    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f130093;

    public static int defaultNotificationChannel=0x7f1300c2;

    public static int default_web_client_id=0x7f1300c7;

    public static int facebook_app_id=0x7f1300ce;

    public static int facebook_client_token=0x7f1300cf;

    public static int fb_login_protocol_scheme=0x7f1300d3;

    public static int firebase_database_url=0x7f1300dc;

    public static int gcm_defaultSenderId=0x7f1300dd;

    public static int google_api_key=0x7f1300e1;

    public static int google_app_id=0x7f1300e2;

    public static int google_crash_reporting_api_key=0x7f1300e3;

    public static int google_storage_bucket=0x7f1300e4;

    public static int mqtt_notification=0x7f13015f;

    public static int project_id=0x7f1301bb;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=0x7f14000e;

    public static int BootTheme=0x7f14014e;

    public static int SalesforceTheme=0x7f1401cd;
  }

  public static final class xml {
    private xml() {}

    public static int device_filter=0x7f160002;

    public static int network_security_config=0x7f160007;
  }
}

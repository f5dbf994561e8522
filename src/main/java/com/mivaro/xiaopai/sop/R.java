package com.mivaro.xiaopai.sop;

public final class R {
  private R() {}

  public static final class anim {
    public static final int dialog_entry_anim=0x7f010037;

    public static final int dialog_out_anim=0x7f010039;

    public static final int dialog_right_entry_anim=0x7f01003b;

    public static final int dialog_right_out_anim=0x7f01003c;

    public static final int my_dialog_right_entry_anim=0x7f010044;

    public static final int my_dialog_right_out_anim=0x7f010045;

    public static final int slide_in_from_bottom=0x7f010059;

    public static final int slide_out_to_bottom=0x7f01005b;

    public static final int slide_out_to_top=0x7f01005c;

    private anim() {}
  }

  public static final class color {
    public static final int app_blue=0x7f06005d;

    public static final int app_gray=0x7f0600c1;

    public static final int bg_black_50=0x7f060116;

    public static final int bg_btn_grey=0x7f060119;

    public static final int bg_grey=0x7f06011c;

    public static final int bg_white=0x7f060122;

    public static final int selector_live_setting_font=0x7f060517;

    public static final int selector_user_center_resolution=0x7f060518;

    public static final int text_black=0x7f0605ee;

    public static final int text_blue=0x7f0605ef;

    public static final int text_btn_grey=0x7f0605f0;

    public static final int text_btn_white=0x7f0605f1;

    public static final int text_grey=0x7f0605fc;

    public static final int text_hint=0x7f0605fe;

    public static final int text_tag_grey=0x7f060601;

    public static final int transparent=0x7f06060c;

    public static final int white=0x7f060642;

    private color() {}
  }

  public static final class dimen {
    public static final int float_btn_width=0x7f0700fa;

    public static final int float_camera_height=0x7f0700fb;

    public static final int float_camera_width=0x7f0700fc;

    public static final int float_extra_padding=0x7f0700fd;

    public static final int float_msg_item_height=0x7f0700fe;

    public static final int float_msg_item_height_small=0x7f0700ff;

    public static final int float_msg_total_height=0x7f070100;

    public static final int float_msg_width=0x7f070101;

    public static final int float_total_height=0x7f070102;

    public static final int float_total_width=0x7f070103;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_live_end=0x7f0802c0;

    public static final int bg_livesetting_toast=0x7f0802c1;

    public static final int bg_livetag_head_livesetting=0x7f0802c2;

    public static final int bg_msg_black=0x7f0802c7;

    public static final int checkbox_white=0x7f080414;

    public static final int dialog_bottom_dark_bg=0x7f0804af;

    public static final int dialog_right_dark_bg=0x7f0804c1;

    public static final int icon_linkmic_live=0x7f0806f6;

    public static final int icon_linkmic_live_100=0x7f0806f7;

    public static final int icon_linkmic_live_101=0x7f0806f8;

    public static final int icon_linkmic_live_102=0x7f0806f9;

    public static final int icon_linkmic_live_103=0x7f0806fa;

    public static final int icon_linkmic_live_104=0x7f0806fb;

    public static final int icon_linkmic_live_105=0x7f0806fc;

    public static final int icon_linkmic_live_106=0x7f0806fd;

    public static final int icon_linkmic_live_107=0x7f0806fe;

    public static final int icon_linkmic_live_108=0x7f0806ff;

    public static final int icon_linkmic_live_109=0x7f080700;

    public static final int icon_linkmic_live_110=0x7f080701;

    public static final int icon_linkmic_live_111=0x7f080702;

    public static final int icon_linkmic_live_112=0x7f080703;

    public static final int icon_linkmic_live_113=0x7f080704;

    public static final int icon_linkmic_live_114=0x7f080705;

    public static final int icon_linkmic_live_115=0x7f080706;

    public static final int icon_linkmic_live_116=0x7f080707;

    public static final int icon_linkmic_live_117=0x7f080708;

    public static final int icon_linkmic_live_118=0x7f080709;

    public static final int icon_linkmic_live_119=0x7f08070a;

    public static final int icon_linkmic_live_120=0x7f08070b;

    public static final int icon_linkmic_live_121=0x7f08070c;

    public static final int icon_linkmic_live_122=0x7f08070d;

    public static final int icon_linkmic_live_123=0x7f08070e;

    public static final int icon_linkmic_live_124=0x7f08070f;

    public static final int icon_linkmic_live_125=0x7f080710;

    public static final int icon_linkmic_live_126=0x7f080711;

    public static final int icon_linkmic_live_127=0x7f080712;

    public static final int icon_linkmic_live_128=0x7f080713;

    public static final int icon_linkmic_live_129=0x7f080714;

    public static final int layer_list_camera_live_msg=0x7f080784;

    public static final int pusher_gradient_line_left=0x7f0808eb;

    public static final int pusher_gradient_line_right=0x7f0808ec;

    public static final int pusher_red_dot=0x7f0808ed;

    public static final int pusher_shape_dark_bg=0x7f0808ee;

    public static final int pusher_shape_white_bg=0x7f0808ef;

    public static final int round_red_dot=0x7f080942;

    public static final int selector_livesetting_btn=0x7f080980;

    public static final int shap_dialog_camera_live_close2=0x7f08098e;

    public static final int shape_bg_live_push_goods_sort=0x7f08098f;

    public static final int shape_blue_alpha_bg=0x7f080993;

    public static final int shape_blue_bg=0x7f080994;

    public static final int shape_blue_stroke_bg=0x7f080995;

    public static final int shape_cancel_btn=0x7f080996;

    public static final int shape_confirm_btn=0x7f08099c;

    public static final int shape_dark_bg=0x7f08099d;

    public static final int shape_dialog_bg_live_push_weak_network=0x7f08099e;

    public static final int shape_dialog_bg_live_push_weak_network_reconnection=0x7f08099f;

    public static final int shape_dialog_live_resume=0x7f0809a0;

    public static final int shape_linkmic_confirm=0x7f0809a9;

    public static final int shape_live_push_my_order_title=0x7f0809aa;

    public static final int shape_live_push_order_info=0x7f0809ab;

    public static final int shape_live_push_order_info_bottom=0x7f0809ac;

    public static final int shape_live_setting_btn=0x7f0809ad;

    public static final int shape_live_setting_change_cover=0x7f0809ae;

    public static final int shape_livesetting_btn=0x7f0809b0;

    public static final int shape_livesetting_btn_selected=0x7f0809b1;

    public static final int shape_livesetting_img_bg=0x7f0809b2;

    public static final int shape_livesetting_tag_item=0x7f0809b3;

    public static final int shape_livesetting_tag_item_selected=0x7f0809b4;

    public static final int shape_send_bg=0x7f0809d2;

    public static final int shape_sendbg_bg=0x7f0809d3;

    public static final int shape_white_bg=0x7f0809e0;

    public static final int shape_white_bg_12=0x7f0809e1;

    public static final int suning_dialog_bottom_dark1_bg=0x7f080aca;

    public static final int suning_dialog_bottom_dark_bg=0x7f080acb;

    public static final int suning_dialog_bottom_whit_bg=0x7f080acc;

    public static final int suning_dialog_right_dark1_bg=0x7f080acd;

    public static final int suning_dialog_right_dark_bg=0x7f080ace;

    public static final int suning_shop_dialog_bottom_dark_bg=0x7f080ad0;

    public static final int suning_shop_dialog_right_dark_bg=0x7f080ad1;

    public static final int xiaopush_shape_dark_bg=0x7f080b6d;

    public static final int xiaopush_shape_match_btn=0x7f080b6e;

    private drawable() {}
  }

  public static final class id {
    public static final int backBtn=0x7f0900cc;

    public static final int beautyBtnIv=0x7f0900e4;

    public static final int beautyBtnTv=0x7f0900e5;

    public static final int beautySwitch=0x7f0900e6;

    public static final int btnPlay=0x7f09011e;

    public static final int btn_back=0x7f09012d;

    public static final int btn_camera=0x7f090130;

    public static final int btn_cancel=0x7f090131;

    public static final int btn_close=0x7f09013f;

    public static final int btn_full=0x7f09015f;

    public static final int btn_main=0x7f090182;

    public static final int btn_message=0x7f090184;

    public static final int btn_pause=0x7f09019b;

    public static final int btn_privacy=0x7f0901a7;

    public static final int btn_resume=0x7f0901b6;

    public static final int cameraSwitch=0x7f0901f3;

    public static final int cameraSwitchIv=0x7f0901f4;

    public static final int camera_surface=0x7f0901f7;

    public static final int cancelButton=0x7f0901fb;

    public static final int cancelLaytout=0x7f0901fc;

    public static final int checkNet=0x7f09028d;

    public static final int closeBtn=0x7f0902c2;

    public static final int closeButton=0x7f0902c3;

    public static final int confirmButton=0x7f0902ef;

    public static final int confirmLaytout=0x7f0902f0;

    public static final int controlBtn=0x7f090308;

    public static final int controller=0x7f09030a;

    public static final int copyLiveUrlBtn=0x7f09030f;

    public static final int couponBtn=0x7f090317;

    public static final int couponNum=0x7f090318;

    public static final int debugMode=0x7f090346;

    public static final int debugModeView=0x7f090347;

    public static final int etRoomid=0x7f090407;

    public static final int et_live_title=0x7f090433;

    public static final int et_send=0x7f090468;

    public static final int fl_webview_content=0x7f0904cf;

    public static final int float_msg_list=0x7f0904d7;

    public static final int float_msg_preview=0x7f0904d8;

    public static final int float_window_big=0x7f0904d9;

    public static final int float_window_camera=0x7f0904da;

    public static final int float_window_small=0x7f0904db;

    public static final int frameContainer=0x7f0904e8;

    public static final int goodRecommendView=0x7f090503;

    public static final int goodsImg=0x7f090504;

    public static final int goodsName=0x7f090505;

    public static final int goodsPrice=0x7f090506;

    public static final int gotoLogin=0x7f090520;

    public static final int gv_tag=0x7f090550;

    public static final int headImage=0x7f090554;

    public static final int horizontal_line=0x7f09057a;

    public static final int hostInfo=0x7f09057b;

    public static final int hostName=0x7f09057c;

    public static final int icon=0x7f09058c;

    public static final int imgAutoSwitch=0x7f0905f1;

    public static final int imgEmptyAnchor=0x7f0905f2;

    public static final int imgLinkmicIcon=0x7f0905f3;

    public static final int imgLinkmicLive=0x7f0905f4;

    public static final int img_anchor=0x7f0905fe;

    public static final int img_splash=0x7f09063b;

    public static final int img_user=0x7f090643;

    public static final int iv_avatar=0x7f0906e7;

    public static final int iv_cover=0x7f09071c;

    public static final int iv_dialog_fragment_close=0x7f09072e;

    public static final int iv_icon_start=0x7f09075e;

    public static final int iv_icon_trailer=0x7f090760;

    public static final int iv_live_back=0x7f090773;

    public static final int iv_red_pack=0x7f0907d2;

    public static final int iv_send_red_pack=0x7f0907e9;

    public static final int iv_title_avatar=0x7f090819;

    public static final int iv_title_back=0x7f09081a;

    public static final int lYRoot=0x7f090842;

    public static final int lightSwitch=0x7f09094d;

    public static final int lightSwitchIv=0x7f09094e;

    public static final int lightSwitchTv=0x7f09094f;

    public static final int liveBytesTv=0x7f0909e7;

    public static final int liveStatus=0x7f0909e8;

    public static final int liveTimeTv=0x7f0909e9;

    public static final int liveWatcherTv=0x7f0909ea;

    public static final int ll_cover=0x7f090a47;

    public static final int ll_empty=0x7f090a68;

    public static final int ll_loading=0x7f090ab4;

    public static final int ll_red_pack=0x7f090b22;

    public static final int ll_red_pack_detail=0x7f090b23;

    public static final int ll_select_room=0x7f090b3e;

    public static final int ll_start=0x7f090b59;

    public static final int ll_trailer=0x7f090b83;

    public static final int ll_user_info=0x7f090b8a;

    public static final int loadingView=0x7f090bb9;

    public static final int logout=0x7f090bdc;

    public static final int lv_appt=0x7f090bf5;

    public static final int lyAnchor=0x7f090c01;

    public static final int lyAutoSwitch=0x7f090c02;

    public static final int lyEmptyAnchor=0x7f090c04;

    public static final int lyEmptyUser=0x7f090c05;

    public static final int lySwitch=0x7f090c07;

    public static final int lyUser=0x7f090c08;

    public static final int ly_bottom=0x7f090c09;

    public static final int ly_chatlist=0x7f090c0a;

    public static final int ly_linkmic_start=0x7f090c0b;

    public static final int ly_newMsg=0x7f090c0c;

    public static final int ly_player=0x7f090c0d;

    public static final int ly_qq=0x7f090c0e;

    public static final int ly_qqspace=0x7f090c0f;

    public static final int ly_root=0x7f090c10;

    public static final int ly_time=0x7f090c12;

    public static final int ly_wechat=0x7f090c13;

    public static final int ly_wechat_friends=0x7f090c14;

    public static final int message=0x7f090c34;

    public static final int microSwitch=0x7f090c40;

    public static final int microSwitchIv=0x7f090c41;

    public static final int microSwitchTv=0x7f090c42;

    public static final int mirrorBtnIv=0x7f090c4f;

    public static final int mirrorBtnTv=0x7f090c50;

    public static final int mirrorSwitch=0x7f090c51;

    public static final int moreBtn=0x7f090c59;

    public static final int msgListView=0x7f090c62;

    public static final int msgSizeIv=0x7f090c63;

    public static final int msgSizeSwitch=0x7f090c64;

    public static final int msgSizeTv=0x7f090c65;

    public static final int name=0x7f090c77;

    public static final int outside=0x7f090d2c;

    public static final int parent_surface_view=0x7f090d3c;

    public static final int progressBar=0x7f090dbb;

    public static final int push_webview=0x7f090e30;

    public static final int rb_horizontal=0x7f090e66;

    public static final int rb_vertical=0x7f090e8d;

    public static final int reconnectButton=0x7f090ea4;

    public static final int recyclerLinkmic=0x7f090eaf;

    public static final int recyclerView=0x7f090eb0;

    public static final int refresh_layout=0x7f090ec1;

    public static final int rg_orientation=0x7f090ef9;

    public static final int rlContent=0x7f090f1d;

    public static final int rl_720p=0x7f090f21;

    public static final int rl_content=0x7f090f57;

    public static final int rl_head=0x7f090f77;

    public static final int rl_resolution=0x7f090fc8;

    public static final int rl_title=0x7f090fea;

    public static final int rl_upload_data=0x7f090ff0;

    public static final int roomInfo=0x7f09100a;

    public static final int rootView=0x7f09100f;

    public static final int rv_room=0x7f0910de;

    public static final int shareSwitch=0x7f09118f;

    public static final int shareSwitchIv=0x7f091190;

    public static final int shareSwitchTv=0x7f091191;

    public static final int shopBtn=0x7f091194;

    public static final int small_icon=0x7f0911aa;

    public static final int sort_num_tv=0x7f0911b7;

    public static final int statusIcon=0x7f09120d;

    public static final int statusTv=0x7f09120e;

    public static final int statusView=0x7f09120f;

    public static final int tag1=0x7f091285;

    public static final int textView=0x7f0912b3;

    public static final int title=0x7f0912ed;

    public static final int titleBar=0x7f0912f2;

    public static final int titleTv=0x7f0912f7;

    public static final int tvError=0x7f091344;

    public static final int tvSend=0x7f091349;

    public static final int tvTitle=0x7f09134c;

    public static final int tv_320p=0x7f09134d;

    public static final int tv_540p=0x7f09134f;

    public static final int tv_access_code=0x7f091355;

    public static final int tv_add_goods=0x7f091394;

    public static final int tv_cancel=0x7f091436;

    public static final int tv_change_cover=0x7f091448;

    public static final int tv_content=0x7f0914e0;

    public static final int tv_create=0x7f091518;

    public static final int tv_dialog_weak_network_reconnection=0x7f091581;

    public static final int tv_error=0x7f0915db;

    public static final int tv_landscape=0x7f091727;

    public static final int tv_linkmic_start=0x7f091734;

    public static final int tv_live_start=0x7f091743;

    public static final int tv_money=0x7f0917ac;

    public static final int tv_more=0x7f0917b2;

    public static final int tv_newMsg=0x7f0917d4;

    public static final int tv_portrait=0x7f0918f7;

    public static final int tv_red_pack=0x7f091974;

    public static final int tv_resolution=0x7f0919f2;

    public static final int tv_room_name=0x7f091a09;

    public static final int tv_save=0x7f091a29;

    public static final int tv_start_live=0x7f091ae9;

    public static final int tv_start_time=0x7f091aea;

    public static final int tv_summary=0x7f091b34;

    public static final int tv_tag_cancel=0x7f091b51;

    public static final int tv_tag_confirm=0x7f091b52;

    public static final int tv_tag_item=0x7f091b53;

    public static final int tv_tag_loading=0x7f091b54;

    public static final int tv_tags=0x7f091b56;

    public static final int tv_text_720p=0x7f091b85;

    public static final int tv_text_live_type=0x7f091b87;

    public static final int tv_text_start_hint=0x7f091b89;

    public static final int tv_text_start_title=0x7f091b8a;

    public static final int tv_text_trailer_hint=0x7f091b8b;

    public static final int tv_text_trailer_title=0x7f091b8c;

    public static final int tv_time=0x7f091b91;

    public static final int tv_title=0x7f091b9c;

    public static final int tv_title_create_live=0x7f091ba1;

    public static final int tv_user=0x7f091c17;

    public static final int tv_username=0x7f091c1c;

    public static final int uploadBtn=0x7f091d3b;

    public static final int vertical_line=0x7f091d66;

    public static final int view_room_info=0x7f091dd4;

    public static final int vs_top_l=0x7f091e32;

    public static final int vs_top_p=0x7f091e33;

    public static final int webview=0x7f091e38;

    public static final int webview_close=0x7f091e39;

    public static final int ww_add_goods=0x7f091e52;

    public static final int ww_my_order=0x7f091e53;

    private id() {}
  }

  public static final class layout {
    public static final int activity_clean_push=0x7f0c00c8;

    public static final int float_msg_list=0x7f0c03b1;

    public static final int float_msg_preview=0x7f0c03b2;

    public static final int float_window_control=0x7f0c03b3;

    public static final int float_window_rx_camera=0x7f0c03b4;

    public static final int float_window_status=0x7f0c03b5;

    public static final int fragment_live_end=0x7f0c03de;

    public static final int pusher_dialog_close=0x7f0c06da;

    public static final int pusher_dialog_common=0x7f0c06db;

    public static final int pusher_dialog_controller=0x7f0c06dc;

    public static final int pusher_item_live_control=0x7f0c06dd;

    public static final int sop_activity_live_appt=0x7f0c077f;

    public static final int sop_activity_live_post=0x7f0c0780;

    public static final int sop_activity_live_push=0x7f0c0781;

    public static final int sop_activity_live_push_top_layout_l=0x7f0c0782;

    public static final int sop_activity_live_push_top_layout_p=0x7f0c0783;

    public static final int sop_activity_live_select=0x7f0c0784;

    public static final int sop_activity_live_setting=0x7f0c0785;

    public static final int sop_activity_live_show_web_view=0x7f0c0786;

    public static final int sop_activity_liveroom=0x7f0c0787;

    public static final int sop_activity_splash=0x7f0c0788;

    public static final int sop_activity_upload_log=0x7f0c0789;

    public static final int sop_activity_user_center=0x7f0c078a;

    public static final int sop_dialog_empty=0x7f0c078b;

    public static final int sop_dialog_linkmic_confirm=0x7f0c078c;

    public static final int sop_dialog_live_push_add_goods=0x7f0c078d;

    public static final int sop_dialog_live_push_my_order=0x7f0c078e;

    public static final int sop_dialog_live_push_weak_network=0x7f0c078f;

    public static final int sop_dialog_live_setting_select_room=0x7f0c0790;

    public static final int sop_dialog_upload=0x7f0c0791;

    public static final int sop_dialog_usercard=0x7f0c0792;

    public static final int sop_dialog_usercenter_select_resolution=0x7f0c0793;

    public static final int sop_fragment_live_end=0x7f0c0794;

    public static final int sop_include_activity_layout_title=0x7f0c0795;

    public static final int sop_include_activity_layout_title_no_avatar=0x7f0c0796;

    public static final int sop_item_linkmicuser=0x7f0c0797;

    public static final int sop_item_live_appt=0x7f0c0798;

    public static final int sop_item_live_setting_select_room=0x7f0c0799;

    public static final int sop_item_livetag_livesetting=0x7f0c079a;

    public static final int sop_item_upload_log=0x7f0c079b;

    public static final int sop_layout_chatdialog=0x7f0c079c;

    public static final int sop_layout_dialog_close=0x7f0c079d;

    public static final int sop_layout_dialog_close2=0x7f0c079e;

    public static final int sop_layout_float_msg_list=0x7f0c079f;

    public static final int sop_layout_linkmic_controller=0x7f0c07a0;

    public static final int sop_layout_linkmic_head=0x7f0c07a1;

    public static final int sop_layout_live_resume_dialog=0x7f0c07a2;

    public static final int sop_layout_livetag_livesetting=0x7f0c07a3;

    public static final int sop_layout_one_key_comfirm=0x7f0c07a4;

    public static final int sop_live_item_chatlist_text=0x7f0c07a5;

    public static final int sop_sn_push_layout_liveshare=0x7f0c07a6;

    public static final int sop_sn_push_layout_liveshare_l=0x7f0c07a7;

    public static final int sop_toast_livesetting=0x7f0c07a8;

    public static final int sop_view_camera_controller_l=0x7f0c07a9;

    public static final int sop_view_camera_controller_l_new=0x7f0c07aa;

    public static final int sop_view_camera_controller_p=0x7f0c07ab;

    public static final int sop_view_camera_controller_p_new=0x7f0c07ac;

    public static final int sop_view_goods_recommend=0x7f0c07ad;

    public static final int sop_view_order_info=0x7f0c07ae;

    private layout() {}
  }

  public static final class mipmap {
    public static final int avart_null=0x7f0e0001;

    public static final int avatar_default=0x7f0e0002;

    public static final int bg_live_post_start=0x7f0e0003;

    public static final int bg_live_post_trailer=0x7f0e0004;

    public static final int bg_mask_pic_land=0x7f0e0005;

    public static final int bg_mask_pic_port=0x7f0e0006;

    public static final int btn_camera=0x7f0e0007;

    public static final int btn_go=0x7f0e0008;

    public static final int btn_live_supernatant_bg=0x7f0e0009;

    public static final int btn_mic_off=0x7f0e000a;

    public static final int btn_mic_on=0x7f0e000b;

    public static final int btn_rec_camera=0x7f0e000c;

    public static final int btn_rec_cameraoff=0x7f0e000d;

    public static final int btn_rec_chat=0x7f0e000e;

    public static final int btn_rec_chatoff=0x7f0e000f;

    public static final int btn_rec_lock=0x7f0e0010;

    public static final int btn_rec_lock_off=0x7f0e0011;

    public static final int btn_rec_option_h=0x7f0e0012;

    public static final int btn_select_img=0x7f0e0013;

    public static final int btn_zihao=0x7f0e0014;

    public static final int default_pic_live_setting_cover=0x7f0e0017;

    public static final int ic_camera=0x7f0e0019;

    public static final int ic_copy=0x7f0e001a;

    public static final int ic_focus=0x7f0e001b;

    public static final int ic_launcher_round=0x7f0e001d;

    public static final int ic_live_close=0x7f0e001e;

    public static final int ic_live_close_football=0x7f0e001f;

    public static final int ic_live_more=0x7f0e0020;

    public static final int ic_live_more_football=0x7f0e0021;

    public static final int ic_live_stats_none=0x7f0e0022;

    public static final int ic_live_stats_rest=0x7f0e0023;

    public static final int ic_microphone=0x7f0e0024;

    public static final int ic_switch=0x7f0e0025;

    public static final int ico_beauty_close=0x7f0e0029;

    public static final int ico_beauty_open=0x7f0e002a;

    public static final int ico_camera=0x7f0e002d;

    public static final int ico_camera_b=0x7f0e002e;

    public static final int ico_camera_f=0x7f0e002f;

    public static final int ico_circle_of_friends=0x7f0e0030;

    public static final int ico_close=0x7f0e0031;

    public static final int ico_error_live_end=0x7f0e0032;

    public static final int ico_flashlamp_close=0x7f0e0033;

    public static final int ico_flashlamp_open=0x7f0e0034;

    public static final int ico_font_big=0x7f0e0035;

    public static final int ico_font_middle=0x7f0e0036;

    public static final int ico_font_small=0x7f0e0037;

    public static final int ico_live_all=0x7f0e003b;

    public static final int ico_live_coupon=0x7f0e003c;

    public static final int ico_live_gift=0x7f0e003e;

    public static final int ico_live_play=0x7f0e003f;

    public static final int ico_mic_off=0x7f0e0043;

    public static final int ico_mic_on=0x7f0e0044;

    public static final int ico_microphone_close=0x7f0e0045;

    public static final int ico_microphone_open=0x7f0e0046;

    public static final int ico_mirror_off=0x7f0e0047;

    public static final int ico_mirror_on=0x7f0e0048;

    public static final int ico_qq=0x7f0e004a;

    public static final int ico_qqspace=0x7f0e004b;

    public static final int ico_share=0x7f0e004c;

    public static final int ico_suona=0x7f0e004d;

    public static final int ico_wechat=0x7f0e0050;

    public static final int ico_wen=0x7f0e0051;

    public static final int ico_wen_btn=0x7f0e0052;

    public static final int icon_back_black=0x7f0e0053;

    public static final int icon_checkbox_nor=0x7f0e0054;

    public static final int icon_checkbox_sel=0x7f0e0055;

    public static final int icon_close=0x7f0e0056;

    public static final int icon_fafuli=0x7f0e0058;

    public static final int icon_gray_right_arrow=0x7f0e0059;

    public static final int icon_linkmic=0x7f0e005b;

    public static final int icon_linkmic_live_un=0x7f0e005c;

    public static final int icon_linkmic_switch=0x7f0e005d;

    public static final int icon_linkmic_switch_off=0x7f0e005e;

    public static final int icon_linkmic_switch_on=0x7f0e005f;

    public static final int icon_live=0x7f0e0060;

    public static final int icon_live_post_back=0x7f0e0061;

    public static final int icon_live_post_start=0x7f0e0062;

    public static final int icon_live_post_trailer=0x7f0e0063;

    public static final int icon_live_push_order=0x7f0e0064;

    public static final int icon_live_setting_upload_cover=0x7f0e0066;

    public static final int icon_miclink_line=0x7f0e0068;

    public static final int icon_redpack=0x7f0e0069;

    public static final int icon_redpack_tv_off=0x7f0e006a;

    public static final int icon_redpack_tv_on=0x7f0e006b;

    public static final int icon_round=0x7f0e006c;

    public static final int icon_zhubo=0x7f0e006d;

    public static final int img_endpic=0x7f0e006f;

    public static final int img_error_yuyue=0x7f0e0070;

    public static final int img_rec_fold=0x7f0e0073;

    public static final int img_rec_unfold=0x7f0e0074;

    public static final int platform_logo_no_access=0x7f0e0087;

    public static final int popup_bg=0x7f0e0088;

    public static final int switch_off=0x7f0e0099;

    public static final int switch_on=0x7f0e009a;

    public static final int user_center_dialog_resolution_icon_recommend=0x7f0e009c;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name=0x7f110308;

    public static final int audienceCount=0x7f1103c2;

    public static final int guide_match=0x7f110ca6;

    public static final int likeCount=0x7f110cfd;

    public static final int live_appt_direction=0x7f110cff;

    public static final int live_appt_empty=0x7f110d00;

    public static final int live_appt_load_more_data=0x7f110d01;

    public static final int live_appt_no_more_data=0x7f110d02;

    public static final int live_appt_not_publish=0x7f110d03;

    public static final int live_appt_start_fail=0x7f110d04;

    public static final int live_appt_summary=0x7f110d05;

    public static final int live_appt_tags=0x7f110d06;

    public static final int live_appt_title=0x7f110d07;

    public static final int live_cover=0x7f110d0a;

    public static final int live_cover_summary=0x7f110d0b;

    public static final int live_cover_upload=0x7f110d0c;

    public static final int live_direction=0x7f110d12;

    public static final int live_direction_landscape=0x7f110d13;

    public static final int live_direction_portrait=0x7f110d14;

    public static final int live_error_msg_check_cover=0x7f110d15;

    public static final int live_error_msg_check_summary=0x7f110d16;

    public static final int live_error_msg_check_title=0x7f110d17;

    public static final int live_error_msg_cover_px=0x7f110d18;

    public static final int live_error_msg_cover_size=0x7f110d19;

    public static final int live_error_msg_select_cover=0x7f110d1a;

    public static final int live_error_msg_upload_fail=0x7f110d1b;

    public static final int live_error_msg_upload_success=0x7f110d1c;

    public static final int live_never_ask_permission_msg=0x7f110d29;

    public static final int live_permission_msg=0x7f110d2c;

    public static final int live_room_ban=0x7f110d2e;

    public static final int live_room_cancel=0x7f110d2f;

    public static final int live_room_close=0x7f110d30;

    public static final int live_room_close_fail=0x7f110d31;

    public static final int live_room_close_success=0x7f110d32;

    public static final int live_room_confirm=0x7f110d33;

    public static final int live_room_mirror_off=0x7f110d34;

    public static final int live_room_mirror_on=0x7f110d35;

    public static final int live_room_no_need_mirror=0x7f110d36;

    public static final int live_room_playing=0x7f110d37;

    public static final int live_room_resume=0x7f110d38;

    public static final int live_start_live=0x7f110d3c;

    public static final int live_summary=0x7f110d3d;

    public static final int live_summary_hint=0x7f110d3e;

    public static final int live_tag=0x7f110d3f;

    public static final int live_tag_cancel=0x7f110d40;

    public static final int live_tag_confirm=0x7f110d41;

    public static final int live_tag_hint=0x7f110d42;

    public static final int live_tag_loading=0x7f110d43;

    public static final int live_tag_loading_fail=0x7f110d44;

    public static final int live_title=0x7f110d45;

    public static final int live_title_hint=0x7f110d46;

    public static final int livesetting_title=0x7f110d4c;

    public static final int other_line_live_notice=0x7f11100e;

    public static final int other_room_live_notice=0x7f11100f;

    public static final int roomInfoStr=0x7f1112dc;

    private string() {}
  }

  public static final class style {
    public static final int BottomOutAnim=0x7f1200d0;

    public static final int DialogBottomOutAnim=0x7f1200e8;

    public static final int DialogRightOutAnim=0x7f1200e9;

    public static final int LiveSettingDividerStyle=0x7f1200f3;

    public static final int LiveSettingMainTextStyle=0x7f1200f4;

    public static final int Pusher_Dialog=0x7f120117;

    public static final int RightOutAnim=0x7f12011a;

    public static final int SideDialog=0x7f12012d;

    public static final int TagDialog=0x7f120136;

    public static final int TagDialogAnimation=0x7f120137;

    private style() {}
  }
}

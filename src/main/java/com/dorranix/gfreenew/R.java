package com.dorranix.gfreenew;

public final class R {
    public static final class anim {
        public static final int hold=0x7f040000;
        public static final int overview_in=0x7f040001;
        public static final int overview_out=0x7f040002;
        public static final int toolbox_in=0x7f040003;
        public static final int toolbox_out=0x7f040004;
        public static final int webview_in=0x7f040005;
        public static final int webview_out=0x7f040006;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int mapType=0x7f010003;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
        public static final int theme=0x7f010011;
        public static final int environment=0x7f010012;
        public static final int fragmentStyle=0x7f010013;
        public static final int fragmentMode=0x7f010014;
        public static final int buyButtonHeight=0x7f010015;
        public static final int buyButtonWidth=0x7f010016;
        public static final int buyButtonText=0x7f010017;
        public static final int buyButtonAppearance=0x7f010018;
        public static final int maskedWalletDetailsTextAppearance=0x7f010019;
        public static final int maskedWalletDetailsHeaderTextAppearance=0x7f01001a;
        public static final int maskedWalletDetailsBackground=0x7f01001b;
        public static final int maskedWalletDetailsButtonTextAppearance=0x7f01001c;
        public static final int maskedWalletDetailsButtonBackground=0x7f01001d;
        public static final int maskedWalletDetailsLogoTextColor=0x7f01001e;
        public static final int maskedWalletDetailsLogoImageType=0x7f01001f;
        /**  ***** TintColorButton specific attributes ***** 
         */
        public static final int color=0x7f010020;
        public static final int pressedColor=0x7f010021;
        public static final int storeBackground=0x7f010022;
        public static final int storeHeaderBackground=0x7f010023;
        public static final int storeHeaderTextColor=0x7f010024;
        public static final int storeCategoryRowBackground=0x7f010025;
    }
    public static final class color {
        public static final int ACTIONBAR_BACKGROUND_COLOR=0x7f070019;
        public static final int ACTIONBAR_TEXT_COLOR=0x7f07001a;
        public static final int COLOR_SPLASH_BACKGROUND=0x7f070017;
        public static final int DETAIL_THUMBS_GRID_BACKGROUND=0x7f070022;
        public static final int DETAIL_THUMBS_GRID_TEXT_COLOR=0x7f070023;
        public static final int DIALOG_BACKGROUND=0x7f070021;
        public static final int PROGRESSBAR_BACKGROUND=0x7f070026;
        public static final int PROGRESSBAR_FOREGROUND=0x7f070027;
        public static final int STORE_BACKGROUND_COLOR=0x7f07001b;
        public static final int STORE_BUTTON_PRESSED=0x7f070020;
        public static final int STORE_BUTTON_UNPRESSED=0x7f07001f;
        public static final int STORE_ENTRY_TEXT_COLOR=0x7f07001e;
        public static final int STORE_HEADER_BACKGROUND=0x7f070018;
        public static final int STORE_SECTION_HEADER_BACKGROUND=0x7f07001c;
        public static final int STORE_SECTION_HEADER_TEXT_COLOR=0x7f07001d;
        public static final int TINT_COLOR_PRESSED=0x7f070025;
        public static final int TINT_COLOR_UNPRESSED=0x7f070024;
        public static final int common_action_bar_splitter=0x7f070009;
        public static final int common_signin_btn_dark_text_default=0x7f070000;
        public static final int common_signin_btn_dark_text_disabled=0x7f070002;
        public static final int common_signin_btn_dark_text_focused=0x7f070003;
        public static final int common_signin_btn_dark_text_pressed=0x7f070001;
        public static final int common_signin_btn_default_background=0x7f070008;
        public static final int common_signin_btn_light_text_default=0x7f070004;
        public static final int common_signin_btn_light_text_disabled=0x7f070006;
        public static final int common_signin_btn_light_text_focused=0x7f070007;
        public static final int common_signin_btn_light_text_pressed=0x7f070005;
        public static final int common_signin_btn_text_dark=0x7f070028;
        public static final int common_signin_btn_text_light=0x7f070029;
        public static final int tint_background=0x7f07002a;
        public static final int wallet_bright_foreground_disabled_holo_light=0x7f07000f;
        public static final int wallet_bright_foreground_holo_dark=0x7f07000a;
        public static final int wallet_bright_foreground_holo_light=0x7f070010;
        public static final int wallet_dim_foreground_disabled_holo_dark=0x7f07000c;
        public static final int wallet_dim_foreground_holo_dark=0x7f07000b;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark=0x7f07000e;
        public static final int wallet_dim_foreground_inverse_holo_dark=0x7f07000d;
        public static final int wallet_highlighted_text_holo_dark=0x7f070014;
        public static final int wallet_highlighted_text_holo_light=0x7f070013;
        public static final int wallet_hint_foreground_holo_dark=0x7f070012;
        public static final int wallet_hint_foreground_holo_light=0x7f070011;
        public static final int wallet_holo_blue_light=0x7f070015;
        public static final int wallet_link_text_light=0x7f070016;
        public static final int wallet_primary_text_holo_light=0x7f07002b;
        public static final int wallet_secondary_text_holo_dark=0x7f07002c;
    }
    public static final class drawable {
        public static final int audio=0x7f020000;
        public static final int background=0x7f020001;
        public static final int background_dark=0x7f020002;
        public static final int background_light=0x7f020003;
        public static final int background_progressbar=0x7f020004;
        public static final int banner=0x7f020005;
        public static final int busy=0x7f020006;
        public static final int cat_header=0x7f020007;
        public static final int close=0x7f020008;
        public static final int common_signin_btn_icon_dark=0x7f020009;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02000a;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02000b;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02000c;
        public static final int common_signin_btn_icon_disabled_light=0x7f02000d;
        public static final int common_signin_btn_icon_focus_dark=0x7f02000e;
        public static final int common_signin_btn_icon_focus_light=0x7f02000f;
        public static final int common_signin_btn_icon_light=0x7f020010;
        public static final int common_signin_btn_icon_normal_dark=0x7f020011;
        public static final int common_signin_btn_icon_normal_light=0x7f020012;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020013;
        public static final int common_signin_btn_icon_pressed_light=0x7f020014;
        public static final int common_signin_btn_text_dark=0x7f020015;
        public static final int common_signin_btn_text_disabled_dark=0x7f020016;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020017;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020018;
        public static final int common_signin_btn_text_disabled_light=0x7f020019;
        public static final int common_signin_btn_text_focus_dark=0x7f02001a;
        public static final int common_signin_btn_text_focus_light=0x7f02001b;
        public static final int common_signin_btn_text_light=0x7f02001c;
        public static final int common_signin_btn_text_normal_dark=0x7f02001d;
        public static final int common_signin_btn_text_normal_light=0x7f02001e;
        public static final int common_signin_btn_text_pressed_dark=0x7f02001f;
        public static final int common_signin_btn_text_pressed_light=0x7f020020;
        public static final int contact=0x7f020021;
        public static final int content_cut=0x7f020022;
        public static final int flat_archive=0x7f020023;
        public static final int flat_back=0x7f020024;
        public static final int flat_close=0x7f020025;
        public static final int flat_content=0x7f020026;
        public static final int flat_filter=0x7f020027;
        public static final int flat_forward=0x7f020028;
        public static final int flat_home=0x7f020029;
        public static final int flat_imprint=0x7f02002a;
        public static final int flat_index=0x7f02002b;
        public static final int flat_more=0x7f02002c;
        public static final int flat_refresh=0x7f02002d;
        public static final int flat_share=0x7f02002e;
        public static final int gallery=0x7f02002f;
        public static final int ic_launcher=0x7f020030;
        public static final int ic_plusone_medium_off_client=0x7f020031;
        public static final int ic_plusone_small_off_client=0x7f020032;
        public static final int ic_plusone_standard_off_client=0x7f020033;
        public static final int ic_plusone_tall_off_client=0x7f020034;
        public static final int index_search=0x7f020035;
        public static final int inline=0x7f020036;
        public static final int launchscreen=0x7f020037;
        public static final int launchscreen2=0x7f020038;
        public static final int mail=0x7f020039;
        public static final int map=0x7f02003a;
        public static final int nav_forward=0x7f02003b;
        public static final int nav_previous=0x7f02003c;
        public static final int note=0x7f02003d;
        public static final int play=0x7f02003e;
        public static final int powered_by_google_dark=0x7f02003f;
        public static final int powered_by_google_light=0x7f020040;
        public static final int send_now=0x7f020041;
        public static final int share=0x7f020042;
        public static final int single_cover=0x7f020043;
        public static final int single_cover_kinderteller=0x7f020044;
        public static final int single_cover_sixtkochtvor=0x7f020045;
        public static final int single_cover_wirtshausapp=0x7f020046;
        public static final int store_background=0x7f020047;
        public static final int store_background_dark=0x7f020048;
        public static final int store_button_action_selector=0x7f020049;
        public static final int store_button_light_background_pressed=0x7f02004a;
        public static final int store_button_light_background_unpressed=0x7f02004b;
        public static final int switch_01=0x7f02004c;
        public static final int switch_02=0x7f02004d;
        public static final int switch_03=0x7f02004e;
        public static final int switch_04=0x7f02004f;
        public static final int switch_05=0x7f020050;
        public static final int switch_06=0x7f020051;
        public static final int switch_07=0x7f020052;
        public static final int switch_08=0x7f020053;
        public static final int switch_09=0x7f020054;
        public static final int switch_10=0x7f020055;
        public static final int switch_11=0x7f020056;
        public static final int switch_12=0x7f020057;
        public static final int switch_13=0x7f020058;
        public static final int switch_14=0x7f020059;
        public static final int switch_15=0x7f02005a;
        public static final int switch_16=0x7f02005b;
        public static final int switch_17=0x7f02005c;
        public static final int switch_18=0x7f02005d;
        public static final int switch_19=0x7f02005e;
        public static final int switch_20=0x7f02005f;
        public static final int switch_21=0x7f020060;
        public static final int switch_22=0x7f020061;
        public static final int switch_23=0x7f020062;
        public static final int switch_24=0x7f020063;
        public static final int switch_25=0x7f020064;
        public static final int switch_26=0x7f020065;
        public static final int switch_27=0x7f020066;
        public static final int switch_28=0x7f020067;
        public static final int switch_29=0x7f020068;
        public static final int switch_30=0x7f020069;
        public static final int switch_ah=0x7f02006a;
        public static final int switch_at=0x7f02006b;
        public static final int switch_c1=0x7f02006c;
        public static final int switch_ch=0x7f02006d;
        public static final int switch_cz=0x7f02006e;
        public static final int switch_de=0x7f02006f;
        public static final int switch_de_de=0x7f020070;
        public static final int switch_dk=0x7f020071;
        public static final int switch_en=0x7f020072;
        public static final int switch_es=0x7f020073;
        public static final int switch_fi=0x7f020074;
        public static final int switch_fr=0x7f020075;
        public static final int switch_gr=0x7f020076;
        public static final int switch_h1=0x7f020077;
        public static final int switch_h2=0x7f020078;
        public static final int switch_h3=0x7f020079;
        public static final int switch_h4=0x7f02007a;
        public static final int switch_h5=0x7f02007b;
        public static final int switch_hu=0x7f02007c;
        public static final int switch_hz=0x7f02007d;
        public static final int switch_it=0x7f02007e;
        public static final int switch_mp=0x7f02007f;
        public static final int switch_nl=0x7f020080;
        public static final int switch_p1=0x7f020081;
        public static final int switch_p2=0x7f020082;
        public static final int switch_p3=0x7f020083;
        public static final int switch_pl=0x7f020084;
        public static final int switch_ps=0x7f020085;
        public static final int switch_r1=0x7f020086;
        public static final int switch_r2=0x7f020087;
        public static final int switch_rp=0x7f020088;
        public static final int switch_ru=0x7f020089;
        public static final int switch_se=0x7f02008a;
        public static final int switch_sk=0x7f02008b;
        public static final int switch_sm=0x7f02008c;
        public static final int switch_sw=0x7f02008d;
        public static final int switch_tr=0x7f02008e;
        public static final int switch_ts=0x7f02008f;
        public static final int switch_uk=0x7f020090;
        public static final int waiting_preview=0x7f020091;
        public static final int web=0x7f020092;
    }
    public static final class id {
        public static final int adView=0x7f080021;
        public static final int addNote=0x7f080050;
        public static final int book_now=0x7f080010;
        public static final int bookmarkList=0x7f080035;
        public static final int btAction=0x7f08004a;
        public static final int btCloseVideo=0x7f08001b;
        public static final int btDelete=0x7f080040;
        public static final int btNewBookmark=0x7f080034;
        public static final int btSave=0x7f08003f;
        public static final int btSaveBookmark=0x7f080038;
        public static final int btShare=0x7f08004b;
        public static final int buyButton=0x7f08000a;
        public static final int buy_now=0x7f08000f;
        public static final int buy_with_google=0x7f08000e;
        public static final int chapterList=0x7f080039;
        public static final int classic=0x7f080011;
        public static final int copyURL=0x7f080051;
        public static final int deleteBookmark=0x7f080029;
        public static final int etNewBookmark=0x7f080037;
        public static final int etNotesText=0x7f08003e;
        public static final int etSearchbox=0x7f080041;
        public static final int extendedScroller=0x7f080023;
        public static final int flContent=0x7f08001d;
        public static final int flVideo=0x7f080019;
        public static final int flipper=0x7f080032;
        public static final int grayscale=0x7f080012;
        public static final int grid=0x7f080015;
        public static final int gridThumbs=0x7f080047;
        public static final int hideNotes=0x7f08004f;
        public static final int holo_dark=0x7f080005;
        public static final int holo_light=0x7f080006;
        public static final int hybrid=0x7f080004;
        public static final int ivBanner=0x7f080022;
        public static final int ivEdition=0x7f08001e;
        public static final int ivImage=0x7f08003b;
        public static final int ivItem=0x7f080048;
        public static final int ivPage=0x7f08002e;
        public static final int ivStoreImage=0x7f080043;
        public static final int ivThumb=0x7f08002d;
        public static final int llAd=0x7f080020;
        public static final int llBanner=0x7f080026;
        public static final int llContent=0x7f080024;
        public static final int llDialogMain=0x7f080031;
        public static final int llDownload=0x7f080049;
        public static final int llMain=0x7f080014;
        public static final int llPage1=0x7f080033;
        public static final int llPage2=0x7f080036;
        public static final int lowerButtons=0x7f080046;
        public static final int match_parent=0x7f08000c;
        public static final int monochrome=0x7f080013;
        public static final int none=0x7f080000;
        public static final int normal=0x7f080001;
        public static final int openURL=0x7f080053;
        public static final int pager=0x7f08001c;
        public static final int production=0x7f080007;
        public static final int progress=0x7f08001f;
        public static final int rlInfo=0x7f08003a;
        public static final int rlMain=0x7f080017;
        public static final int rowGallery=0x7f08004d;
        public static final int sandbox=0x7f080008;
        public static final int satellite=0x7f080002;
        public static final int scroller=0x7f080045;
        public static final int searchList=0x7f080042;
        public static final int selectionDetails=0x7f08000b;
        public static final int sendURL=0x7f080052;
        public static final int shareView=0x7f080018;
        public static final int showNotes=0x7f08004e;
        public static final int simpleGrid=0x7f080025;
        public static final int status_text=0x7f080030;
        public static final int strict_sandbox=0x7f080009;
        public static final int terrain=0x7f080003;
        public static final int tvCustomActionItem=0x7f08002f;
        public static final int tvDate=0x7f08003c;
        public static final int tvEmpty=0x7f080016;
        public static final int tvGroupName=0x7f08002c;
        public static final int tvHeader=0x7f08004c;
        public static final int tvPage=0x7f08002b;
        public static final int tvStoreName=0x7f080044;
        public static final int tvTitle=0x7f08002a;
        public static final int video=0x7f08001a;
        public static final int web=0x7f080028;
        public static final int webBanner=0x7f080027;
        public static final int webInfo=0x7f08003d;
        public static final int wrap_content=0x7f08000d;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
        public static final int store_banner_height=0x7f090002;
        public static final int store_grid_height=0x7f090001;
    }
    public static final class layout {
        public static final int activity_archive=0x7f030000;
        public static final int activity_detail=0x7f030001;
        public static final int activity_gallery=0x7f030002;
        public static final int activity_single_store=0x7f030003;
        public static final int activity_splash=0x7f030004;
        public static final int activity_store=0x7f030005;
        public static final int activity_webview=0x7f030006;
        public static final int adapter_bookmark=0x7f030007;
        public static final int adapter_content=0x7f030008;
        public static final int adapter_content_group=0x7f030009;
        public static final int adapter_search_result=0x7f03000a;
        public static final int adapter_thumb=0x7f03000b;
        public static final int custom_actionitem=0x7f03000c;
        public static final int custom_notification=0x7f03000d;
        public static final int dialog_bookmarks=0x7f03000e;
        public static final int dialog_content=0x7f03000f;
        public static final int dialog_extended_download=0x7f030010;
        public static final int dialog_info=0x7f030011;
        public static final int dialog_note=0x7f030012;
        public static final int dialog_search_index=0x7f030013;
        public static final int dialog_search_result=0x7f030014;
        public static final int dialog_store_switch=0x7f030015;
        public static final int extended_store_view=0x7f030016;
        public static final int fragment_image=0x7f030017;
        public static final int include_thumbs_buttons=0x7f030018;
        public static final int row_item=0x7f030019;
        public static final int row_store_header=0x7f03001a;
        public static final int row_store_items=0x7f03001b;
        public static final int textentry=0x7f03001c;
    }
    public static final class menu {
        public static final int menu_notes=0x7f0a0000;
        public static final int menu_web_share_actions=0x7f0a0001;
    }
    public static final class string {
        public static final int ACTIONS=0x7f0600d3;
        public static final int ADD_BOOKMARK=0x7f0600d2;
        public static final int ADD_CONTACT_TITLE=0x7f0600e3;
        public static final int ADD_NOTE=0x7f060124;
        public static final int ADD_TO_CART=0x7f06011e;
        public static final int ALL_CAT=0x7f06010e;
        public static final int ALL_LANGUAGES=0x7f0600f7;
        public static final int ARCHIVE=0x7f0600ee;
        public static final int ARCHIVE_EMPTY_MESSAGE=0x7f0600f1;
        public static final int BACK_TO_STORE=0x7f0600fe;
        public static final int BOOKMARKS=0x7f0600d1;
        public static final int BOOKMARK_DEFAULT_TEXT=0x7f0600d4;
        public static final int BOOKMARK_EDIT_TITLE=0x7f0600d7;
        public static final int BROWSER_ACTIONS_TITLE=0x7f0600d8;
        public static final int BROWSER_ACTION_CANCEL=0x7f0600d9;
        public static final int BROWSER_ACTION_COPYURL=0x7f0600da;
        public static final int BROWSER_ACTION_MAILURL=0x7f0600db;
        public static final int BROWSER_ACTION_SAFARI=0x7f0600dc;
        public static final int BROWSER_MAIL_BODY=0x7f0600dd;
        public static final int BUY=0x7f060111;
        public static final int CANCEL=0x7f0600f0;
        public static final int CART_ADDED=0x7f06011f;
        public static final int CHOOSE_ACTION=0x7f0600f9;
        public static final int CHOOSE_LANGUAGE=0x7f0600f8;
        public static final int CHOOSE_SUBSCRIPTION=0x7f06012b;
        public static final int CLEAR_SHOPPING_CART=0x7f06012a;
        public static final int CLOSE=0x7f060129;
        public static final int CLOSE_BUTTON=0x7f06012f;
        public static final int CNT_OCCURENCES=0x7f060116;
        public static final int COPY_MEMBERID_BUTTON=0x7f060135;
        public static final int DEFAULT_CAT_DESCR=0x7f06010d;
        public static final int DELETE_ITEM=0x7f0600fc;
        public static final int DESCRIPTION=0x7f060122;
        public static final int DETAILS=0x7f060113;
        public static final int DOWNLOAD=0x7f060110;
        public static final int DOWNLOADING_MESSAGE=0x7f0600f3;
        public static final int DOWNLOAD_CORRUPT=0x7f060100;
        public static final int DOWNLOAD_CORRUPT_MESSAGE=0x7f060101;
        public static final int DOWNLOAD_ITEM=0x7f0600fa;
        public static final int EDIT=0x7f0600eb;
        public static final int EDITIONS_XML_BROKEN=0x7f0600ff;
        public static final int EDITION_ALREADY_LOCAL_MESSAGE=0x7f0600ed;
        public static final int EDITION_ALREADY_LOCAL_TITLE=0x7f0600ec;
        public static final int ERROR=0x7f06010f;
        public static final int ERROR_DOWNLOAD=0x7f0600f5;
        public static final int ERROR_DOWNLOAD_404=0x7f0600f6;
        public static final int ERROR_REFRESH_STORE=0x7f0600f4;
        public static final int FACEBOOK_ERROR_MSG=0x7f06010b;
        public static final int FACEBOOK_ERROR_TITLE=0x7f06010a;
        public static final int FILE_NOT_FOUND=0x7f060102;
        public static final int FILE_NOT_FOUND_MESSAGE=0x7f060103;
        public static final int FILTER=0x7f06013f;
        public static final int FREE=0x7f060112;
        public static final int GENERIC_ERROR=0x7f060130;
        public static final int IMPORT_FAILED=0x7f060146;
        public static final int IMPORT_V2=0x7f060148;
        public static final int IMPRESSUM=0x7f060141;
        public static final int INDEX=0x7f0600d0;
        public static final int INPUT_CODE_BUTTON=0x7f060136;
        public static final int INTERNET_NOT_AVAILABLE=0x7f06012e;
        public static final int MAIL_PDF=0x7f06013a;
        public static final int MAP_ACTIONS_TITLE=0x7f0600de;
        public static final int MAP_ACTION_CANCEL=0x7f0600df;
        public static final int MAP_ACTION_HYBRID=0x7f0600e2;
        public static final int MAP_ACTION_SATELLITE=0x7f0600e1;
        public static final int MAP_ACTION_STANDARD=0x7f0600e0;
        public static final int MEMBERID_MESSAGE_TITLE=0x7f060149;
        public static final int MEMBER_ID_EMAIL=0x7f060133;
        public static final int MEMBER_ID_TITLE=0x7f060132;
        public static final int MISCELLANEA=0x7f060140;
        public static final int NO=0x7f06013d;
        public static final int NOTE=0x7f060127;
        public static final int NOTES_ACTIONS_TITLE=0x7f0600e4;
        public static final int NOTES_ACTION_ADD=0x7f0600e8;
        public static final int NOTES_ACTION_CANCEL=0x7f0600e5;
        public static final int NOTES_ACTION_HIDE=0x7f0600e7;
        public static final int NOTES_ACTION_SHOW=0x7f0600e6;
        public static final int NOTE_FIRST_HINT=0x7f0600ea;
        public static final int NOTE_VIEW_TITLE=0x7f0600e9;
        public static final int NO_MEMBER_ID=0x7f060131;
        public static final int NO_PURCHASE_ALLOWED=0x7f060117;
        public static final int OPEN_DOCUMENT=0x7f060145;
        public static final int OPTIONS=0x7f060121;
        public static final int PHOTO_CAPTION=0x7f06010c;
        public static final int POST_TO_FACEBOOK=0x7f060108;
        public static final int PRICE=0x7f060114;
        public static final int PRINT_PDF=0x7f060139;
        public static final int PRODUCT=0x7f060120;
        public static final int PRODUCT_ERROR=0x7f060119;
        public static final int PURCHASE_FAILED=0x7f060118;
        public static final int REALLY_DELETE_ITEM=0x7f060115;
        public static final int REDOWNLOAD_ITEM=0x7f0600fd;
        public static final int REFRESHING_STORE_MESSAGE=0x7f0600f2;
        public static final int RESTORE_FAILED=0x7f06011d;
        public static final int RESTORE_FINISHED=0x7f06011c;
        public static final int RESTORE_TRANSACTIONS=0x7f06011b;
        public static final int RESTORE_TRANSACTIONS__003f=0x7f06013b;
        public static final int SCREENSHOT_MARK_RECT=0x7f060104;
        public static final int SCREENSHOT_MARK_RECT_DONE=0x7f060106;
        public static final int SCREENSHOT_MARK_RECT_ERROR=0x7f060105;
        public static final int SEARCH=0x7f06011a;
        public static final int SEND_AS_MAIL=0x7f060109;
        public static final int SEND_CART=0x7f060123;
        public static final int SEND_MAIL_ERROR_MESSAGE=0x7f0600d6;
        public static final int SEND_MAIL_ERROR_TITLE=0x7f0600d5;
        public static final int SEND_MEMBERID_BUTTON=0x7f060134;
        public static final int SHARING_CONTENT=0x7f060137;
        public static final int SHARING_DOCUMENT=0x7f060144;
        public static final int SHARING_IMAGE=0x7f060143;
        public static final int SHARING_PDF=0x7f060138;
        public static final int SHOPPING_CART=0x7f060128;
        public static final int SINGLE_EDITION=0x7f06012c;
        public static final int SINGLE_PRICE=0x7f060125;
        public static final int STORE=0x7f0600ef;
        public static final int STORE_SWITCH=0x7f06013e;
        public static final int SUBSCRIPTION=0x7f06012d;
        public static final int TAP_TO_SHOW_OR_HIDE_NAVIGATION=0x7f060142;
        public static final int TITLE_SHARE_VIEW=0x7f060107;
        public static final int TOOLBAR_CONTENTSBUTTON=0x7f0600ce;
        public static final int TOOLBAR_LIBRARYBUTTON=0x7f0600cf;
        public static final int TOOLBAR_NOTESBUTTON=0x7f0600cd;
        public static final int TOTAL_PRICE=0x7f060126;
        public static final int UNSUCCESSFUL_EDITION=0x7f060147;
        public static final int VIEW_ITEM=0x7f0600fb;
        public static final int YES=0x7f06013c;
        public static final int accept=0x7f06009e;
        public static final int actions=0x7f060026;
        public static final int ad_unit_id=0x7f060092;
        public static final int add_bookmark=0x7f060025;
        public static final int add_contact_title=0x7f060036;
        public static final int add_note=0x7f060077;
        public static final int add_to_cart=0x7f060071;
        public static final int all_cat=0x7f060061;
        public static final int all_languages=0x7f060049;
        public static final int app_name=0x7f0600cc;
        public static final int archive=0x7f060040;
        public static final int archive_empty_message=0x7f060043;
        public static final int auth_client_needs_enabling_title=0x7f060001;
        public static final int auth_client_needs_installation_title=0x7f060002;
        public static final int auth_client_needs_update_title=0x7f060003;
        public static final int auth_client_play_services_err_notification_msg=0x7f060004;
        public static final int auth_client_requested_by_msg=0x7f060005;
        public static final int auth_client_using_bad_version_title=0x7f060000;
        public static final int back_to_store=0x7f060051;
        public static final int bookmark_default_text=0x7f060027;
        public static final int bookmark_edit_title=0x7f06002a;
        public static final int bookmarks=0x7f060024;
        public static final int browser_action_cancel=0x7f06002c;
        public static final int browser_action_copyurl=0x7f06002d;
        public static final int browser_action_mailurl=0x7f06002e;
        public static final int browser_action_safari=0x7f06002f;
        public static final int browser_actions_title=0x7f06002b;
        public static final int browser_mail_body=0x7f060030;
        public static final int buy=0x7f060064;
        public static final int c2dm_email=0x7f060091;
        public static final int cancel=0x7f060042;
        public static final int cannot_open_buffer=0x7f06009f;
        public static final int cannot_open_document=0x7f0600a0;
        public static final int cannot_open_document_Reason=0x7f0600a1;
        public static final int cannot_open_file_Path=0x7f0600a2;
        public static final int cart_added=0x7f060072;
        public static final int choose_action=0x7f06004c;
        public static final int choose_language=0x7f06004b;
        public static final int choose_subscription=0x7f06007e;
        public static final int choose_value=0x7f0600a3;
        public static final int clear_shopping_cart=0x7f06007d;
        public static final int close=0x7f06007c;
        public static final int close_button=0x7f060082;
        public static final int cnt_occurences=0x7f060069;
        public static final int common_google_play_services_enable_button=0x7f060011;
        public static final int common_google_play_services_enable_text=0x7f060010;
        public static final int common_google_play_services_enable_title=0x7f06000f;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f06000a;
        public static final int common_google_play_services_install_button=0x7f06000e;
        public static final int common_google_play_services_install_text_phone=0x7f06000c;
        public static final int common_google_play_services_install_text_tablet=0x7f06000d;
        public static final int common_google_play_services_install_title=0x7f06000b;
        public static final int common_google_play_services_invalid_account_text=0x7f060017;
        public static final int common_google_play_services_invalid_account_title=0x7f060016;
        public static final int common_google_play_services_needs_enabling_title=0x7f060009;
        public static final int common_google_play_services_network_error_text=0x7f060015;
        public static final int common_google_play_services_network_error_title=0x7f060014;
        public static final int common_google_play_services_notification_needs_installation_title=0x7f060007;
        public static final int common_google_play_services_notification_needs_update_title=0x7f060008;
        public static final int common_google_play_services_notification_ticker=0x7f060006;
        public static final int common_google_play_services_unknown_issue=0x7f060018;
        public static final int common_google_play_services_unsupported_date_text=0x7f06001b;
        public static final int common_google_play_services_unsupported_text=0x7f06001a;
        public static final int common_google_play_services_unsupported_title=0x7f060019;
        public static final int common_google_play_services_update_button=0x7f06001c;
        public static final int common_google_play_services_update_text=0x7f060013;
        public static final int common_google_play_services_update_title=0x7f060012;
        public static final int common_signin_button_text=0x7f06001d;
        public static final int common_signin_button_text_long=0x7f06001e;
        public static final int copied_to_clipboard=0x7f0600a4;
        public static final int copy=0x7f0600a5;
        public static final int copy_memberid_button=0x7f060088;
        public static final int copy_text=0x7f0600a6;
        public static final int copy_text_to_the_clipboard=0x7f0600a7;
        public static final int default_cat_descr=0x7f060060;
        public static final int delete=0x7f0600a8;
        public static final int delete_item=0x7f06004f;
        public static final int description=0x7f060075;
        public static final int details=0x7f060066;
        public static final int dismiss=0x7f0600a9;
        public static final int document_has_changes_save_them_=0x7f0600aa;
        public static final int download=0x7f060063;
        public static final int download_corrupt=0x7f060053;
        public static final int download_corrupt_message=0x7f060054;
        public static final int download_item=0x7f06004d;
        public static final int downloading_message=0x7f060045;
        public static final int draw_annotation=0x7f0600ab;
        public static final int edit=0x7f06004a;
        public static final int edit_annotations=0x7f0600ac;
        public static final int edition_already_local_message=0x7f06003f;
        public static final int edition_already_local_title=0x7f06003e;
        public static final int editions_xml_broken=0x7f060052;
        public static final int enter_password=0x7f0600ad;
        public static final int enter_udid=0x7f06009c;
        public static final int entering_reflow_mode=0x7f0600ae;
        public static final int error=0x7f060062;
        public static final int error_contact_parsing=0x7f060098;
        public static final int error_download=0x7f060047;
        public static final int error_download_404=0x7f060048;
        public static final int error_location_parsing=0x7f060097;
        public static final int error_refresh_store=0x7f060046;
        public static final int facebook_error_msg=0x7f06005e;
        public static final int facebook_error_title=0x7f06005d;
        public static final int file_not_found=0x7f060055;
        public static final int file_not_found_message=0x7f060056;
        public static final int fill_out_text_field=0x7f0600af;
        public static final int format_currently_not_supported=0x7f0600b0;
        public static final int free=0x7f060065;
        public static final int generic_error=0x7f060083;
        public static final int hello=0x7f0600cb;
        public static final int highlight=0x7f0600b1;
        public static final int imprint=0x7f06009b;
        public static final int index=0x7f060023;
        public static final int ink=0x7f0600b2;
        public static final int input_code_button=0x7f060089;
        public static final int internet_not_available=0x7f060081;
        public static final int leaving_reflow_mode=0x7f0600b3;
        public static final int mail_pdf=0x7f06008d;
        public static final int map_action_cancel=0x7f060032;
        public static final int map_action_hybrid=0x7f060035;
        public static final int map_action_satellite=0x7f060034;
        public static final int map_action_standard=0x7f060033;
        public static final int map_actions_title=0x7f060031;
        public static final int member_id_email=0x7f060086;
        public static final int member_id_title=0x7f060085;
        public static final int more=0x7f0600b4;
        public static final int no=0x7f060090;
        public static final int no_further_occurrences_found=0x7f0600b5;
        public static final int no_media_hint=0x7f0600b6;
        public static final int no_media_warning=0x7f0600b7;
        public static final int no_member_id=0x7f060084;
        public static final int no_purchase_allowed=0x7f06006a;
        public static final int no_text_selected=0x7f0600b8;
        public static final int no_udid_entered=0x7f060095;
        public static final int not_supported=0x7f0600b9;
        public static final int note=0x7f06007a;
        public static final int note_first_hint=0x7f06003d;
        public static final int note_view_title=0x7f06003c;
        public static final int notes_action_add=0x7f06003b;
        public static final int notes_action_cancel=0x7f060038;
        public static final int notes_action_hide=0x7f06003a;
        public static final int notes_action_show=0x7f060039;
        public static final int notes_actions_title=0x7f060037;
        public static final int nothing_to_save=0x7f0600ba;
        public static final int okay=0x7f0600bb;
        public static final int options=0x7f060074;
        public static final int outline_title=0x7f0600bc;
        public static final int parent_directory=0x7f0600bd;
        public static final int photo_caption=0x7f06005f;
        public static final int picker_title_App_Ver_Dir=0x7f0600be;
        public static final int please_wait=0x7f060093;
        public static final int post_to_facebook=0x7f06005b;
        public static final int price=0x7f060067;
        public static final int print=0x7f0600bf;
        public static final int print_failed=0x7f0600c0;
        public static final int print_pdf=0x7f06008c;
        public static final int product=0x7f060073;
        public static final int product_error=0x7f06006c;
        public static final int purchase_failed=0x7f06006b;
        public static final int push_id=0x7f060096;
        public static final int really_delete_item=0x7f060068;
        public static final int redownload_item=0x7f060050;
        public static final int refreshing_store_message=0x7f060044;
        public static final int restore_failed=0x7f060070;
        public static final int restore_finished=0x7f06006f;
        public static final int restore_transactions=0x7f06006e;
        public static final int restore_transactions__question=0x7f06008e;
        public static final int screenshot_mark_rect=0x7f060057;
        public static final int screenshot_mark_rect_done=0x7f060059;
        public static final int screenshot_mark_rect_error=0x7f060058;
        public static final int search=0x7f06006d;
        public static final int search_backwards=0x7f0600c1;
        public static final int search_document=0x7f0600c2;
        public static final int search_forwards=0x7f0600c3;
        public static final int searching_=0x7f0600c4;
        public static final int select=0x7f0600c5;
        public static final int select_text=0x7f0600c6;
        public static final int send_as_mail=0x7f06005c;
        public static final int send_cart=0x7f060076;
        public static final int send_mail_error_message=0x7f060029;
        public static final int send_mail_error_title=0x7f060028;
        public static final int send_memberid_button=0x7f060087;
        public static final int send_udid=0x7f06009d;
        public static final int sharing_body=0x7f06014b;
        public static final int sharing_content=0x7f06008a;
        public static final int sharing_pdf=0x7f06008b;
        public static final int sharing_subject=0x7f06014a;
        public static final int shopping_cart=0x7f06007b;
        public static final int single_edition=0x7f06007f;
        public static final int single_price=0x7f060078;
        public static final int single_store_download_message=0x7f06009a;
        public static final int store=0x7f060041;
        public static final int strike_out=0x7f0600c7;
        public static final int subscription=0x7f060080;
        public static final int text_not_found=0x7f0600c8;
        public static final int title_share_view=0x7f06005a;
        public static final int toggle_links=0x7f0600c9;
        public static final int toolbar_contentsbutton=0x7f060021;
        public static final int toolbar_librarybutton=0x7f060022;
        public static final int toolbar_notesbutton=0x7f060020;
        public static final int total_price=0x7f060079;
        public static final int udid_dialog_header=0x7f060094;
        public static final int underline=0x7f0600ca;
        public static final int update_notes_position=0x7f060099;
        public static final int view_item=0x7f06004e;
        public static final int wallet_buy_button_place_holder=0x7f06001f;
        public static final int yes=0x7f06008f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f05000a;
        /**  Application theme.  
         */
        public static final int AppTheme=0x7f05000b;
        public static final int CUSTOM_DIALOG=0x7f050009;
        public static final int MyActionBar=0x7f050007;
        public static final int MyTheme_ActionBar_TitleTextStyle=0x7f050008;
        public static final int OverFlow=0x7f050006;
        public static final int Theme_IAPTheme=0x7f050000;
        public static final int Theme_UNIPUSH=0x7f050005;
        public static final int WalletFragmentDefaultButtonTextAppearance=0x7f050003;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f050002;
        public static final int WalletFragmentDefaultDetailsTextAppearance=0x7f050001;
        public static final int WalletFragmentDefaultStyle=0x7f050004;
    }
    public static final class styleable {
        /**  Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize com.dorranix.gfreenew:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes com.dorranix.gfreenew:adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId com.dorranix.gfreenew:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.dorranix.gfreenew:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.dorranix.gfreenew:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.dorranix.gfreenew:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /**  Attributes that can be used with a MapAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing com.dorranix.gfreenew:cameraBearing}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat com.dorranix.gfreenew:cameraTargetLat}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng com.dorranix.gfreenew:cameraTargetLng}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt com.dorranix.gfreenew:cameraTilt}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom com.dorranix.gfreenew:cameraZoom}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_mapType com.dorranix.gfreenew:mapType}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass com.dorranix.gfreenew:uiCompass}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures com.dorranix.gfreenew:uiRotateGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures com.dorranix.gfreenew:uiScrollGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures com.dorranix.gfreenew:uiTiltGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls com.dorranix.gfreenew:uiZoomControls}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures com.dorranix.gfreenew:uiZoomGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle com.dorranix.gfreenew:useViewLifecycle}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop com.dorranix.gfreenew:zOrderOnTop}</code></td><td></td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.dorranix.gfreenew:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
        /**  Attributes that can be used with a TintColorButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TintColorButton_color com.dorranix.gfreenew:color}</code></td><td></td></tr>
           <tr><td><code>{@link #TintColorButton_pressedColor com.dorranix.gfreenew:pressedColor}</code></td><td></td></tr>
           </table>
           @see #TintColorButton_color
           @see #TintColorButton_pressedColor
         */
        public static final int[] TintColorButton = {
            0x7f010020, 0x7f010021
        };
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#color}
          attribute's value can be found in the {@link #TintColorButton} array.


          @attr name com.dorranix.gfreenew:color
        */
        public static final int TintColorButton_color = 0;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#pressedColor}
          attribute's value can be found in the {@link #TintColorButton} array.


          @attr name com.dorranix.gfreenew:pressedColor
        */
        public static final int TintColorButton_pressedColor = 1;
        /**  Attributes that can be used with a WalletFragmentOptions.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #WalletFragmentOptions_environment com.dorranix.gfreenew:environment}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentOptions_fragmentMode com.dorranix.gfreenew:fragmentMode}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentOptions_fragmentStyle com.dorranix.gfreenew:fragmentStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentOptions_theme com.dorranix.gfreenew:theme}</code></td><td></td></tr>
           </table>
           @see #WalletFragmentOptions_environment
           @see #WalletFragmentOptions_fragmentMode
           @see #WalletFragmentOptions_fragmentStyle
           @see #WalletFragmentOptions_theme
         */
        public static final int[] WalletFragmentOptions = {
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014
        };
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#environment}
          attribute's value can be found in the {@link #WalletFragmentOptions} array.

          @attr name com.dorranix.gfreenew:environment
        */
        public static final int WalletFragmentOptions_environment = 1;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#fragmentMode}
          attribute's value can be found in the {@link #WalletFragmentOptions} array.

          @attr name com.dorranix.gfreenew:fragmentMode
        */
        public static final int WalletFragmentOptions_fragmentMode = 3;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#fragmentStyle}
          attribute's value can be found in the {@link #WalletFragmentOptions} array.

          @attr name com.dorranix.gfreenew:fragmentStyle
        */
        public static final int WalletFragmentOptions_fragmentStyle = 2;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#theme}
          attribute's value can be found in the {@link #WalletFragmentOptions} array.

          @attr name com.dorranix.gfreenew:theme
        */
        public static final int WalletFragmentOptions_theme = 0;
        /**  Attributes that can be used with a WalletFragmentStyle.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #WalletFragmentStyle_buyButtonAppearance com.dorranix.gfreenew:buyButtonAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentStyle_buyButtonHeight com.dorranix.gfreenew:buyButtonHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentStyle_buyButtonText com.dorranix.gfreenew:buyButtonText}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentStyle_buyButtonWidth com.dorranix.gfreenew:buyButtonWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsBackground com.dorranix.gfreenew:maskedWalletDetailsBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsButtonBackground com.dorranix.gfreenew:maskedWalletDetailsButtonBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance com.dorranix.gfreenew:maskedWalletDetailsButtonTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance com.dorranix.gfreenew:maskedWalletDetailsHeaderTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsLogoImageType com.dorranix.gfreenew:maskedWalletDetailsLogoImageType}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsLogoTextColor com.dorranix.gfreenew:maskedWalletDetailsLogoTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #WalletFragmentStyle_maskedWalletDetailsTextAppearance com.dorranix.gfreenew:maskedWalletDetailsTextAppearance}</code></td><td></td></tr>
           </table>
           @see #WalletFragmentStyle_buyButtonAppearance
           @see #WalletFragmentStyle_buyButtonHeight
           @see #WalletFragmentStyle_buyButtonText
           @see #WalletFragmentStyle_buyButtonWidth
           @see #WalletFragmentStyle_maskedWalletDetailsBackground
           @see #WalletFragmentStyle_maskedWalletDetailsButtonBackground
           @see #WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance
           @see #WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance
           @see #WalletFragmentStyle_maskedWalletDetailsLogoImageType
           @see #WalletFragmentStyle_maskedWalletDetailsLogoTextColor
           @see #WalletFragmentStyle_maskedWalletDetailsTextAppearance
         */
        public static final int[] WalletFragmentStyle = {
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f
        };
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#buyButtonAppearance}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:buyButtonAppearance
        */
        public static final int WalletFragmentStyle_buyButtonAppearance = 3;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#buyButtonHeight}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:buyButtonHeight
        */
        public static final int WalletFragmentStyle_buyButtonHeight = 0;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#buyButtonText}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:buyButtonText
        */
        public static final int WalletFragmentStyle_buyButtonText = 2;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#buyButtonWidth}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:buyButtonWidth
        */
        public static final int WalletFragmentStyle_buyButtonWidth = 1;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#maskedWalletDetailsBackground}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:maskedWalletDetailsBackground
        */
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#maskedWalletDetailsButtonBackground}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:maskedWalletDetailsButtonBackground
        */
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#maskedWalletDetailsButtonTextAppearance}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:maskedWalletDetailsButtonTextAppearance
        */
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#maskedWalletDetailsHeaderTextAppearance}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:maskedWalletDetailsHeaderTextAppearance
        */
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#maskedWalletDetailsLogoImageType}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:maskedWalletDetailsLogoImageType
        */
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#maskedWalletDetailsLogoTextColor}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:maskedWalletDetailsLogoTextColor
        */
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        /**  <p>This symbol is the offset where the {@link com.dorranix.gfreenew.R.attr#maskedWalletDetailsTextAppearance}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.dorranix.gfreenew:maskedWalletDetailsTextAppearance
        */
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
    };
}

package com.bribetor.oilfieldenet;

public final class R {
    public static final class anim {
        public static final int cycle=0x7f040000;
        public static final int push_bottom_in=0x7f040001;
        public static final int push_bottom_out=0x7f040002;
        public static final int push_down_in=0x7f040003;
        public static final int push_down_out=0x7f040004;
        public static final int push_left_in=0x7f040005;
        public static final int push_left_out=0x7f040006;
        public static final int push_right_in=0x7f040007;
        public static final int push_right_out=0x7f040008;
        public static final int shake=0x7f040009;
    }
    public static final class array {
        public static final int city_code=0x7f080001;
        public static final int city_ename=0x7f080002;
        public static final int city_name=0x7f080000;
        public static final int nettype=0x7f080005;
        public static final int user_political=0x7f080004;
        public static final int user_sex=0x7f080003;
    }
    public static final class attr {
        public static final int activeColor=0x7f010001;
        public static final int inactiveColor=0x7f010002;
        public static final int radius=0x7f010003;
        public static final int sidebuffer=0x7f010000;
        public static final int activeType=0x7f010007;
        public static final int clipPadding=0x7f010009;
        public static final int centered=0x7f010004;
        public static final int customTypeface=0x7f010012;
        public static final int fadeOut=0x7f010005;
        public static final int footerColor=0x7f010010;
        public static final int footerLineHeight=0x7f01000f;
        public static final int footerTriangleHeight=0x7f010011;
        public static final int childHeight=0x7f010026;
        public static final int childWidth=0x7f010025;
        public static final int labelerClass=0x7f010023;
        public static final int labelerFormat=0x7f010024;
        public static final int selectedBold=0x7f01000b;
        public static final int selectedColor=0x7f01000a;
        public static final int selectedSize=0x7f01000c;
        public static final int textColor=0x7f01000d;
        public static final int textSize=0x7f01000e;
        public static final int titlePadding=0x7f010008;
        public static final int pstsTextAllCaps=0x7f01001e;
        public static final int zmsTabTextSize=0x7f01001f;
        public static final int zmsTabTextColor=0x7f010020;
        public static final int zmsSelectedTabTextSize=0x7f010021;
        public static final int zmsSelectedTabTextColor=0x7f010022;
        public static final int pstsIndicatorColor=0x7f010014;
        public static final int pstsUnderlineColor=0x7f010015;
        public static final int pstsDividerColor=0x7f010016;
        public static final int pstsIndicatorHeight=0x7f010017;
        public static final int pstsUnderlineHeight=0x7f010018;
        public static final int pstsDividerPadding=0x7f010019;
        public static final int pstsTabPaddingLeftRight=0x7f01001a;
        public static final int pstsScrollOffset=0x7f01001b;
        public static final int pstsTabBackground=0x7f01001c;
        public static final int inactiveType=0x7f010006;
        public static final int pstsShouldExpand=0x7f01001d;
        public static final int textAppearanceFinish=0x7f010013;
    }
    public static final class color {
        public static final int actionbar_color=0x7f09009f;
        public static final int aliceblue=0x7f09002c;
        public static final int antiquewhite=0x7f090022;
        public static final int aqua=0x7f090080;
        public static final int aquamarine=0x7f090061;
        public static final int azure=0x7f09002a;
        public static final int background_tab_pressed=0x7f09009b;
        public static final int beige=0x7f090027;
        public static final int bg_blue=0x7f090096;
        public static final int bisque=0x7f09000d;
        public static final int black=0x7f090090;
        public static final int black1=0x7f090091;
        public static final int black2=0x7f09008f;
        public static final int black3=0x7f090092;
        public static final int blanchedalmond=0x7f09000b;
        public static final int blue=0x7f09008b;
        public static final int blueviolet=0x7f09005a;
        public static final int brown=0x7f09004f;
        public static final int burlywood=0x7f090034;
        public static final int cadetblue=0x7f09006f;
        public static final int chartreuse=0x7f090062;
        public static final int chocolate=0x7f09003f;
        public static final int contact_search_bg=0x7f0900a0;
        public static final int contact_search_lineandfont=0x7f0900a1;
        public static final int coral=0x7f090017;
        public static final int cornflowerblue=0x7f09006e;
        public static final int cornsilk=0x7f090007;
        public static final int crimson=0x7f090037;
        public static final int cyan=0x7f090081;
        public static final int darkblue=0x7f09008d;
        public static final int darkcyan=0x7f090087;
        public static final int darkgoldenrod=0x7f090047;
        public static final int darkgreen=0x7f09008a;
        public static final int darkgrey=0x7f09004e;
        public static final int darkkhaki=0x7f090044;
        public static final int darkmagenta=0x7f090058;
        public static final int darkolivegreen=0x7f090070;
        public static final int darkorange=0x7f090016;
        public static final int darkorchid=0x7f090051;
        public static final int darkred=0x7f090059;
        public static final int darksalmon=0x7f090031;
        public static final int darkseagreen=0x7f090056;
        public static final int darkslateblue=0x7f090073;
        public static final int darkslategray=0x7f090079;
        public static final int darkslategrey=0x7f09007a;
        public static final int darkturquoise=0x7f090085;
        public static final int darkviolet=0x7f090053;
        public static final int deeppink=0x7f09001b;
        public static final int deepskyblue=0x7f090086;
        public static final int dgrey=0x7f090094;
        public static final int dial_normal=0x7f0900a4;
        public static final int dial_pressed=0x7f0900a3;
        public static final int dimgray=0x7f09006b;
        public static final int dimgrey=0x7f09006c;
        public static final int dimyellow=0x7f090099;
        public static final int dodgerblue=0x7f09007e;
        public static final int dsgrey=0x7f090095;
        public static final int firebrick=0x7f090048;
        public static final int floralwhite=0x7f090005;
        public static final int forestgreen=0x7f09007c;
        public static final int fuchsia=0x7f09001c;
        public static final int gainsboro=0x7f090036;
        public static final int ghostwhite=0x7f090024;
        public static final int gold=0x7f090011;
        public static final int goldenrod=0x7f090039;
        public static final int gray=0x7f09005d;
        public static final int green=0x7f090089;
        public static final int greenyellow=0x7f09004c;
        public static final int grey=0x7f090093;
        public static final int halftransparent=0x7f090097;
        public static final int honeydew=0x7f09002b;
        public static final int hotpink=0x7f090018;
        public static final int indianred=0x7f090041;
        public static final int indicator_no_selected=0x7f09009c;
        public static final int indicator_selected=0x7f09009d;
        public static final int indigo=0x7f090071;
        public static final int ivory=0x7f090001;
        public static final int khaki=0x7f09002d;
        public static final int lavender=0x7f090032;
        public static final int lavenderblush=0x7f090009;
        public static final int lawngreen=0x7f090063;
        public static final int lemonchiffon=0x7f090006;
        public static final int lightblue=0x7f09004d;
        public static final int lightcoral=0x7f09002e;
        public static final int lightcyan=0x7f090033;
        public static final int lightgoldenrodyellow=0x7f090020;
        public static final int lightgray=0x7f09003c;
        public static final int lightgreen=0x7f090055;
        public static final int lightpink=0x7f090013;
        public static final int lightsalmon=0x7f090015;
        public static final int lightseagreen=0x7f09007d;
        public static final int lightskyblue=0x7f09005b;
        public static final int lightslategray=0x7f090065;
        public static final int lightslategrey=0x7f090066;
        public static final int lightsteelblue=0x7f09004a;
        public static final int lightyellow=0x7f090002;
        public static final int lime=0x7f090083;
        public static final int limegreen=0x7f090078;
        public static final int linen=0x7f090021;
        public static final int list_item_bg=0x7f0900a2;
        public static final int magenta=0x7f09001d;
        public static final int maroon=0x7f090060;
        public static final int mediumaquamarine=0x7f09006d;
        public static final int mediumblue=0x7f09008c;
        public static final int mediumorchid=0x7f090046;
        public static final int mediumpurple=0x7f090054;
        public static final int mediumseagreen=0x7f090077;
        public static final int mediumslateblue=0x7f090064;
        public static final int mediumspringgreen=0x7f090084;
        public static final int mediumturquoise=0x7f090072;
        public static final int mediumvioletred=0x7f090042;
        public static final int midnightblue=0x7f09007f;
        public static final int mintcream=0x7f090025;
        public static final int mistyrose=0x7f09000c;
        public static final int moccasin=0x7f09000e;
        public static final int navajowhite=0x7f09000f;
        public static final int navy=0x7f09008e;
        public static final int oldlace=0x7f09001f;
        public static final int olive=0x7f09005e;
        public static final int olivedrab=0x7f090069;
        public static final int orange=0x7f090014;
        public static final int orangered=0x7f09001a;
        public static final int orchid=0x7f09003a;
        public static final int palegoldenrod=0x7f09002f;
        public static final int palegreen=0x7f090052;
        public static final int palegrey=0x7f09003d;
        public static final int paleturquoise=0x7f09004b;
        public static final int palevioletred=0x7f090038;
        public static final int papayawhip=0x7f09000a;
        public static final int peachpuff=0x7f090010;
        public static final int peru=0x7f090040;
        public static final int pink=0x7f090012;
        public static final int plum=0x7f090035;
        public static final int powderblue=0x7f090049;
        public static final int purple=0x7f09005f;
        public static final int red=0x7f09001e;
        public static final int rosybrown=0x7f090045;
        public static final int royalblue=0x7f090075;
        public static final int saddlebrown=0x7f090057;
        public static final int salmon=0x7f090023;
        public static final int sandybrown=0x7f090029;
        public static final int seaShell=0x7f090008;
        public static final int seagreen=0x7f09007b;
        public static final int sienna=0x7f090050;
        public static final int silver=0x7f090043;
        public static final int single_center_background=0x7f09009a;
        public static final int skyblue=0x7f09005c;
        public static final int slateblue=0x7f09006a;
        public static final int slategray=0x7f090067;
        public static final int slategrey=0x7f090068;
        public static final int snow=0x7f090004;
        public static final int springgreen=0x7f090082;
        public static final int steelblue=0x7f090074;
        public static final int tan=0x7f09003e;
        public static final int teal=0x7f090088;
        public static final int thistle=0x7f09003b;
        public static final int tomato=0x7f090019;
        public static final int transparent=0x7f090098;
        public static final int turquoise=0x7f090076;
        public static final int underlineColor=0x7f09009e;
        public static final int violet=0x7f090030;
        public static final int wheat=0x7f090028;
        public static final int white=0x7f090000;
        public static final int whitesmoke=0x7f090026;
        public static final int yellow=0x7f090003;
    }
    public static final class dimen {
        public static final int bottom_tab_padding_drawable=0x7f0a0015;
        public static final int bottom_tab_padding_up=0x7f0a0016;
        public static final int detail_content_size=0x7f0a0011;
        public static final int detail_padding_left=0x7f0a0017;
        public static final int detail_padding_right=0x7f0a0018;
        public static final int detail_subtitle_size=0x7f0a0010;
        public static final int detail_title_size=0x7f0a000f;
        public static final int head_news_title_size=0x7f0a000b;
        public static final int list_content_size=0x7f0a000e;
        public static final int list_other_size=0x7f0a000d;
        public static final int list_subtitle_size=0x7f0a000c;
        public static final int list_title_size=0x7f0a000a;
        public static final int main_module_grid_margin_side=0x7f0a0003;
        public static final int main_module_grid_margin_top=0x7f0a0002;
        public static final int main_module_grid_spacing_horizontal=0x7f0a0000;
        public static final int main_module_grid_spacing_vertical=0x7f0a0001;
        public static final int padding_large=0x7f0a0014;
        public static final int padding_medium=0x7f0a0013;
        public static final int padding_small=0x7f0a0012;
        public static final int tab_title_size=0x7f0a0009;
        public static final int toolbar_bottom_height=0x7f0a0006;
        public static final int toolbar_btn_spacing=0x7f0a0007;
        public static final int toolbar_left_menu_spacing=0x7f0a0004;
        public static final int toolbar_top_height=0x7f0a0005;
        public static final int top_title_size=0x7f0a0008;
    }
    public static final class drawable {
        public static final int background_login_div_bg=0x7f020000;
        public static final int background_search_text=0x7f020001;
        public static final int background_tab=0x7f020002;
        public static final int background_tabs=0x7f020003;
        public static final int bg_a=0x7f020004;
        public static final int bg_b=0x7f020005;
        public static final int bg_edittext=0x7f020006;
        public static final int bg_image=0x7f020007;
        public static final int bg_line_gray=0x7f020008;
        public static final int bg_listitem_arrow=0x7f020009;
        public static final int bg_listitem_set=0x7f02000a;
        public static final int bg_menu_normal=0x7f02000b;
        public static final int bg_menu_selected=0x7f02000c;
        public static final int bg_pop=0x7f02000d;
        public static final int bg_search=0x7f02000e;
        public static final int bg_seperate_line=0x7f02000f;
        public static final int bg_top_bar=0x7f020010;
        public static final int bg_top_bar_search=0x7f020011;
        public static final int bg_welcome=0x7f020012;
        public static final int bg_welcome1=0x7f020013;
        public static final int bg_welcome2=0x7f020014;
        public static final int bg_welcome3=0x7f020015;
        public static final int bg_welcome4=0x7f020016;
        public static final int bottom_bg=0x7f020017;
        public static final int bottom_popup_bg=0x7f020018;
        public static final int bottom_tag=0x7f020019;
        public static final int btn_back=0x7f02001a;
        public static final int btn_bg_gray_normal=0x7f02001b;
        public static final int btn_bg_gray_pressed=0x7f02001c;
        public static final int btn_check=0x7f02001d;
        public static final int btn_dial=0x7f02001e;
        public static final int btn_dial_detail=0x7f02001f;
        public static final int btn_dial_direct=0x7f020020;
        public static final int btn_dial_ip=0x7f020021;
        public static final int btn_download=0x7f020022;
        public static final int btn_favs_pressed=0x7f020023;
        public static final int btn_gray=0x7f020024;
        public static final int btn_green=0x7f020025;
        public static final int btn_login=0x7f020026;
        public static final int btn_message=0x7f020027;
        public static final int btn_modinfo=0x7f020028;
        public static final int btn_modpsd=0x7f020029;
        public static final int btn_reg=0x7f02002a;
        public static final int btn_register=0x7f02002b;
        public static final int btn_user=0x7f02002c;
        public static final int button_back=0x7f02002d;
        public static final int button_commit=0x7f02002e;
        public static final int button_search=0x7f02002f;
        public static final int button_share=0x7f020030;
        public static final int button_userback_commit=0x7f020031;
        public static final int checkbox_checked=0x7f020032;
        public static final int checkbox_normal=0x7f020033;
        public static final int column_child_bg11=0x7f020034;
        public static final int column_child_bg21=0x7f020035;
        public static final int column_child_bg31=0x7f020036;
        public static final int come_back=0x7f020037;
        public static final int common_search_clear=0x7f020038;
        public static final int common_search_et_bg=0x7f020039;
        public static final int compass=0x7f02003a;
        public static final int conntent=0x7f02003b;
        public static final int conntent_1=0x7f02003c;
        public static final int contact_photo_dept=0x7f02003d;
        public static final int contact_photo_name=0x7f02003e;
        public static final int def=0x7f02003f;
        public static final int del_user_info_image=0x7f020040;
        public static final int delete=0x7f020041;
        public static final int dial_cancel=0x7f020042;
        public static final int dial_direct_normal=0x7f020043;
        public static final int dial_direct_pressed=0x7f020044;
        public static final int dial_ip_normal=0x7f020045;
        public static final int dial_ip_pressed=0x7f020046;
        public static final int dial_local_normal=0x7f020047;
        public static final int dial_local_pressed=0x7f020048;
        public static final int dial_normal=0x7f020049;
        public static final int dial_pressed=0x7f02004a;
        public static final int dial_remote_normal=0x7f02004b;
        public static final int dial_remote_pressed=0x7f02004c;
        public static final int doc=0x7f02004d;
        public static final int download=0x7f02004e;
        public static final int eight=0x7f02004f;
        public static final int email=0x7f020050;
        public static final int emil=0x7f020051;
        public static final int f5=0x7f020052;
        public static final int f5_down=0x7f020053;
        public static final int f_msg=0x7f020054;
        public static final int favorite=0x7f020055;
        public static final int favorited=0x7f020056;
        public static final int favs_background=0x7f020057;
        public static final int feedback=0x7f020058;
        public static final int findpwd=0x7f020059;
        public static final int five=0x7f02005a;
        public static final int four=0x7f02005b;
        public static final int fresh_flow=0x7f02005c;
        public static final int haimeizhuce=0x7f02005d;
        public static final int haimeizhuce_hover=0x7f02005e;
        public static final int home_icon_a=0x7f02005f;
        public static final int home_icon_b=0x7f020060;
        public static final int home_icon_c=0x7f020061;
        public static final int home_icon_d=0x7f020062;
        public static final int home_icon_e=0x7f020063;
        public static final int hot_apps=0x7f020064;
        public static final int huoqumima=0x7f020065;
        public static final int huoqumima_hover=0x7f020066;
        public static final int ic_dept=0x7f020067;
        public static final int ic_dial_detail=0x7f020068;
        public static final int ic_enterprise=0x7f020069;
        public static final int ic_groups=0x7f02006a;
        public static final int ic_groups_local=0x7f02006b;
        public static final int ic_icity=0x7f02006c;
        public static final int ic_launcher=0x7f02006d;
        public static final int ic_leader=0x7f02006e;
        public static final int ic_public=0x7f02006f;
        public static final int icity_home=0x7f020070;
        public static final int icity_home_click=0x7f020071;
        public static final int icity_hotapp=0x7f020072;
        public static final int icity_hotapp_click=0x7f020073;
        public static final int icity_logo=0x7f020074;
        public static final int icity_main_city_bg=0x7f020075;
        public static final int icity_menu=0x7f020076;
        public static final int icity_menu_click=0x7f020077;
        public static final int icity_more=0x7f020078;
        public static final int icity_more_click=0x7f020079;
        public static final int icity_ranking=0x7f02007a;
        public static final int icity_ranking_click=0x7f02007b;
        public static final int icity_search=0x7f02007c;
        public static final int icity_search_click=0x7f02007d;
        public static final int icon1=0x7f02007e;
        public static final int icon_baocun=0x7f02007f;
        public static final int icon_baocun_press=0x7f020080;
        public static final int icon_list_item=0x7f020081;
        public static final int icon_msg_read=0x7f020082;
        public static final int icon_msg_unread=0x7f020083;
        public static final int icon_new=0x7f020084;
        public static final int icon_play=0x7f020085;
        public static final int icon_xiugaimima=0x7f020086;
        public static final int icon_xiugaimima_press=0x7f020087;
        public static final int icon_xiugaixinxi=0x7f020088;
        public static final int icon_xiugaixinxi_press=0x7f020089;
        public static final int ictiy_marker_atms=0x7f02008a;
        public static final int image_loading=0x7f02008b;
        public static final int img=0x7f02008c;
        public static final int index=0x7f02008d;
        public static final int index_circle_a=0x7f02008e;
        public static final int index_circle_b=0x7f02008f;
        public static final int index_news_bg=0x7f020090;
        public static final int index_top_bg=0x7f020091;
        public static final int install=0x7f020092;
        public static final int iv_local=0x7f020093;
        public static final int life_navigation=0x7f020094;
        public static final int line_a200=0x7f020095;
        public static final int line_b=0x7f020096;
        public static final int ll_bg_b=0x7f020097;
        public static final int ll_bg_gary=0x7f020098;
        public static final int login_div_bg=0x7f020099;
        public static final int login_normal=0x7f02009a;
        public static final int login_pressed=0x7f02009b;
        public static final int lr_bg_gary=0x7f02009c;
        public static final int mediacontroller_bg=0x7f02009d;
        public static final int mediacontroller_pause01=0x7f02009e;
        public static final int mediacontroller_pause02=0x7f02009f;
        public static final int mediacontroller_pause_button=0x7f0200a0;
        public static final int mediacontroller_play01=0x7f0200a1;
        public static final int mediacontroller_play02=0x7f0200a2;
        public static final int mediacontroller_play_button=0x7f0200a3;
        public static final int mediacontroller_seekbar=0x7f0200a4;
        public static final int mediacontroller_seekbar01=0x7f0200a5;
        public static final int mediacontroller_seekbar02=0x7f0200a6;
        public static final int mediacontroller_seekbar_thumb=0x7f0200a7;
        public static final int menu_info=0x7f0200a8;
        public static final int message_normal=0x7f0200a9;
        public static final int message_pressed=0x7f0200aa;
        public static final int more_about=0x7f0200ab;
        public static final int more_download=0x7f0200ac;
        public static final int more_feed_back=0x7f0200ad;
        public static final int more_notic=0x7f0200ae;
        public static final int more_push=0x7f0200af;
        public static final int more_service=0x7f0200b0;
        public static final int more_share=0x7f0200b1;
        public static final int more_version=0x7f0200b2;
        public static final int my_favorite=0x7f0200b3;
        public static final int nav_menu_bg=0x7f0200b4;
        public static final int news_def=0x7f0200b5;
        public static final int news_tab_bg=0x7f0200b6;
        public static final int nine=0x7f0200b7;
        public static final int one=0x7f0200b8;
        public static final int open_down=0x7f0200b9;
        public static final int party_open_down=0x7f0200ba;
        public static final int party_open_up=0x7f0200bb;
        public static final int pause=0x7f0200bc;
        public static final int pdf=0x7f0200bd;
        public static final int photo_detail=0x7f0200be;
        public static final int pic=0x7f0200bf;
        public static final int pop=0x7f0200c0;
        public static final int ppt=0x7f0200c1;
        public static final int progressed=0x7f0200c2;
        public static final int qq=0x7f0200c3;
        public static final int r_msg=0x7f0200c4;
        public static final int ranking_fav=0x7f0200c5;
        public static final int ranking_opinion=0x7f0200c6;
        public static final int scrubber_control_disabled_holo=0x7f0200c7;
        public static final int scrubber_control_focused_holo=0x7f0200c8;
        public static final int scrubber_control_normal_holo=0x7f0200c9;
        public static final int scrubber_control_pressed_holo=0x7f0200ca;
        public static final int scrubber_control_selector_holo=0x7f0200cb;
        public static final int scrubber_primary_holo=0x7f0200cc;
        public static final int scrubber_progress_horizontal_holo_dark=0x7f0200cd;
        public static final int scrubber_secondary_holo=0x7f0200ce;
        public static final int scrubber_track_holo_dark=0x7f0200cf;
        public static final int search=0x7f0200d0;
        public static final int selector_checkbox=0x7f0200d1;
        public static final int selector_list=0x7f0200d2;
        public static final int selector_list_disable=0x7f0200d3;
        public static final int serach=0x7f0200d4;
        public static final int seven=0x7f0200d5;
        public static final int share_tag=0x7f0200d6;
        public static final int share_user_add=0x7f0200d7;
        public static final int six=0x7f0200d8;
        public static final int spinner=0x7f0200d9;
        public static final int switch_off=0x7f0200da;
        public static final int switch_on=0x7f0200db;
        public static final int tabs_pattern=0x7f0200dc;
        public static final int three=0x7f0200dd;
        public static final int two=0x7f0200de;
        public static final int txt=0x7f0200df;
        public static final int user_center=0x7f0200e0;
        public static final int user_center1=0x7f0200e1;
        public static final int user_center_index=0x7f0200e2;
        public static final int user_fav_selector=0x7f0200e3;
        public static final int user_info_del=0x7f0200e4;
        public static final int weidu=0x7f0200e5;
        public static final int welcome_onclick=0x7f0200e6;
        public static final int xls=0x7f0200e7;
    }
    public static final class id {
        public static final int ItemImage=0x7f0b003e;
        public static final int ItemText=0x7f0b0091;
        public static final int ItemTitle=0x7f0b003d;
        public static final int MessagePushList=0x7f0b012d;
        public static final int Relativelayout_flow=0x7f0b0068;
        public static final int ScrollView01=0x7f0b0096;
        public static final int adImg=0x7f0b0170;
        public static final int app_icon=0x7f0b00ff;
        public static final int app_size=0x7f0b0153;
        public static final int app_version=0x7f0b0152;
        public static final int author=0x7f0b004c;
        public static final int bmapView=0x7f0b00ec;
        public static final int botom_popwindow_top=0x7f0b0033;
        public static final int bottom_content=0x7f0b0032;
        public static final int bottom_pop=0x7f0b0030;
        public static final int bottom_tool=0x7f0b0031;
        public static final int bt_cancel=0x7f0b0052;
        public static final int bt_direct=0x7f0b0050;
        public static final int bt_ip=0x7f0b004f;
        public static final int bt_remote=0x7f0b0051;
        public static final int btn_cannel=0x7f0b0157;
        public static final int btn_down=0x7f0b0062;
        public static final int btn_ok=0x7f0b0156;
        public static final int btn_push01=0x7f0b0144;
        public static final int btn_push02=0x7f0b0147;
        public static final int btn_push03=0x7f0b014a;
        public static final int btn_push04=0x7f0b014d;
        public static final int btn_search=0x7f0b010f;
        public static final int btn_stop=0x7f0b009e;
        public static final int bu_setTime=0x7f0b011a;
        public static final int bufferState=0x7f0b01a8;
        public static final int bus_message=0x7f0b0189;
        public static final int bus_search_detail=0x7f0b018a;
        public static final int calls_search=0x7f0b00e7;
        public static final int calls_search_detail=0x7f0b0188;
        public static final int cb_friday=0x7f0b0115;
        public static final int cb_monday=0x7f0b0111;
        public static final int cb_saturday=0x7f0b0116;
        public static final int cb_sunday=0x7f0b0117;
        public static final int cb_thursday=0x7f0b0114;
        public static final int cb_tuesday=0x7f0b0112;
        public static final int cb_wednesday=0x7f0b0113;
        public static final int child=0x7f0b003a;
        public static final int childImage=0x7f0b0039;
        public static final int city_bg_image=0x7f0b00e3;
        public static final int city_image=0x7f0b00e0;
        public static final int city_name=0x7f0b0160;
        public static final int collection=0x7f0b003c;
        public static final int common_search_layout_ll=0x7f0b0013;
        public static final int common_search_tv=0x7f0b0016;
        public static final int compass=0x7f0b01a7;
        public static final int contact_button=0x7f0b0122;
        public static final int contact_list=0x7f0b0120;
        public static final int contact_listView=0x7f0b0121;
        public static final int current_fee=0x7f0b0084;
        public static final int custom_notification=0x7f0b0041;
        public static final int daily_use=0x7f0b0075;
        public static final int daily_use_show=0x7f0b0076;
        public static final int del_icon=0x7f0b0167;
        public static final int description=0x7f0b003b;
        public static final int document_content_item=0x7f0b00cc;
        public static final int document_content_top=0x7f0b00cb;
        public static final int downLoadIcon=0x7f0b0042;
        public static final int downLoadProgress=0x7f0b0043;
        public static final int down_app_img=0x7f0b005f;
        public static final int down_app_name=0x7f0b0060;
        public static final int down_app_size=0x7f0b0061;
        public static final int downed_list=0x7f0b005c;
        public static final int downing=0x7f0b005a;
        public static final int drive_breakContent=0x7f0b0066;
        public static final int drive_mengment=0x7f0b0065;
        public static final int drive_money=0x7f0b0063;
        public static final int drive_time=0x7f0b0064;
        public static final int driver_info=0x7f0b00de;
        public static final int end_time=0x7f0b0119;
        public static final int et_mobile=0x7f0b0086;
        public static final int et_newpsd=0x7f0b019e;
        public static final int et_newpwd=0x7f0b010c;
        public static final int et_oldpsd=0x7f0b019d;
        public static final int et_renewpsd=0x7f0b019f;
        public static final int et_renewpwd=0x7f0b010d;
        public static final int et_reuserpsd=0x7f0b01a0;
        public static final int et_search_key=0x7f0b010e;
        public static final int et_search_name=0x7f0b0014;
        public static final int et_useridcard=0x7f0b0088;
        public static final int et_username=0x7f0b0087;
        public static final int et_userphone=0x7f0b0169;
        public static final int et_userpsd=0x7f0b016a;
        public static final int et_verCode=0x7f0b016c;
        public static final int ev_address=0x7f0b019c;
        public static final int ev_clznum=0x7f0b0195;
        public static final int ev_dsnum=0x7f0b0199;
        public static final int ev_email=0x7f0b0194;
        public static final int ev_gjjnum=0x7f0b0197;
        public static final int ev_kdnum=0x7f0b019b;
        public static final int ev_shbnum=0x7f0b0198;
        public static final int ev_telephone=0x7f0b019a;
        public static final int ev_yktnum=0x7f0b0196;
        public static final int exit=0x7f0b0174;
        public static final int expandablelist=0x7f0b0040;
        public static final int f_content=0x7f0b0129;
        public static final int f_layout=0x7f0b012a;
        public static final int f_time=0x7f0b0128;
        public static final int fav_count=0x7f0b0095;
        public static final int fav_grid=0x7f0b0192;
        public static final int fee=0x7f0b0080;
        public static final int feed_back=0x7f0b0125;
        public static final int feed_submit=0x7f0b0126;
        public static final int fill=0x7f0b0006;
        public static final int finish01=0x7f0b0054;
        public static final int finish02=0x7f0b0055;
        public static final int flow_fresh=0x7f0b0079;
        public static final int flow_search=0x7f0b0067;
        public static final int flow_search_detail=0x7f0b0186;
        public static final int flow_show_pic=0x7f0b006c;
        public static final int flow_show_pic1=0x7f0b006d;
        public static final int flow_show_pic3=0x7f0b006e;
        public static final int flow_show_text=0x7f0b006f;
        public static final int flow_tips=0x7f0b006a;
        public static final int flow_use=0x7f0b006b;
        public static final int flow_userphone=0x7f0b0069;
        public static final int frameLayout_search=0x7f0b0027;
        public static final int getverCode=0x7f0b016d;
        public static final int greetings=0x7f0b0162;
        public static final int grid_module=0x7f0b0193;
        public static final int grid_module01=0x7f0b018c;
        public static final int gridview=0x7f0b0037;
        public static final int gridview_parent=0x7f0b0036;
        public static final int haoping_count=0x7f0b0093;
        public static final int hasdown=0x7f0b005b;
        public static final int head_check=0x7f0b011e;
        public static final int head_describe=0x7f0b011c;
        public static final int head_news=0x7f0b008d;
        public static final int head_news_dec=0x7f0b0090;
        public static final int head_news_image=0x7f0b008e;
        public static final int head_news_title=0x7f0b008f;
        public static final int head_phone=0x7f0b011d;
        public static final int hr=0x7f0b0072;
        public static final int ib_search_clear=0x7f0b0015;
        public static final int ibtn_about=0x7f0b0142;
        public static final int ibtn_feedback=0x7f0b0136;
        public static final int ibtn_loadmanager=0x7f0b012f;
        public static final int ibtn_message=0x7f0b0133;
        public static final int ibtn_push01=0x7f0b0145;
        public static final int ibtn_push02=0x7f0b0148;
        public static final int ibtn_push03=0x7f0b014b;
        public static final int ibtn_push04=0x7f0b014e;
        public static final int ibtn_service=0x7f0b0139;
        public static final int ibtn_share=0x7f0b013c;
        public static final int ibtn_update=0x7f0b013f;
        public static final int imageView1=0x7f0b0034;
        public static final int imgView=0x7f0b0097;
        public static final int img_forgetpwd=0x7f0b016b;
        public static final int item_del_icon=0x7f0b00ce;
        public static final int iv_app_fav_state=0x7f0b00a5;
        public static final int iv_app_icon=0x7f0b00a2;
        public static final int iv_back=0x7f0b015f;
        public static final int iv_back_button=0x7f0b000b;
        public static final int iv_content=0x7f0b0155;
        public static final int iv_dept_logo=0x7f0b00ac;
        public static final int iv_dial=0x7f0b00ab;
        public static final int iv_group_logo=0x7f0b00af;
        public static final int iv_icon=0x7f0b0056;
        public static final int iv_image=0x7f0b00a7;
        public static final int iv_item_image=0x7f0b00ea;
        public static final int iv_location=0x7f0b00db;
        public static final int iv_message=0x7f0b00aa;
        public static final int iv_news1_image=0x7f0b00b3;
        public static final int iv_play=0x7f0b00d2;
        public static final int iv_power=0x7f0b000d;
        public static final int iv_thumb=0x7f0b00c7;
        public static final int iv_thumbnail=0x7f0b00d6;
        public static final int iv_title=0x7f0b014f;
        public static final int layout_app_fav=0x7f0b00a4;
        public static final int layout_bar=0x7f0b009c;
        public static final int layout_container=0x7f0b0045;
        public static final int layout_down=0x7f0b009d;
        public static final int layout_img=0x7f0b0048;
        public static final int layout_left=0x7f0b00d5;
        public static final int layout_middle=0x7f0b00d7;
        public static final int layout_news1=0x7f0b00b2;
        public static final int layout_news2=0x7f0b00b5;
        public static final int layout_news3=0x7f0b00b8;
        public static final int layout_news4=0x7f0b00bb;
        public static final int layout_news5=0x7f0b00be;
        public static final int layout_news6=0x7f0b00c1;
        public static final int layout_play=0x7f0b00d1;
        public static final int layout_right=0x7f0b00da;
        public static final int layout_root=0x7f0b0110;
        public static final int layout_search=0x7f0b0026;
        public static final int layout_vs=0x7f0b0151;
        public static final int left_calls=0x7f0b0187;
        public static final int left_flow=0x7f0b0185;
        public static final int left_image=0x7f0b00f8;
        public static final int line=0x7f0b0150;
        public static final int linearLayout01=0x7f0b005e;
        public static final int linearLayout1=0x7f0b005d;
        public static final int linearLayout2=0x7f0b007a;
        public static final int linearLayout_n1=0x7f0b0038;
        public static final int linearlayout=0x7f0b0161;
        public static final int list=0x7f0b0028;
        public static final int list_groups=0x7f0b008c;
        public static final int list_metro=0x7f0b00df;
        public static final int list_name=0x7f0b0017;
        public static final int list_notice_item=0x7f0b00ca;
        public static final int list_notice_top=0x7f0b00c9;
        public static final int ll=0x7f0b00c5;
        public static final int ll_dial=0x7f0b001c;
        public static final int ll_message=0x7f0b001d;
        public static final int loading=0x7f0b009f;
        public static final int login=0x7f0b016e;
        public static final int ly_nettype=0x7f0b01a4;
        public static final int main_grid_item=0x7f0b00e9;
        public static final int main_radio=0x7f0b0000;
        public static final int main_top_left=0x7f0b00e5;
        public static final int mediacontroller_file_name=0x7f0b00f1;
        public static final int mediacontroller_play_pause=0x7f0b00ed;
        public static final int mediacontroller_seekbar=0x7f0b00f0;
        public static final int mediacontroller_time_current=0x7f0b00ee;
        public static final int mediacontroller_time_total=0x7f0b00ef;
        public static final int message_content=0x7f0b00f5;
        public static final int message_image=0x7f0b00f6;
        public static final int message_push=0x7f0b0132;
        public static final int message_time=0x7f0b00f4;
        public static final int message_title=0x7f0b00f2;
        public static final int message_type=0x7f0b00f3;
        public static final int modinfo=0x7f0b0184;
        public static final int modpsd=0x7f0b0175;
        public static final int more=0x7f0b0164;
        public static final int more_about=0x7f0b0141;
        public static final int more_content=0x7f0b015d;
        public static final int more_content_layout=0x7f0b015c;
        public static final int more_feedback=0x7f0b0135;
        public static final int more_item01=0x7f0b0053;
        public static final int more_item02=0x7f0b0130;
        public static final int more_item04=0x7f0b0134;
        public static final int more_item05=0x7f0b013a;
        public static final int more_item06=0x7f0b013d;
        public static final int more_item07=0x7f0b0140;
        public static final int more_item08=0x7f0b0137;
        public static final int more_item09=0x7f0b0131;
        public static final int more_loadmanager=0x7f0b012e;
        public static final int more_push01=0x7f0b0143;
        public static final int more_push02=0x7f0b0146;
        public static final int more_push03=0x7f0b0149;
        public static final int more_push04=0x7f0b014c;
        public static final int more_service=0x7f0b0138;
        public static final int more_share=0x7f0b013b;
        public static final int more_version=0x7f0b013e;
        public static final int myfav=0x7f0b018b;
        public static final int news_vide_detail_time=0x7f0b0105;
        public static final int news_video_about_list=0x7f0b0102;
        public static final int news_video_about_title=0x7f0b0101;
        public static final int news_video_detail_content=0x7f0b00fe;
        public static final int news_video_detail_dec=0x7f0b00fd;
        public static final int news_video_detail_duration=0x7f0b00fa;
        public static final int news_video_detail_image=0x7f0b00f9;
        public static final int news_video_detail_info=0x7f0b00f7;
        public static final int news_video_detail_item=0x7f0b0104;
        public static final int news_video_detail_time=0x7f0b00fc;
        public static final int news_video_detail_title=0x7f0b00fb;
        public static final int news_video_duration=0x7f0b0109;
        public static final int news_video_list_about=0x7f0b0103;
        public static final int news_video_list_image=0x7f0b0108;
        public static final int news_video_list_item=0x7f0b0107;
        public static final int news_video_list_time=0x7f0b010b;
        public static final int news_video_list_title=0x7f0b010a;
        public static final int now_flow_left=0x7f0b0073;
        public static final int now_flow_left_show=0x7f0b0074;
        public static final int now_flow_used=0x7f0b0070;
        public static final int now_flow_used_show=0x7f0b0071;
        public static final int other_views=0x7f0b0008;
        public static final int pager=0x7f0b0010;
        public static final int pagertab=0x7f0b002a;
        public static final int pbLoading=0x7f0b009b;
        public static final int pb_download=0x7f0b0154;
        public static final int phone_monitoring_item=0x7f0b00d4;
        public static final int phone_monitoring_top=0x7f0b00d3;
        public static final int platform_favorite=0x7f0b0191;
        public static final int price=0x7f0b007f;
        public static final int progress=0x7f0b0059;
        public static final int progressPercent=0x7f0b0044;
        public static final int progress_foot=0x7f0b00a0;
        public static final int public_header=0x7f0b0009;
        public static final int r_content=0x7f0b012c;
        public static final int r_layout=0x7f0b0127;
        public static final int r_time=0x7f0b012b;
        public static final int radio_button0=0x7f0b0001;
        public static final int radio_button1=0x7f0b0002;
        public static final int radio_button2=0x7f0b0003;
        public static final int radio_button3=0x7f0b0004;
        public static final int radio_button4=0x7f0b0005;
        public static final int rank_fav=0x7f0b0094;
        public static final int rank_opinion=0x7f0b0092;
        public static final int rb_home=0x7f0b002c;
        public static final int rb_hotApp=0x7f0b002d;
        public static final int rb_more=0x7f0b002f;
        public static final int rb_userCenter=0x7f0b002e;
        public static final int read_times=0x7f0b004e;
        public static final int reg_user=0x7f0b0166;
        public static final int register=0x7f0b016f;
        public static final int rl=0x7f0b00c6;
        public static final int scrollView1=0x7f0b0172;
        public static final int scrollview=0x7f0b003f;
        public static final int search=0x7f0b0165;
        public static final int shareBack=0x7f0b0123;
        public static final int shareCommit=0x7f0b0124;
        public static final int shareUser=0x7f0b015e;
        public static final int share_tag=0x7f0b0158;
        public static final int share_tag_text=0x7f0b0159;
        public static final int share_user_add=0x7f0b015b;
        public static final int sn_nettype=0x7f0b01a3;
        public static final int sn_userpolitical=0x7f0b01a2;
        public static final int sn_usersex=0x7f0b01a1;
        public static final int source=0x7f0b004d;
        public static final int start_time=0x7f0b0118;
        public static final int stroke=0x7f0b0007;
        public static final int sub_day=0x7f0b0077;
        public static final int sub_day_show=0x7f0b0078;
        public static final int surface_view=0x7f0b01a6;
        public static final int sys_contact_list_head=0x7f0b011f;
        public static final int tabs=0x7f0b000f;
        public static final int tel=0x7f0b007c;
        public static final int tel_balance=0x7f0b007e;
        public static final int tel_fee=0x7f0b0082;
        public static final int tel_left=0x7f0b007d;
        public static final int tel_pr=0x7f0b0081;
        public static final int tel_use=0x7f0b007b;
        public static final int tell_fee=0x7f0b0083;
        public static final int templeft=0x7f0b000a;
        public static final int tempright=0x7f0b000c;
        public static final int textView1=0x7f0b0035;
        public static final int text_child1=0x7f0b00dc;
        public static final int text_child2=0x7f0b00dd;
        public static final int tv_address=0x7f0b0183;
        public static final int tv_app_fav_text=0x7f0b00a6;
        public static final int tv_app_name=0x7f0b00a3;
        public static final int tv_areaname=0x7f0b0179;
        public static final int tv_cancle=0x7f0b008a;
        public static final int tv_clznum=0x7f0b017c;
        public static final int tv_company=0x7f0b0011;
        public static final int tv_company_name=0x7f0b00a8;
        public static final int tv_content=0x7f0b004b;
        public static final int tv_dept=0x7f0b0012;
        public static final int tv_dept_name=0x7f0b00ad;
        public static final int tv_dept_num=0x7f0b00ae;
        public static final int tv_dept_second=0x7f0b0019;
        public static final int tv_dsnum=0x7f0b0180;
        public static final int tv_email=0x7f0b0024;
        public static final int tv_file_name=0x7f0b0057;
        public static final int tv_foottext=0x7f0b00a1;
        public static final int tv_gjjnum=0x7f0b017e;
        public static final int tv_group_name=0x7f0b00b0;
        public static final int tv_group_num=0x7f0b00b1;
        public static final int tv_hd=0x7f0b00d9;
        public static final int tv_home_tel=0x7f0b0022;
        public static final int tv_home_tel2=0x7f0b0023;
        public static final int tv_item_text=0x7f0b00eb;
        public static final int tv_job=0x7f0b001a;
        public static final int tv_kdnum=0x7f0b0182;
        public static final int tv_mobile=0x7f0b00a9;
        public static final int tv_mobile1=0x7f0b001e;
        public static final int tv_mobile2=0x7f0b001f;
        public static final int tv_name=0x7f0b0018;
        public static final int tv_news1_title=0x7f0b00b4;
        public static final int tv_news2_desc=0x7f0b00b7;
        public static final int tv_news2_title=0x7f0b00b6;
        public static final int tv_news3_desc=0x7f0b00ba;
        public static final int tv_news3_title=0x7f0b00b9;
        public static final int tv_news4_desc=0x7f0b00bd;
        public static final int tv_news4_title=0x7f0b00bc;
        public static final int tv_news5_desc=0x7f0b00c0;
        public static final int tv_news5_title=0x7f0b00bf;
        public static final int tv_news6_desc=0x7f0b00c3;
        public static final int tv_news6_title=0x7f0b00c2;
        public static final int tv_nothing=0x7f0b008b;
        public static final int tv_office_tel=0x7f0b0020;
        public static final int tv_office_tel2=0x7f0b0021;
        public static final int tv_page=0x7f0b00c4;
        public static final int tv_qq=0x7f0b0025;
        public static final int tv_rate=0x7f0b0058;
        public static final int tv_save=0x7f0b0089;
        public static final int tv_sd=0x7f0b00d8;
        public static final int tv_shbnum=0x7f0b017f;
        public static final int tv_source=0x7f0b0046;
        public static final int tv_station=0x7f0b001b;
        public static final int tv_sub_title=0x7f0b00c8;
        public static final int tv_telephone=0x7f0b0181;
        public static final int tv_time=0x7f0b0047;
        public static final int tv_title=0x7f0b000e;
        public static final int tv_useridcard=0x7f0b017b;
        public static final int tv_username=0x7f0b0176;
        public static final int tv_userpolitical=0x7f0b0178;
        public static final int tv_userpost=0x7f0b017a;
        public static final int tv_usersex=0x7f0b0177;
        public static final int tv_yktnum=0x7f0b017d;
        public static final int userMobile=0x7f0b015a;
        public static final int userTel=0x7f0b0173;
        public static final int user_center=0x7f0b0163;
        public static final int user_center_icon=0x7f0b00cd;
        public static final int user_center_info_list=0x7f0b018d;
        public static final int user_center_list=0x7f0b018f;
        public static final int user_driver_msg=0x7f0b00e8;
        public static final int user_info_loading=0x7f0b00e4;
        public static final int user_info_time=0x7f0b00d0;
        public static final int user_info_title=0x7f0b00cf;
        public static final int user_login=0x7f0b0085;
        public static final int user_msg_image=0x7f0b0168;
        public static final int user_msg_info=0x7f0b0190;
        public static final int user_msg_info_detail=0x7f0b018e;
        public static final int user_tel=0x7f0b00e6;
        public static final int verText=0x7f0b0171;
        public static final int version_title=0x7f0b011b;
        public static final int video_name=0x7f0b01a5;
        public static final int video_news=0x7f0b0106;
        public static final int viewGroup=0x7f0b00e2;
        public static final int viewPager=0x7f0b00e1;
        public static final int viewflow=0x7f0b004a;
        public static final int viewflowindic=0x7f0b0049;
        public static final int viewpager=0x7f0b0029;
        public static final int web_view=0x7f0b002b;
        public static final int welcome=0x7f0b01a9;
        public static final int welcome_onclick=0x7f0b01ab;
        public static final int welcome_top=0x7f0b01aa;
        public static final int xz_button=0x7f0b0100;
        public static final int zoomCtrl=0x7f0b0099;
        public static final int zoom_exit=0x7f0b009a;
        public static final int zoom_view=0x7f0b0098;
    }
    public static final class layout {
        public static final int activity_contacts=0x7f030000;
        public static final int activity_contacts_dept=0x7f030001;
        public static final int activity_contacts_detail=0x7f030002;
        public static final int app_search=0x7f030003;
        public static final int app_viewpage=0x7f030004;
        public static final int app_web=0x7f030005;
        public static final int bottom=0x7f030006;
        public static final int bottom_pop=0x7f030007;
        public static final int column_child_items=0x7f030008;
        public static final int column_group_items=0x7f030009;
        public static final int column_view=0x7f03000a;
        public static final int custom_notification=0x7f03000b;
        public static final int data_detail=0x7f03000c;
        public static final int data_invoke=0x7f03000d;
        public static final int detail_default=0x7f03000e;
        public static final int detail_dynamic=0x7f03000f;
        public static final int detail_mix=0x7f030010;
        public static final int detail_web=0x7f030011;
        public static final int dial_select_dialog_detail=0x7f030012;
        public static final int dial_select_dialog_list=0x7f030013;
        public static final int download_manager=0x7f030014;
        public static final int download_notification=0x7f030015;
        public static final int downloaded=0x7f030016;
        public static final int downloaded_items=0x7f030017;
        public static final int driver_detail=0x7f030018;
        public static final int flow_search=0x7f030019;
        public static final int forgetpsd=0x7f03001a;
        public static final int fragment_groups=0x7f03001b;
        public static final int fragment_name=0x7f03001c;
        public static final int head_news=0x7f03001d;
        public static final int home_grid_view=0x7f03001e;
        public static final int home_main_item=0x7f03001f;
        public static final int hot_app_adapter=0x7f030020;
        public static final int image_item=0x7f030021;
        public static final int image_zoom=0x7f030022;
        public static final int list_child_items=0x7f030023;
        public static final int list_child_items_over=0x7f030024;
        public static final int list_footer=0x7f030025;
        public static final int list_item_app_search=0x7f030026;
        public static final int list_item_contact_name=0x7f030027;
        public static final int list_item_dept=0x7f030028;
        public static final int list_item_groups=0x7f030029;
        public static final int list_item_metro=0x7f03002a;
        public static final int list_item_mix_horizontal=0x7f03002b;
        public static final int list_item_mix_new=0x7f03002c;
        public static final int list_item_mix_vertical=0x7f03002d;
        public static final int list_item_reader=0x7f03002e;
        public static final int list_item_simple_icon=0x7f03002f;
        public static final int list_item_user_center_info=0x7f030030;
        public static final int list_item_vedio=0x7f030031;
        public static final int list_item_vedio_sdhd=0x7f030032;
        public static final int list_tab=0x7f030033;
        public static final int list_view=0x7f030034;
        public static final int list_view_metro=0x7f030035;
        public static final int list_viewpage=0x7f030036;
        public static final int main=0x7f030037;
        public static final int main_grid_item=0x7f030038;
        public static final int mapview=0x7f030039;
        public static final int mediacontroller=0x7f03003a;
        public static final int message_push_detail=0x7f03003b;
        public static final int message_push_list=0x7f03003c;
        public static final int news_video_detail=0x7f03003d;
        public static final int news_video_detail_item=0x7f03003e;
        public static final int news_video_list=0x7f03003f;
        public static final int news_video_list_item=0x7f030040;
        public static final int reset_pwd=0x7f030041;
        public static final int search_bar=0x7f030042;
        public static final int set_push_time=0x7f030043;
        public static final int sys_about=0x7f030044;
        public static final int sys_contact_list_head=0x7f030045;
        public static final int sys_contactshare=0x7f030046;
        public static final int sys_feedback=0x7f030047;
        public static final int sys_feedback_list=0x7f030048;
        public static final int sys_feedback_listview=0x7f030049;
        public static final int sys_message_push=0x7f03004a;
        public static final int sys_more=0x7f03004b;
        public static final int sys_push_set=0x7f03004c;
        public static final int sys_upgrade=0x7f03004d;
        public static final int sys_usershare=0x7f03004e;
        public static final int top_bar_main=0x7f03004f;
        public static final int top_bar_more=0x7f030050;
        public static final int top_bar_search=0x7f030051;
        public static final int top_bar_user=0x7f030052;
        public static final int top_bar_user_center=0x7f030053;
        public static final int top_bar_user_old=0x7f030054;
        public static final int user_auth=0x7f030055;
        public static final int user_center=0x7f030056;
        public static final int user_center_info_detail=0x7f030057;
        public static final int user_center_info_list=0x7f030058;
        public static final int user_fav_app=0x7f030059;
        public static final int user_fav_grid=0x7f03005a;
        public static final int user_fav_grid_items=0x7f03005b;
        public static final int user_modinfo=0x7f03005c;
        public static final int user_modpsd=0x7f03005d;
        public static final int user_register=0x7f03005e;
        public static final int video_name_pop=0x7f03005f;
        public static final int video_view=0x7f030060;
        public static final int welcome=0x7f030061;
    }
    public static final class raw {
        public static final int libarm=0x7f050000;
        public static final int pub=0x7f050001;
    }
    public static final class string {
        public static final int VideoView_error_button=0x7f06000b;
        public static final int VideoView_error_text_invalid_progressive_playback=0x7f060009;
        public static final int VideoView_error_text_unknown=0x7f06000a;
        public static final int VideoView_error_title=0x7f060008;
        public static final int about_copyright=0x7f060035;
        public static final int about_copyright_owner=0x7f060036;
        public static final int about_copyright_owner_add=0x7f060037;
        public static final int about_introduct=0x7f060030;
        public static final int about_sys_version=0x7f060033;
        public static final int about_sys_version_value=0x7f060034;
        public static final int about_title=0x7f06002f;
        public static final int about_version=0x7f060031;
        public static final int about_version_content=0x7f060032;
        public static final int add_favs=0x7f060071;
        public static final int app_bank=0x7f060010;
        public static final int app_fav_text_add=0x7f06004b;
        public static final int app_fav_text_cannel=0x7f06004c;
        public static final int app_name=0x7f06000d;
        public static final int app_search_tips=0x7f06004a;
        public static final int auth_message=0x7f060069;
        public static final int auth_title=0x7f060066;
        public static final int btn_cannel=0x7f060051;
        public static final int btn_close=0x7f060052;
        public static final int btn_ok=0x7f06004e;
        public static final int btn_reg=0x7f060050;
        public static final int btn_save=0x7f06004f;
        public static final int btn_update_cannel=0x7f060054;
        public static final int btn_update_ok=0x7f060053;
        public static final int calls_search=0x7f06007a;
        public static final int camera=0x7f060081;
        public static final int center_title=0x7f060068;
        public static final int check_password=0x7f06005b;
        public static final int check_phone=0x7f060059;
        public static final int check_ver_code=0x7f06005a;
        public static final int city_image=0x7f060077;
        public static final int common_search_txt=0x7f060089;
        public static final int compass=0x7f060080;
        public static final int contact_share=0x7f060029;
        public static final int content_about=0x7f060085;
        public static final int content_dec=0x7f060084;
        public static final int daily_use=0x7f060041;
        public static final int del=0x7f060083;
        public static final int dialog_tips=0x7f060039;
        public static final int downloadFailure=0x7f060088;
        public static final int downloadSuccess=0x7f060087;
        public static final int error_ver_code=0x7f06005c;
        public static final int exit_comfirm_dialog=0x7f06003a;
        public static final int exit_comfirm_toast=0x7f06003b;
        public static final int feed_back_content=0x7f06002d;
        public static final int feed_back_title=0x7f06002c;
        public static final int feed_content_mark=0x7f06002e;
        public static final int fen=0x7f060049;
        public static final int flow_search=0x7f060079;
        public static final int flow_search_tips=0x7f06003e;
        public static final int flow_use_focus=0x7f06003f;
        public static final int icon=0x7f060082;
        public static final int isBuffering=0x7f06006e;
        public static final int loading_msg=0x7f06003c;
        public static final int loading_msg2=0x7f06003d;
        public static final int login_code_success=0x7f060064;
        public static final int login_failure=0x7f06005f;
        public static final int login_state_no=0x7f06005e;
        public static final int login_state_yes=0x7f06005d;
        public static final int login_success=0x7f060060;
        public static final int logo=0x7f06007f;
        public static final int main_title=0x7f060076;
        public static final int mediacontroller_play_pause=0x7f06000c;
        public static final int more_content=0x7f060074;
        public static final int more_item_about=0x7f060020;
        public static final int more_item_feedback=0x7f06001a;
        public static final int more_item_message=0x7f06001f;
        public static final int more_item_notic=0x7f060018;
        public static final int more_item_push=0x7f060019;
        public static final int more_item_service=0x7f06001b;
        public static final int more_item_share=0x7f06001c;
        public static final int more_item_share_prize=0x7f06001d;
        public static final int more_item_update=0x7f06001e;
        public static final int more_load_manager=0x7f060017;
        public static final int more_push_disturb=0x7f060022;
        public static final int more_push_notic=0x7f060021;
        public static final int more_push_shake=0x7f060024;
        public static final int more_push_voice=0x7f060023;
        public static final int network_prompt=0x7f06006a;
        public static final int no_content=0x7f060075;
        public static final int notif_down_file=0x7f060086;
        public static final int now_fee=0x7f060046;
        public static final int now_flow_left=0x7f060044;
        public static final int now_flow_used=0x7f060043;
        public static final int now_mark=0x7f060047;
        public static final int permission_group_tools_description=0x7f060003;
        public static final int permission_group_tools_label=0x7f060002;
        public static final int permission_receive_messages_description=0x7f060005;
        public static final int permission_receive_messages_label=0x7f060004;
        public static final int permission_write_providers_description=0x7f060007;
        public static final int permission_write_providers_label=0x7f060006;
        public static final int plate=0x7f060072;
        public static final int price=0x7f060048;
        public static final int push_time_set=0x7f06004d;
        public static final int reg_code_faileure=0x7f060065;
        public static final int reg_code_success=0x7f060063;
        public static final int reg_state_failure=0x7f060062;
        public static final int reg_state_success=0x7f060061;
        public static final int reg_title=0x7f060067;
        public static final int search_detail=0x7f060070;
        public static final int select_city=0x7f060038;
        public static final int share_ok=0x7f060055;
        public static final int share_tag_text=0x7f060073;
        public static final int share_title=0x7f06002a;
        public static final int share_user_content=0x7f06002b;
        public static final int sub_day=0x7f060042;
        public static final int tel_left=0x7f060045;
        public static final int tel_use_focus=0x7f060040;
        public static final int top_title_all=0x7f060011;
        public static final int top_title_fav=0x7f060012;
        public static final int top_title_flow=0x7f060014;
        public static final int top_title_hot=0x7f06000f;
        public static final int top_title_more=0x7f060015;
        public static final int top_title_nav=0x7f06000e;
        public static final int top_title_search=0x7f060013;
        public static final int userMobileCheck=0x7f06007c;
        public static final int user_center_account=0x7f060025;
        public static final int user_center_exit=0x7f060027;
        public static final int user_center_fav=0x7f060026;
        public static final int user_driver_msg=0x7f06007b;
        public static final int user_nick_name=0x7f060058;
        public static final int user_phone=0x7f060056;
        public static final int user_share=0x7f060016;
        public static final int user_share_mobile=0x7f060028;
        public static final int user_ver_code=0x7f060057;
        public static final int video_hd=0x7f06007e;
        public static final int video_sd=0x7f06007d;
        public static final int vitamio_init_decoders=0x7f060001;
        public static final int vitamio_library_app_name=0x7f060000;
        public static final int vitamio_videoview_error_button=0x7f06006f;
        public static final int vitamio_videoview_error_text_invalid_progressive_playback=0x7f06006c;
        public static final int vitamio_videoview_error_text_unknown=0x7f06006d;
        public static final int vitamio_videoview_error_title=0x7f06006b;
        public static final int weather_image=0x7f060078;
    }
    public static final class style {
        public static final int AppTheme=0x7f070016;
        public static final int MediaController_SeekBar=0x7f070000;
        public static final int MediaController_Text=0x7f070001;
        public static final int check_box=0x7f070012;
        public static final int default_text=0x7f070005;
        public static final int detail_content=0x7f070011;
        public static final int detail_subtitle=0x7f070010;
        public static final int detail_title=0x7f07000f;
        public static final int grid_item_text=0x7f070003;
        public static final int head_news_list_title=0x7f07000a;
        public static final int horizontal_line=0x7f070014;
        public static final int list_desc_news=0x7f07000e;
        public static final int list_icon=0x7f070008;
        public static final int list_item=0x7f070007;
        public static final int list_other=0x7f07000c;
        public static final int list_sub_title=0x7f07000b;
        public static final int list_title=0x7f070009;
        public static final int list_title_news=0x7f07000d;
        public static final int list_view=0x7f070006;
        public static final int main_tab_bottom=0x7f070017;
        public static final int newsChange_style=0x7f070019;
        public static final int newsideo_horizontal_line=0x7f070015;
        public static final int popupWindow_style=0x7f070018;
        public static final int scroll=0x7f07001a;
        public static final int table_border=0x7f070013;
        public static final int toolbar_menu_bg=0x7f070002;
        public static final int top_title=0x7f070004;
    }
    public static final class styleable {
        /**  Attributes that can be used with a AppTheme.<br>
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AppTheme_textAppearanceFinish com.bribetor.oilfieldenet:textAppearanceFinish}</code></td><td></td></tr>
           </table>
           @see #AppTheme_textAppearanceFinish
        */
        public static final int[] AppTheme={
            0x7f010013
        };
        /**
          Attribute name: textAppearanceFinish
          
        */
        public static final int AppTheme_textAppearanceFinish=0;
        /**  Attributes that can be used with a CircleFlowIndicator.<br>
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleFlowIndicator_activeColor com.bribetor.oilfieldenet:activeColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_activeType com.bribetor.oilfieldenet:activeType}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_centered com.bribetor.oilfieldenet:centered}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_fadeOut com.bribetor.oilfieldenet:fadeOut}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_inactiveColor com.bribetor.oilfieldenet:inactiveColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_inactiveType com.bribetor.oilfieldenet:inactiveType}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_radius com.bribetor.oilfieldenet:radius}</code></td><td></td></tr>
           </table>
           @see #CircleFlowIndicator_activeColor
           @see #CircleFlowIndicator_activeType
           @see #CircleFlowIndicator_centered
           @see #CircleFlowIndicator_fadeOut
           @see #CircleFlowIndicator_inactiveColor
           @see #CircleFlowIndicator_inactiveType
           @see #CircleFlowIndicator_radius
        */
        public static final int[] CircleFlowIndicator={
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
          Attribute name: activeColor
          
        */
        public static final int CircleFlowIndicator_activeColor=0;
        /**
          Attribute name: activeType
          
        */
        public static final int CircleFlowIndicator_activeType=6;
        /**
          Attribute name: centered
          
        */
        public static final int CircleFlowIndicator_centered=3;
        /**
          Attribute name: fadeOut
          
        */
        public static final int CircleFlowIndicator_fadeOut=4;
        /**
          Attribute name: inactiveColor
          
        */
        public static final int CircleFlowIndicator_inactiveColor=1;
        /**
          Attribute name: inactiveType
          
        */
        public static final int CircleFlowIndicator_inactiveType=5;
        /**
          Attribute name: radius
          
        */
        public static final int CircleFlowIndicator_radius=2;
        /**  Attributes that can be used with a PagerSlidingTabStrip.<br>
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerColor com.bribetor.oilfieldenet:pstsDividerColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerPadding com.bribetor.oilfieldenet:pstsDividerPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorColor com.bribetor.oilfieldenet:pstsIndicatorColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorHeight com.bribetor.oilfieldenet:pstsIndicatorHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsScrollOffset com.bribetor.oilfieldenet:pstsScrollOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsShouldExpand com.bribetor.oilfieldenet:pstsShouldExpand}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabBackground com.bribetor.oilfieldenet:pstsTabBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabPaddingLeftRight com.bribetor.oilfieldenet:pstsTabPaddingLeftRight}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsTextAllCaps com.bribetor.oilfieldenet:pstsTextAllCaps}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineColor com.bribetor.oilfieldenet:pstsUnderlineColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineHeight com.bribetor.oilfieldenet:pstsUnderlineHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_zmsSelectedTabTextColor com.bribetor.oilfieldenet:zmsSelectedTabTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_zmsSelectedTabTextSize com.bribetor.oilfieldenet:zmsSelectedTabTextSize}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_zmsTabTextColor com.bribetor.oilfieldenet:zmsTabTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PagerSlidingTabStrip_zmsTabTextSize com.bribetor.oilfieldenet:zmsTabTextSize}</code></td><td></td></tr>
           </table>
           @see #PagerSlidingTabStrip_pstsDividerColor
           @see #PagerSlidingTabStrip_pstsDividerPadding
           @see #PagerSlidingTabStrip_pstsIndicatorColor
           @see #PagerSlidingTabStrip_pstsIndicatorHeight
           @see #PagerSlidingTabStrip_pstsScrollOffset
           @see #PagerSlidingTabStrip_pstsShouldExpand
           @see #PagerSlidingTabStrip_pstsTabBackground
           @see #PagerSlidingTabStrip_pstsTabPaddingLeftRight
           @see #PagerSlidingTabStrip_pstsTextAllCaps
           @see #PagerSlidingTabStrip_pstsUnderlineColor
           @see #PagerSlidingTabStrip_pstsUnderlineHeight
           @see #PagerSlidingTabStrip_zmsSelectedTabTextColor
           @see #PagerSlidingTabStrip_zmsSelectedTabTextSize
           @see #PagerSlidingTabStrip_zmsTabTextColor
           @see #PagerSlidingTabStrip_zmsTabTextSize
        */
        public static final int[] PagerSlidingTabStrip={
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
            0x7f010020, 0x7f010021, 0x7f010022
        };
        /**
          Attribute name: pstsDividerColor
          
        */
        public static final int PagerSlidingTabStrip_pstsDividerColor=2;
        /**
          Attribute name: pstsDividerPadding
          
        */
        public static final int PagerSlidingTabStrip_pstsDividerPadding=5;
        /**
          Attribute name: pstsIndicatorColor
          
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor=0;
        /**
          Attribute name: pstsIndicatorHeight
          
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight=3;
        /**
          Attribute name: pstsScrollOffset
          
        */
        public static final int PagerSlidingTabStrip_pstsScrollOffset=7;
        /**
          Attribute name: pstsShouldExpand
          
        */
        public static final int PagerSlidingTabStrip_pstsShouldExpand=9;
        /**
          Attribute name: pstsTabBackground
          
        */
        public static final int PagerSlidingTabStrip_pstsTabBackground=8;
        /**
          Attribute name: pstsTabPaddingLeftRight
          
        */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight=6;
        /**
          Attribute name: pstsTextAllCaps
          
        */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps=10;
        /**
          Attribute name: pstsUnderlineColor
          
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor=1;
        /**
          Attribute name: pstsUnderlineHeight
          
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight=4;
        /**
          Attribute name: zmsSelectedTabTextColor
          
        */
        public static final int PagerSlidingTabStrip_zmsSelectedTabTextColor=14;
        /**
          Attribute name: zmsSelectedTabTextSize
          
        */
        public static final int PagerSlidingTabStrip_zmsSelectedTabTextSize=13;
        /**
          Attribute name: zmsTabTextColor
          
        */
        public static final int PagerSlidingTabStrip_zmsTabTextColor=12;
        /**
          Attribute name: zmsTabTextSize
          
        */
        public static final int PagerSlidingTabStrip_zmsTabTextSize=11;
        /**  Attributes that can be used with a ScrollLayout.<br>
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ScrollLayout_childHeight com.bribetor.oilfieldenet:childHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #ScrollLayout_childWidth com.bribetor.oilfieldenet:childWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #ScrollLayout_labelerClass com.bribetor.oilfieldenet:labelerClass}</code></td><td></td></tr>
           <tr><td><code>{@link #ScrollLayout_labelerFormat com.bribetor.oilfieldenet:labelerFormat}</code></td><td></td></tr>
           </table>
           @see #ScrollLayout_childHeight
           @see #ScrollLayout_childWidth
           @see #ScrollLayout_labelerClass
           @see #ScrollLayout_labelerFormat
        */
        public static final int[] ScrollLayout={
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026
        };
        /**
          Attribute name: childHeight
          
        */
        public static final int ScrollLayout_childHeight=3;
        /**
          Attribute name: childWidth
          
        */
        public static final int ScrollLayout_childWidth=2;
        /**
          Attribute name: labelerClass
          
        */
        public static final int ScrollLayout_labelerClass=0;
        /**
          Attribute name: labelerFormat
          
        */
        public static final int ScrollLayout_labelerFormat=1;
        /**  Attributes that can be used with a TitleFlowIndicator.<br>
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TitleFlowIndicator_clipPadding com.bribetor.oilfieldenet:clipPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_customTypeface com.bribetor.oilfieldenet:customTypeface}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_footerColor com.bribetor.oilfieldenet:footerColor}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_footerLineHeight com.bribetor.oilfieldenet:footerLineHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_footerTriangleHeight com.bribetor.oilfieldenet:footerTriangleHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_selectedBold com.bribetor.oilfieldenet:selectedBold}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_selectedColor com.bribetor.oilfieldenet:selectedColor}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_selectedSize com.bribetor.oilfieldenet:selectedSize}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_textColor com.bribetor.oilfieldenet:textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_textSize com.bribetor.oilfieldenet:textSize}</code></td><td></td></tr>
           <tr><td><code>{@link #TitleFlowIndicator_titlePadding com.bribetor.oilfieldenet:titlePadding}</code></td><td></td></tr>
           </table>
           @see #TitleFlowIndicator_clipPadding
           @see #TitleFlowIndicator_customTypeface
           @see #TitleFlowIndicator_footerColor
           @see #TitleFlowIndicator_footerLineHeight
           @see #TitleFlowIndicator_footerTriangleHeight
           @see #TitleFlowIndicator_selectedBold
           @see #TitleFlowIndicator_selectedColor
           @see #TitleFlowIndicator_selectedSize
           @see #TitleFlowIndicator_textColor
           @see #TitleFlowIndicator_textSize
           @see #TitleFlowIndicator_titlePadding
        */
        public static final int[] TitleFlowIndicator={
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          Attribute name: clipPadding
          
        */
        public static final int TitleFlowIndicator_clipPadding=1;
        /**
          Attribute name: customTypeface
          
        */
        public static final int TitleFlowIndicator_customTypeface=10;
        /**
          Attribute name: footerColor
          
        */
        public static final int TitleFlowIndicator_footerColor=8;
        /**
          Attribute name: footerLineHeight
          
        */
        public static final int TitleFlowIndicator_footerLineHeight=7;
        /**
          Attribute name: footerTriangleHeight
          
        */
        public static final int TitleFlowIndicator_footerTriangleHeight=9;
        /**
          Attribute name: selectedBold
          
        */
        public static final int TitleFlowIndicator_selectedBold=3;
        /**
          Attribute name: selectedColor
          
        */
        public static final int TitleFlowIndicator_selectedColor=2;
        /**
          Attribute name: selectedSize
          
        */
        public static final int TitleFlowIndicator_selectedSize=4;
        /**
          Attribute name: textColor
          
        */
        public static final int TitleFlowIndicator_textColor=5;
        /**
          Attribute name: textSize
          
        */
        public static final int TitleFlowIndicator_textSize=6;
        /**
          Attribute name: titlePadding
          
        */
        public static final int TitleFlowIndicator_titlePadding=0;
        /**  Attributes that can be used with a ViewFlow.<br>
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ViewFlow_sidebuffer com.bribetor.oilfieldenet:sidebuffer}</code></td><td></td></tr>
           </table>
           @see #ViewFlow_sidebuffer
        */
        public static final int[] ViewFlow={
            0x7f010000
        };
        /**
          Attribute name: sidebuffer
          
        */
        public static final int ViewFlow_sidebuffer=0;
    }
}

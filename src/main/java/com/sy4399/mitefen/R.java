package com.sy4399.mitefen;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int hwpush_bgcolor=0x7f070009;
        public static final int hwpush_black=0x7f070002;
        public static final int hwpush_black_color=0x7f07000c;
        public static final int hwpush_bt_txt_disable=0x7f070007;
        public static final int hwpush_bt_txt_nor=0x7f070006;
        public static final int hwpush_bt_txt_touch=0x7f070008;
        public static final int hwpush_select_color=0x7f07000b;
        public static final int hwpush_text_color_history_url=0x7f070005;
        public static final int hwpush_text_color_snapshot_title=0x7f070004;
        public static final int hwpush_url_line_color=0x7f070003;
        public static final int hwpush_warn_color=0x7f07000a;
        public static final int hwpush_white=0x7f070001;
        public static final int transparent_background=0x7f070000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int data=0x7f020002;
        public static final int push=0x7f020001;
    }
    public static final class id {
        public static final int action_settings=0x7f09000f;
        public static final int btnActivityBeforeLoginLog=0x7f09000c;
        public static final int btnActivityOpenLog=0x7f09000b;
        public static final int btnClean=0x7f09000d;
        public static final int btnExcharge=0x7f090008;
        public static final int btnGotoGame=0x7f090004;
        public static final int btnLogin=0x7f090002;
        public static final int btnLoginS2=0x7f09000a;
        public static final int btnPay=0x7f090005;
        public static final int btnPayQuota=0x7f090006;
        public static final int btnUpdate=0x7f090009;
        public static final int btn_yyb_login_with_qq=0x7f090028;
        public static final int btn_yyb_login_with_weixin=0x7f090029;
        public static final int btn_yyb_query_myInfo=0x7f09002a;
        public static final int btn_yyb_show_notice=0x7f090027;
        public static final int cb=0x7f090003;
        public static final int edtQuota=0x7f090007;
        public static final int fn_btn_360_antiaddiction=0x7f090021;
        public static final int fn_btn_360_realname=0x7f090020;
        public static final int fn_btn_360_share=0x7f090022;
        public static final int fn_btn_bbs=0x7f090016;
        public static final int fn_btn_changwan_nearbyUser=0x7f090037;
        public static final int fn_btn_exit=0x7f09001c;
        public static final int fn_btn_game_center=0x7f090015;
        public static final int fn_btn_gfan_loginGuest=0x7f09002c;
        public static final int fn_btn_gfan_modifyUser=0x7f09002b;
        public static final int fn_btn_hide_float=0x7f090018;
        public static final int fn_btn_log_test=0x7f09001b;
        public static final int fn_btn_login=0x7f090010;
        public static final int fn_btn_logout=0x7f090019;
        public static final int fn_btn_momo_feed=0x7f090036;
        public static final int fn_btn_momo_feedshare=0x7f090031;
        public static final int fn_btn_momo_friend_list=0x7f09002d;
        public static final int fn_btn_momo_friendshare=0x7f090032;
        public static final int fn_btn_momo_hide_user_center_logo=0x7f090034;
        public static final int fn_btn_momo_share=0x7f090030;
        public static final int fn_btn_momo_show_user_center=0x7f090035;
        public static final int fn_btn_momo_show_user_center_logo=0x7f090033;
        public static final int fn_btn_momo_userInfo_other=0x7f09002f;
        public static final int fn_btn_momo_userInfo_personal=0x7f09002e;
        public static final int fn_btn_pay=0x7f090011;
        public static final int fn_btn_share=0x7f09001e;
        public static final int fn_btn_share_image_path=0x7f090041;
        public static final int fn_btn_share_image_url=0x7f090040;
        public static final int fn_btn_share_link=0x7f09003f;
        public static final int fn_btn_share_text=0x7f09003e;
        public static final int fn_btn_show_float=0x7f090017;
        public static final int fn_btn_switch=0x7f09001a;
        public static final int fn_btn_tengxun_wxlogin=0x7f090024;
        public static final int fn_btn_uc_show_vip=0x7f090023;
        public static final int fn_btn_update=0x7f09001d;
        public static final int fn_btn_user_center=0x7f090014;
        public static final int fn_btn_yyb_share=0x7f090025;
        public static final int fn_btn_yyb_share_with_photo=0x7f090026;
        public static final int fn_edt_pay=0x7f090012;
        public static final int fn_edt_product_id=0x7f090013;
        public static final int fn_share_edt_desc=0x7f090039;
        public static final int fn_share_edt_image_path=0x7f09003c;
        public static final int fn_share_edt_image_url=0x7f09003b;
        public static final int fn_share_edt_link=0x7f09003a;
        public static final int fn_share_edt_thumb_path=0x7f09003d;
        public static final int fn_share_edt_title=0x7f090038;
        public static final int fn_tv_msg_bottom=0x7f09001f;
        public static final int linear=0x7f090000;
        public static final int tvToken=0x7f09000e;
        public static final int tv_msg=0x7f090001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class menu {
        public static final int authorize_sdk=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int cloudpush_app_name=0x7f050011;
        public static final int fnsdk_demo_app_name=0x7f050002;
        public static final int hwpush_cancel=0x7f05000e;
        public static final int hwpush_collect=0x7f050006;
        public static final int hwpush_collect_tip=0x7f05000c;
        public static final int hwpush_collect_tip_known=0x7f05000d;
        public static final int hwpush_delete=0x7f05000a;
        public static final int hwpush_deltitle=0x7f050007;
        public static final int hwpush_forward=0x7f050004;
        public static final int hwpush_goback=0x7f050003;
        public static final int hwpush_loading_title=0x7f050013;
        public static final int hwpush_msg_collect=0x7f050008;
        public static final int hwpush_msg_favorites=0x7f050009;
        public static final int hwpush_no_collection=0x7f050010;
        public static final int hwpush_refresh=0x7f050005;
        public static final int hwpush_richmedia=0x7f050012;
        public static final int hwpush_selectall=0x7f05000b;
        public static final int hwpush_unselectall=0x7f05000f;
    }
    public static final class style {
        public static final int Theme=0x7f060000;
        public static final int hwpush_NoActionBar=0x7f060002;
        public static final int noAnimation=0x7f060001;
    }

    public static final class plurals {
        /** 批量删除提示框
         */
        public static final int hwpush_delete_tip=0x7f0a0000;
    }

}

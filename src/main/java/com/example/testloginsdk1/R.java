package com.example.testloginsdk1;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static int xm_color_pay_backgraund=0x7f080000;
        public static int xm_color_pay_rmb=0x7f080002;
        public static int xm_color_pay_support=0x7f040003;
        public static int xm_color_pay_text=0x7f080001;
    }
    public static final class dimen {
        /** 大间隔
         */
        public static int padding_large=0x7f050002;
        /** 中间隔
         */
        public static int padding_medium=0x7f050001;
        /** 小间隔
         */
        public static int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static int actionbar_compat_background=0x7f020000;
        public static int detail_function_buy_normal=0x7f020001;
        public static int ic_launcher=0x7f020002;
        public static int paylist_content_bg=0x7f020003;
    }
    public static final class id {
        public static int list_xm_pay=0x7f080002;
        public static int tv_pay_item_buy=0x7f080004;
        public static int tv_pay_item_name=0x7f080003;
        public static int xm_button_float_id=0x7f080005;
        public static int xm_id_buy=0x7f080001;
        public static int xm_id_goodsname=0x7f080000;
    }
    public static final class layout {
        public static int pay_list_layout=0x7f030000;
        public static int paylist_item_layout=0x7f030001;
        public static int xm_float_button=0x7f030002;
        public static int xmtest_login=0x7f030003;
    }
    public static final class string {
        public static int app_name=0x7f060001;
        public static int title_activity_main=0x7f060000;
    }
    public static final class style {
        /** 程序主题
         */
        public static int AppTheme=0x7f090000;
        public static int AudioFileInfoOverlayText=0x7f090006;
        /** 普通对话框样式
         */
        public static int DialogStyle=0x7f090004;
        public static int LoginAudioFileInfoOverlayButtonText=0x7f090008;
        /** 自定义的更新对话框样式
         */
        public static int MyDialogStyle=0x7f090005;
        public static int NoticeAudioFileInfoOverlayText=0x7f090007;
        public static int XMDialogActivity=0x7f090001;
        public static int XMNewDialog=0x7f090009;
        public static int XMPayFont=0x7f090002;
        public static int XMPayFontBigger=0x7f090003;
    }
}

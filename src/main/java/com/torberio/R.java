package com.torberio;

public final class R {
	public static final class string {
		public final static int app_name = 0x7f050058;
		public final static int title_activity_main = 0x7f05005d;
	}

	public static final class style {
		public final static int AppTheme = 0x7f060000;
		public final static int DialogStyle = 0x7f060004;
		public final static int MyDialogStyle = 0x7f060005;
		public final static int XMDialogActivity = 0x7f060001;

		public final static int XMNewDialog = 0x7f060009;
		public final static int XMPayFont = 0x7f060002;
		public final static int XMPayFontBigger = 0x7f060003;
		public final static int AudioFileInfoOverlayText = 0x7f060006;
		public final static int NoticeAudioFileInfoOverlayText = 0x7f060007;
		public final static int LoginAudioFileInfoOverlayButtonText = 0x7f060008;
	}

	public static final class layout {
		public final static int pay_list_layout = 0x7f03002b;
		public final static int paylist_item_layout = 0x7f03002c;

		public final static int xm_float_button = 0x7f03002d;
	}

	public static final class id {
		public final static int list_xm_pay = 0x7f090116;
		public final static int tv_pay_item_buy = 0x7f090118;
		public final static int tv_pay_item_name = 0x7f090117;
		public final static int xm_button_float_id = 0x7f090119;
		public final static int xm_id_buy = 0x7f090115;
		public final static int xm_id_goodsname = 0x7f090114;
	}

	public static final class drawable {
		public final static int actionbar_compat_background = 0x7f0200c5;
		public final static int detail_function_buy_normal = 0x7f0200c7;
		public final static int paylist_content_bg = 0x7f0200df;
		public final static int ic_launcher = 0x7f02000d;
	}

	public static final class dimen {
		public final static int padding_large = 0x7f080002;
		public final static int padding_medium = 0x7f080001;
		public final static int padding_small = 0x7f080000;

	}

	public static final class color {
		public final static int xm_color_pay_backgraund = 0x7f070000;
		public final static int xm_color_pay_rmb = 0x7f070002;
		public final static int xm_color_pay_support = 0x7f070003;
		public final static int xm_color_pay_text = 0x7f070001;
	}

}

package com.umeng.socialize.core;

public final class R {

	private R() {

	}

	public static final class layout {

		private layout() {}

		public static final int socialize_share_menu_item = 0x7f0c00ca;
		public static final int umeng_socialize_oauth_dialog = 0x7f0c00d6;
		public static final int umeng_socialize_share = 0x7f0c00d7;
	}

	public static final class drawable {

		private drawable() {}

		public static final int umeng_socialize_back_icon = 0x7f080134;
		public static final int umeng_socialize_btn_bg = 0x7f080135;
		public static final int umeng_socialize_copy = 0x7f080136;
		public static final int umeng_socialize_copyurl = 0x7f080137;
		public static final int umeng_socialize_delete = 0x7f080138;
		public static final int umeng_socialize_edit_bg = 0x7f080139;
		public static final int umeng_socialize_menu_default = 0x7f08013a;
		public static final int umeng_socialize_more = 0x7f08013b;
		public static final int umeng_socialize_share_music = 0x7f08013c;
		public static final int umeng_socialize_share_video = 0x7f08013d;
		public static final int umeng_socialize_share_web = 0x7f08013e;

	}

	public static final class style {

		private style() {}

		public static final int Theme_UMDefault = 0x7f130268;
		public static final int umeng_socialize_popup_dialog = 0x7f13046d;

	}

	public static final class string {

		private string() {}

		public static final int umeng_socialize_sharetodouban = 0x7f1200ca;
		public static final int umeng_socialize_sharetolinkin = 0x7f1200cb;
		public static final int umeng_socialize_sharetorenren = 0x7f1200cc;
		public static final int umeng_socialize_sharetosina = 0x7f1200cd;
		public static final int umeng_socialize_sharetotencent = 0x7f1200ce;
		public static final int umeng_socialize_sharetotwitter = 0x7f1200cf;

	}

	public static final class id {

		private id() {}

		public static final int progress_bar_parent = 0x7f090264;
		public static final int root = 0x7f090286;
		public static final int socialize_image_view = 0x7f0902db;
		public static final int socialize_text_view = 0x7f0902dc;
		public static final int umeng_back = 0x7f090378;
		public static final int umeng_del = 0x7f090379;
		public static final int umeng_image_edge = 0x7f09037d;
		public static final int umeng_share_btn = 0x7f09037e;
		public static final int umeng_share_icon = 0x7f09037f;
		public static final int umeng_socialize_follow = 0x7f090380;
		public static final int umeng_socialize_follow_check = 0x7f090381;
		public static final int umeng_socialize_share_bottom_area = 0x7f090382;
		public static final int umeng_socialize_share_edittext = 0x7f090383;
		public static final int umeng_socialize_share_titlebar = 0x7f090384;
		public static final int umeng_socialize_share_word_num = 0x7f090385;
		public static final int umeng_socialize_titlebar = 0x7f090386;
		public static final int umeng_title = 0x7f090387;
		public static final int umeng_web_title = 0x7f090388;
		public static final int webView = 0x7f0903ba;
	}

}

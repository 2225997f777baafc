package com.unicom.seed;

public final class R {
	public static final class drawable {
		public static final int linkpay_back_button = 2130837506;
		public static final int linkpay_back_touch_button = 2130837507;
		public static final int linkpay_backbutton_selector = 2130837508;
		public static final int linkpay_background = 2130837509;
		public static final int linkpay_background_xml = 2130837510;
		public static final int linkpay_button = 2130837511;
		public static final int linkpay_button_touch = 2130837512;
		public static final int linkpay_chinaunicom_logo = 2130837513;
		public static final int linkpay_error = 2130837514;
		public static final int linkpay_header = 2130837515;
		public static final int linkpay_icon = 2130837516;
		public static final int linkpay_line = 2130837517;
		public static final int linkpay_paymentbutton_selector = 2130837518;
		public static final int linkpay_shadow = 2130837519;
		public static final int linkpay_shape = 2130837520;
		public static final int linkpay_shape_bottom = 2130837521;
		public static final int linkpay_shape_center = 2130837522;
		public static final int linkpay_shape_top = 2130837523;
		public static final int linkpay_success = 2130837524;
		public static final int linkpay_title = 2130837525;
	}

	public static final class string {
		public static final int linkpay_back = 2131034133;
		public static final int linkpay_callss = 2131034159;
		public static final int linkpay_cancel = 2131034134;
		public static final int linkpay_company_title = 2131034143;
		public static final int linkpay_confirm = 2131034140;
		public static final int linkpay_confirm_char = 2131034162;
		public static final int linkpay_confirm_purchase = 2131034136;
		public static final int linkpay_copyright = 2131034138;
		public static final int linkpay_deduction_from_your_phonenum =2131034158;
		public static final int linkpay_gamename_title = 2131034142;
		public static final int linkpay_mobile_calls_pay = 2131034135;
		public static final int linkpay_morethen_300_thismonth =2131034152;
		public static final int linkpay_no_payment_return = 2131034165;
		public static final int linkpay_out_of_money = 2131034163;
		public static final int linkpay_paidamount_title = 2131034145;
		public static final int linkpay_pay_faild = 2131034154;
		public static final int linkpay_pay_faild_prompt = 2131034157;
		public static final int linkpay_pay_success = 2131034153;
		public static final int linkpay_payagain = 2131034141;
		public static final int linkpay_payment_alert = 2131034137;
		public static final int linkpay_please_enter_verificationcode = 2131034149;
		public static final int linkpay_please_enter_verificationcode_toast = 2131034150;
		public static final int linkpay_product_expired = 2131034131;
		public static final int linkpay_product_title = 2131034144;
		public static final int linkpay_prompt = 2131034139;
		public static final int linkpay_service_phonenum = 2131034147;
		public static final int linkpay_sms_timeout_dialog_message =2131034156;
		public static final int linkpay_sms_timeout_prompt = 2131034155;
		public static final int linkpay_verification_product = 2131034130;
		public static final int linkpay_verificationcode = 2131034148;
		public static final int linkpay_verificationcode_wrong = 2131034151;
		public static final int linkpay_waiting_SMS_pay = 2131034160;
		public static final int linkpay_waiting_title = 2131034161;
		public static final int linkpay_wrong_channelid = 2131034132;
		public static final int linkpay_wrong_getsim = 2131034168;
		public static final int linkpay_wrong_money = 2131034164;
		public static final int linkpay_wrong_payment_number = 2131034167;
		public static final int linkpay_wrong_payment_return = 2131034166;
		public static final int linkpay_yuan = 2131034146;
	}
}

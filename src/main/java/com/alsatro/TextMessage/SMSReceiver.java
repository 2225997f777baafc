/*
 * Turns SMS broadcast results into messages for a TextMessageHandler, which passes them on to a
 * registered Lua callback. TextMessageUtil.registerSMSAction builds the handler and this receiver,
 * then registers the receiver for the send, delivery and incoming-SMS actions. The PendingIntents
 * that TextMessageUtil.sendTextMessage gives to SmsManager fire the send and delivery broadcasts.
 * onReceive reads the action and the broadcast's result code, picks a message code and a matching
 * text label, and posts it to the handler's thread.
 */
package com.alsatro.TextMessage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.SmsManager;

public class SMSReceiver extends BroadcastReceiver {
	private static final String ACTION_SMS_SEND = "lab.example.sms.send";
	private static final String ACTION_SMS_DELIVERY = "lab.example.sms.delivery";
	private static final String ACTION_SMS_RECEIVER = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Target for every message built in onReceive. It is set once in the constructor and never
	 * replaced, so a different callback needs a new receiver.
	 */
	private TextMessageHandler _SMSHandler;
	
	public SMSReceiver(TextMessageHandler handler){
	    this._SMSHandler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		Message message = null;

		// For the send and delivery actions this is the code SmsManager sets on the PendingIntent
		// broadcast. It can also be the initial code of the ordered broadcast that TextMessageUtil
		// sends after an exception.
		int resultCode = this.getResultCode();
		if (action.equals(ACTION_SMS_SEND)) {
			switch (resultCode) {
				case Activity.RESULT_OK:
					message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_SEND_RESULT_OK);
					message.obj = "SMS_SEND_RESULT_OK";
					break;
	
				// Any result code not listed falls through to the generic-failure case, so an
				// unknown code such as 99 is reported as SMS_SEND_GENERIC_FAILURE.
				default:
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_SEND_GENERIC_FAILURE);
						message.obj = "SMS_SEND_GENERIC_FAILURE";
						break;
						
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_SEND_NO_SERVICE);
					message.obj = "SMS_SEND_NO_SERVICE";
					break;
					
				case SmsManager.RESULT_ERROR_NULL_PDU:
					message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_SEND_NULL_PDU);
					message.obj = "SMS_SEND_NULL_PDU";
					break;
					
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_SEND_RADIO_OFF);
					message.obj = "SMS_SEND_RADIO_OFF";
					break;
			}
		} else if (action.equals(ACTION_SMS_DELIVERY)) {
			switch (resultCode) {
				case Activity.RESULT_OK:
					message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_DELIVERY_RESULT_OK);
					message.obj = "SMS_DELIVERY_RESULT_OK";
					break;
				// Same fallthrough as in the send branch: any unlisted code becomes
				// SMS_DELIVERY_GENERIC_FAILURE.
				default:
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_DELIVERY_GENERIC_FAILURE);
						message.obj = "SMS_DELIVERY_GENERIC_FAILURE";
						break;
						
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_DELIVERY_NO_SERVICE);
					message.obj = "SMS_DELIVERY_NO_SERVICE";
					break;
					
				case SmsManager.RESULT_ERROR_NULL_PDU:
					message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_DELIVERY_NULL_PDU);
					message.obj = "SMS_DELIVERY_NULL_PDU";
					break;
					
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_DELIVERY_RADIO_OFF);
					message.obj = "SMS_DELIVERY_RADIO_OFF";
					break;
			}
		} else {
			// Any other action, including the incoming-SMS broadcast this receiver is also
			// registered for, is reported as SMS_NO_ACTION without reading the intent's contents.
			message = _SMSHandler.obtainMessage(TextMessageHandler.SMS_NO_ACTION);
			message.obj = "SMS_NO_ACTION";
		}
		if (message != null) {
			// sendToTarget queues the message on the handler's Looper, so handleMessage runs later
			// on that thread rather than inside onReceive.
			message.sendToTarget();
		}
	}

}

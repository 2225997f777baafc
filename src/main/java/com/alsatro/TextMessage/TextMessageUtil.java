/*
 * Sends text messages and wires their outcome back to Lua. registerSMSAction must run first,
 * because it creates the handler and receiver that the send and delivery PendingIntents reach.
 * sendTextMessage splits the text and sends each part. If an exception occurs, it reports a
 * generic send failure through the same receiver.
 */
package com.alsatro.TextMessage;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.alsatro.seed.Main;

import java.util.List;

public class TextMessageUtil {
	private static final String ACTION_SMS_SEND = "lab.example.sms.send";
	private static final String ACTION_SMS_DELIVERY = "lab.example.sms.delivery";
	private static final String ACTION_SMS_RECEIVER = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * The single registered receiver. It is non-null only after registerSMSAction, and
	 * sendTextMessage reads it to decide whether a failure broadcast has a listener.
	 */
	public static SMSReceiver sr = null;

	/**
	 * 发送短信
	 * 
	 * @param content
	 * @param destinationAddress
	 */
	public static void sendTextMessage(String content,
			String destinationAddress) {

		try {
			Intent sendIntent = new Intent(ACTION_SMS_SEND);
			Intent deliveryIntent = new Intent(ACTION_SMS_DELIVERY);
			// Request code 0 and flags 0 on an identical intent make every call share one
			// PendingIntent, so every send reports through the same action with no per-message
			// extras.
			PendingIntent sendPendingIntent = PendingIntent.getBroadcast(Main.getActivity(), 0, sendIntent, 0);
			PendingIntent deliveryPendingIntent = PendingIntent.getBroadcast(
					Main.getActivity(), 0, deliveryIntent, 0);
			SmsManager smsManager = SmsManager.getDefault();
			List<String> texts = smsManager.divideMessage(content); // 因为一条短信有字数限制，因此要将长短信拆分
			// Each part gets the same two PendingIntents, so a message split into three parts can
			// produce three send results and three delivery results, each reaching the Lua
			// callback separately.
			for (String text : texts) {
				smsManager.sendTextMessage(destinationAddress, null, text,
						sendPendingIntent, deliveryPendingIntent);
			}
		} catch (Exception e) {
                        e.printStackTrace();
                        if (sr != null) {
                            // This ordered broadcast starts with result code
                            // RESULT_ERROR_GENERIC_FAILURE; SMSReceiver reads it with
                            // getResultCode and reports SMS_SEND_GENERIC_FAILURE.
                            Main.getActivity().sendOrderedBroadcast(new Intent(ACTION_SMS_SEND), null, null, null,
                                    SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
                        }
		}
	}
	
	public static void registerSMSAction(int callback) {
	        Context ctx = Main.getActivity();
                if(sr!=null){
                    // Unregistering the previous receiver keeps only one receiver alive, so only
                    // the most recent callback gets results.
                    ctx.unregisterReceiver(sr);
                }
                TextMessageHandler handler = new TextMessageHandler(callback);
                sr = new SMSReceiver(handler);
                IntentFilter filter = new IntentFilter(ACTION_SMS_SEND);
                // The same receiver is registered once per action, and onReceive branches on the
                // action string.
                ctx.registerReceiver(sr, filter);
                filter = new IntentFilter(ACTION_SMS_DELIVERY);
                ctx.registerReceiver(sr, filter);
                filter = new IntentFilter(ACTION_SMS_RECEIVER);
                ctx.registerReceiver(sr, filter);
            }
}

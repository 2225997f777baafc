/*
 * Stand-in for a phone with a SIM: Robolectric's SDK 35 has no SMS service, so this answers a subscription id and
 * records every text that is sent; sending a recorded PendingIntent with a result code plays the phone's report.
 */
package com.alsatro.host;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

@Implements(SmsManager.class)
public class ShadowPhoneSmsManager extends ShadowSmsManager {

    public static final List<TextSmsParams> sent = new ArrayList<TextSmsParams>();

    @Implementation
    protected int getSubscriptionId() {
        return 1;
    }

    @Override
    @Implementation
    protected void sendTextMessage(String destinationAddress, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent) {
        super.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
        sent.add(getLastSentTextMessageParams());
    }
}

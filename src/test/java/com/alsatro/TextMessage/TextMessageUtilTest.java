/*
 * Checks TextMessageUtil under Robolectric: texts go out through the SmsManager shadow, which
 * keeps each sent part with its PendingIntents, and status reports and incoming messages come back
 * as Lua calls that LuaStandIn records as "<callback>(<argument>)". A report is played by sending
 * a recorded PendingIntent with a result code and then running the main looper, so the registered
 * receivers run before the assertions. Each test builds a fresh Main and clears the static state
 * first, so no test depends on what another left behind.
 */
package com.alsatro.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.alsatro.host.LuaStandIn;
import com.alsatro.host.ShadowPhoneSmsManager;
import com.alsatro.seed.Main;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class TextMessageUtilTest {

    /**
     * Read together with NAMES by index: CODES[i] is expected to reach Lua as SMS_SEND_ or
     * SMS_DELIVERY_ followed by NAMES[i], so index 2, RESULT_ERROR_NO_SERVICE, gives
     * "SMS_SEND_NO_SERVICE".
     */
    private static final int[] CODES = {Activity.RESULT_OK, SmsManager.RESULT_ERROR_GENERIC_FAILURE,
            SmsManager.RESULT_ERROR_NO_SERVICE, SmsManager.RESULT_ERROR_NULL_PDU, SmsManager.RESULT_ERROR_RADIO_OFF};
    private static final String[] NAMES = {"RESULT_OK", "GENERIC_FAILURE", "NO_SERVICE", "NULL_PDU", "RADIO_OFF"};

    private Main main;

    @Before
    public void startApp() {
        // Reset before the activity is built, so each test starts with TextMessageUtil.sr null
        // whatever an earlier test left there.
        TextMessageUtil.sr = null;
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Both lists are static and outlive a test; they are cleared after setup so only calls
        // made by the test itself are counted.
        LuaStandIn.calls.clear();
        ShadowPhoneSmsManager.sent.clear();
    }

    private void report(PendingIntent intent, int resultCode) throws Exception {
        intent.send(resultCode);
        // Without running the looper the broadcast would still be queued and no Lua call would be
        // recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void smsArrives() {
        // Broadcasts the incoming-SMS action with no message data, which the tests treat as an
        // arriving text.
        main.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longTextIsSentInPartsWithItsIntents() {
        // Forty copies of the ten-character "seed text " make 400 characters, more than one text
        // message holds, so the sender has to split it.
        String content = String.join("", Collections.nCopies(40, "seed text "));
        TextMessageUtil.sendTextMessage(content, "10086");

        StringBuilder joined = new StringBuilder();
        for (TextSmsParams part : ShadowPhoneSmsManager.sent) {
            assertEquals("10086", part.getDestinationAddress());
            assertEquals("lab.example.sms.send", shadowOf(part.getSentIntent()).getSavedIntent().getAction());
            assertEquals("lab.example.sms.delivery", shadowOf(part.getDeliveryIntent()).getSavedIntent().getAction());
            joined.append(part.getText());
        }
        assertTrue(ShadowPhoneSmsManager.sent.size() > 1);
        // Joining the parts in their recorded order must give back the whole text, so no part is
        // lost or reordered.
        assertEquals(content, joined.toString());
    }

    @Test
    public void eachSentAndDeliveryResultReachesLuaByName() throws Exception {
        TextMessageUtil.registerSMSAction(7);
        TextMessageUtil.sendTextMessage("hello", "10086");
        TextSmsParams sms = ShadowPhoneSmsManager.sent.get(0);
        for (int i = 0; i < CODES.length; i++) {
            report(sms.getSentIntent(), CODES[i]);
            report(sms.getDeliveryIntent(), CODES[i]);
            // Each report adds one call, so for i = 1 calls 2 and 3 should be
            // "7(SMS_SEND_GENERIC_FAILURE)" and "7(SMS_DELIVERY_GENERIC_FAILURE)".
            assertEquals("7(SMS_SEND_" + NAMES[i] + ")", LuaStandIn.calls.get(2 * i));
            assertEquals("7(SMS_DELIVERY_" + NAMES[i] + ")", LuaStandIn.calls.get(2 * i + 1));
        }
        assertEquals(2 * CODES.length, LuaStandIn.calls.size());
    }

    @Test
    public void failedSendAndUnlistedResultReachLuaAsGenericFailure() throws Exception {
        TextMessageUtil.registerSMSAction(7);
        // An empty destination is expected to fail with a send generic failure; running the looper
        // here puts that call first in the list, before the reports of the second message.
        TextMessageUtil.sendTextMessage("hello", "");
        shadowOf(Looper.getMainLooper()).idle();
        TextMessageUtil.sendTextMessage("hello", "10086");
        TextSmsParams sms = ShadowPhoneSmsManager.sent.get(0);
        // RESULT_ERROR_LIMIT_EXCEEDED is not among CODES, and both its send and delivery reports
        // are expected to reach Lua as GENERIC_FAILURE.
        report(sms.getSentIntent(), SmsManager.RESULT_ERROR_LIMIT_EXCEEDED);
        report(sms.getDeliveryIntent(), SmsManager.RESULT_ERROR_LIMIT_EXCEEDED);

        assertEquals(Arrays.asList("7(SMS_SEND_GENERIC_FAILURE)", "7(SMS_SEND_GENERIC_FAILURE)",
                "7(SMS_DELIVERY_GENERIC_FAILURE)"), LuaStandIn.calls);
    }

    @Test
    public void incomingSmsGivesNoAction() {
        TextMessageUtil.registerSMSAction(7);
        smsArrives();

        // An arriving text gives exactly one SMS_NO_ACTION call to the registered callback.
        assertEquals(Arrays.asList("7(SMS_NO_ACTION)"), LuaStandIn.calls);
    }

    @Test
    public void registeringAgainReplacesTheOldCallback() {
        TextMessageUtil.registerSMSAction(7);
        // Only the last registration counts: after 8 replaces 7, the arriving text calls 8 and
        // never 7.
        TextMessageUtil.registerSMSAction(8);
        smsArrives();

        assertEquals(Arrays.asList("8(SMS_NO_ACTION)"), LuaStandIn.calls);
    }

    @Test
    public void statusWithoutCallbackCallsNoLua() {
        // Registering 0 leaves no callback, so a status is only logged under the tag
        // TextMessageHandler and Lua gets nothing.
        TextMessageUtil.registerSMSAction(0);
        smsArrives();

        assertTrue(LuaStandIn.calls.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("TextMessageHandler").toString().contains("callback does not init!!"));
    }
}

/*
 * Checks that UnicomPayment and UnicomSMSPayment each start their SDK screen for a result with the
 * right extras, and that the screen's answer reaches the right Lua function. hostRuns takes the
 * next activity Main started for a result, builds that screen from the same intent (the screens
 * here answer in onCreate and finish) and passes its result code and intent back to Main, which
 * forwards them to both modules. Lua calls are recorded as "<function>(<Lua ref>, <code>,
 * <text>)"; the screens' static paid flags are reset after each test.
 */
package com.unicom.seed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.alsatro.host.LuaStandIn;
import com.alsatro.seed.Main;
import com.linktech.PaymentActivity;
import com.linktech.linksmspayment.LinkSMSMainActivity;
import com.linktech.linksmspayment.utiltools.ResourceTool;

import java.util.Arrays;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class UnicomPaymentTest {

    private Main main;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        LuaStandIn.calls.clear();
    }

    @After
    public void unpaid() {
        PaymentActivity.setPaid(false);
        LinkSMSMainActivity.setPaid(false);
    }

    /** The host's part: starts the screen that Main asked for and hands its result back to Main. */
    private IntentForResult hostRuns(Class<? extends Activity> screenClass) {
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screenClass.getName(), started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        // receiveResult finds the request code that the started intent was sent with and calls
        // Main.onActivityResult with it.
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        return started;
    }

    /**
     * Copies the extras into a TreeMap so they print in key order, which lets them be compared
     * with one fixed string whatever order the Bundle keeps.
     */
    private static String extras(IntentForResult started) {
        Bundle bundle = started.intent.getExtras();
        TreeMap<String, Object> sorted = new TreeMap<String, Object>();
        for (String key : bundle.keySet()) {
            sorted.put(key, bundle.get(key));
        }
        return sorted.toString();
    }

    @Test
    public void paymentStartsPaymentActivityAndItsAnswerReachesLua() {
        // The last three numbers are the Lua ref, the success function and the error function: the
        // unpaid screen answers code 2, PaymentActivity.NOT_PAID, so error function 3 gets "1, 2,
        // not paid: gold".
        UnicomPayment.sendPaymentMessage("cust", "gold", "2", "s1", "hero", 1, 2, 3);
        IntentForResult started = hostRuns(PaymentActivity.class);

        assertEquals(UnicomPayment.SDK_DATA_REQ, started.requestCode);
        assertEquals("{company=" + Main.COMPANY + ", customer=cust, gamename=" + Main.GAME_NAME
                + ", keys=" + Main.UNICOM_KEYS + ", money=2, playername=hero, returntype=1, softcode="
                + Main.UNICOM_SOFTCODE + ", softgood=gold, softserver=s1}", extras(started));
        assertEquals(Arrays.asList("3(1, 2, not paid: gold)"), LuaStandIn.calls);
    }

    @Test
    public void smsPaymentStartsLinkSMSMainActivityAndItsAnswerReachesLua() {
        // Same order as above: Lua ref 4, success function 5, error function 6; the SMS screen
        // answers unpaid with code 3, LinkSMSMainActivity.NOT_PAID.
        UnicomSMSPayment.sendPaymentMessage("gem", "4", "sub1", 4, 5, 6);
        IntentForResult started = hostRuns(LinkSMSMainActivity.class);

        assertEquals(ResourceTool.SDK_DATA_REQ, started.requestCode);
        assertEquals("{company=" + Main.COMPANY + ", costmoney=4, gamename=" + Main.GAME_NAME
                + ", goodname=gem, goodsubid=sub1, servicephone=" + Main.SERVICE_PHONE + ", softcode="
                + Main.UNICOM_SOFTCODE + ", softkey=" + Main.UNICOM_KEYS + "}", extras(started));
        assertEquals(Arrays.asList("6(4, 3, not paid: gem)"), LuaStandIn.calls);
    }

    @Test
    public void paidPaymentsReachTheSuccessFunctions() {
        PaymentActivity.setPaid(true);
        LinkSMSMainActivity.setPaid(true);
        UnicomPayment.sendPaymentMessage("cust", "gold", "2", "s1", "hero", 1, 2, 3);
        hostRuns(PaymentActivity.class);
        UnicomSMSPayment.sendPaymentMessage("gem", "4", "sub1", 4, 5, 6);
        hostRuns(LinkSMSMainActivity.class);

        // A paid screen answers code 0, so each success function gets "success" with its Lua ref:
        // 2 gets ref 1 and 5 gets ref 4.
        assertEquals(Arrays.asList("2(1, 0, success)", "5(4, 0, success)"), LuaStandIn.calls);
    }

    @Test
    public void emptyServerPointAndPlayerNameAreLeftOut() {
        // An empty server point and player name are expected to be left out of the extras rather
        // than sent as empty strings.
        UnicomPayment.sendPaymentMessage("cust", "gold", "2", "", "", 1, 2, 3);
        Bundle bundle = hostRuns(PaymentActivity.class).intent.getExtras();

        assertEquals(Arrays.asList(false, false), Arrays.asList(bundle.containsKey("softserver"),
                bundle.containsKey("playername")));
    }

    @Test
    public void resultForOneModuleDoesNotReachTheOther() {
        UnicomPayment.sendPaymentMessage("cust", "gold", "2", "s1", "hero", 1, 2, 3);
        UnicomSMSPayment.sendPaymentMessage("gem", "4", "sub1", 4, 5, 6);
        // Only the SMS screen's result is handed back, and only its error function 6 is expected
        // to be called, so UnicomPayment must not act on a result that carries the SMS request
        // code.
        hostRuns(LinkSMSMainActivity.class);

        assertEquals(Arrays.asList("6(4, 3, not paid: gem)"), LuaStandIn.calls);
    }
}

/*
 * Checks MMBillingPaymentUtil's static pay, query, unSubscribe and cleanCache against the Purchase
 * class from the SDK folder, which logs each order and cache clear under the tag "Purchase" and
 * answers unpaid until setPaid(true); the Lua calls made through IAPHandler are recorded by
 * LuaStandIn. Each test builds Main, which sets up billing, and runs the main looper before
 * clearing the record, so startup calls are not counted. Answers are read only after the looper
 * has run again.
 */
package com.alsatro.mmbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alsatro.host.LuaStandIn;
import com.alsatro.seed.Main;

import java.util.Arrays;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MMBillingPaymentUtilTest {

    private Main main;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Runs the queued startup work first; clearing before it would let init's calls land in
        // the test's record.
        idle();
        LuaStandIn.calls.clear();
    }

    @After
    public void unpaid() {
        // paid is static in Purchase, so leaving it true would make later tests see paid orders.
        Purchase.setPaid(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String sdkLog() {
        return ShadowLog.getLogsForTag("Purchase").toString();
    }

    @Test
    public void eachPayFormOrdersWithMainAndAnswersUnpaid() {
        // The overloads take the pay code, optionally a count and a confirm flag, and lastly the
        // Lua callback, so P2 orders 3 with callback 2 and P3 orders 5 with confirmation and
        // callback 3.
        MMBillingPaymentUtil.pay("P1", 1);
        MMBillingPaymentUtil.pay("P2", 3, 2);
        MMBillingPaymentUtil.pay("P3", 5, true, 3);
        idle();

        // The logged context shows that each form orders with the Main activity, passing its own
        // count and flag.
        assertTrue(sdkLog().contains("order P1 x1 " + main));
        assertTrue(sdkLog().contains("order P2 x3 " + main));
        assertTrue(sdkLog().contains("order P3 x5 confirm " + main));
        // Each unpaid answer is "Billfailure:" plus Purchase.getReason(NOT_PAID), in the order the
        // orders were placed.
        assertEquals(Arrays.asList("1(Billfailure:not paid)", "2(Billfailure:not paid)", "3(Billfailure:not paid)"),
                LuaStandIn.calls);
    }

    @Test
    public void queryAnswersNotOrdered() {
        MMBillingPaymentUtil.query("Q1", 4);
        idle();

        // Nothing was ordered, so the query gets NOT_ORDERED and its reason.
        assertEquals(Arrays.asList("4(queryfailure:not ordered)"), LuaStandIn.calls);
    }

    @Test
    public void unSubscribeAnswersItsReason() {
        MMBillingPaymentUtil.unSubscribe("U1", 5);
        idle();

        assertEquals(Arrays.asList("5(UnsubscribeFinish:not ordered)"), LuaStandIn.calls);
    }

    @Test
    public void cleanCacheClearsTheSdkCacheForMain() {
        MMBillingPaymentUtil.cleanCache();

        // cleanCache answers nothing to Lua; the only sign of it is the SDK's log entry naming
        // Main as the context.
        assertTrue(sdkLog().contains("clearCache " + main));
    }

    @Test
    public void paidOrderAndQueryAnswerTheOrderDetails() {
        Purchase.setPaid(true);
        MMBillingPaymentUtil.pay("S1", 6);
        MMBillingPaymentUtil.query("S1", 7);
        // In a paid run, the order records S1's order id, the query finds it and the unsubscribe
        // removes it, so all three succeed.
        MMBillingPaymentUtil.unSubscribe("S1", 8);
        idle();

        String order = LuaStandIn.calls.get(0);
        // The order id is the MM app id, a dash and an order number, and the trade id a random
        // UUID of 36 hex digits and dashes, so only their shape is matched.
        assertTrue(order, order.matches("6\\(Billsuccess:OrderID ： " + Main.MM_APP_ID
                + "-\\d+Paycode:S1tradeID:[-0-9a-f]{36}\\)"));
        // Cuts "OrderID ： <id>" out of the billing answer, which the query answer must repeat; for
        // "...OrderID ： A-1Paycode:S1..." it keeps "OrderID ： A-1".
        String orderId = order.substring(order.indexOf("OrderID"), order.indexOf("Paycode"));
        assertEquals(Arrays.asList(order, "7(querysuccess:" + orderId + "Paycode:S1)",
                "8(UnsubscribeFinish:unsubscribed)"), LuaStandIn.calls);
    }

    @Test
    public void listenerReadsDetailsOnSuccessCodesOnly() {
        // Drives the listener directly, without the SDK, to show which codes have their details
        // read.
        IAPListener listener = new IAPListener(new IAPHandler(9));
        HashMap<String, String> details = new HashMap<String, String>();
        details.put("LeftDay", "30");
        details.put("OrderId", "O1");
        details.put("Paycode", "P1");
        details.put("TradeID", " ");
        // Code 104 reads the details and 102 with no details gives an empty "Billsuccess:", while
        // NOT_PAID ignores the details and answers with its reason; the blank TradeID is expected
        // to be left out of the success text, and LeftDay to appear as "RemainderTime ： 30".
        listener.onBillingFinish(104, details);
        listener.onBillingFinish(102, null);
        listener.onBillingFinish(Purchase.NOT_PAID, details);
        listener.onQueryFinish(101, details);
        listener.onQueryFinish(Purchase.NOT_ORDERED, details);
        idle();

        assertEquals(Arrays.asList("9(Billsuccess:RemainderTime ： 30OrderID ： O1Paycode:P1)", "9(Billsuccess:)",
                "9(Billfailure:not paid)", "9(querysuccess:RemainderTime ： 30OrderID ： O1Paycode:P1)",
                "9(queryfailure:not ordered)"), LuaStandIn.calls);
    }
}

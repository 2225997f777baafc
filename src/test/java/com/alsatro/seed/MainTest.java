/*
 * Launches Main through the package's own launch intent and checks its startup: getActivity()
 * returns it, the billing utility holds the Purchase singleton, and the "MMHandler" log shows init
 * finished while no Lua callback was set. It then hands Main one paid result for each Unicom
 * request code and expects each to reach Lua once.
 */
package com.alsatro.seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alsatro.host.LuaStandIn;
import com.alsatro.mmbilling.MMBillingPaymentUtil;
import com.linktech.linksmspayment.utiltools.ResourceTool;
import com.unicom.seed.UnicomPayment;

import java.util.Arrays;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void launchingTheAppStartsMainAndItsPaymentModules() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalrovo.apk");
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after the looper has run so only the two results below are counted.
        LuaStandIn.calls.clear();

        assertEquals("com.zalrovo.apk", main.getPackageName());
        assertSame(main, Main.getActivity());
        assertSame(Purchase.getInstance(), MMBillingPaymentUtil.purchase);
        String mmLog = ShadowLog.getLogsForTag("MMHandler").toString();
        // Init finishes before any Lua callback is registered, hence the second message.
        assertTrue(mmLog.contains("init finished") && mmLog.contains("callback un init!!"));

        Intent paid = new Intent().putExtra("result", 0);
        main.onActivityResult(UnicomPayment.SDK_DATA_REQ, Activity.RESULT_OK, paid);
        main.onActivityResult(ResourceTool.SDK_DATA_REQ, Activity.RESULT_OK, paid);
        // By the host shadows' format "<success function>(<Lua ref>, <code>, <result>)", each call
        // is function 0 with Lua ref 0, code 0 and result "success".
        assertEquals(Arrays.asList("0(0, 0, success)", "0(0, 0, success)"), LuaStandIn.calls);
    }
}

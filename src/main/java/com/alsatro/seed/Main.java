/*
 * Runs as the game's activity: onCreate first stores the instance for getActivity(), then sets up
 * the MM billing utility and the two Unicom payment modules with the constants below.
 * onActivityResult hands every result the activity receives to both Unicom modules through their
 * shared instances, whatever its request code.
 */
package com.alsatro.seed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alsatro.mmbilling.MMBillingPaymentUtil;
import com.unicom.seed.UnicomPayment;
import com.unicom.seed.UnicomSMSPayment;

/**
 * The game's activity: the Lua scripts' Java modules reach the app through getActivity().
 * The game's settings below are placeholders until the carriers issue the real ones.
 */
public class Main extends Activity {

    public static final String MM_APP_ID = "300000000000";
    public static final String MM_APP_KEY = "0000000000000000";
    public static final String UNICOM_SOFTCODE = "000000";
    public static final String UNICOM_KEYS = "00000000";
    public static final String COMPANY = "Alsatro";
    public static final String GAME_NAME = "Seed";
    public static final String SERVICE_PHONE = "4000000000";

    /**
     * Overwritten by each onCreate, so getActivity() returns the most recently created Main, or
     * null before the first one.
     */
    private static Main activity;

    public static Main getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the payment modules are set up, so getActivity() already returns this
        // activity while they initialise.
        activity = this;
        MMBillingPaymentUtil.init(MM_APP_ID, MM_APP_KEY, this);
        UnicomPayment.initUnicomPayment(this, UNICOM_SOFTCODE, UNICOM_KEYS, COMPANY, GAME_NAME);
        UnicomSMSPayment.initUnicomSMSPayment(this, UNICOM_SOFTCODE, UNICOM_KEYS, COMPANY, GAME_NAME, SERVICE_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both modules get every result; UnicomPaymentTest expects a result to reach Lua only
        // through the module whose request code it carries.
        UnicomPayment.getShared().procActivityResult(requestCode, resultCode, data);
        UnicomSMSPayment.getShared().procActivityResult(requestCode, resultCode, data);
    }
}

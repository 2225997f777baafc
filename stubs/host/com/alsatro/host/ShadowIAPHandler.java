/*
 * Stand-in for the engine's native bridge libmmbillingpayment: skips its library load and hands the Lua calls to
 * LuaStandIn.
 */
package com.alsatro.host;

import com.alsatro.mmbilling.IAPHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPHandler.class)
public class ShadowIAPHandler {

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected static void jniCallRegistedLuaFunctionWithStringParam(int callback, String param) {
        LuaStandIn.called(callback, param);
    }
}

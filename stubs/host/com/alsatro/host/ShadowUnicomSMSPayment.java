/*
 * Stand-in for the engine's native bridge libunicomsms: skips its library load and hands the Lua calls to LuaStandIn.
 */
package com.alsatro.host;

import com.unicom.seed.UnicomSMSPayment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UnicomSMSPayment.class)
public class ShadowUnicomSMSPayment {

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected static void jniOnSuccess(int errorCode, String result, int pLua, int psucc, int perr) {
        LuaStandIn.called(psucc, pLua + ", " + errorCode + ", " + result);
    }

    @Implementation
    protected static void jniOnError(int errorCode, String errorMessage, int pLua, int psucc, int perr) {
        LuaStandIn.called(perr, pLua + ", " + errorCode + ", " + errorMessage);
    }
}

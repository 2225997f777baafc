/*
 * Stand-in for the engine's native bridge libtextmessage: skips its library load and hands the Lua calls to
 * LuaStandIn.
 */
package com.alsatro.host;

import com.alsatro.TextMessage.TextMessageHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TextMessageHandler.class)
public class ShadowTextMessageHandler {

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected static void jniCallRegistedLuaFunctionWithStringParam(int callback, String param) {
        LuaStandIn.called(callback, param);
    }
}

/*
 * Stand-in for the game engine's Lua side, which is not rebuilt here: records in order each call that the
 * engine's native bridge shadows (this folder) receive, as "<Lua function ref>(<arguments>)".
 */
package com.alsatro.host;

import java.util.ArrayList;
import java.util.List;

public class LuaStandIn {

    public static final List<String> calls = new ArrayList<String>();

    static void called(int function, String arguments) {
        calls.add(function + "(" + arguments + ")");
    }
}

/*
 * Delivers SMS result messages to Lua: each message's text label is passed through a native call
 * to the Lua function whose reference number was given at construction.
 */
package com.alsatro.TextMessage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class TextMessageHandler extends Handler {

    static {
        // Runs when the class is first initialized; if the native library cannot be loaded, class
        // initialization fails and no handler can be created.
        System.loadLibrary("textmessage");
    }

    public static final int SMS_SEND_RESULT_OK = 1;
    public static final int SMS_SEND_GENERIC_FAILURE = 2;
    public static final int SMS_SEND_NO_SERVICE = 3;
    public static final int SMS_SEND_NULL_PDU = 4;
    public static final int SMS_SEND_RADIO_OFF = 5;
    public static final int SMS_DELIVERY_RESULT_OK = 6;
    public static final int SMS_DELIVERY_GENERIC_FAILURE = 7;
    public static final int SMS_DELIVERY_NO_SERVICE = 8;
    public static final int SMS_DELIVERY_NULL_PDU = 9;
    public static final int SMS_DELIVERY_RADIO_OFF = 10;
    public static final int SMS_NO_ACTION = 11;

    /**
     * Reference number of the Lua function. Only values above zero count as set, so both the
     * default -1 and 0 lead to the error log.
     */
    public int _callback=-1;
        
    static native void jniCallRegistedLuaFunctionWithStringParam(int callback, String param);
    static native void jniUnrefLuaInteger(int ref);

    public TextMessageHandler() {}
    
    public TextMessageHandler(int callback) {
        this._callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        if(_callback>0){
            // 回调到 lua 中
            jniCallRegistedLuaFunctionWithStringParam(_callback, (String)msg.obj);
        }else{
            Log.e("TextMessageHandler", "callback does not init!!");
        }
    }
}

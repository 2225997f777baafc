/*
 * Hands billing results from IAPListener to Lua. Kinds the switch knows are logged first. Then the
 * message text goes through a native call to the Lua function whose reference number was given at
 * construction. A handler made with the no-argument constructor, as MMBillingPaymentUtil.init
 * does, only logs.
 */
package com.alsatro.mmbilling;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class IAPHandler extends Handler {
    
    public static final int INIT_FINISH = 10000;
    public static final int BILL_FINISH = 10001;
    public static final int QUERY_FINISH = 10002;
    public static final int UNSUB_FINISH = 10003;
    public static final int UNSUBSCRIBE = 10004;

    private Activity context;
    
    static {
        // Runs when the class is first initialized; if the native library cannot be loaded, no
        // IAPHandler can be created.
        System.loadLibrary("mmbillingpayment");
    }

    /**
     * Only values above zero count as a registered Lua function; -1 is the unset default.
     */
    public int _callback=-1;
        
    static native void jniCallRegistedLuaFunctionWithStringParam(int callback, String param);
    static native void jniUnrefLuaInteger(int ref);

    public IAPHandler() {}
    
    public IAPHandler(int callback) {
        this._callback = callback;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        // UNSUBSCRIBE, which IAPListener uses for unsubscribe results, has no case here, so it is
        // not logged but is still forwarded below.
        switch (msg.what) {
            case INIT_FINISH:
                Log.i("MMHandler", "init finished");
                break;
                
            case BILL_FINISH:
                Log.i("MMHandler", "bill finished");
                break;
                
            case QUERY_FINISH:
                Log.i("MMHandler", "query finished");
                break;
        }
        
        if(_callback>0){
            // 回调到 lua 中
            jniCallRegistedLuaFunctionWithStringParam(_callback, (String)msg.obj);
        }else{
            Log.e("MMHandler", "callback un init!!");
        }
    }
    
}

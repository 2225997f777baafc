/*
 * Hands a purchase to an external payment screen and reports the outcome back to native code.
 * initUnicomPayment saves the merchant settings and the host Main activity in static fields.
 * sendPaymentMessage saves three integer handles and starts PaymentActivity for a result.
 * procActivityResult reads the returned code and calls smsOK or smsFail, which pass that code and
 * the saved handles to native callbacks. initUnicomPayment must run before any send, because both
 * shared and seedActivity start out null.
 */
package com.unicom.seed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alsatro.seed.Main;
import com.linktech.PaymentActivity;

public class UnicomPayment {
    static {
        // The native callbacks below resolve only after this library has loaded.
        System.loadLibrary("unicom");
    }
    
    /**
     * procActivityResult uses this request code to tell payment replies apart from other activity
     * results on the host.
     */
    public static final int SDK_DATA_REQ = 1000;
    private static UnicomPayment shared;
    private static Main seedActivity;
    private String softcode;
    private String keys;
    private String company;
    private String gamename;
    private int    goodPayStatus = 0;
    /**
     * The handles from the latest sendPaymentMessage, returned unchanged to the native callbacks;
     * only one set is kept, so a second send before a reply overwrites them.
     */
    private int    pLuaState;
    private int    onSucc;
    private int    onErr;
	
	public static UnicomPayment getShared() 
	{
		return shared;
	}
	
	public static void initUnicomPayment(Main inst, String softcode, String keys, String company, String gamename)
	{
		Log.d("Seed_SMS", "Initilize Unicom");
		UnicomPayment instance = new UnicomPayment();
		instance.softcode = softcode;
		instance.keys = keys;
		instance.company = company;
		instance.gamename = gamename;
		// Each init replaces the shared instance, discarding handles stored on the previous one.
		shared = instance;
		
		seedActivity = inst;
	}	
	
	public static void sendPaymentMessage(String customer, String goodname, String costmoney, String serverpoint, String usernamestr, int pLua, int psucc, int perr)
	{
	    getShared().pLuaState = pLua;
	    getShared().onSucc = psucc;
	    getShared().onErr = perr;
	    
        Intent intent = new Intent(seedActivity, PaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putCharSequence("softcode", getShared().softcode);
        bundle.putCharSequence("keys", getShared().keys);
        bundle.putCharSequence("company", getShared().company);
        bundle.putCharSequence("gamename", getShared().gamename);
        bundle.putCharSequence("customer", customer);
        bundle.putCharSequence("softgood", goodname);
        bundle.putCharSequence("money", costmoney);
        // An empty server point or player name leaves its key out of the bundle; a null one still
        // passes this check and is put.
        if("".equals(serverpoint) == false)
            bundle.putCharSequence("softserver", serverpoint);
        if("".equals(usernamestr) == false)
            bundle.putCharSequence("playername", usernamestr);
        bundle.putInt("returntype", 1);
        intent.putExtras(bundle);
        Log.d("SeedSMS", intent.toString());
        seedActivity.startActivityForResult(intent, SDK_DATA_REQ);
	}	
    
    public void procActivityResult(int requestCode, int resultCode, Intent data) {
    	if (requestCode != SDK_DATA_REQ) {
    		return;
    	}
    	// A missing "result" extra defaults to 1, so only an explicit 0 counts as success; for
    	// example, result 3 leads to smsFail(3, errorstr).
    	if(data.getIntExtra("result", 1) == 0)
        {
            smsOK();
        }
    	else
    	{
    	    String errorString = data.getStringExtra("errorstr");
    	    smsFail(data.getIntExtra("result", 1), errorString);  /// 第二个参数是返回商户错误信息
    	}
    }
	    
    public void smsOK()
    {
        Log.d("Seed_SMS", "OK");
        // Success always reports code 0 with the text "success", whatever else the reply held.
        jniOnSuccess(0, "success", pLuaState, onSucc, onErr);
    }
    
    public void smsFail(int tag, String errstr)
    {
        Log.d("Seed_SMS", "Fail");
        jniOnError(tag, errstr, pLuaState, onSucc, onErr);
    }

    static native void jniOnSuccess(int errorCode, String result, int pLua, int psucc, int perr);
    
    static native void jniOnError(int errorCode, String errorMessage, int pLua, int psucc, int perr);

}

/*
 * Hands a purchase to the LinkSMSMainActivity screen and reports the outcome back to native code.
 * initUnicomSMSPayment saves the merchant settings, the service phone and the host Main activity
 * in static fields. sendPaymentMessage saves three integer handles and launches that screen for a
 * result. procActivityResult reads the returned code and calls smsOK or smsFail, which pass that
 * code and the saved handles to native callbacks. Init must run before any send, because both
 * shared and seedActivity start out null.
 */
package com.unicom.seed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alsatro.seed.Main;
import com.linktech.linksmspayment.LinkSMSMainActivity;
import com.linktech.linksmspayment.utiltools.ResourceTool;

public class UnicomSMSPayment {
    static {
        // The native callbacks below resolve only after this library has loaded.
        System.loadLibrary("unicomsms");
    }
    
    private static UnicomSMSPayment shared;
    private static Main seedActivity;
    private String softcode;
    private String keys;
    private String company;
    private String gamename;
    private String servicePhone;
    private int    goodPayStatus = 0;
    /**
     * The handles from the latest sendPaymentMessage, returned unchanged to the native callbacks;
     * only one set is kept, so a second send before a reply overwrites them.
     */
    private int    pLuaState;
    private int    onSucc;
    private int    onErr;
	
	public static UnicomSMSPayment getShared() 
	{
		return shared;
	}
	
	public static void initUnicomSMSPayment(Main inst, String softcode,
			String keys, String company, String gamename, String servicePhone) 
	{
		Log.d("Seed_SMS", "Initilize Unicom");
		UnicomSMSPayment instance = new UnicomSMSPayment();
		instance.softcode = softcode;
		instance.keys = keys;
		instance.company = company;
		instance.gamename = gamename;
		instance.servicePhone = servicePhone;
		// Each init replaces the shared instance, discarding handles stored on the previous one.
		shared = instance;
		
		seedActivity = inst;
	}	
	
	public static void sendPaymentMessage(String goodname, String costmoney, String goodsubid, int pLua, int psucc, int perr)
	{
	    getShared().pLuaState = pLua;
	    getShared().onSucc = psucc;
	    getShared().onErr = perr;
	    
	    Intent intent = new Intent(seedActivity, LinkSMSMainActivity.class);
	    Bundle bundle = new Bundle();
	    bundle.putCharSequence("softcode", getShared().softcode);
	    bundle.putCharSequence("company", getShared().company);
	    bundle.putCharSequence("goodname", goodname);
	    bundle.putCharSequence("goodsubid", goodsubid);
	    bundle.putCharSequence("gamename", getShared().gamename);
	    // The stored keys value is sent under "softkey". Unlike UnicomPayment, no argument is
	    // checked for emptiness, so every key is always put.
	    bundle.putCharSequence("softkey", getShared().keys);
	    bundle.putCharSequence("servicephone", getShared().servicePhone);
	    bundle.putCharSequence("costmoney", costmoney);
	    intent.putExtras(bundle);   
	    // The request code comes from ResourceTool, and procActivityResult compares against that
	    // same constant.
	    seedActivity.startActivityForResult(intent, ResourceTool.SDK_DATA_REQ);
	}
    
    public void procActivityResult(int requestCode, int resultCode, Intent data) {
    	if (requestCode != ResourceTool.SDK_DATA_REQ) {
    		return;
    	}
    	// A missing "result" extra defaults to 1, so only an explicit 0 counts as success.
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
        // Success always reports code 0 with the text "success".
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

/*
 * Static front end to the billing SDK for Lua-driven code. init sets the app credentials, starts
 * the SDK and stores the shared Purchase instance that every later call uses. It must therefore
 * run before query, pay, unSubscribe or cleanCache. Each of those calls builds a fresh IAPHandler
 * and IAPListener bound to the caller's Lua callback, so that operation's result goes back to that
 * function. Every SDK call is wrapped so that exceptions are printed and swallowed, and callers
 * get no return value.
 */
package com.alsatro.mmbilling;

import android.content.Context;

import com.alsatro.seed.Main;

import mm.purchasesdk.Purchase;

public class MMBillingPaymentUtil {

       /**
        * Shared SDK instance, null until init runs. An operation called before init fails inside
        * its try block, and the exception is only printed.
        */
       public static Purchase purchase;
       public static int _callback = -1;
       /**
        * Listener passed to purchase.init. Its handler has no Lua callback, so the init result is
        * only logged.
        */
       public static IAPListener mListener;
       
        
        public static void init(String appID, String appKEY, Context context){
                // The handler binds to the Looper of the thread that calls init, so init results
                // are handled on that thread.
                IAPHandler handler = new IAPHandler();
                mListener  = new IAPListener(handler);
                purchase = Purchase.getInstance();
                // Kept in its own try block so that a failure here is printed and init is still
                // attempted.
                try {
                     purchase.setAppInfo(appID, appKEY);
                } catch (Exception e) {
                     e.printStackTrace();
                }
                try {
                        purchase.init(context, mListener);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
    /**
     * 清除缓存
     */
    public static void cleanCache() {
                Main context = Main.getActivity();
                try {
                    purchase.clearCache(context);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
    
    /**
     * 查询SDK
     * @param payCode
     * @param callback
     */
        public static void query(String payCode, int callback) {
                try {
                    // A new handler per call ties this query's result to its own callback, so
                    // overlapping calls with different callbacks each report to their own
                    // function.
                    IAPHandler handler = new IAPHandler(callback);
                    IAPListener listener = new IAPListener(handler);
                    Main context = Main.getActivity();
                    purchase.query(context, payCode, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                 }
        }
    
    /**
     * 订购SDK
     * @param payCode
     * @param isNeedConfirm  该参数表示订购时是否需要提示使用方用户二次确认
     */
        public static void pay(String payCode,int price, boolean isNeedConfirm, int callback) {
                try {
                     IAPHandler handler = new IAPHandler(callback);
                     IAPListener listener = new IAPListener(handler);
                     Main context = Main.getActivity();
                     // Passes the confirmation flag through to the SDK; the other pay overloads
                     // use the SDK's shorter order methods, which take no flag, or neither flag
                     // nor price.
                     purchase.order(context, payCode, price,isNeedConfirm, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    
    /**
     * 订购SDK
     * @param payCode
     * @param price
     */
    public static void pay(String payCode, int price, int callback) {
            try {
                    IAPHandler handler = new IAPHandler(callback);
                    IAPListener listener = new IAPListener(handler);
                    Main context = Main.getActivity();
                    purchase.order(context, payCode, price, listener);
            } catch (Exception e) {
                    e.printStackTrace();
            }

    }
    /**
     * 订购SDK
     * @param payCode
     */
    public static void pay(String payCode, int callback) {
            try {
                    IAPHandler handler = new IAPHandler(callback);
                    IAPListener listener = new IAPListener(handler);
                    Main context = Main.getActivity();
                    purchase.order(context, payCode, listener);
            } catch (Exception e) {
                    e.printStackTrace();
            }

    }
        
        
    /**
     * 解约SDK
     * @param payCode
     */
        public static void unSubscribe(String payCode, int callback) {
                try {
                    IAPHandler handler = new IAPHandler(callback);
                    IAPListener listener = new IAPListener(handler); 
                     Main context = Main.getActivity();
                     // The result comes back through IAPListener.onUnsubscribeFinish as an
                     // "UnsubscribeFinish:" string followed by the SDK's reason text.
                     purchase.unsubscribe(context, payCode, listener);
                } catch (Exception e) {
                    e.printStackTrace(); 
             }
        }
	  
}

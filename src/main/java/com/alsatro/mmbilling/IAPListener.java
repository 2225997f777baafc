/*
 * Adapts the billing SDK's listener callbacks into text messages for an IAPHandler. Each finished
 * operation builds one result string and posts it under one of IAPHandler's message codes. The
 * string starts with a success or failure prefix, followed by order details or the SDK's reason
 * text. The handler then forwards the string to Lua. The before/after apply and download hooks do
 * nothing.
 */
package com.alsatro.mmbilling;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
    
    private IAPHandler iapHandler;
    private final String TAG = "IAPListener";
    
    public IAPListener(IAPHandler hand) {
        this.iapHandler = hand;
    }
    
    /**
     * Empty: the progress hooks produce no message.
     */
    @Override
    public void onAfterApply() {
        
    }
    
    @Override
    public void onAfterDownload() {
        
    }
    
    @Override
    public void onBeforeApply() {
        
    }
    
    @Override
    public void onBeforeDownload() {
        
    }
    
    @Override
    public void onInitFinish(int code) {
        // The string is built the same way for every code: the fixed prefix followed by
        // Purchase.getReason(code).
        String result = "initfailure:" + Purchase.getReason(code);
        Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
        msg.obj = result;
        msg.sendToTarget();
    }
    
    /**
     * 购买结果返回
     * code 返回码
     * Hashmap 订购信息
     * LeftDay 剩余天数
     * OrderId 订购流水号
     * Paycode 此订购关系对应的paycode
     * TradeID 商户交易流水号
     */
    @Override
    public void onBillingFinish(int code, HashMap hashmap) {
        Log.d(TAG,"billing finish, status code = " + code);
        String result = "Billsuccess:";
        // Codes 102 and 104 take the success path; any other code becomes Billfailure: plus the
        // SDK's reason text.
        if (code == 102 || code == 104) {
            // A null map on the success path leaves the bare Billsuccess: string.
            if (hashmap != null) {
                String leftDay = (String) hashmap.get("LeftDay");
                // Fields that are missing or only whitespace are skipped, and present ones are
                // appended with no separator: LeftDay 30 and OrderId A1 give
                // "Billsuccess:RemainderTime ： 30OrderID ： A1".
                if (leftDay != null && leftDay.trim().length() != 0)
                    result = result + "RemainderTime ： " + leftDay;
                String orderId = (String) hashmap.get("OrderId");
                if (orderId != null && orderId.trim().length() != 0)
                    result = result + "OrderID ： " + orderId;
                String paycode = (String) hashmap.get("Paycode");
                if (paycode != null && paycode.trim().length() != 0)
                    result = result + "Paycode:" + paycode;
                String tradeId = (String) hashmap.get("TradeID");
                if (tradeId != null && tradeId.trim().length() != 0)
                    result = result + "tradeID:" + tradeId;
            }
        } else {
            result = "Billfailure:" + Purchase.getReason(code);
        }
        Message msg = iapHandler.obtainMessage(IAPHandler.BILL_FINISH);
        msg.obj = result;
        msg.sendToTarget();
    }
    
    /**
     * 查询结果返回
     */
    @Override
    public void onQueryFinish(int code, HashMap hashmap) {
        Log.d(TAG,"license finish, status code = " + code);
        String result = "querysuccess:";
        // Only code 101 takes the success path. It appends LeftDay, OrderId and Paycode in the
        // same way as billing does, but never TradeID.
        if (code == 101) {
            String leftDay = (String) hashmap.get("LeftDay");
            if (leftDay != null && leftDay.trim().length() != 0)
                result = result + "RemainderTime ： " + leftDay;
            String orderId = (String) hashmap.get("OrderId");
            if (orderId != null && orderId.trim().length() != 0)
                result = result + "OrderID ： " + orderId;
            String paycode = (String) hashmap.get("Paycode");
            if (paycode != null && paycode.trim().length() != 0)
                result = result + "Paycode:" + paycode;
        } else {
            result = "queryfailure:" + Purchase.getReason(code);
        }
        
        Message msg = iapHandler.obtainMessage(IAPHandler.QUERY_FINISH);
        msg.obj = result;
        msg.sendToTarget();
    }
    
    /**
     * 退订结果返回
     * code 返回码
     */
    @Override
    public void onUnsubscribeFinish(int code) {
        String result = "UnsubscribeFinish:" + Purchase.getReason(code);
        // Posted under the UNSUBSCRIBE code, which IAPHandler forwards to Lua without a log line.
        Message msg = iapHandler.obtainMessage(IAPHandler.UNSUBSCRIBE);
        msg.obj = result;
        msg.sendToTarget();
    }
}

/*
 * Stand-in for the MM billing SDK's Purchase (mm.purchasesdk), a billing service that is not rebuilt here.
 * It answers unpaid: no order goes through until a test's own call to setPaid(true).
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {

    public static final int INIT_OK = 100;
    public static final int QUERY_OK = 101;
    public static final int ORDER_OK = 102;
    public static final int UNSUBSCRIBE_OK = 103;
    public static final int NO_APP_INFO = 400;
    public static final int NOT_PAID = 401;
    public static final int NOT_ORDERED = 402;

    private static final String TAG = "Purchase";
    private static Purchase instance;
    private static boolean paid;

    private String appId;
    private String appKey;
    private int orders;
    private final HashMap<String, String> orderIds = new HashMap<String, String>();

    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    /** Only tests call this: the stand-in answers unpaid otherwise. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static String getReason(int code) {
        switch (code) {
            case INIT_OK: return "init ok";
            case QUERY_OK: return "ordered";
            case ORDER_OK: return "order ok";
            case UNSUBSCRIBE_OK: return "unsubscribed";
            case NO_APP_INFO: return "no app info";
            case NOT_PAID: return "not paid";
            case NOT_ORDERED: return "not ordered";
            default: return "unknown code " + code;
        }
    }

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(appId == null || appKey == null ? NO_APP_INFO : INIT_OK);
    }

    public void clearCache(Context context) {
        Log.i(TAG, "clearCache " + context);
    }

    public void order(Context context, String payCode, OnPurchaseListener listener) {
        order(context, payCode, 1, false, listener);
    }

    public void order(Context context, String payCode, int count, OnPurchaseListener listener) {
        order(context, payCode, count, false, listener);
    }

    public void order(Context context, String payCode, int count, boolean isNeedConfirm, OnPurchaseListener listener) {
        Log.i(TAG, "order " + payCode + " x" + count + (isNeedConfirm ? " confirm" : "") + " " + context);
        if (!paid) {
            listener.onBillingFinish(NOT_PAID, null);
            return;
        }
        HashMap<String, String> details = new HashMap<String, String>();
        details.put("OrderId", appId + "-" + ++orders);
        details.put("Paycode", payCode);
        details.put("TradeID", UUID.randomUUID().toString());
        orderIds.put(payCode, details.get("OrderId"));
        listener.onBillingFinish(ORDER_OK, details);
    }

    public void query(Context context, String payCode, OnPurchaseListener listener) {
        if (!paid || !orderIds.containsKey(payCode)) {
            listener.onQueryFinish(NOT_ORDERED, null);
            return;
        }
        HashMap<String, String> details = new HashMap<String, String>();
        details.put("OrderId", orderIds.get(payCode));
        details.put("Paycode", payCode);
        listener.onQueryFinish(QUERY_OK, details);
    }

    public void unsubscribe(Context context, String payCode, OnPurchaseListener listener) {
        listener.onUnsubscribeFinish(orderIds.remove(payCode) != null ? UNSUBSCRIBE_OK : NOT_ORDERED);
    }
}

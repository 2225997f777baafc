/*
 * Stand-in for the MM billing SDK's listener (mm.purchasesdk), which is not rebuilt here:
 * the callbacks that the SDK's Purchase answers through.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

    void onBeforeApply();

    void onAfterApply();

    void onBeforeDownload();

    void onAfterDownload();

    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap hashmap);

    void onQueryFinish(int code, HashMap hashmap);

    void onUnsubscribeFinish(int code);
}

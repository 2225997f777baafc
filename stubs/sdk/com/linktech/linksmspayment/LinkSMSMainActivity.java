/*
 * Stand-in for the Unicom SDK's SMS payment screen (com.linktech.linksmspayment), a billing service that is not
 * rebuilt here. It answers unpaid at once: no payment goes through until a test's own call to setPaid(true).
 */
package com.linktech.linksmspayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LinkSMSMainActivity extends Activity {

    public static final int NOT_PAID = 3;
    private static boolean paid;

    /** Only tests call this. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        answer.putExtra("result", paid ? 0 : NOT_PAID);
        if (!paid) {
            answer.putExtra("errorstr", "not paid: " + getIntent().getStringExtra("goodname"));
        }
        setResult(paid ? RESULT_OK : RESULT_CANCELED, answer);
        finish();
    }
}

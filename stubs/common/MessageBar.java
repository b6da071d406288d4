// Stand-in for three Play Billing pieces merged under this name: the billing logger, ProductDetailsParams.Builder (kind 20) and a purchases-query result (kind 23).
package common;

import android.util.Log;

public final class MessageBar {
    public Object product;
    public Object offerToken;
    public Object result;
    public Object items;

    /** The logger. */
    public MessageBar() {
    }

    public MessageBar(int kind, boolean unused) {
    }

    public MessageBar(int kind, Object result, Object items, boolean unused) {
        this.result = result;
        this.items = items;
    }

    public void logSuccess(String event) {
        Log.d("BillingLogger", event);
    }

    public void logFailure(String event) {
        Log.w("BillingLogger", event);
    }
}

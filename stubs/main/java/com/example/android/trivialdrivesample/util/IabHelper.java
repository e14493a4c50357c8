// Stand-in for Google Play billing's helper (no store is reached). Setup succeeds. A purchase
// flow stays pending until its request code comes back through handleActivityResult, as the
// store's screen would send it; it is sent on the main looper. The store answers unpaid (a
// failure and no Purchase) unless a test's own call sets `paid`; then it sells the SKU, and
// consumeAsync succeeds for what it sold.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {

    public static boolean paid = false;

    private final List<Purchase> sold = new ArrayList<Purchase>();
    private int pendingRequestCode = -1;
    private String pendingSku;
    private OnIabPurchaseFinishedListener pendingListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Ignores both arguments; the sample's IabHelper keeps the key to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        // Nothing is logged here.
    }

    /**
     * Answers at once on the calling thread; the sample's helper binds to the Play billing service
     * and answers when it connects.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void flagEndAsync() {
        // Nothing runs in the background here, so there is no flag to clear.
    }

    public void launchPurchaseFlow(Activity act, String sku, final int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        pendingRequestCode = requestCode;
        pendingSku = sku;
        pendingListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                handleActivityResult(requestCode, Activity.RESULT_OK, null);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingListener == null || requestCode != pendingRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = pendingListener;
        pendingListener = null;
        if (!paid) {
            listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
        } else {
            Purchase purchase = new Purchase(pendingSku);
            sold.add(purchase);
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        }
        return true;
    }

    /**
     * Answers synchronously; the sample's consumeAsync consumes on a background thread and posts
     * the answer back.
     */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (sold.remove(purchase)) {
            listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.sku));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned"));
        }
    }
}

// Stand-in for Google Play billing's helper: one bought item.
package com.example.android.trivialdrivesample.util;

public class Purchase {

    public final String sku;

    /**
     * Holds only the SKU; the sample's Purchase is built from the store's purchase JSON and
     * signature.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }
}

// Stand-in for the 1mobile ad SDK's settings: keeps the ad-group sid.
package com.onemobile.adnetwork.nativead.util;

import android.content.Context;

public class r {

    private static final r instance = new r();

    public String sid;

    public static r a(Context context) {
        return instance;
    }

    public void a(String sid) {
        this.sid = sid;
    }
}

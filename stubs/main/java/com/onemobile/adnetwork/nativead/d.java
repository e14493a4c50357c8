// Stand-in for the 1mobile ad SDK's entry point: initialises, then calls the callback back.
package com.onemobile.adnetwork.nativead;

import android.content.Context;

import com.onemobile.adnetwork.nativead.util.v;

public class d {

    public static Context context;

    public static void a(Context ctx, v callback) {
        context = ctx;
        callback.a();
    }
}

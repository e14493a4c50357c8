// Stand-in for the AppsFlyer analytics SDK: keeps what it is given and sends nothing. Its UID is
// made once per install and kept in SharedPreferences.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.UUID;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public String customerUserId;
    public Uri deepLinkData;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(Context context, String devKey) {
        this.devKey = devKey;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void sendDeepLinkData(Activity activity) {
        deepLinkData = activity.getIntent().getData();
    }
}

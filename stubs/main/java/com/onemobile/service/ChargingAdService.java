// Stand-in for the 1mobile charging-screen ad service: an Android Service that starts and shows
// nothing (there is no ad server).
package com.onemobile.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ChargingAdService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, ChargingAdService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

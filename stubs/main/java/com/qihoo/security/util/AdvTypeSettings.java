// Stand-in for the 360 ad SDK: the settings of the app's ad slots.
package com.qihoo.security.util;

import android.content.Context;

public class AdvTypeSettings {

    public final Context context;

    public AdvTypeSettings(Context context) {
        this.context = context;
    }
}

// Stand-in for the 360 ad SDK's entry point: keeps the settings it was initialised with.
package com.qihoo.security.adv.utils;

import android.content.Context;

import com.qihoo.security.util.AdvTypeSettings;

public class MagicSdk {

    private static final MagicSdk instance = new MagicSdk();

    public AdvTypeSettings settings;

    public static MagicSdk getInstance() {
        return instance;
    }

    public void sdkInitialize(Context context, AdvTypeSettings settings) {
        this.settings = settings;
    }
}

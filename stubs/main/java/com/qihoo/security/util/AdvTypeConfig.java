// Stand-in for the 360 ad SDK: the app's two ad slots.
package com.qihoo.security.util;

import com.qihoo.security.adv.help.AdvType;

public class AdvTypeConfig {

    public static final AdvType BoxResultAdvData = new AdvType();
    public static final AdvType BoosterResultAdvData = new AdvType();
}

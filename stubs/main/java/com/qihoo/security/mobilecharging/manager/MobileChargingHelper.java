// Stand-in for the 360 SDK's charging screen: keeps its switch.
package com.qihoo.security.mobilecharging.manager;

public class MobileChargingHelper {

    private static final MobileChargingHelper instance = new MobileChargingHelper();

    public Boolean switchOn1DayLater;

    public static MobileChargingHelper getInstance() {
        return instance;
    }

    public void setChargeFuncSwitchOn1DayLater(boolean on) {
        switchOn1DayLater = on;
    }
}

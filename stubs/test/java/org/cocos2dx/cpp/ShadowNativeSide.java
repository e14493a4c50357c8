// Stand-in for the game's native (C++) side, which is not rebuilt: a Robolectric shadow of
// AppActivity that takes its native calls, records each with its arguments in order, and prints it.
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AppActivity.class)
public class ShadowNativeSide extends ShadowActivity {

    public static final List<String> calls = new ArrayList<String>();

    private static void record(String call) {
        calls.add(call);
        System.out.println("native side: " + call);
    }

    @Implementation
    protected static void buyOver(int billingType) {
        record("buyOver(" + billingType + ")");
    }

    @Implementation
    protected static void openSound() {
        record("openSound()");
    }

    @Implementation
    protected static void closeSound() {
        record("closeSound()");
    }

    @Implementation
    protected static void open360AdOver(int rewardType, int rewardNum) {
        record("open360AdOver(" + rewardType + ", " + rewardNum + ")");
    }
}

// Stand-in for the 360 ad SDK's ad store. There is no ad server: a request is only recorded, and a
// slot holds ads only when a caller stocks it through `slots`. Reports are recorded, not sent.
package com.qihoo.security.adv.help;

import com.qihoo.security.adv.info.AdvData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvDataHelper {

    private static final AdvDataHelper instance = new AdvDataHelper();

    public static final List<String> reports = new ArrayList<String>();

    public final List<AdvType> requests = new ArrayList<AdvType>();
    public final Map<AdvType, List<AdvData>> slots = new HashMap<AdvType, List<AdvData>>();

    public static AdvDataHelper getInstance() {
        return instance;
    }

    public void beginRequestAdvGroup(AdvType type) {
        requests.add(type);
    }

    public void getAdvData(AdvType type, List<AdvData> out) {
        List<AdvData> ads = slots.get(type);
        if (ads != null) {
            out.addAll(ads);
        }
    }

    public static void report(AdvReportType type, List<AdvData> ads) {
        reports.add(type + " " + ads);
    }
}

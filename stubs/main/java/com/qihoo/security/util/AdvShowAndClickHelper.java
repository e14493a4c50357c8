// Stand-in for the 360 ad SDK's view binding: shows an ad's title in the app's ad_view (a
// TextView), and on a click reports it and opens its link.
package com.qihoo.security.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.qihoo.security.adv.help.AdvDataHelper;
import com.qihoo.security.adv.help.AdvReportType;
import com.qihoo.security.adv.info.AdvData;

import java.util.Collections;

public class AdvShowAndClickHelper {

    public static Runnable setView(View view, AdvData ad, View.OnClickListener listener) {
        ((TextView) view).setText(ad.title);
        view.setTag(ad);
        view.setOnClickListener(listener);
        return null;
    }

    public static void clickAdv(View view, AdvData ad, Context context) {
        AdvDataHelper.report(AdvReportType.Click, Collections.singletonList(ad));
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link)));
    }
}

/*
 * Robolectric tests of the game's main activity, which connects ad, analytics and billing SDKs to
 * the native game. The assertions read state those classes record: AdvDataHelper's slots, requests
 * and reports, IabHelper.paid, and ShadowNativeSide.calls, which holds each native game call as
 * text. launch resets every static first, because statics outlive each test's activity, and then
 * starts the activity with a deep link. idle runs posted main-thread work, which overlays and
 * billing results need before they can be checked.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.appsflyer.AppsFlyerLib;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.onemobile.adnetwork.nativead.d;
import com.onemobile.adnetwork.nativead.util.r;
import com.onemobile.service.ChargingAdService;
import com.qihoo.security.adv.help.AdvDataHelper;
import com.qihoo.security.adv.help.AdvType;
import com.qihoo.security.adv.info.AdvData;
import com.qihoo.security.adv.utils.MagicSdk;
import com.qihoo.security.mobilecharging.manager.MobileChargingHelper;
import com.qihoo.security.util.AdvTypeConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The ad helper is a singleton, so its slots, requests and reports carry over between tests
     * unless cleared in launch.
     */
    private final AdvDataHelper ads = AdvDataHelper.getInstance();
    /**
     * Each native call appears as text such as "buyOver(9)" or "open360AdOver(11, 5)", and the
     * tests compare these strings in order.
     */
    private final List<String> game = ShadowNativeSide.calls;
    private AppActivity activity;

    @Before
    public void launch() {
        // The overlay and the other activity statics survive from test to test in one JVM, so
        // clearing them first keeps one test's overlay or pending reward out of the next.
        AppActivity.layout = null;
        AppActivity.exitTime = 0;
        AppActivity.temp_rewardId = 0;
        AppActivity.temp_rewardNum = 0;
        game.clear();
        ads.slots.clear();
        ads.requests.clear();
        AdvDataHelper.reports.clear();
        IabHelper.paid = false;
        // This URI is later expected as the AppsFlyerLib deep-link data.
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("pixyclub://level/3"));
        // setup() runs create, start and resume, so the startup work checked in the first test has
        // already finished.
        activity = Robolectric.buildActivity(AppActivity.class, deepLink).setup().get();
    }

    private static void idle() {
        // Runs tasks posted to the main looper; overlays appear only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts one ad in a slot so the next show call finds stock. The ad's link is a fixed base plus
     * the title with spaces made dashes.
     */
    private AdvData stock(AdvType slot, String title) {
        AdvData ad = new AdvData(title, "https://ads.example/" + title.replace(' ', '-'));
        ads.slots.put(slot, Collections.singletonList(ad));
        return ad;
    }

    /**
     * Checks that the overlay is visible before reading its first child's text, so a hidden
     * overlay fails here instead of yielding stale text.
     */
    private String overlayText() {
        assertEquals(View.VISIBLE, AppActivity.layout.getVisibility());
        return ((TextView) AppActivity.layout.getChildAt(0)).getText().toString();
    }

    @Test
    public void startUpInitialisesTheSdksAndShowsTheGlSurface() {
        // Startup must initialise the universal image loader, start ChargingAdService and set
        // MobileChargingHelper's switchOn1DayLater to false.
        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ChargingAdService.class.getName(), service.getComponent().getClassName());
        assertEquals(Boolean.FALSE, MobileChargingHelper.getInstance().switchOn1DayLater);

        // The content view must be the GL surface, with an EGL config chooser already set.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof Cocos2dxGLSurfaceView);
        assertNotNull(ReflectionHelpers.getField(content, "mEGLConfigChooser"));

        // Each SDK must receive the activity or its configured key. The AppsFlyerLib customer id
        // must equal its UID for this device, and the launch deep link must be passed on.
        assertSame(activity, d.context);
        assertEquals("YOUR_AD_GROUP_SID", r.a(activity).sid);
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        assertEquals("YOUR_APPSFLYER_DEV_KEY", appsFlyer.devKey);
        assertEquals(appsFlyer.getAppsFlyerUID(activity), appsFlyer.customerUserId);
        assertEquals("pixyclub://level/3", appsFlyer.deepLinkData.toString());
        assertSame(activity, MagicSdk.getInstance().settings.context);
        // Startup requests exactly one slot, the box-result one, and billing setup must have
        // succeeded.
        assertEquals(Arrays.asList(AdvTypeConfig.BoxResultAdvData), ads.requests);
        assertTrue(AppActivity.iap_is_ok);
    }

    @Test
    public void chestAdShowsAStockedBoxAdOrRewardsAtOnce() {
        // With no stock, open360Ad rewards at once and makes no overlay. (12, 1) reaches the game
        // unchanged, while (11, 3) arrives as (11, 5).
        AppActivity.open360Ad(12, 1);
        AppActivity.open360Ad(11, 3);
        assertEquals(Arrays.asList("open360AdOver(12, 1)", "open360AdOver(11, 5)"), game);
        assertNull(AppActivity.layout);

        // Once stocked, the ad's title shows in an overlay inside the content view, and the show
        // is reported.
        AdvData ad = stock(AdvTypeConfig.BoxResultAdvData, "Chest ad");
        AppActivity.open360Ad(12, 1);
        idle();
        assertEquals("Chest ad", overlayText());
        assertSame(activity.findViewById(android.R.id.content), AppActivity.layout.getParent());
        assertEquals(Arrays.asList("Show [" + ad + "]"), AdvDataHelper.reports);
        // Showing the ad sends no reward yet, so only the two earlier instant rewards are present,
        // and the request list has grown to 4.
        assertEquals(2, game.size());
        assertEquals(4, ads.requests.size());
    }

    @Test
    public void gameOverAdShowsTheGameAdOrRunsTheElseBranch() {
        // With nothing stocked, show360Ad sends (11, 5) to the game and still makes no overlay.
        AppActivity.requestGameAd();
        AppActivity.show360Ad();
        idle();
        assertEquals(Arrays.asList("open360AdOver(11, 5)"), game);
        assertNull(AppActivity.layout);

        // A booster-result ad stocked before requestGameAd is what showAd(2) then shows.
        stock(AdvTypeConfig.BoosterResultAdvData, "Game ad");
        AppActivity.requestGameAd();
        AppActivity.showAd(2);
        idle();
        assertEquals("Game ad", overlayText());
    }

    @Test
    public void tappingAnAdReportsItOpensItsLinkAndClosesTheOverlayWithTheReward() {
        // Tapping the ad text does four things. It reports the click after the show and opens the
        // ad's link with ACTION_VIEW. It empties and hides the overlay. It pays the stored (11, 3)
        // reward unchanged, unlike the instant (11, 5).
        AdvData ad = stock(AdvTypeConfig.BoxResultAdvData, "Chest ad");
        AppActivity.open360Ad(11, 3);
        idle();
        AppActivity.layout.getChildAt(0).performClick();
        idle();

        assertEquals("Click [" + ad + "]", AdvDataHelper.reports.get(1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(ad.link, opened.getDataString());
        assertEquals(0, AppActivity.layout.getChildCount());
        assertEquals(View.GONE, AppActivity.layout.getVisibility());
        assertEquals(Arrays.asList("open360AdOver(11, 3)"), game);

        // The next ad reuses the same overlay view rather than building a new one.
        View overlay = AppActivity.layout;
        stock(AdvTypeConfig.BoxResultAdvData, "Second ad");
        AppActivity.open360Ad(12, 1);
        idle();
        assertSame(overlay, AppActivity.layout);
        assertEquals("Second ad", overlayText());
    }

    @Test
    public void purchaseGivesNothingUnpaidOrWithoutBillingAndBuyOverWhenPaid() {
        // An unpaid purchase sends nothing to the game.
        AppActivity.doBilling(9);
        idle();
        assertTrue(game.isEmpty());

        // A paid purchase still sends nothing while billing is not ready.
        IabHelper.paid = true;
        AppActivity.iap_is_ok = false;
        AppActivity.doBilling(9);
        idle();
        assertTrue(game.isEmpty());

        AppActivity.iap_is_ok = true;
        // With billing ready, the result is delivered through onActivityResult with RC_REQUEST,
        // which gives buyOver(9) at once. Idling afterwards must not deliver it a second time.
        AppActivity.doBilling(9);
        activity.onActivityResult(AppActivity.RC_REQUEST, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("buyOver(9)"), game);
        idle();
        assertEquals(1, game.size());
    }

    @Test
    public void eachBillingIndexBuysItsSku() {
        final List<String> skus = new ArrayList<String>();
        // The listener is a static field. It is swapped for one that records SKUs and restored in
        // finally, so later tests keep the game's listener.
        IabHelper.OnIabPurchaseFinishedListener gameListener = AppActivity.mPurchaseFinishedListener;
        AppActivity.mPurchaseFinishedListener = (result, purchase) -> skus.add(purchase.sku);
        IabHelper.paid = true;
        try {
            for (int billingIndex : new int[] {8, 9, 10, 3}) {
                AppActivity.doBilling(billingIndex);
                idle();
            }
        } finally {
            AppActivity.mPurchaseFinishedListener = gameListener;
        }
        // Billing indexes 8, 9, 10 and 3 must map, in that order, to these SKUs.
        assertEquals(Arrays.asList("000060", "000300", "000980", "01980"), skus);
    }

    @Test
    public void firstBackPressShowsTheExitToastAndOtherKeysGoToTheActivity() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first BACK down is consumed and shows the exit toast. An A key down and a BACK up
        // after it must not show a second toast.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再次点击返回键退出游戏。", ShadowToast.getTextOfLatestToast());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void imageLoaderAnswersFromTheBitmapCacheWithoutNetwork() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        String url = "http://localhost:1/none.png";
        // Volley keys its cache as "#W" max width, "#H" max height, "#S" scale-type ordinal, then
        // the URL. get(url, listener) asks with no size limit and CENTER_INSIDE, so this key
        // matches. The bitmap then comes from AppActivity.bitmaps without any network request.
        AppActivity.bitmaps.put("#W0#H0#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + url, bitmap);
        ImageLoader.ImageContainer image = AppActivity.getImageLoader().get(url, new ImageLoader.ImageListener() {
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            }

            public void onErrorResponse(VolleyError error) {
            }
        });
        assertSame(bitmap, image.getBitmap());
    }

    @Test
    public void deviceIdIsTheAndroidId() {
        // getDeviceId_2 must return the stored Settings.Secure.ANDROID_ID as it is.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "4f2a9c01");
        assertEquals("4f2a9c01", AppActivity.getDeviceId_2());
    }
}

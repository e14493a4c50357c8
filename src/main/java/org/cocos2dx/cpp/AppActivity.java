/*
 * Hosts a cocos2d-x game and links it to Android services for ads, in-app billing and exiting.
 * onCreate stores the activity in the static app field, then sets up attribution, a small bitmap
 * cache, the ad helper and the billing helper. After that, native code reaches everything through
 * static methods. Ad data is requested ahead of time, and show requests are posted to mHandler,
 * which builds the overlay views. Box-ad rewards go back to native code on the GL thread through
 * open360AdOver, and purchases run from doBilling through the purchase and consume listeners to
 * buyOver.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.network.RequestManager;
import com.android.volley.toolbox.ImageLoader;
import com.appsflyer.AppsFlyerLib;
import com.dodur.PixyClub.R;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;
import com.onemobile.adnetwork.nativead.d;
import com.onemobile.adnetwork.nativead.util.r;
import com.onemobile.adnetwork.nativead.util.v;
import com.qihoo.security.adv.help.AdvDataHelper;
import com.qihoo.security.adv.help.AdvReportType;
import com.qihoo.security.adv.help.AdvType;
import com.qihoo.security.adv.info.AdvData;
import com.qihoo.security.adv.utils.MagicSdk;
import com.qihoo.security.util.AdvShowAndClickHelper;
import com.qihoo.security.util.AdvTypeConfig;
import com.qihoo.security.util.AdvTypeSettings;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity  implements View.OnClickListener {

	private static ImageLoader mImageLoader;
	public static LruCache<String, Bitmap> bitmaps;
	static int mTank;

	static long exitTime;



	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// create a stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first because the static methods below, such as setAdViews, doBilling and leaveGame,
		// all reach the activity through app.
		app=this;

		init1MobileAdNetWork(this);

			AppsFlyerLib.getInstance().init(this, "YOUR_APPSFLYER_DEV_KEY");

		String testuid = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
		AppsFlyerLib.getInstance().setCustomerUserId(testuid);
		AppsFlyerLib.getInstance().sendDeepLinkData(this);


		// sizeOf returns 1 for every entry, so the limit of 10 counts bitmaps rather than bytes;
		// putting an eleventh bitmap evicts the least recently used one.
		bitmaps = new LruCache<String, Bitmap>(10){
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return 1;
			}
		};
		mImageLoader = new ImageLoader(RequestManager.obtainRequestQueue(), new ImageLoader.ImageCache() {
			public void putBitmap(String key, Bitmap bitmap) {
				bitmaps.put(key,bitmap);
			}
			public Bitmap getBitmap(String key) {
				return bitmaps.get(key);
			}
		});
		MagicSdk.getInstance().sdkInitialize(this, new AdvTypeSettings(this));
		mlayoutInflater = LayoutInflater.from(this);
		// Starts loading box-ad data early so open360Ad can usually find an ad ready.
		requestAd();

		// compute your public key and store it in base64EncodedPublicKey
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// On a failed setup iap_is_ok stays false, so doBilling only logs and never
				// launches a purchase.
				if (!result.isSuccess()) {
				} else {
					iap_is_ok = true;
				}
			}
		});

	}

	/**
	 * Shows whatever requestGameAd has loaded, by posting a message so the view work happens in
	 * mHandler.
	 */
	public static void show360Ad() {
	System.out.println("----------------- 游戏 over 广告   show ----------------");
		Message message = new Message();
		message.what = MSG_SHOW_GAME_AD;
		mHandler.sendMessage(message); 
	}


	/**
	 * If box-ad data is loaded, this stores the pending reward and posts MSG_SHOW_BOX_AD.
	 * Otherwise the reward is returned at once: id 12 gives (12, 1) and any other id gives (11,
	 * 5), whatever rewardNum was. Either way a new request follows for the next call.
	 */
	public static void open360Ad(int rewardId,int rewardNum){
		advBoxDatas.clear();
		AdvDataHelper.getInstance().getAdvData(boxAdvType, advBoxDatas);
		if(advBoxDatas.size() >0){
			boxAdShow=true;
			temp_rewardId=rewardId;
			temp_rewardNum=rewardNum;

			Message message = new Message();
			message.what = MSG_SHOW_BOX_AD;
			mHandler.sendMessage(message);
		}else{
			if(rewardId==12){
				open360AdOver(12, 1);
			}else{
				open360AdOver(11, 5);
			}
			temp_rewardId=0;
			temp_rewardNum=0;
		}
		requestAd();
	}
			
		/**
		 * Clears the box list and starts a new request for the box ad group; the results are read
		 * later through getAdvData.
		 */
		public static void requestAd(){
			System.out.println("----------------- 游戏 箱子 免费体力 广告请求 ----------------");
			advBoxDatas.clear();
			boxAdvType = AdvTypeConfig.BoxResultAdvData;
			AdvDataHelper.getInstance().beginRequestAdvGroup(boxAdvType);

		}
		/**
		 * Works like requestAd, but loads the game-over group that MSG_SHOW_GAME_AD displays.
		 */
		public static void requestGameAd(){
			System.out.println("----------------- 游戏结束的广告请求 ----------------");
			advDatas.clear();
			currentAdvType = AdvTypeConfig.BoosterResultAdvData;
			AdvDataHelper.getInstance().beginRequestAdvGroup(currentAdvType);
			
		}
		
	 /**
	  * type is used as the message code, so 1 shows a box ad and 2 a game-over ad; the handler
	  * ignores other values.
	  */
	 public static void showAd(int type) {
		 Message message = new Message();
		 message.what = type;
		 mHandler.sendMessage(message);
	}

	@Override
	public void onClick(View v) {
		// Only views tagged with AdvData count. A click is reported, sets userClick so the stored
		// reward is granted, and closes the overlay.
		Object object = v.getTag();
		if(object instanceof AdvData){
			AdvShowAndClickHelper.clickAdv(v, ((AdvData) object), this); //点击广告数据
			userClick=true;
			OnMySelfClose(v);
			}
	}

	private static AdvType currentAdvType;
	private static AdvType boxAdvType;
	private static List<AdvData> advBoxDatas = new ArrayList<AdvData>();
	private static List<AdvData> advDatas = new ArrayList<AdvData>();
	private static LayoutInflater mlayoutInflater; 
	public static  LinearLayout layout;
	public static ArrayList<AdvData> clickList = new ArrayList<AdvData>();
	 private  static ArrayList<AdvData> showList = new ArrayList<AdvData>();
	  private static List <Runnable> runs=new ArrayList<Runnable>();
	private static int adBigImg = -1;
	/**
	 * boxAdShow marks that the open overlay holds a box ad, so closing it must return the reward
	 * kept in temp_rewardId and temp_rewardNum.
	 */
	public static boolean boxAdShow = false;
	public static boolean userClick = false;
	public static int temp_rewardId = 0;
	public static int temp_rewardNum = 0;
	
	   /**
	    * type 2 uses the game-over list and any other type uses the box list. The full-screen
	    * overlay with a translucent grey background is created once and reused. If it is already
	    * visible, the call returns without adding a second ad view.
	    */
	   private static void setAdViews(int type){
		   userClick=false;
		   View v = mlayoutInflater.inflate(R.layout.ad_view, null);
		   List<AdvData> tempList;
		   if(type ==2){
			   tempList=advDatas;
			   System.out.println("----------------- 游戏 广告   show ----------------");
		   }else{
			   tempList=advBoxDatas;
				   System.out.println("----------------- 宝箱 广告   show----------------");
		   }
		   if (layout==null) {
				layout = new LinearLayout(app);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setBackgroundColor(Color.parseColor("#88323232"));
				app.addContentView(layout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				layout.addView(v);
			} else if (layout.getVisibility() == View.GONE) {
				layout.addView(v);
				layout.setVisibility(View.VISIBLE);
			} else {
				return;
			}
			if (layout.getVisibility() == View.GONE) {
				layout.addView(v);
				layout.setVisibility(View.VISIBLE);
			}
		   
		   System.out.println("广告数据-------------------"+tempList.get(0));
		   // Only the first ad in the list is shown, and showList is refilled so each Show report
		   // covers just that one ad.
		   if(tempList.size()>0){
				Runnable  run= AdvShowAndClickHelper.setView(v, tempList.get(0), app);   //反馈广告展示数据
				showList.clear();
				showList.add(tempList.get(0));
				AdvDataHelper.report(AdvReportType.Show,showList); //上传广告展示数据
				if(run!=null){
					runs.add(run);
				}
			   
			}else{
				requestAd();
			}
	}
	   
	   /**
	    * Sends the pending reward back to native code on the GL thread. If the ad was clicked, the
	    * stored values are used; otherwise the fallback applies, (12, 1) for id 12 and (11, 5) for
	    * any other id.
	    */
	   public static void returnBoxRward(){
		   
		   System.out.println("体力点数------------"+temp_rewardId+" / "+temp_rewardNum); 
		   System.out.println("是否点击------------"+userClick); 
		   
		   
		   app.runOnGLThread(new Runnable() {
			   public void run() {
				   if(userClick){
					   open360AdOver(temp_rewardId, temp_rewardNum);
				   }else{
					   if(temp_rewardId==12){
							open360AdOver(12, 1);
						}else{
							open360AdOver(11, 5);
						}
				   }
		             }
		    });
		   
	   }
	   
		   /**
		    * Emptying and hiding the layout lets setAdViews reuse it for the next ad. Clearing
		    * boxAdShow after the reward makes the reward fire once per box ad shown. If adShowed
		    * is set, closing ends the process.
		    */
		   public void OnMySelfClose(View view) {
		    layout.removeAllViews();
		    layout.setVisibility(View.GONE);
		    if(boxAdShow==true){
		    	returnBoxRward();
		    }
		    boxAdShow=false;
		    if (adShowed) {
		    	app.finish();
		    	System.exit(0);
		    }
		    adShowed = false;
		   }

	private boolean adShowed;
	private static final int MSG_SHOW_GAME_AD = 2;

	private static final int MSG_SHOW_BOX_AD = 1;
	/**
	 * Built in a static initializer, so it handles messages on the looper of the thread that first
	 * loads this class.
	 */
	static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case MSG_SHOW_BOX_AD: {
					// open360Ad calls requestAd after posting, and requestAd clears advBoxDatas,
					// so the list is filled again here before it is checked.
					AdvDataHelper.getInstance().getAdvData(boxAdvType, advBoxDatas);

					if (advBoxDatas.size() > 0){
						setAdViews(1);
					}
					else {
						// With no ad to show, userClick is cleared so returnBoxRward grants the
						// fallback amounts at once.
						userClick=false;
						boxAdShow=false;
						returnBoxRward();
						}
				}
					break;
				case MSG_SHOW_GAME_AD: {

						AdvDataHelper.getInstance().getAdvData(currentAdvType, advDatas);
						if (advDatas.size() > 0){
							setAdViews(2);
						}
						else {
							// A missing game-over ad takes the same fallback path through
							// returnBoxRward.
							userClick=false;
							boxAdShow=false;
							returnBoxRward();
						}
				}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	static boolean iap_is_ok = false;
	public static void showMoreGame() {
	}


	static IabHelper mHelper;
	static final int RC_REQUEST = 10002;
	static final String TAG = "TrivialDrive";

	/**
	 * billingType is kept in a static field so the consume listener can pass it to buyOver once
	 * the asynchronous purchase and consume finish. Indexes 8, 9 and 10 each choose their own
	 * product id, and any other index buys the default product. flagEndAsync clears the helper's
	 * pending-operation flag so a new flow can start.
	 */
	public static void doBilling(int billingIndex) {
		billingType = billingIndex;
		if (iap_is_ok) {
			mHelper.flagEndAsync();
			switch (billingIndex) {
				case 8: {
					mHelper.launchPurchaseFlow(app, "000060", RC_REQUEST, mPurchaseFinishedListener);
				}
				break;
				case 9: {
					mHelper.launchPurchaseFlow(app, "000300", RC_REQUEST, mPurchaseFinishedListener);
				}
				break;
				case 10: {
					mHelper.launchPurchaseFlow(app, "000980", RC_REQUEST, mPurchaseFinishedListener);
				}
				break;
				default:{
					mHelper.launchPurchaseFlow(app, "01980", RC_REQUEST, mPurchaseFinishedListener);
				}
				break;
			}

		} else {
			Log.d("提示", "GooglePlay初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
		}
	}

	static int billingType;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees the result first; only requests it does not handle reach the
		// superclass.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * A successful purchase is consumed right away so the same product can be bought again; a
	 * failure does not call into native code.
	 */
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
			} else {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	// Called when consumption is complete
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			// Only a successful consume grants the item, using the index from the latest doBilling
			// call.
			if (result.isSuccess()) {
				buyOver(billingType);
			} else {
			}

		}
	};

	// 购买结束主动调用C++的接口
	public static native void buyOver(int billingType);

	public static native void openSound();

	public static native void closeSound();

	public static native void open360AdOver(int rewardType,int rewardNum);



	static AppActivity app;


	/**
	 * Starts the native-ad network with an empty callback and sets its ad group id.
	 */
	public void init1MobileAdNetWork(Context ctx) {
		// 广告sdk初始化
		d.a(ctx, new v() {
			public void a() {
			}
		});
		r.a(ctx)
				.a("YOUR_AD_GROUP_SID")
		;//广告组合 sid

	}

	public static void leaveGame() {
		app.finish();
		System.exit(0);


	}
	/**
	 * Returns the Volley loader built in onCreate; before onCreate runs it is null.
	 */
	public static ImageLoader getImageLoader(){
		return mImageLoader;
	}

	/**
	 * Reads the device's ANDROID_ID secure setting.
	 */
	public static String getDeviceId_2() {
		return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		// Key-up events are ignored. Because exitTime starts at 0, the first press always shows
		// the toast and starts a 2000 ms window. For example, presses at 10000 ms and 11500 ms
		// differ by 1500, which is within the window, so the app exits. Returning true consumes
		// the back key, so default back handling never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			long now = System.currentTimeMillis();
			if (now - exitTime > 2000) {
				Toast.makeText(app, "再次点击返回键退出游戏。", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				app.finish();
				System.exit(0);
			}
		} else {
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}

}

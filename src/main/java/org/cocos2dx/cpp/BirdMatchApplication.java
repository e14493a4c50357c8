/*
 * Sets up process-wide services at app start, before any activity: the global Universal Image
 * Loader is configured and the charging ad service is started.
 */
package org.cocos2dx.cpp;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.onemobile.service.ChargingAdService;
import com.qihoo.security.mobilecharging.manager.MobileChargingHelper;

public class BirdMatchApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(this);

        // Starts the charging ad service at launch and passes false to
        // setChargeFuncSwitchOn1DayLater.
        ChargingAdService.start(this);
        MobileChargingHelper.getInstance().setChargeFuncSwitchOn1DayLater(false);
    }

    //Init ImageLoader
    public void initImageLoader(Application context) {
        // Loader threads run two levels below normal priority, and tasks run in FIFO order. The
        // memory cache may use 33% of available memory and keeps one size per image. The disk
        // cache is capped at 100 MB, and its files are named by MD5 hash.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(33)
                .diskCacheSize(100 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);


    }

}

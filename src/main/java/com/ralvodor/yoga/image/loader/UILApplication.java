/*
 * Sets up global services when the process starts: MultiDex, a crash flag in shared preferences,
 * the image loader, a lazily built ExoPlayer media cache, and the analytics, purchase and Branch
 * SDKs keyed by one device user id. The flag under "didUserLeft" is 1 after a normal start and 2
 * after an uncaught exception. onCreate reads the flag, resets it to 1, then installs a handler
 * that writes 2 and forwards to the previous default handler.
 */
package com.ralvodor.yoga.image.loader;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.amplitude.api.Amplitude;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.revenuecat.purchases.Purchases;
import com.ralvodor.yoga.my_class.SharedPreferance;
import com.ralvodor.yoga.util.SecDevice;

import io.branch.referral.Branch;

import java.io.File;

public class UILApplication extends Application {

	SharedPreferance sh;
	/**
	 * Thread priority is NORM_PRIORITY minus 2, that is 5 - 2 = 3. LIFO loads the most recently
	 * requested images first, and disk files are named by the MD5 of the image URI.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(200 * 1024 * 1024) // 200 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	private static Cache cache;

	/**
	 * The one ExoPlayer media cache of the app (a folder may back only one cache at a time).
	 */
	public static synchronized Cache getCache(Context context) {
		if (cache == null) {
			// Using the application context keeps the cache from holding the caller's context.
			// synchronized ensures that concurrent first calls build only one SimpleCache, under
			// cacheDir/media with a 100 MB LRU limit.
			Context app = context.getApplicationContext();
			cache = new SimpleCache(new File(app.getCacheDir(), "media"),
					new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024), new StandaloneDatabaseProvider(app));
		}
		return cache;
	}

	private FirebaseAnalytics firebaseAnalytics;
	private String appUserId;
	public MixpanelAPI mixpanel;
    private static Thread.UncaughtExceptionHandler mDefaultUEH;

    private Thread.UncaughtExceptionHandler mCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread t, Throwable e) {
        	// Remember the crash before passing it on to the default handler
        	savePreferences(2);
            mDefaultUEH.uncaughtException(t, e);
        }
    };

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("START", "START UILAPLICATION");
		sh = new SharedPreferance();
		// This runs before the read below, so a stored 0 becomes 1 and a first launch reads as a
		// normal run.
		first_time_run();

		int crashed = loadSavedPreferences();

		// 2 is the value mCaughtExceptionHandler writes, so this branch follows a previous run
		// that ended in an uncaught exception; the thread then waits 2 seconds.
		if (crashed == 2) {
			Log.e("CRASHED", "App Crashed!");
			startCrashlytics();
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}else{
			Log.e("CRASHED", "App OK");
		}

		// Resetting here means a crash from an earlier run takes the crashed branch on one launch
		// only.
		savePreferences(1);
		startCrashlytics();

		// This must be captured before the replacement below; read afterwards, it would be
		// mCaughtExceptionHandler itself, and the handler would call itself.
		mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();

        // Setup the handler
        Thread.setDefaultUncaughtExceptionHandler(mCaughtExceptionHandler);

		initImageLoader(getApplicationContext());
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// This one id goes to Amplitude, RevenueCat Purchases and Branch, and is also sent to
		// Branch as the Mixpanel distinct id.
		appUserId = SecDevice.getUUID(getApplicationContext());
		// Initialize the SDK
		Amplitude.getInstance().initialize(this, "YOUR_AMPLITUDE_API_KEY", appUserId).enableForegroundTracking(this);
		Amplitude.getInstance().trackSessionEvents(true);
		Purchases.configure( this, "YOUR_REVENUECAT_API_KEY",appUserId,  true );
		Purchases.getSharedInstance().collectDeviceIdentifiers();
		Branch.getAutoInstance(this);
		Branch.getInstance().setIdentity(appUserId);
		Branch.getInstance().setRequestMetadata("$mixpanel_distinct_id",appUserId);



	}
	private void startCrashlytics(){
		// No crash reporter is set up
	}



	private void first_time_run(){
		// Writes 1 only when the stored value is 0; after that, the crash logic manages the value.
		if(sh.GetSharedPreferences_int(getApplicationContext(), "didUserLeft")==0){
			sh.SalveazaSharedPreferences_int("didUserLeft",1,getApplicationContext());
		}
	}
    public void forceCrash() {
        throw new RuntimeException("This is a crash");
    }
	public int loadSavedPreferences() {
		return sh.GetSharedPreferences_int(getApplicationContext(), "didUserLeft");
	}

	public void savePreferences(int a) {
		sh.SalveazaSharedPreferences_int("didUserLeft",a,getApplicationContext());
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Secondary dex files are installed here, before onCreate, so classes from them can load
		// during startup.
		MultiDex.install(base);
	}
	
}

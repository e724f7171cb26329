/*
 * Sets up networking, sharing, the user session and the download service when the process starts,
 * and holds process-wide state for the rest of the app. It keeps a list of open activities so they
 * can all be finished together. A broadcast receiver rebinds or shuts down the download service
 * when the matching action arrives. It also offers shared image-loading options, and an
 * uncaughtException method that opens SplashActivity and ends the process.
 */
package cn.valnetix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;

import cn.valnetix.activity.SplashActivity;
import cn.d188.valnetix.util.AppInitializer;
import cn.d188.valnetix.net.RequestManager;
import cn.d188.valnetix.framework.download.DownloadManager;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class MyApp extends Application implements Thread.UncaughtExceptionHandler {

    public static boolean isTestMode = false;
    public static boolean isLogEnabled = false;
    /**
     * getInstance returns null until onCreate runs.
     */
    private static MyApp instance;
    private static DisplayImageOptions options;
    public boolean exiting = false;
    public String appKey = "";
    public boolean hasLoging = false;

    public static boolean isFirstLaunch = true;
    public static boolean isNetworkEnabled = true;

    private ServiceStateReceiver stateReceiver;
    private UserInfoStore session;
    /**
     * This is the one activity set through setActivity, and it is finished when an uncaught
     * exception arrives.
     */
    private Activity activity;
    private ArrayList<Activity> activities = new ArrayList<Activity>();
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private String sessionId = "hint";

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * The shared options exist only after getDefaultOptions has built them; before that, this
     * returns null.
     */
    public DisplayImageOptions getOptions() {
        return options;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isHasLoging() {
        return hasLoging;
    }

    public void setHasLoging(boolean hasLoging) {
        this.hasLoging = hasLoging;
    }

    /**
     * The options are built on the first call and reused; the loading, empty-URI and failure
     * states all show the same placeholder.
     */
    public static DisplayImageOptions getDefaultOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.iv_index_title_bg)
                    .showImageForEmptyUri(R.drawable.iv_index_title_bg)
                    .showImageOnFail(R.drawable.iv_index_title_bg)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .resetViewBeforeLoading(true)
                    .build();
        }
        return options;
    }

    /**
     * Builds a new options object on every call, unlike getDefaultOptions.
     */
    public static DisplayImageOptions optionHeadIcon() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_accountinfo_img)
                .showImageForEmptyUri(R.drawable.default_accountinfo_img)
                .showImageOnFail(R.drawable.default_accountinfo_img)
                .build();
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // The instance is stored before the download setup below, because
        // DownloadServiceManager.getInstance reads it through getInstance.
        instance = this;
        RequestManager.init(this);
        ShareSDK.initSDK(this);
        session = UserInfoStore.get(this);
        // Binding is skipped when DownloadManager reports the service as already bound.
        if (!DownloadManager.checkServiceBinded()) {
            DownloadServiceManager.getInstance().init();
        }
        registerStateReceiver();
        AppInitializer.init(getApplicationContext());
    }

    private void registerStateReceiver() {
        stateReceiver = new ServiceStateReceiver();
        IntentFilter filterState = new IntentFilter();
        filterState.addAction("cn.d188.valnetix.action.servicestop_state_changed");
        filterState.addAction("cn.d188.valnetix.action.service_state_changed");
        // The receiver stays registered for the application's lifetime; nothing in this class
        // unregisters it.
        registerReceiver(stateReceiver, filterState);
    }

    public void exitActivity(boolean isExit) {
        // Finishes every tracked activity that is still running and empties the list; when isExit
        // is true, it then ends the process.
        try {
            if (activities != null) {
                for (Activity activity : activities) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                activities.clear();
            }
            if (isExit) {
                System.exit(0);
                ActivityManager activityMgr = (ActivityManager) this
                        .getSystemService(Context.ACTIVITY_SERVICE);
                activityMgr.restartPackage(getPackageName());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The splash screen is requested before the process ends, with NEW_TASK because it starts
        // from the application context.
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addActivity(Activity activity) {
        // Walks backwards, so removing an entry does not shift the indices still to be visited;
        // finishing activities are dropped before the new one is added.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
        activities.add(activity);
    }

    public void finishActivity() {
        // Unlike exitActivity, this leaves the list uncleared.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public UserInfoStore getSession() {
        return session;
    }

    final class ServiceStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // service_state_changed binds again through init; servicestop_state_changed unbinds,
            // stops the service and finishes all tracked activities.
            if ("cn.d188.valnetix.action.service_state_changed".equals(action)) {
                DownloadServiceManager.getInstance().init();
            } else if ("cn.d188.valnetix.action.servicestop_state_changed".equals(action)) {
                DownloadServiceManager.getInstance().exit();
                finishActivity();
            }
        }

    }

}

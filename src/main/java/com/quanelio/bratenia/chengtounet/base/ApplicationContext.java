/*
 * Holds the app-wide state for one process: the current activity, the logged-in user, the API
 * client, the share managers and a SessionCache that persists the user, the session cookie and the
 * gesture word. onCreate stores the system-created instance, starts crash reporting and push,
 * builds the shared helpers and registers the screen-state receiver, so every other method assumes
 * onCreate has already run. Activities register themselves through setCurrentActivity, and
 * resumeSession/checkGesture use that activity to open GestureCheckActivity when a gesture word is
 * stored. Network code moves the cookie from response headers into SessionCache with
 * storeSetCookie and adds it to outgoing headers with attachCookie.
 */
package com.quanelio.bratenia.chengtounet.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.jpush.android.api.JPushInterface;

import com.quanelio.bratenia.chengtounet.network.ApiClient;
import com.quanelio.bratenia.chengtounet.format.share.QQShareManager;
import com.quanelio.bratenia.chengtounet.format.share.WXShareManager;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.storage.SessionCache;
import com.quanelio.bratenia.chengtounet.ui.FirstActivity;
import com.quanelio.bratenia.chengtounet.ui.GestureCheckActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 应用的全局上下文，保存全局共享的数据
 */
public class ApplicationContext extends Application {

    /**
     * Assigned in onCreate to the object the system creates, and passed as the Context to every
     * helper built by the lazy getters.
     */
    private static ApplicationContext instance; // 单例的ApplicationContext
    /**
     * A weak reference, so holding the last registered activity does not keep it in memory after
     * it is destroyed; getCurrentActivity then returns null.
     */
    private WeakReference<Activity> currentActivityRef; // 当前的Activity对象
    /**
     * In-memory copy of the logged-in user; null means it has not been loaded yet or was cleared,
     * and getCurrentUser fills it from SessionCache on demand.
     */
    private User currentUser; // 保存当前登录用户的User对象
    private ApiClient apiClient;
    private QQShareManager qqShareManager;
    private SessionCache sessionCache;
    private WXShareManager wxShareManager;
    /**
     * Set to true when the gesture screen is launched, and blocks further launches until
     * resetGestureChecking or setGestureChecking(false) clears it.
     */
    private boolean gestureChecking = false;
    private boolean inForeground = true;
    private boolean pendingLogin = false;
    private boolean versionChecked = false;

    /**
     * 获取SingleTon 实例
     *
     * @return 实例
     */
    public static ApplicationContext getInstance() {
        // Normally returns the object stored by onCreate; only a call made before onCreate reaches
        // this branch and constructs a separate instance.
        if (instance == null) {
            instance = new ApplicationContext();
        }
        return instance;
    }
    /**
     * 判断app是否处于后台
     *
     * @param context 上下文
     * @return 应用进程既不在前台也不可见时返回true
     */
    private boolean isAppInBackground(Context context) {
        // Scans the running processes for one whose name equals this package and reads its
        // importance.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appInfos = am.getRunningAppProcesses();
        if (appInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appInfo : appInfos) {
                if (appInfo.processName.equals(context.getPackageName())) {// 判断当前应用是否包含在App进程中
                    // Only FOREGROUND or VISIBLE counts as in front; any other importance, or no
                    // matching process, falls through to the final return true.
                    if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        return false;
                    }
                }
            }
        } else {
            // A null process list is treated as being in the background, so checkGesture will not
            // launch the gesture screen.
            return true;
        }
        return true;
    }
    /**
     * 初始化线上问题实时反馈
     */
    private void initCrashReport() {
        /* Bugly SDK初始化
         * 参数1：上下文对象
         * 参数2：APPID，平台注册时得到
         * 参数3：是否开启调试模式，调试模式下会输出'CrashReport'tag的日志
         */
        CrashReport.initCrashReport(instance, "BUGLY_APP_ID", false);
    }

    /**
     * 注册屏幕状态广播的接收器
     */
    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // screenReceiver is assigned when the object is constructed, so it is already non-null
        // when onCreate calls this.
        registerReceiver(screenReceiver, intentFilter);
    }

    /**
     * 标记应用回到前台，并检查当前Activity是否需要手势验证
     */
    final void resumeSession() {
        // The foreground flag is set before the check so the session is marked active even when no
        // gesture screen is needed.
        setInForeground(true);
        checkGesture(getCurrentActivity());
    }

    public WXShareManager getWXShareManager() {
        if (wxShareManager == null) {
            wxShareManager = WXShareManager.getInstance(instance);
        }
        return wxShareManager;
    }

    /**
     * ignoreInt 方法<br>
     * 忽略输入的参数，不做任何处理
     * @param ignored
     */
    public final void ignoreInt(int ignored) {
    }
    /**
     * setCurrentActivity 方法<br>
     * 设置当前的Activity对象
     *
     * @param activity 当前Activity对象
     */
    public void setCurrentActivity(Activity activity) {
        this.currentActivityRef = new WeakReference<>(activity);
    }
    /**
     * 保存用户信息
     *
     * @param user 用户的User对象
     */
    public void saveUser(User user) {
        this.currentUser = user;
        getSessionCache().saveUser(user);
    }
    public void setGestureChecking(Boolean gestureChecking) {
        this.gestureChecking = gestureChecking;
    }
    public final void storeSetCookie(Map<String, String> responseHeader) {
        // Only a non-empty Set-Cookie value is stored, replacing the previous cookie; this reads
        // the sessionCache field directly, so onCreate must have run first.
        if (responseHeader.containsKey("Set-Cookie")) {
            String cookie = responseHeader.get("Set-Cookie");
            if (cookie.length() > 0) {
                sessionCache.saveSessionCookie(cookie);
            }
        }
    }
    public void setVersionChecked(boolean versionChecked) {
        this.versionChecked = versionChecked;
    }
    public void setPendingLogin(boolean pendingLogin) {
        this.pendingLogin = pendingLogin;
    }
    public QQShareManager getQQShareManager() {
        if (qqShareManager == null) {
            qqShareManager = QQShareManager.getInstance(instance);
        }
        return qqShareManager;
    }
    public void checkGesture(Activity activity) {
        // All of these must hold: an activity is registered, it is not FirstActivity, no check is
        // already running, a gesture word is stored and the process is foreground or visible.
        if (activity != null && !FirstActivity.class.isInstance(activity) && !gestureChecking && !"".equals(sessionCache.getGestureWord()) && !isAppInBackground(instance)) {
            // Set before launching so that repeated calls, such as resumeSession firing again, do
            // not stack several gesture screens.
            gestureChecking = true;
            Intent intent = new Intent(activity, GestureCheckActivity.class);
            // NEW_TASK is needed because startActivity is called on the Application context rather
            // than on an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    /**
     * 将Cookie添加到请求头中，以验证session状态
     *
     * @param requestHeader 请求的http header
     */
    public final void attachCookie(Map<String, String> requestHeader) {
        // The stored cookie goes first, then any existing Cookie header; for example, stored
        // "SID=abc" with an existing "x=1" gives "SID=abc; x=1", and an empty stored cookie leaves
        // the headers unchanged.
        String sessionCookie = sessionCache.getSessionCookie();
        if (sessionCookie.length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(sessionCookie);
            if (requestHeader.containsKey("Cookie")) {
                builder.append("; ").append(requestHeader.get("Cookie"));
            }
            requestHeader.put("Cookie", builder.toString());
        }
    }
    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }
    public ApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiClient(instance);
        }
        return apiClient;
    }
    public SessionCache getSessionCache() {
        if (sessionCache == null) {
            sessionCache = new SessionCache(instance);
        }
        return sessionCache;
    }
    public boolean isGestureChecking() {
        return gestureChecking;
    }
    /**
     * getCurrentActivity 方法<br>
     * 获得当前的Activity对象
     *
     * @return 当前Activity对象
     */
    public Activity getCurrentActivity() {
        return currentActivityRef == null ? null : currentActivityRef.get();
    }
    /***
     * 获得当前登录的用户信息
     *
     * @return 用户的User对象
     */
    public User getCurrentUser() {
        if (this.currentUser == null) {
            // May still return null when SessionCache has no user or the saved login is older than
            // thirty days.
            this.currentUser = getSessionCache().getUser();
        }
        return this.currentUser;
    }
    /**
     * 清除用户信息
     */
    public void clearUser() {
        this.currentUser = null;
        // SessionCache.clearUser also removes the gesture word, so checkGesture stops prompting
        // after a logout.
        getSessionCache().clearUser();
    }

    public void resetGestureChecking() {
        setGestureChecking(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initCrashReport and every lazy getter below pass instance as
        // their Context.
        instance = this;
        initCrashReport();
        try {
            // UnsatisfiedLinkError from the push SDK's native code is logged and swallowed, so
            // startup continues without push.
            JPushInterface.init(instance); // 初始化极光推送
        } catch (UnsatisfiedLinkError ex) {
            GsonProvider.logError(ex.getMessage());
        }
        // The helpers are created here rather than on first use, so the methods that read the
        // fields directly, such as attachCookie, find them set.
        sessionCache = getSessionCache();
        apiClient = getApiClient();
        wxShareManager = getWXShareManager();
        qqShareManager = getQQShareManager();
        registerScreenReceiver();
    }

    /**
     * The receiver is built with this context as a field initializer, ahead of its registration in
     * onCreate.
     */
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
}

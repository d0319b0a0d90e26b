/*
 * Lazily created singleton through which the game and the channel code meet. init stores the
 * game's Activity and listener, and the onResult, onLoginResult, onLogout and onSwitchAccount
 * calls pass straight to that listener, so init must come first. The game's Activity lifecycle
 * calls are relayed to the current ActivityCallbackAdapter, and the UToken set after server
 * verification is stored for later payments. All of this state lives in the one instance until it
 * is replaced.
 */
package com.cylarex.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * 游戏与渠道SDK之间的入口：持有游戏的Activity、监听、生命周期回调和UToken
 */
public class YxmeSDK {
    private Activity context;
    private YxmeSDKListener listener;
    /**
     * Starts as the no-op adapter, so lifecycle calls forwarded before setActivityCallback do
     * nothing rather than throw.
     */
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
    private UToken uToken;

    /**
     * Tests reset this field by reflection to get a fresh instance for each case.
     */
    private static YxmeSDK instance;

    private YxmeSDK() {
    }

    /**
     * Creation is a plain null check with no locking.
     */
    public static YxmeSDK getInstance() {
        if (instance == null) {
            instance = new YxmeSDK();
        }
        return instance;
    }

    /**
     * 游戏传入最外层Activity和结果监听
     */
    public void init(Activity context, YxmeSDKListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Activity getContext() {
        return context;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        // Passing null here makes every later lifecycle call throw NullPointerException.
        activityCallback = callback;
    }

    /**
     * 游戏服务器验证sid后设置
     */
    public void setUToken(UToken uToken) {
        // Payment reads the sdkUserID from this; the test sets UToken("u1") and expects
        // accountId=u1 in the order.
        this.uToken = uToken;
    }

    public UToken getUToken() {
        return uToken;
    }

    public void onResult(int code, String msg) {
        // Throws NullPointerException if init has not yet supplied a listener; the same holds for
        // the three methods below.
        listener.onResult(code, msg);
    }

    public void onLoginResult(String sid) {
        listener.onLoginResult(sid);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onSwitchAccount() {
        listener.onSwitchAccount();
    }

    // 游戏Activity的生命周期转发到这里
    public void onStart() {
        activityCallback.onStart();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Callbacks through which the game receives result codes, the login sid, and logout or
 * account-switch notices.
 */
package com.cylarex.sdk;

/**
 * 游戏接收SDK结果的监听
 */
public interface YxmeSDKListener {
    void onResult(int code, String msg);

    void onLoginResult(String sid);

    void onLogout();

    void onSwitchAccount();
}

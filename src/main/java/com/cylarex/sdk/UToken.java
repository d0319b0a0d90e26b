/*
 * Immutable holder for the user ID that YxmeSDK keeps once the game server has checked the sid.
 */
package com.cylarex.sdk;

/**
 * 游戏服务器验证sid后返回的用户信息
 */
public class UToken {
    private final String sdkUserID;

    public UToken(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }
}

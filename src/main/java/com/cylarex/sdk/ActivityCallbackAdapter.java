/*
 * No-op receivers for the game Activity's lifecycle and result events that YxmeSDK forwards; a
 * subclass given to setActivityCallback overrides only the events it needs.
 */
package com.cylarex.sdk;

import android.content.Intent;

/**
 * 游戏Activity生命周期回调，默认空实现
 */
public class ActivityCallbackAdapter {
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

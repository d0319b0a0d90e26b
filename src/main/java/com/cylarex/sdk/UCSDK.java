/*
 * Wraps the UCGameSdk client behind a singleton that tracks an init and login state machine and
 * reports outcomes through YxmeSDK callbacks. initSDK(Activity, SDKParams) has to run first: it
 * registers eventReceiver, reads the ids and key from SDKParams, then builds ParamInfo and starts
 * the asynchronous SDK init. The SDK answers through the annotated methods of eventReceiver, which
 * move state, relay result codes and chain follow-up calls, such as a deferred login after init or
 * a new login after an account-switch logout. login, pay, submitExtendData, logout and ucSdkExit
 * forward to UCGameSdk, and pay signs its order fields through sign.
 */
package com.cylarex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UCSDK {
    /**
     * 初始化状态
     */
    enum SDKState {
        /**
         * Declaration order matters: isInited, isLogined and login compare ordinals, so
         * StateDefault=0, StateIniting=1, StateInited=2, StateLogin=3, StateLogined=4.
         */
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }

    // X SDK必须参数
    private Activity activity;
    // UC SDK相关参数
    private String appKey;
    /**
     * gameId, cpId and appKey are filled by parseSDKParams and must be set before
     * initSDK(Activity) builds ParamInfo, or the defaults reach the SDK.
     */
    private int gameId;
    private int cpId;
    /**
     * Data string of the launching Intent, passed on to the SDK as pullup_info; it may be null
     * when the Intent has no data.
     */
    private String pullupInfo;
    /**
     * Set only by the login-success event; holds the last sid the SDK returned.
     */
    private String sId;

    // SDK状态
    private SDKState state = SDKState.StateDefault;
    /**
     * Set when login is asked for before init has finished; the init-success callback clears it
     * and replays login once.
     */
    private boolean loginAfterInit = false;
    // 调试模式
    private boolean debugMode = true;
    /**
     * Set by switchAccount before logging out and cleared by login, so that the logout-success
     * event can tell an account switch apart from a plain logout.
     */
    private boolean isSwitchAccount = false;

    /**
     * Lazily created by getInstance on first use.
     */
    private static UCSDK instance;

    /**
     * 构造函数私有化
     */
    private UCSDK() {
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static UCSDK getInstance() {
        if (instance == null) {
            instance = new UCSDK();
        }
        return instance;
    }

    String Tag = "YxmeSDK";
    /**
     * SDK事件接收器
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        // Applies the init result on the UI thread of YxmeSDK's activity, so the state change and
        // the deferred login run there.
        @Subscribe(
                event = 1
        )
        private void onInitSucc() {
            YxmeSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    state = SDKState.StateInited;
                    YxmeSDK.getInstance().onResult(1, "init success");
                    Log.i(Tag, "init sdk success");
                    // The flag is cleared before login is called, because login itself may set it
                    // again if state has not yet reached StateInited.
                    if (loginAfterInit) {
                        loginAfterInit = false;
                        UCSDK.this.login();
                    }
                }
            });

        }

        @Subscribe(
                event = 2
        )
        private void onInitFailed(final String desc) {
            // Moving back to StateDefault lets a later login call start a fresh init instead of
            // waiting.
            YxmeSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    state = SDKState.StateDefault;
                    YxmeSDK.getInstance().onResult(2, "ucsdk init fail");
                }
            });

        }

        @Subscribe(
                event = 4
        )
        private void onLoginSucc(String sid) {
            // These login callbacks run on the thread that delivers the event, not through
            // runOnUiThread as the init callbacks do.
            state = SDKState.StateLogined;
            YxmeSDK.getInstance().onResult(4, sid);
            // 保存登录返回的sid
            sId = sid;
            YxmeSDK.getInstance().onLoginResult(sid);
        }

        @Subscribe(
                event = 5
        )
        private void onLoginFailed(final String desc) {
            // Back to StateInited, so a retry of login passes the init check and calls the SDK
            // again.
            state = SDKState.StateInited;
            YxmeSDK.getInstance().onResult(5, "login failed");
        }

        @Subscribe(
                event = 7
        )
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            // 订单生成成功
            if (null != orderInfo) {
                Log.i(Tag, "pay order success");
            }
        }

        // Only an exit from the pay screen is reported to YxmeSDK; a successful order is just
        // logged above.
        @Subscribe(
                event = 8
        )
        private void onPayUserExit(OrderInfo orderInfo) {
            // 用户在充值界面退出充值
            if (null != orderInfo) {
                YxmeSDK.getInstance().onResult(11, "ucsdk pay failed");
                Log.e(Tag, "user exit");
            }
        }

        // login resets isSwitchAccount, so a second logout event after the switch is reported as a
        // normal logout.
        @Subscribe(
                event = 13
        )
        private void onLogoutSucc() {
            // 登出成功：切换账号时重新登录，否则通知游戏登出
            if (isSwitchAccount) {
                UCSDK.this.login();
            } else {
                YxmeSDK.getInstance().onLogout();
            }

        }


        @Subscribe(
                event = 14
        )
        private void onLogoutFailed() {
            // 登出失败
            YxmeSDK.getInstance().onResult(9, "logout fail");
        }

        @Subscribe(
                event = 15
        )
        private void onExitSucc() {
            // SDK退出成功
            YxmeSDK.getInstance().onResult(36, "");
        }

        @Subscribe(
                event = 16
        )
        private void onExitCanceled() {
            // 用户取消退出，返回游戏逻辑
        }

        @Subscribe(
                event = 23
        )
        private void onAccountSwitchRequest(final String sid) {
            // 需要切换账号时回调到此，先登出当前账号
            UCSDK.this.switchAccount();
        }
    };

    /**
     * Becomes true only once UCGameSdk.initSdk has returned without throwing
     * AliLackActivityException.
     */
    private boolean isInvokeInit = false;

    /**
     * 初始化UC SDK所需参数
     *
     * @param params
     */
    private void parseSDKParams(SDKParams params) {
        // A missing cpId falls back to 0 through the null check below.
        Integer cpId = params.getInt("UCCpId");
        gameId = params.getInt("UCGameId");
        this.cpId = cpId == null ? 0 : cpId;
        appKey = params.getString("UCAppKey");
        debugMode = params.getBoolean("UCDebugMode");
    }

    /**
     * 初始化UCSDK
     *
     * @param context
     * @param params
     */
    public void initSDK(Activity context, SDKParams params) {
        Log.i(Tag, "init start...");
        // The receiver is registered before init starts, so that no init event is missed;
        // onDestroy of the activity callback unregisters it.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        activity = context;
        parseSDKParams(params);
        // Continues in the overload below, which needs the fields that parseSDKParams has just
        // filled.
        initSDK(context);
    }

    /**
     * 登出:
     */
    public void logout() {
        try {
            UCGameSdk.defaultSdk().logout(YxmeSDK.getInstance().getContext(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换账号:
     */
    public void switchAccount() {
        // The flag must be set before logout, since the logout-success event reads it to decide
        // whether to log in again.
        isSwitchAccount = true;
        logout();
        YxmeSDK.getInstance().onSwitchAccount();
        YxmeSDK.getInstance().onResult(38, null);
    }


    /**
     * sdk初始化
     */
    public void initSDK(final Activity context) {
        Log.i(Tag, "init processing...");
        // Set before the SDK call, so a login during init only queues itself and does not start a
        // second init.
        state = SDKState.StateIniting;
        // 拉起信息
        pullupInfo = context.getIntent().getDataString();

        // An activity brought to the front by its Intent flags is marked as a repeat and finished,
        // and the method returns before the lifecycle callback is installed or the SDK init is
        // started.
        if ((context.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i(Tag, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            mRepeatCreate = true;
            context.finish();
            return;
        }

        // 关联Activity生命周期
        YxmeSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onStart() {
                super.onStart();
                if (mRepeatCreate) {
                    Log.i(Tag, "onStart is repeat activity!");
                    return;
                }
            }

            @Override
            public void onRestart() {
                super.onRestart();
                if (mRepeatCreate) {
                    Log.i(Tag, "onRestart is repeat activity!");
                    return;
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                if (mRepeatCreate) {
                    Log.i(Tag, "onStop is repeat activity!");
                    return;
                }
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                if (mRepeatCreate) {
                    Log.i(Tag, "onNewIntent is repeat activity!");
                    return;
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode,
                                         Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                if (mRepeatCreate) {
                    Log.i(Tag, "onActivityResult is repeat activity!");
                    return;
                }
            }

            @Override
            public void onResume() {
                if (mRepeatCreate) {
                    Log.i(Tag, "onResume is repeat activity!");
                    return;
                }

            }

            @Override
            public void onPause() {
                super.onPause();
                if (mRepeatCreate) {
                    Log.i(Tag, "onPause is repeat activity!");
                    return;
                }

            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Unregistering happens before the repeat check, so it runs for repeat and normal
                // activities alike.
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
                if (mRepeatCreate) {
                    Log.i(Tag, "onDestroy is repeat activity!");
                    return;
                }
            }

        });
        // The server id is always 0 here; payment history and account switching are switched on in
        // the SDK options.
        ParamInfo mParamInfo = new ParamInfo();
        // CP ID
        mParamInfo.setCpId(cpId);
        // 游戏ID
        mParamInfo.setGameId(gameId);
        // 区服ID，固定传0
        mParamInfo.setServerId(0);
        // 启用充值历史记录
        mParamInfo.setEnablePayHistory(true);
        // 启用切换账户功能
        mParamInfo.setEnableUserChange(true);
        try {
            // Any orientation other than landscape, including undefined, maps to PORTRAIT; the
            // catch falls back to LANDSCAPE.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mParamInfo.setOrientation(UCOrientation.LANDSCAPE);
            } else {
                mParamInfo.setOrientation(UCOrientation.PORTRAIT);
            }
        } catch (Exception e) {
            // 获取方向失败时默认横屏
            mParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        }

        // Keys in this map are fixed strings read by UCGameSdk; logLevel is always DEBUG, while
        // debugMode comes from the UCDebugMode parameter.
        cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();
        sdkParams.put("logLevel", UCLogLevel.DEBUG);
        sdkParams.put("debugMode", debugMode);
        sdkParams.put("gameParams", mParamInfo);
        sdkParams.put("pullup_info", pullupInfo);
        try {
            UCGameSdk.defaultSdk().initSdk(context, sdkParams);
            isInvokeInit = true;
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            Log.e(Tag, "init exception : " + e.getMessage());
        }
    }


    /**
     * 登陆
     */
    public void login() {
        // login clears the switch flag on every call, including calls made by the logout-success
        // event.
        isSwitchAccount = false;
        // Before StateInited (ordinal below 2) the request is queued; for example, in StateIniting
        // (1) it only sets loginAfterInit, while in StateDefault (0) it starts init as well.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            // 初始化进行中时等待初始化结果，不重复初始化
            if (state != SDKState.StateIniting) {
                initSDK(YxmeSDK.getInstance().getContext());
            }
            return;
        }
        // The network is checked only after init, so an offline call made before init is queued
        // rather than rejected.
        if (!SDKTools.isNetworkAvailable(YxmeSDK.getInstance().getContext())) {
            //网络不可用
            YxmeSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }

        try {
            // State moves to StateLogin before the call; the login events then move it to
            // StateLogined or back to StateInited.
            state = SDKState.StateLogin;
            UCGameSdk.defaultSdk().login(YxmeSDK.getInstance().getContext(), null);
        } catch (AliNotInitException e) {
            Log.e(Tag, e.getMessage());
        } catch (AliLackActivityException e) {
            Log.e(Tag, e.getMessage());
        }

    }

    /**
     * 提交用户扩展数据 正常进入游戏后 新建角色或登入角色时调用
     *
     * @param data
     */
    public void submitExtendData(UserExtraData data) {
        Log.e(Tag, "UC submitExtendData=" + data);
        // 创建角色的时间，单位为秒
        long mtime = System.currentTimeMillis() / 1000;

        try {
            cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();
            sdkParams.put("roleId", data.getRoleID());// 角色ID
            sdkParams.put("roleName", data.getRoleName());// 角色名
            // roleLevel has to be numeric text: for example, "12" becomes 12L, while a value such
            // as "Lv12" throws NumberFormatException, the catch below logs it and nothing is
            // submitted.
            sdkParams.put("roleLevel", Long.parseLong(data.getRoleLevel()));// 角色等级
            // roleCTime is the call time in whole seconds, so 123456789 ms becomes 123456; it is
            // not the real creation time of the role.
            sdkParams.put("roleCTime", mtime);// 创建角色时间
            sdkParams.put("zoneId", data.getServerID() + "");// 游戏区服ID
            sdkParams.put("zoneName", data.getServerName());// 游戏区服名称
            UCGameSdk.defaultSdk().submitRoleData(YxmeSDK.getInstance().getContext(), sdkParams);
        } catch (Exception e) {
            Log.e(Tag, "uc submit errot ," + e);
            e.printStackTrace();
        }

    }

    /**
     * 充值 游戏传入信息:金额，订单ID
     *
     * @param context 传入最外层Activity
     * @param data    支付参数
     */
    public void pay(final Activity context, PayParams data) {
        try {
            // StateLogin and StateLogined also pass this check, since isInited compares ordinals
            // with >=.
            if (!this.isInited()) {
                YxmeSDK.getInstance().onResult(2, "The sdk is not inited.");
                return;
            }

            if (!SDKTools.isNetworkAvailable(context)) {
                //网络不可用
                YxmeSDK.getInstance().onResult(0, "The network now is unavailable");
                return;
            }

            cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();
            sdkParams.put("callbackInfo", "uc_new"); // 附加说明
            sdkParams.put("amount", data.getPrice() + "");// 支付金额
            // cpOrderId is added to sdkParams and to map under the same condition, so the signed
            // fields stay the same as the fields that are sent.
            if (!SDKTools.isNullOrEmpty(data.getOrderID())) {
                sdkParams.put("cpOrderId", data.getOrderID());
            }
            sdkParams.put("accountId", YxmeSDK.getInstance().getUToken().getSdkUserID());
            // map duplicates the fields given to sdkParams, because sign needs a Map<String,
            // String> to sort and concatenate.
            Map<String, String> map = new HashMap<String, String>();
            map.put("callbackInfo", "uc_new");
            map.put("amount", data.getPrice() + "");
            if (!SDKTools.isNullOrEmpty(data.getOrderID())) {
                map.put("cpOrderId", data.getOrderID());
            }
            map.put("accountId", YxmeSDK.getInstance().getUToken().getSdkUserID());
            sdkParams.put("signType", "MD5");
            // signType and sign are put only into sdkParams, never into map, so they take no part
            // in their own digest.
            sdkParams.put("sign", sign(map, appKey));
            UCGameSdk.defaultSdk().pay(context, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            YxmeSDK.getInstance().onResult(11, "ucsdk pay failed");
        }
    }

    /**
     * 游戏客户端退出的处理方法，客户端退出游戏时调用SDK的exit接口
     *
     * @param context 游戏的Activity
     */
    public void ucSdkExit(final Activity context) {
        try {
            // The outcome arrives later through the exit events; on exceptions only a stack trace
            // is printed and the game receives no result.
            UCGameSdk.defaultSdk().exit(context, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前SDK的状态
     * 只有成功的初始化为true.
     *
     * @return true / false
     */
    public boolean isInited() {
        // For example, StateLogin (3) returns true, while StateIniting (1) returns false.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    /**
     * 帐号是否登录成功
     *
     * @return true / false
     */
    public boolean isLogined() {
        // Only StateLogined (4) is at or above the threshold, so this is true only after a
        // login-success event.
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    /**
     * 重复创建Activity的标记
     */
    public boolean mRepeatCreate = false;


    /**
     * 按key排序拼接参数，附加signKey后计算MD5签名。
     *
     * @param reqMap
     * @param signKey
     * @return
     */
    public static String sign(Map<String, String> reqMap, String signKey) {

        // The TreeMap orders the entries by key, so the string built below does not depend on the
        // iteration order of the map passed in.
        TreeMap<String, String> params = new TreeMap<String, String>(reqMap);

        StringBuilder content = new StringBuilder(1024);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The sign and signType keys and all null values are left out of the signed string.
            if ("sign".equals(entry.getKey()) ||
                    "signType".equals(entry.getKey())
                    ||
                    entry.getValue() == null) {
                continue;
            }

            //先key排序，然后key=value
            content.append(entry.getKey()).append("=").append(entry.getValue());

        }
        //最后加上signKey
        content.append(signKey);
        String signSrc = content.toString();
        // With accountId=u1, amount=6, callbackInfo=uc_new and cpOrderId=o9, the input is
        // "accountId=u1amount=6callbackInfo=uc_newcpOrderId=o9" followed by signKey; any '&', in
        // values or in the key, is then removed before hashing.
        signSrc = signSrc.replaceAll("&", "");

        System.out.println("md5:" + MD5Util.md5(signSrc));

        // The result from MD5Util.md5 is lowercased, so the signature string contains no
        // upper-case letters.
        return MD5Util.md5(signSrc).toLowerCase();
    }
}

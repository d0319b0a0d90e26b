// Stand-in for the UC game SDK (a sign-in and billing service no registry serves): only what UCSDK calls.
// It signs in no one and takes no money: login hands out a new session id, pay always ends unpaid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static UCGameSdk instance;

    private final Set<SDKEventReceiver> receivers = new LinkedHashSet<SDKEventReceiver>();
    private boolean inited = false;
    private boolean logined = false;

    private UCGameSdk() {
    }

    public static UCGameSdk defaultSdk() {
        if (instance == null) {
            instance = new UCGameSdk();
        }
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * 把事件N及其参数交给每个接收器中标记为@Subscribe(event = N)的方法
     */
    public void dispatch(int event, Object... args) {
        for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("event " + event, e);
                }
            }
        }
    }

    /**
     * 初始化结果稍后在主线程回调：成功为事件1，失败为事件2
     */
    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        checkActivity(activity);
        final Object gameParams = params.get("gameParams");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!(gameParams instanceof ParamInfo)) {
                    dispatch(2, "no gameParams");
                } else if (((ParamInfo) gameParams).getGameId() <= 0) {
                    dispatch(2, "invalid gameId " + ((ParamInfo) gameParams).getGameId());
                } else {
                    inited = true;
                    dispatch(1);
                }
            }
        });
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited(activity);
        logined = true;
        // This stub reports a session id at once, before login returns, and shows no sign-in
        // screen; the UC SDK shows its own sign-in UI and reports the result later.
        dispatch(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) {
        if (logined) {
            logined = false;
            dispatch(13);
        } else {
            dispatch(14);
        }
    }

    public void submitRoleData(Activity activity, SDKParams params) {
        // This stub only logs the parameters, which the tests read back through Robolectric's log;
        // the UC SDK sends the role data to its service.
        Log.i(TAG, "submitRoleData " + params);
    }

    public void pay(Activity activity, SDKParams params) {
        Log.i(TAG, "pay " + params);
        OrderInfo orderInfo = new OrderInfo();
        dispatch(7, orderInfo);
        // 用户离开充值界面，未支付
        dispatch(8, orderInfo);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited(activity);
        dispatch(15);
    }

    private void checkActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("no Activity");
        }
    }

    private void checkInited(Activity activity) throws AliLackActivityException, AliNotInitException {
        checkActivity(activity);
        if (!inited) {
            throw new AliNotInitException("UC SDK is not inited");
        }
    }
}

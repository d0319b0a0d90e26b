/*
 * Robolectric tests that drive UCSDK against UCGameSdk and record every listener call as a string
 * in calls, so each test checks the exact order of results. Before each test the three singletons
 * are cleared, a fresh Activity is built, and the recording listener is registered through
 * YxmeSDK. initSDK idles the main looper because UCGameSdk posts its init result there. Payment
 * and role data are checked through UCGameSdk's log lines, read with ShadowLog.
 */
package com.cylarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UCSDKTest {
    private static final String APP_KEY = "app-key";

    // 游戏监听收到的每个结果
    private final List<String> calls = new ArrayList<String>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Nulling each private static instance makes the next getInstance build a new object, so
        // listener, init and login state from one test cannot leak into the next.
        for (Class<?> singleton : Arrays.asList(UCSDK.class, YxmeSDK.class, UCGameSdk.class)) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // setup() drives the Activity through create, start and resume, so it is a live Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        startGame(activity);
    }

    private void startGame(Activity gameActivity) {
        YxmeSDK.getInstance().init(gameActivity, new YxmeSDKListener() {
            public void onResult(int code, String msg) {
                // A code and message become one string, so code 1 with "init success" is stored as
                // "1 init success".
                calls.add(code + " " + msg);
            }

            public void onLoginResult(String sid) {
                calls.add("login " + sid);
            }

            public void onLogout() {
                calls.add("logout");
            }

            public void onSwitchAccount() {
                calls.add("switch");
            }
        });
    }

    private void initSDK(Activity gameActivity, String gameId) {
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("UCCpId", "100");
        settings.put("UCGameId", gameId);
        settings.put("UCAppKey", APP_KEY);
        settings.put("UCDebugMode", "true");
        UCSDK.getInstance().initSDK(gameActivity, new SDKParams(settings));
        // Without this the posted init result never runs and calls stays empty.
        ShadowLooper.idleMainLooper();
    }

    /** 登录并返回UC的sid */
    private String login() {
        UCSDK.getInstance().login();
        // The second-to-last entry looks like "4 <sid>", so dropping two characters leaves the
        // sid; "4 abc" gives "abc".
        String sid = calls.get(calls.size() - 2).substring(2);
        // Login must end with exactly these two calls, code 4 carrying the sid and then
        // onLoginResult with the same sid.
        assertEquals(Arrays.asList("4 " + sid, "login " + sid), calls.subList(calls.size() - 2, calls.size()));
        return sid;
    }

    private void setNoNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the code under test is expected to report the network as
        // unavailable.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // An empty string when nothing was logged lets contains checks fail with a message instead
        // of an index error.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void initReportsSuccessUntilActivityDestroyed() {
        initSDK(activity, "200");
        assertEquals(Arrays.asList("1 init success"), calls);
        assertTrue(UCSDK.getInstance().isInited());

        // After onDestroy, neither a login nor an event dispatched by UCGameSdk may reach the
        // listener.
        YxmeSDK.getInstance().onDestroy();
        UCSDK.getInstance().login();
        UCGameSdk.defaultSdk().dispatch(23, "sid");
        assertEquals(Arrays.asList("1 init success"), calls);
    }

    @Test
    public void initFailsForBadGameIdAndSkipsBroughtToFrontActivity() {
        // UCGameSdk rejects a gameId of 0 or less with event 2, which the listener should see as
        // code 2 "ucsdk init fail".
        initSDK(activity, "0");
        assertEquals(Arrays.asList("2 ucsdk init fail"), calls);

        // An Activity started with FLAG_ACTIVITY_BROUGHT_TO_FRONT is expected to be finished
        // without a second init and without any new listener call.
        Activity repeated = Robolectric.buildActivity(Activity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        startGame(repeated);
        initSDK(repeated, "200");
        assertTrue(repeated.isFinishing());
        assertFalse(UCSDK.getInstance().isInited());
        assertEquals(Arrays.asList("2 ucsdk init fail"), calls);
    }

    @Test
    public void loginGivesSidOrFailure() {
        initSDK(activity, "200");
        String sid = login();
        assertTrue(UCSDK.getInstance().isLogined());
        // Each login draws a random UUID, so two logins give different sids.
        assertFalse(sid.equals(login()));

        UCGameSdk.defaultSdk().dispatch(5, "user cancelled");
        // Event 5 after login is expected to reach the game as code 5 "login failed".
        assertEquals("5 login failed", calls.get(calls.size() - 1));
    }

    @Test
    public void loginBeforeInitInitsFirstAndNeedsNetwork() {
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("UCGameId", "200");
        // Only UCGameId is set, and login is called before the looper runs, so the init result is
        // still pending when login starts.
        UCSDK.getInstance().initSDK(activity, new SDKParams(settings));
        UCSDK.getInstance().login();
        ShadowLooper.idleMainLooper();
        String sid = calls.get(1).substring(2);
        // The login is expected to wait for init, so code 1 comes before the login pair and
        // calls.get(1) holds "4 <sid>".
        assertEquals(Arrays.asList("1 init success", "4 " + sid, "login " + sid), calls);

        calls.clear();
        setNoNetwork();
        UCSDK.getInstance().login();
        assertEquals(Arrays.asList("0 The network now is unavailable"), calls);
    }

    @Test
    public void logoutReachesGameOrFails() {
        initSDK(activity, "200");
        login();
        calls.clear();
        UCSDK.getInstance().logout();
        UCSDK.getInstance().logout();
        // UCGameSdk sends event 13 only while logged in and event 14 otherwise, so the second
        // logout is expected to give code 9.
        assertEquals(Arrays.asList("logout", "9 logout fail"), calls);
    }

    @Test
    public void switchAccountLogsOutAndInAgain() {
        initSDK(activity, "200");
        String first = login();
        calls.clear();
        UCSDK.getInstance().switchAccount();
        String second = calls.get(0).substring(2);
        assertFalse(first.equals(second));
        // Switching is expected to give a new login pair, then onSwitchAccount, then code 38 with
        // a null message.
        assertEquals(Arrays.asList("4 " + second, "login " + second, "switch", "38 null"), calls);

        // UC SDK自己发起的切换账号请求
        calls.clear();
        // Event 23, passed the current sid, is expected to run the same switch sequence with yet
        // another sid.
        UCGameSdk.defaultSdk().dispatch(23, second);
        String third = calls.get(0).substring(2);
        assertEquals(Arrays.asList("4 " + third, "login " + third, "switch", "38 null"), calls);
    }

    @Test
    public void exitReportsSuccessOnly() {
        initSDK(activity, "200");
        // This event is expected to add no call; only the later exit should add code 36 with an
        // empty message.
        UCGameSdk.defaultSdk().dispatch(16);
        UCSDK.getInstance().ucSdkExit(activity);
        assertEquals(Arrays.asList("1 init success", "36 "), calls);
    }

    @Test
    public void roleDataReachesUCAndBadLevelIsLogged() {
        initSDK(activity, "200");
        UserExtraData data = new UserExtraData();
        data.setRoleID("r1");
        data.setRoleName("Hero");
        data.setRoleLevel("12");
        data.setServerID(3);
        data.setServerName("S3");
        UCSDK.getInstance().submitExtendData(data);
        String sent = lastLog("UCGameSdk");
        // roleCTime is checked only for presence, because its value is not fixed by the test.
        for (String value : Arrays.asList("roleId=r1", "roleName=Hero", "roleLevel=12", "roleCTime=", "zoneId=3", "zoneName=S3")) {
            assertTrue(sent, sent.contains(value));
        }

        data.setRoleLevel("twelve");
        UCSDK.getInstance().submitExtendData(data);
        // The count stays at 1, so the bad level must not reach UCGameSdk; instead a
        // NumberFormatException is logged under the YxmeSDK tag.
        assertEquals(1, ShadowLog.getLogsForTag("UCGameSdk").size());
        assertTrue(lastLog("YxmeSDK").contains("NumberFormatException"));
    }

    private static PayParams payParams(String orderID) {
        PayParams params = new PayParams();
        params.setPrice(100);
        params.setOrderID(orderID);
        return params;
    }

    @Test
    public void paySendsSignedOrderAndEndsUnpaid() {
        initSDK(activity, "200");
        login();
        YxmeSDK.getInstance().setUToken(new UToken("u1"));
        UCSDK.getInstance().pay(activity, payParams("o1"));

        Map<String, String> signed = new HashMap<String, String>();
        signed.put("callbackInfo", "uc_new");
        signed.put("amount", "100");
        signed.put("cpOrderId", "o1");
        signed.put("accountId", "u1");
        String sent = lastLog("UCGameSdk");
        for (String value : Arrays.asList("amount=100", "cpOrderId=o1", "accountId=u1", "signType=MD5",
                "sign=" + UCSDK.sign(signed, APP_KEY))) {
            assertTrue(sent, sent.contains(value));
        }
        // UCGameSdk's pay always ends with the user leaving unpaid, which is expected to reach the
        // game as code 11.
        assertEquals("11 ucsdk pay failed", calls.get(calls.size() - 1));
    }

    @Test
    public void payNeedsInitAndNetworkAndLeavesOutEmptyOrderId() {
        UCSDK.getInstance().pay(activity, payParams("o1"));
        // A payment before init must report code 2 and never reach UCGameSdk, as the final log
        // count confirms.
        assertEquals(Arrays.asList("2 The sdk is not inited."), calls);

        initSDK(activity, "200");
        YxmeSDK.getInstance().setUToken(new UToken("u1"));
        UCSDK.getInstance().pay(activity, payParams(""));
        // An empty order ID is expected to be left out of the order rather than sent as an empty
        // value.
        assertFalse(lastLog("UCGameSdk").contains("cpOrderId"));

        setNoNetwork();
        UCSDK.getInstance().pay(activity, payParams("o1"));
        assertEquals("0 The network now is unavailable", calls.get(calls.size() - 1));
        // Only the empty-order payment was logged, so the no-network payment must stop before
        // UCGameSdk.
        assertEquals(1, ShadowLog.getLogsForTag("UCGameSdk").size());
    }

    @Test
    public void signSortsPairsAndLeavesOutSignAndNulls() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("b", "2");
        params.put("a", "1&");
        params.put("sign", "old");
        params.put("signType", "MD5");
        // The expected digest is for the pairs sorted by key with key appended, leaving out sign,
        // signType and the null-valued c.
        params.put("c", null);
        // MD5("a=1b=2k3y")
        assertEquals("ca66385f49bbdff31c7f00bdd3312fa5", UCSDK.sign(params, "k3y"));
    }
}

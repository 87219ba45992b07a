/*
 * Robolectric tests that drive the registered handlers through AbCenter events and check what
 * comes back: messages on message and postMessage, toasts, saved preferences, started activities
 * and calendar rows. A local LoginServer, started once from the accounts file, answers for Api.
 * The calendar tests install CalendarProvider and grant calendar permissions. Each post idles the
 * main looper so that handler work queued there finishes before the asserts. Network replies
 * arrive from another thread, so those tests poll with await.
 */
package cn.mivetia.yyny;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import cn.mivetia.yyny.common.handler.YYPlatMsgRegistHandler;
import cn.mivetia.yyny.common.util.YYPlatUtil;
import cn.mivetia.yyny.common.util.permission.PermissionUtil;
import cn.mivetia.yyny.plat.NativeUtil;
import cn.mivetia.yyny.plat.blankj.SPUtils;
import cn.mivetia.yyny.plat.ui.CalendarReminderWaitingActivity;

import com.absir.uniplugin.AbCenter;

import device.CalendarProvider;
import server.LoginServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    /**
     * Shared by all tests and cleared before each. message entries are stored as the data alone;
     * postMessage entries are stored as name:data.
     */
    private static final List<String> events = new ArrayList<>();
    /**
     * The posted JSON is expected to list state before type, as this pattern does.
     */
    private static final String SCHEDULE = "schedule,{\"state\":\"%s\",\"type\":\"%s\"}";
    /**
     * oper and start are filled in. end is fixed at 2000000, reminders come 10 and 60 minutes
     * before start, and outId is e1.
     */
    private static final String EVENT = "{\"oper\":\"%s\",\"title\":\"会议\",\"start\":%d,\"end\":2000000,\"previous\":[10,60],\"outId\":\"e1\"}";
    private Application app;

    @BeforeClass
    public static void startPageAndLoginServer() throws Exception {
        AbCenter.ME().addEventListener("message", (name, data) -> events.add(data));
        AbCenter.ME().addEventListener("postMessage", (name, data) -> events.add(name + ":" + data));
        // Port 0 lets the system pick a free port. api.host must be set here, before Api is first
        // loaded, because its URL is fixed at class load.
        int port = LoginServer.start(0, "stubs/accounts.properties").getAddress().getPort();
        System.setProperty("api.host", "http://127.0.0.1:" + port);
    }

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        events.clear();
    }

    private void post(String type, String payload) {
        AbCenter.ME().postEvent(type, payload);
        // Idling runs everything queued on the main thread, so the asserts see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, which is about five seconds, and idles the main
        // looper each time so that callbacks delivered there can run.
        for(int i = 0; !done.getAsBoolean() && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private Activity startNext(Class<? extends Activity> type) {
        // Robolectric only records started intents, so this builds the next recorded one and takes
        // it through create, start and resume.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void initPostsVersionAndLaunchNotice() {
        // The first activity carries token and pageURL extras. init is expected to report them as
        // noticeRedirect,abc,/home after appVersion,1.
        Robolectric.buildActivity(Activity.class, new Intent().putExtra("token", "abc").putExtra("pageURL", "/home")).setup();
        post("init", "");
        assertTrue(YYPlatMsgRegistHandler.inited);
        assertEquals(List.of("appVersion,1", "noticeRedirect,abc,/home"), events);
    }

    @Test
    public void initPostsSavedRedirectOnce() {
        SPUtils.getInstance().put("redirectToken", "t9");
        SPUtils.getInstance().put("redirectPageUrl", "/p");
        post("init", "");
        post("init", "");
        // The saved redirect is expected to be reported once. The second init's atoken carries no
        // token and no noticeRedirect follows it.
        assertEquals(List.of("appVersion,1", "atoken,t9", "noticeRedirect,t9,/p", "atoken,", "appVersion,1"), events);
    }

    @Test
    public void loginSavesTokenAndKeepsLoginData() throws Exception {
        post("login", "t1,account,u1");
        // The plat token is saved before post returns. The login data comes later from
        // LoginServer, hence the await.
        assertEquals("t1", NativeUtil.getPlatToken());
        await(() -> NativeUtil.getYChatLoginInfo() != null);
        assertEquals("u1", NativeUtil.getYChatLoginInfo().accid);
    }

    @Test
    public void loginFailures() throws Exception {
        // A login with two parts instead of three is expected to show this toast. The login
        // bad,wechat,u1 is expected to end in errNotice,1 with no login data saved.
        post("login", "t1,account");
        assertEquals("请重新登录!", ShadowToast.getTextOfLatestToast());
        post("login", "bad,wechat,u1");
        await(() -> events.contains("postMessage:errNotice,1"));
        assertNull(NativeUtil.getYChatLoginInfo());
    }

    @Test
    public void ipCallAsksToLogInWithoutToken() {
        // With no plat token saved, ipCall is expected only to show a toast.
        post("ipCall", "1");
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wakeupLightsScreenAndAsksToLogIn() {
        post("wakeup", "1");
        // The wake lock is expected to be released again once the looper is idle.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openStartsFarmAppWithToken() {
        // The first open finds no launch intent and toasts. Once a launcher activity is registered
        // for the package, the second open starts it with the token and NEW_TASK as its only flag.
        post("open", "t1");
        assertEquals("未安装YY农场", ShadowToast.getTextOfLatestToast());
        ComponentName main = new ComponentName(YYPlatUtil.YY_FARM_PACKAGE, "Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        post("open", "t1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(main, intent.getComponent());
        assertEquals("t1", intent.getStringExtra("token"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void clearAllCacheDataEmptiesCaches() throws Exception {
        post("clearAllCacheData", "");
        // Before any activity exists the clear is expected to fail. After one is set up, a folder
        // and a file in the two caches are expected to be removed.
        assertEquals("清除缓存失败", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(new File(app.getCacheDir(), "d").mkdir() && new File(app.getExternalCacheDir(), "f").createNewFile());
        post("clearAllCacheData", "");
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getCacheDir().list().length + app.getExternalCacheDir().list().length);
    }

    private int count(Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void calendarEventWritesEventWithReminders() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // oper, then the events/reminders rows and the state posted
        for(String[] step : new String[][] {{"add", "1/2", "1"}, {"add", "1/2", "1"}, {"delete", "0/0", "1"}, {"other", "0/0", "0"}}) {
            // A second add still leaves one event and two reminders, because e1 is replaced.
            // delete removes both, and an unknown oper changes nothing and reports state 0.
            post("calendarEvent", String.format(EVENT, step[0], 1000000));
            // The handler is expected to have asked for CalendarReminderWaitingActivity; starting
            // it here runs the write and posts the schedule message.
            startNext(CalendarReminderWaitingActivity.class);
            assertEquals(step[1], count(CalendarContract.Events.CONTENT_URI) + "/" + count(CalendarContract.Reminders.CONTENT_URI));
            assertEquals(String.format(SCHEDULE, step[2], step[0]), events.remove(0));
        }
    }

    @Test
    public void calendarEventDenialAndBadTimes() {
        // A start equal to end, and a delete without previous, are each expected to start no
        // activity and post nothing.
        post("calendarEvent", String.format(EVENT, "add", 2000000));
        post("calendarEvent", String.format(EVENT, "delete", 1000000).replace("\"previous\":[10,60],", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
        post("calendarEvent", String.format(EVENT, "add", 1000000));
        // Without granted permissions the request goes through PermissionActivity. The denial is
        // expected to post one schedule message whose state and type are both 0.
        startNext(PermissionUtil.PermissionActivity.class)
                .onRequestPermissionsResult(1, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(String.format(SCHEDULE, 0, 0)), events);
    }
}

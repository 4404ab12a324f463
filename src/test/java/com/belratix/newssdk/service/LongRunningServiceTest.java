/*
 * Tests the background service. A single start command sends the user's properties to the stub
 * server as query parameters, and logs both the request url and the successful reply. It then sets
 * an ELAPSED_REALTIME_WAKEUP alarm one day ahead, and firing that alarm starts the service again.
 */
package com.belratix.newssdk.service;

import static com.zx.loansupermarket.LoanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import com.belratix.example.NewsHostExampleTest;
import com.belratix.newssdk.NewsAgent;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LongRunningServiceTest {

    @Test
    public void reportsUserPropertiesAndComesBackNextDay() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("hjtx.server", server.baseUrl());
        NewsHostExampleTest.fillNewsAgent(true);
        // The extra and birthday show up in the request url. sex is never set, so it goes out
        // empty.
        NewsAgent.setExtra(new JSONObject().put("city", "杭州"));
        NewsAgent.setBirthday("1990-01-02");

        Robolectric.buildService(LongRunningService.class).create().startCommand(0, 1);
        // The request runs off the main thread, so the logs are polled until the success line
        // containing "count":1 appears.
        await(() -> ShadowLog.getLogsForTag("newssdk").stream()
                .anyMatch(l -> l.msg.startsWith("LongRunningService请求成功") && l.msg.contains("\"count\":1")));
        assertTrue(ShadowLog.getLogsForTag("newssdk").stream().anyMatch(l -> l.msg.startsWith("LongRunningService 请求的url==")
                && l.msg.contains("&uuid=host-uuid&birthday=1990-01-02&sex=&extra=")));

        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day from now, checked to within 1000 ms.
        assertEquals(SystemClock.elapsedRealtime() + 24 * 60 * 60 * 1000, alarm.getTriggerAtMs(), 1000);
        alarms.fireAlarm(alarm);
        // Idling delivers the alarm's pending intent, which restarts the service.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LongRunningService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        server.stop();
    }
}

/*
 * Checks that starting the app requests LockService, and that running the service schedules
 * exactly one repeating RTC_WAKEUP alarm at the next 17:00 whose PendingIntent reaches
 * AlarmReceiver. runStartedService takes the next requested service intent, runs the service
 * through create and startCommand, and idles every looper so work on background loopers also
 * completes. The test runs this twice, once for the start Robolectric performed and once after
 * calling onCreate again. It still expects a single alarm, so the second scheduling replaces the
 * first instead of adding to it.
 */
package com.selmeno.figtreeacademy.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The daily lock alarm: the app's start runs LockService, which sets the 17:00 alarm for AlarmReceiver. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Runs the service the app's start asked for, as the system would. */
    private void runStartedService() {
        // getNextStartedService removes the intent it returns, so each call consumes one start
        // request; if none is queued, the next line fails with a NullPointerException.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
        // Start flags 0 and start id 1, as for a first delivery.
        Robolectric.buildService(LockService.class, started).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void startSetsTheDailyFivePmAlarmForAlarmReceiver() {
        runStartedService();
        app.onCreate();
        runStartedService();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // One alarm after two starts: the second schedule replaced the first.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The next 17:00 sharp: today's until then, tomorrow's after it.
        long now = System.currentTimeMillis();
        // This window rejects an alarm set for a 17:00 already past as well as one a full day too
        // late.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));

        // getSavedIntent gives the intent wrapped in the PendingIntent, and
        // queryBroadcastReceivers resolves it against the manifest's receivers.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(fired, 0);
        assertEquals(AlarmReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new AlarmReceiver().onReceive(app, fired);
        // The PendingIntent was created as a broadcast, so the system would deliver it to the
        // receiver rather than start an activity or a service.
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
    }
}

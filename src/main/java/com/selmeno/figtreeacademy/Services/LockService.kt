/*
 * Schedules a daily wake-up alarm: each time the service handles an intent, it builds a broadcast
 * to AlarmReceiver and registers it with AlarmManager to fire at the next 17:00 local time and
 * every day after.
 */
package com.selmeno.figtreeacademy.Services

import android.app.AlarmManager
import android.app.IntentService
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import app.receiver.AlarmReceiver

import java.util.Calendar

class LockService : IntentService("LockService") {

    override fun onHandleIntent(workIntent: Intent?) {

        //Setting the alarm

        val alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, AlarmReceiver::class.java)
        // Request code 0 with the same target intent yields a matching PendingIntent on every run,
        // so setRepeating replaces the earlier alarm instead of adding another.
        val alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0)

        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        // The hour and the minute make it 17:00 today. After 17:00 that time has
        // passed, so the first alarm is tomorrow's.
        calendar.set(Calendar.HOUR_OF_DAY, 17)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // The <= also moves an exact 17:00:00.000 start to the next day, so the first trigger is
        // always in the future.
        if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1)
        alarmMgr.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.getTimeInMillis(),
            AlarmManager.INTERVAL_DAY,
            alarmIntent
        )
    }
}

/*
 * At process start, initialises Realm, sets a default configuration whose initial data comes from
 * RealmSeeder, starts LockService and, on Android 8.0 and later, registers a low-importance
 * notification channel. Every later Realm.getDefaultInstance() uses this configuration.
 */
package com.selmeno.figtreeacademy;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import app.data.RealmSeeder;

import com.selmeno.figtreeacademy.Services.LockService;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The app's start: opens the local store with RealmSeeder's Advert as its initial data and starts
 * LockService, which sets the daily alarm. It also makes the notification channel that the video
 * downloads post their progress to.
 */
public class FigTreeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Realm must be initialised with a context before a RealmConfiguration can be built.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .initialData(RealmSeeder.INSTANCE)
                .build();
        Realm.setDefaultConfiguration(config);
        startService(new Intent(this, LockService.class));
        // Notification channels exist only from API 26; on older systems no channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "figtreeacademy", "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }
}

package com.selmeno.figtreeacademy;

import android.app.Application;
import android.content.Intent;

import app.data.RealmSeeder;

import com.selmeno.figtreeacademy.Services.LockService;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The app's start: opens the local store with RealmSeeder's Advert as its initial data and starts
 * LockService, which sets the daily alarm.
 */
public class FigTreeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .initialData(RealmSeeder.INSTANCE)
                .build();
        Realm.setDefaultConfiguration(config);
        startService(new Intent(this, LockService.class));
    }
}

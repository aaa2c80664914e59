/*
 * Reads a subscription expiry value from Firebase and caches it in MainActivity's
 * SharedPreferences. The raw value is always written to subcription_token. When the expiry is more
 * than 1200 ms in the future, the remaining milliseconds go to balance_token and expiration_status
 * is set to active. Otherwise nothing is written to balance_token or expiration_status.
 */
package app.data;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

import com.selmeno.figtreeacademy.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubscriptionListener implements ValueEventListener {

    public final MainActivity activity;

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        Intrinsics.checkParameterIsNotNull(error, "p0");
        Toast.makeText(this.activity, "An error happened while checking your subscription", 1).show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Intrinsics.checkParameterIsNotNull(snapshot, "p0");
        // Mode 0 opens the preferences file in private mode.
        SharedPreferences prefs = this.activity.getSharedPreferences("subcription_token", 0);
        // Time left until the stored expiry timestamp
        long diff = 0L;
        // A stored 0.0, in any case, is treated as an expiry at time zero, so diff becomes
        // negative. A null value leaves diff at 0. Any other value must be a whole-number string,
        // or parseLong throws. For example, an expiry 5000 ms after now gives a diff of 5000.
        if(StringsKt.equals(String.valueOf(snapshot.getValue()), "0.0", true)){
            diff = 0L - System.currentTimeMillis();
        } else if (snapshot.getValue() != null){
            diff = Long.parseLong(String.valueOf(snapshot.getValue())) - System.currentTimeMillis();
        }

        // This is written before the threshold check, so expired or null values also replace the
        // cached token; null is stored as the text "null". commit writes synchronously.
        prefs.edit().putString("subcription_token", String.valueOf(snapshot.getValue())).commit();
        // currentTimeMillis is in milliseconds, so the threshold is 1200 ms; a diff of 1200 or
        // less leaves the balance and status untouched.
        if (diff > (long) 1200) {
            prefs = this.activity.getSharedPreferences("balance_token", 0);
            SharedPreferences statusPrefs = this.activity.getSharedPreferences("expiration_status", 0);
            prefs.edit().putString("balance_token", String.valueOf(diff)).commit();
            statusPrefs.edit().putString("expiration_status", "active").commit();
        }

    }

    public SubscriptionListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}

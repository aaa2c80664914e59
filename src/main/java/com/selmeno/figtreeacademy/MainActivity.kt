/*
 * Hosts the main screen: it ties the bottom navigation and action bar to the navigation
 * controller, and shows a non-cancelable dialog on rooted devices. It also attaches Firebase
 * listeners for the subscription token, user data, the current term and connection status, and
 * these feed values into the shared MainViewModel. Each time the activity resumes it requires
 * automatic date and time. When that is on, it recomputes the subscription time left from a stored
 * expiry timestamp at most once every five minutes, saves a balance and a status to shared
 * preferences, and shows the result as the action bar subtitle. The Realm instance opened in
 * onCreate and the listeners registered through listen are released in onDestroy.
 */
package com.selmeno.figtreeacademy

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController

import app.data.CurrentTermListener
import app.data.DateSettingsClickListener
import app.data.FinishActivityClickListener
import app.data.MainViewModel
import app.data.SubscriptionListener
import app.data.UserDataListener
import app.adapter.FormItem


import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

import androidx.navigation.ui.setupWithNavController

import io.realm.Realm

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class MainActivity : AppCompatActivity() {
    /**
     * Opened near the end of onCreate and closed in onDestroy, so its lifetime matches the
     * activity's.
     */
    private lateinit var realm : Realm

    /**
     * The view model is scoped to the activity, so fragments that ask for the activity's view
     * model share this instance and see the values written by the listeners, the picker results
     * and the saved level.
     */
    val viewModel : MainViewModel by viewModels()

    override fun onSupportNavigateUp(): Boolean {
        val navcontroller = findNavController(R.id.nav_host_fragment)
        // With one destination on the back stack, navigateUp relaunches the task at an ancestor;
        // otherwise it pops. If neither reports success, super.onSupportNavigateUp() decides.
        return navcontroller.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Splits a millisecond span into whole days, hours and minutes by subtracting the larger units
     * already counted. For example, 90,061,000 ms gives days 1, hours 25-24=1 and minutes
     * 1501-1500=1, so the text is "1 days 1 hours 1 minutes left". TimeUnit.convert truncates, so
     * any span under one minute, or a negative one, gives "Subscription expired."
     */
    fun formatRemaining(remaining: Long) : String {
        val days = TimeUnit.DAYS.convert(remaining, TimeUnit.MILLISECONDS)
        val minusDays = TimeUnit.HOURS.convert(days, TimeUnit.DAYS)
        val hours = TimeUnit.HOURS.convert(remaining, TimeUnit.MILLISECONDS) - minusDays
        val minusHours = TimeUnit.MINUTES.convert(days, TimeUnit.DAYS) +
                TimeUnit.MINUTES.convert(hours, TimeUnit.HOURS)
        val minutes = TimeUnit.MINUTES.convert(remaining, TimeUnit.MILLISECONDS) - minusHours
        return if(days > 0) {
            days.toString() +" days $hours hours $minutes" + " minutes left"
        } else if (hours > 0) {
            "$hours hours $minutes minutes left"
        } else if (minutes > 0) {
            "$minutes minutes left"
        } else {
            "Subscription expired."
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("PICKER_REQUEST", "On Activity code: $requestCode")
        // For request code 234, only the first URI in the "SELECTED_DOCS" list is published to
        // uriData; any further selected URIs are dropped.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null) {
            val docPaths = ArrayList<Uri>()
            docPaths.addAll(data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")!!)
            viewModel.uriData.value = docPaths[0]
            Log.d("UPLOAD_B", docPaths[0].toString())
        }
        if(RESULT_OK == resultCode && 463 == requestCode) {
            val docs = data?.getParcelableArrayListExtra<Uri>("extraFileResults")
        } else if (RESULT_OK == resultCode && 64087 == requestCode) {
            // For request code 64087, the single picked URI comes from data.data, and a null URI
            // leaves uriData unchanged.
            val uri = data?.data
            if(uri != null) {

                viewModel.uriData.value = uri
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window's content out of screenshots and shows it blank in the
        // recent-apps view.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_main)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val navController = findNavController(R.id.nav_host_fragment)
        // Destinations listed here count as top level, so the action bar shows no Up arrow on
        // them. Up navigation from anywhere else goes through onSupportNavigateUp.
        val appBarConfiguration = AppBarConfiguration(setOf(
                R.id.navigation_home,
                R.id.navigation_dashboard,
                R.id.navigation_notifications))
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        // The dialog's only button finishes the activity. Showing the dialog does not block, so
        // the rest of onCreate still runs and the listeners are still attached.
        if(CommonUtils.isRooted(applicationContext)) {
            val buildr = AlertDialog.Builder(this)
            buildr.setMessage("Thank you for downloading this app. \n\n " +
                    "We have detected that your phone is rooted and for your security, " +
                    "Brightpath Learning App will not work on this device.")
            buildr.setCancelable(false)
            buildr.setTitle("Security Warning")
            val listener =
                DialogInterface.OnClickListener { dialogInterface, i -> finish() }
            buildr.setPositiveButton("CLOSE", listener)
            val dialog = buildr.create()
            dialog.show()
        }
        val database = FirebaseDatabase.getInstance()
        run {
            val user = FirebaseAuth.getInstance().currentUser
            // Listens on users/<uid>/token. keepSynced keeps this path cached locally and
            // refreshed, so SubscriptionListener also gets the last known value while offline.
            val reference = database.reference.child("users/" + user?.uid).child("token")
            reference.keepSynced(true)
            reference.addValueEventListener(SubscriptionListener(this))
        }
        run {
            val user = FirebaseAuth.getInstance().currentUser
            val viewModel = (this@MainActivity).viewModel
            // The saved education level is published to snapshotData before any network result
            // arrives. A missing level reads as 0 and missing strings read as null.
            val preferences = getSharedPreferences(
                "$packageName.level", Context.MODE_PRIVATE)
            val item = FormItem()
            item.number = preferences.getInt("edu_level", 0)
            item.label = preferences.getString("edu_title", null)
            item.note = preferences.getString("edu_path", null)
            (this@MainActivity).viewModel.snapshotData.value = item
            // Reads the current term once rather than subscribing, so later changes under
            // ACADEMY/ZIMSEC/cTerm are not picked up during this activity's life.
            database.reference.child("ACADEMY").child("ZIMSEC").child("cTerm").addListenerForSingleValueEvent(
                CurrentTermListener(viewModel, this))
            // The user-data listener and the Crashlytics user ID are set only when someone is
            // signed in, and the contact key is set only when the account has a phone number.
            user?.also {
                val db = database.reference.child("users")
                listen(db.child(it.uid),
                    UserDataListener(this@MainActivity, this))
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setUserId(it.uid)
                it.phoneNumber?.also { contact ->
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.setCustomKey("user_contact", contact)
                }
            }
        }

        realm = Realm.getDefaultInstance()
        // .info/connected is a special Firebase location that reports a boolean: true while the
        // client is connected to the database server, false otherwise. Each change updates
        // labelData.
        listen(database.getReference(".info/connected"), object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(this@MainActivity,
                    "Connection Status Retrieval Cancelled", Toast.LENGTH_LONG).show()
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                val status = snapshot.getValue(Boolean::class.java)!!
                this@MainActivity.viewModel.labelData.value = if (status) "Online" else "Offline"
            }
        })
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_advertisement, menu)
        return true
    }
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
        // Each tracked listener is removed from the exact query it was added to, so the callbacks
        // stop writing to this activity's view model.
        listeners.forEach { it.first.removeEventListener(it.second) }
    }

    /** The user-data and connection listeners, removed when the activity is destroyed. */
    private val listeners = ArrayList<Pair<Query, ValueEventListener>>()

    /**
     * addValueEventListener returns the listener it was given, so each pair holds the instance
     * needed later for removeEventListener.
     */
    private fun listen(query: Query, listener: ValueEventListener) {
        listeners.add(query to query.addValueEventListener(listener))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item is handled here. It sends fixed plain text through a chooser, and
        // every other item goes to the superclass.
        return when (item.getItemId()) {
            R.id.action_share -> {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT, "I am learning online through Brightpath Learning app! " +
                                "The videos are easy to understand and the teachers are nice. \n You should give it a try. Download it at brightpath.example")
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    override fun onResume() {
        super.onResume()
        // AUTO_TIME is 1 when the device takes its time from the network. Any other value falls
        // through to a non-cancelable dialog, which is shown again on every resume until the
        // setting is on.
        val autoTime = Settings.Global.getInt(contentResolver,
            Settings.Global.AUTO_TIME, 0)
        if(autoTime == 1) {
            val pref = getSharedPreferences("recheck", Context.MODE_PRIVATE)
            getSharedPreferences("last_recheck", Context.MODE_PRIVATE)
            val last = pref.getLong("last_recheck", 0)
            // On the first run the time is stored, but last stays 0 here, so diff equals the
            // current time and the recheck below runs straight away.
            if(last == 0L) {
                pref.edit().putLong("last_recheck", System.currentTimeMillis()).apply()
            }
            // 5 × 60 × 1000 = 300,000 ms. A resume within five minutes of the last recheck skips
            // the balance update and leaves the subtitle as it was.
            val mark = 5 * 60 * 1000 // 5 minute mark
            val diff = System.currentTimeMillis() - last
            if(diff >= mark) {
                val preferences = getSharedPreferences("subcription_token", Context.MODE_PRIVATE)
                val balancePreferences = getSharedPreferences("balance_token", Context.MODE_PRIVATE)
                val statusPreferences = getSharedPreferences(
                    "expiration_status", Context.MODE_PRIVATE)
                val subscription = preferences.getString("subcription_token", "NOT_UPDATED") as String
                val balance = balancePreferences.getString("balance_token", "NOT_UPDATED") as String
                // A missing token or the text "null" in any case counts as 0, which makes
                // remaining negative and the status expired. Any other stored value must parse as
                // milliseconds since the epoch.
                val subValue = if (subscription == "NOT_UPDATED" || subscription.equals("null",
                        true)) {
                    0L
                } else {
                    subscription.toLong()
                }
                val current = System.currentTimeMillis()
                val remaining = subValue - current
                // For example, a token one hour ahead gives remaining 3,600,000. That stores
                // "3600000" and "active", and sets the subtitle to "1 hours 0 minutes left".
                if(remaining <= 0) {
                    // No Remaining
                    balancePreferences.edit().putString("balance_token", "0").apply()
                    statusPreferences.edit().putString("expiration_status", "expired").apply()
                } else {
                    balancePreferences.edit().putString("balance_token", remaining.toString()).apply()
                    statusPreferences.edit().putString("expiration_status", "active").apply()
                }
                pref.edit().putLong("last_recheck", System.currentTimeMillis()).apply()
                val string = formatRemaining(remaining)
                if (remaining > 0) {
                    this.supportActionBar?.subtitle = formatRemaining(remaining)
                } else {
                    // The token is read again to show the expiry date. When no timestamp has been
                    // stored, the subtitle is left as it was.
                    val subscription = getSharedPreferences(
                        "subcription_token", Context.MODE_PRIVATE).getString(
                        "subcription_token", "NOT_UPDATED") as String
                    if (subscription != "NOT_UPDATED" && subscription != "null") {
                        this.supportActionBar?.apply {
                            subtitle = "Expired on ${DateFormat.getDateInstance().format(
                                Date(subscription.toLong()))}"
                        }
                    }
                }
            }
            // Analytics Update Status
            val analytics = getSharedPreferences("analytics_status", Context.MODE_PRIVATE)
            // Only the first check time is recorded; once a value is stored, later resumes leave
            // it unchanged.
            val analyticsLast = analytics.getLong("analytics_last_check", 0)
            if(analyticsLast == 0L) {
                analytics.edit().putLong("analytics_last_check",
                    System.currentTimeMillis()).apply()
            }
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Automatic Date and Time")
            builder.setCancelable(false)
            builder.setMessage("Thank you for taking time to use our app. In order for the app to work properly," +
                    " Automatic Date and Time should be enabled.")
            // Both handlers are app.data classes built with this activity. The dialog cannot be
            // dismissed any other way.
            builder.setPositiveButton("Enable", DateSettingsClickListener(this))
            builder.setNegativeButton("EXIT", FinishActivityClickListener(this))
            builder.show()
        }
    }

}

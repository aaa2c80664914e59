/*
 * Gates entry to the app on two conditions: a stored legal-acceptance flag and a signed-in
 * Firebase user. onCreate seeds FlagViewModel's flag from shared preferences and observes it.
 * While the flag is false, a non-cancelable LegalFragment is shown. When it is true, the activity
 * either opens MainActivity or launches phone sign-in. The sign-in result comes back through
 * onActivityResult, which reads users/<uid> once, then registers this device's ANDROID_ID or
 * creates the record before opening MainActivity. The failure paths that reach a toast also finish
 * the activity.
 */
package com.selmeno.figtreeacademy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import app.data.FlagViewModel
import app.data.MainViewModel

import com.selmeno.figtreeacademy.ui.home.LegalFragment
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import java.util.Arrays
import java.util.HashMap

class SplashScreen : AppCompatActivity() {
    private val viewModel by viewModels<FlagViewModel>()
    private val mainViewModel by viewModels<MainViewModel>()

    /**
     * Ties the sign-in launch in startSignIn to its result in onActivityResult, since both read
     * this same field.
     */
    private var signInRequestCode = 28975

    companion object {

        /**
         * Lives in the companion object, so it takes the activity as a parameter. It launches
         * FirebaseUI with phone authentication as the only provider, and the result arrives in
         * onActivityResult under signInRequestCode.
         */
        private fun startSignIn(screen: SplashScreen) {
            screen.startActivityForResult(
                AuthUI
                    .getInstance()
                    .createSignInIntentBuilder()
                    .setAvailableProviders(Arrays.asList(AuthUI.IdpConfig.PhoneBuilder().build()))
                    .setTheme(R.style.AppTheme)
                    .setLogo(R.mipmap.ic_launcher)
                    .setTosAndPrivacyPolicyUrls(
                        "https://app.example/termsandconditions.html",
                        "https://app.example/privacypolicy.html"
                    )
                    .setIsSmartLockEnabled(true)
                    .build(),screen.signInRequestCode
            )

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for any other request code get only the superclass handling.
        if (requestCode == signInRequestCode) {
            IdpResponse.fromResultIntent(data)

            // Successfully signed in
            if (resultCode == Activity.RESULT_OK) {

                val mAuth = FirebaseAuth.getInstance()
                val user = mAuth.currentUser
                // Every read and write below goes through this users/<uid> reference.
                val database = FirebaseDatabase.getInstance().reference.child("users/${user?.uid}")
                val id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

                // Maps this device's ANDROID_ID to the current time in milliseconds. It serves
                // both as the accounts entry of a new record and as the merge into an existing
                // one.
                val device = HashMap<String, Any>()
                device[id] = System.currentTimeMillis()
                val values = HashMap<String, Any>()
                values["phone"] = user?.phoneNumber as String
                values["token"] = "0"
                values["accounts"] = device

                // Reads the node once rather than subscribing, so later changes to the record do
                // not trigger navigation again.
                database.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        if (snapshot.exists()) {
                            val deviceId =
                                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).toString()

                            // updateChildren merges, so other devices already under accounts are
                            // kept, and a device already listed keeps its first timestamp.
                            if (!snapshot.child("accounts").hasChild(deviceId)) {
                                database.child("accounts").updateChildren(device)
                            }
                            // Navigation does not wait for the accounts update to finish.
                            startActivity(Intent(this@SplashScreen, MainActivity::class.java))
                            finish()
                        } else {
                            // setValue writes the whole values map, creating phone, token and
                            // accounts in one step. MainActivity opens only after the write
                            // succeeds.
                            database.setValue(values).addOnSuccessListener(object : OnSuccessListener<Void> {
                                override fun onSuccess(o: Void?) {
                                    Toast.makeText(
                                        this@SplashScreen,
                                        "Account creation successful.",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    startActivity(Intent(this@SplashScreen, MainActivity::class.java))
                                    finish()
                                }
                            }).addOnFailureListener {
                                Toast.makeText(this@SplashScreen, "Account creation failed. Please try again.", Toast.LENGTH_LONG).show()
                                finish()
                            }
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                        Toast.makeText(this@SplashScreen, "Can not retrieve your information right now.", Toast.LENGTH_LONG).show()
                        finish()
                    }
                })


            } else {
                // Sign in failed
                Toast.makeText(
                    this,
                    "Registration process did not complete. Please try again.",
                    Toast.LENGTH_LONG
                ).show()

                // Finishing closes the splash screen instead of relaunching sign-in.
                finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        val mAuth = FirebaseAuth.getInstance()
        val user = mAuth.currentUser
        // The file name is built from the package name, for example
        // com.selmeno.figtreeacademy.legal. legal_status defaults to false, so a first run shows
        // the legal dialog.
        val pref = getSharedPreferences("$packageName.legal", Context.MODE_PRIVATE)
        val legal = pref.getBoolean("legal_status", false)

        // Setting the value before observing makes the observer run immediately with the stored
        // state. Any later change to the flag runs the same branches again.
        viewModel.flag.value = legal

        viewModel.flag.observe(this, Observer {
            if (it) {
               // user is read once in onCreate, so a sign-in completed afterwards is handled in
               // onActivityResult, not here.
               if (user == null) {
                    startSignIn(this)
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            } else {
                LegalFragment().also { fragment ->
                    fragment.isCancelable = false
                    fragment.show(supportFragmentManager, "Legal")
                }
            }
        })


    }
}

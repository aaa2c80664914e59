/*
 * Shows a full-screen dialog that cannot be dismissed and asks the signed-in user for full name,
 * school and date of birth, then writes them to the Realtime Database under users/<uid>. The Next
 * button checks the three fields in order and stops at the first blank one, showing an error on
 * its layout. Only when all three are filled does it trim the values and write a map with three
 * keys. On success it navigates up through the activity's NavHostFragment; otherwise it shows the
 * task's error message in a toast. onStart stretches the dialog window and onResume logs a screen
 * view.
 */
package com.selmeno.figtreeacademy.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import app.data.MainViewModel
import com.selmeno.figtreeacademy.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import java.util.HashMap

class RegisterFragment : DialogFragment() {
    private val viewModel: MainViewModel by activityViewModels()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * This and param2 are read from the arguments keys "param1" and "param2", and stay null when
     * there are no arguments.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // With this set, the back button and taps outside do not close the dialog, so it only
        // leaves through a successful save.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_register, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        // Save the user's details
        val nextButton = rootView.findViewById<MaterialButton>(R.id.reg_next_button)
        nextButton.setOnClickListener {

            // Form validation
            val fullnameView = rootView.findViewById<TextInputEditText>(R.id.fullname_input);
            // Whitespace counts as empty here, so a name of "   " fails this check.
            if(fullnameView.text.isNullOrBlank() == true) {
                val fullnameLayout = rootView.findViewById<TextInputLayout>(R.id.fullname_input_layout)
                fullnameLayout.error = "Your full name is required"
                return@setOnClickListener
            }
            val schoolView = rootView.findViewById<TextInputEditText>(R.id.school_input);
            if(schoolView.text.isNullOrBlank() == true) {
                val schoolLayout = rootView.findViewById<TextInputLayout>(R.id.school_input_layout)
                schoolLayout.error = "Your school is required"
                return@setOnClickListener
            }
            val dobView = rootView.findViewById<TextInputEditText>(R.id.dob_input);
            if(dobView.text.isNullOrBlank() == true) {
                val dobLayout = rootView.findViewById<TextInputLayout>(R.id.dob_input_layout)
                dobLayout.error = "Your date of birth is required"
                return@setOnClickListener
            }

            // Values are trimmed before saving, so " Hill School " is stored as "Hill School".
            val name = this.requireView().findViewById<TextInputEditText>(R.id.fullname_input).text.toString().trim()
            val school = this.requireView().findViewById<TextInputEditText>(R.id.school_input).text.toString().trim()
            val dob = this.requireView().findViewById<TextInputEditText>(R.id.dob_input).text.toString().trim()

            val database = FirebaseDatabase.getInstance()
            // The `!!` throws when no Firebase user is signed in, so sign-in must come before
            // tapping Next.
            val userRef = database.getReference().child("users").child(FirebaseAuth.getInstance().currentUser?.uid!!)

            val map: HashMap<String, Any> = HashMap()
            map["name"] = name
            map["school"] = school
            map["dob"] = dob
            // setValue replaces the whole users/<uid> node with these three keys, which removes
            // any other children stored there.
            userRef.setValue(map).addOnCompleteListener {task ->
                if(task.isSuccessful == true) {
                    // The non-null cast throws if the activity is gone or nav_host_fragment is not
                    // found in its fragment manager.
                    val navHost = (this.activity?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment)) as NavHostFragment
                    navHost.navController.navigateUp()
                }
                else {
                    Toast.makeText(requireContext(), task.exception?.message, Toast.LENGTH_LONG).show()
                }
            }
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val analyticsBundle = Bundle()
        analyticsBundle.putString(
            FirebaseAnalytics.Param.SCREEN_NAME,
            "RegisterFragment"
        )
        analyticsBundle.putString(
            FirebaseAnalytics.Param.SCREEN_CLASS,
            "MainActivity"
        )
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsBundle)
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart because the dialog window exists by then; MATCH_PARENT in
        // both directions makes the dialog fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}

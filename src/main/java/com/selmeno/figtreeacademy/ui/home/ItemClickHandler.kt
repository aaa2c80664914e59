/*
 * Handles taps on the subject grid by kind. Kind 0 opens the notifications screen for the subject
 * when the current user is active. Any other kind reads the stored expiration status, then opens
 * the learn screen or shows an indefinite snackbar.
 */
package com.selmeno.figtreeacademy.ui.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import app.adapter.SubjectItem
import app.home.callbacks.NoOpViewClickListener
import com.mikepenz.fastadapter.IAdapter
import com.selmeno.figtreeacademy.R
import com.google.android.material.snackbar.Snackbar

class ItemClickHandler(val kind:Int, val fragment: HomeFragment):(View?, IAdapter<SubjectItem>, SubjectItem, Int) -> Boolean {
    override fun invoke(view: View?, adapter: IAdapter<SubjectItem>, item: SubjectItem, position: Int): Boolean {

        when(kind){
            0 -> {
                // currentUser must already have been set by UserObserver, and a null active flag
                // throws.
                if (fragment.currentUser.active!!) {
                    val subject = item.name!!
                    view!!.findNavController().navigate(R.id.action_navigation_home_to_navigation_notifications, Bundle().apply { putString("subject", subject) })
                }
            }
            else -> {
                val preferences = fragment.context?.getSharedPreferences("expiration_status", Context.MODE_PRIVATE)
                // With no stored value the default "NOT_UPDATED" matches neither check, so
                // accountActive keeps its last value.
                val status = preferences?.getString("expiration_status", "NOT_UPDATED")

                status?.takeIf {it.contains("expired")}?.let { fragment.accountActive = false }
                // This check runs after the "expired" check, so a status containing both words
                // ends as active.
                status?.takeIf {it.contains("active")}?.let { fragment.accountActive = true }

                val navController = view!!.findNavController()
                if (fragment.accountActive) {
                    // The chosen subject is put on the activity-scoped model before navigating,
                    // and the title also travels in the arguments.
                    fragment.homeViewModel.subjectData.value = item
                    navController.navigate(R.id.action_navigation_home_to_learnFragment, Bundle().apply { putString("SubjectTitle", item.name!!) })
                } else {
                    val snackbar = Snackbar.make(fragment.requireView(), "Your account is not yet activated", Snackbar.LENGTH_INDEFINITE)
                    snackbar.anchorView = view
                    snackbar.setAction("CLOSE", NoOpViewClickListener.INSTANCE)
                    snackbar.show()
                }
            }
        }

        // Reports the event as not consumed for both kinds.
        return false
    }
}

/*
 * Observes string LiveData for HomeFragment by kind. Kind 0 shows the value as the online status.
 * Any other kind stores it as the term, and once a form is chosen it updates the form-term label
 * and either fetches subjects or republishes the ones already held.
 */
package com.selmeno.figtreeacademy.ui.home

import android.widget.TextView
import androidx.lifecycle.Observer
import com.selmeno.figtreeacademy.R

class StatusObserver<T>(val kind:Int, val fragment:HomeFragment):Observer<T> {
    override fun onChanged(t: T) {
        when(kind) {
            0 -> {
                val status = t as String?
                fragment.root.findViewById<TextView>(R.id.online_status_label).text = status
            }
            else -> {
                val status = t as String?
                fragment.term = status
                if (fragment.chosenForm.number != 0) {
                    // A null term throws here once a form is chosen. For example, a form labelled
                    // "Form" with number 2 and term "Term 3" gives "Form 2 Term 3".
                    fragment.requireView().findViewById<TextView>(R.id.form_term_label).text = "${fragment.chosenForm.label?.trim()} ${fragment.chosenForm.number} ${status!!.trim()}"
                    // firstLoad is true when no subjects were held at view creation, so only then
                    // is Firebase queried. Otherwise the held list is pushed back through the view
                    // model and the refresh spinner is stopped.
                    if (fragment.firstLoad) {
                        fragment.loadSubjects(fragment.requireContext(), fragment.chosenForm.note!!, status)
                    } else {
                            fragment.subjectViewModel.setFlag(false)
                            fragment.subjectViewModel.timetable.value = fragment.subjects
                            fragment.swipeRefresher.isRefreshing = false
                        }
                }
            }
        }
    }
}

/*
 * Routes the home screen's three buttons by kind: 0 and 2 navigate to the schedule and register
 * screens, and 1 forces a timetable reload for the chosen form.
 */
package com.selmeno.figtreeacademy.ui.home

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import com.selmeno.figtreeacademy.R

class ButtonClickListener(val kind:Int, val fragment: HomeFragment):View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind){
            0 -> fragment.view?.let { Navigation.findNavController(it).navigate(R.id.action_navigation_home_to_scheduleFragment, Bundle()) }
            1 -> {
                // A form number of 0 means no form is chosen, so nothing happens; otherwise
                // setting the flag makes updateTimetableView take its fetch branch.
                if (fragment.chosenForm.number != 0){
                    fragment.timetableLoaded = true
                    fragment.updateTimetableView(fragment.chosenForm)
                }
            }
            2 -> fragment.view?.let { Navigation.findNavController(it).navigate(R.id.action_navigation_home_to_registerFragment, Bundle()) }
        }
    }
}

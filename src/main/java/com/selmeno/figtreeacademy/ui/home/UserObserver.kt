/*
 * Updates the greeting, register button and admin link each time the user LiveData delivers, and
 * stores the user on the fragment for the tap handlers.
 */
package com.selmeno.figtreeacademy.ui.home

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.selmeno.figtreeacademy.R
import app.adapter.UserItem
import app.home.callbacks.MenuClickListener
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.button.MaterialButton

class UserObserver<T>(@JvmField val homeFragment: HomeFragment):Observer<T> {
    override fun onChanged(t: T) {
        val user = t as UserItem

        // Any name containing the text "null" is treated as a guest. A null name is not, and
        // produces "Hi null".
        if (user.name?.contains("null") == true) {
            homeFragment.root.findViewById<TextView>(R.id.name_label).text = "Welcome Guest!"
            homeFragment.root.findViewById<MaterialButton>(R.id.register_button).visibility = View.VISIBLE
            // Draws guests to the register button: after a 5 s delay a 1 s shake plays and repeats
            // 5 times.
            YoYo.with(Techniques.Shake)
                .repeat(5)
                .delay(5000L)
                .duration(1000L)
                .playOn(homeFragment.root.findViewById<MaterialButton>(R.id.register_button))
        } else {
            homeFragment.root.findViewById<TextView>(R.id.name_label).text = "Hi ${user.name}"
            homeFragment.root.findViewById<MaterialButton>(R.id.register_button).visibility = View.GONE
        }

        // Stored after the greeting is set; ItemClickHandler's long press reads the active flag
        // from here.
        homeFragment.currentUser = user

        // A null active flag throws. Active users get the admin link, wired to a MenuClickListener
        // that receives this observer, and for everyone else the link is hidden.
        if (homeFragment.currentUser.active!!){
            homeFragment.root.findViewById<TextView>(R.id.admin_link).visibility = View.VISIBLE
            homeFragment.root.findViewById<TextView>(R.id.admin_link).setOnClickListener(MenuClickListener(this))
        }else homeFragment.root.findViewById<TextView>(R.id.admin_link).visibility = View.GONE
    }
}

/*
 * Wraps a fragment in a function that returns it, for ViewStoreProvider.
 */
package com.selmeno.figtreeacademy.ui.home

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment:Fragment):() -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }

}

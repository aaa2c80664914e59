/*
 * Supplies the host activity's default ViewModel factory when createViewModelLazy asks for one;
 * requireActivity throws if the fragment is detached.
 */
package com.selmeno.figtreeacademy.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FactoryProvider(val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}

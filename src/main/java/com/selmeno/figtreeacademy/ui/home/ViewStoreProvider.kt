/*
 * Picks the ViewModelStore for createViewModelLazy.
 */
package com.selmeno.figtreeacademy.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewStoreProvider(val kind:Int, val owner: Any): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Any non-zero kind invokes owner as a function and uses the store of the owner it
        // returns; kind 0 treats owner as a Fragment and uses its activity's store.
        if (kind != 0){
            return ((owner as () -> Any).invoke() as ViewModelStoreOwner).viewModelStore
        } else return (owner as Fragment).requireActivity().viewModelStore
    }

}

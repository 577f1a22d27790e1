package com.garrovia.chat.home.ui.home.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Resolving the activity's store makes ViewModels shared with the host activity; throws if
        // the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}

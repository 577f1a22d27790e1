/*
 * Gives implementers Observable callback support by routing add, remove and notify through the
 * PropertyChangeRegistry they supply; notifyChanged sends id 0, which data binding treats as every
 * property changed.
 */
package app.bindable

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

interface BindableState : Observable {
    val registry: PropertyChangeRegistry

    fun notifyChanged() {
        registry.notifyCallbacks(this, 0, null)
    }

    fun notifyChangedId(id: Int) {
        registry.notifyCallbacks(this, id, null)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.remove(callback)
    }
}

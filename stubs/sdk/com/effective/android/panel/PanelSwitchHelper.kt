// Stand-in for PanelSwitchHelper (not the real SDK). It keeps the input state (none / keyboard /
// panel), shows or hides the soft keyboard for the host's focused field and tells the listeners
// registered through the builder DSL.
package com.effective.android.panel

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.effective.android.panel.view.content.ContentScrollMeasurer

class PanelSwitchHelper private constructor(private val fragment: Fragment, private val builder: Builder) {

    /** 0 none, 1 keyboard, 2 panel */
    var state = 0
        private set

    val measurers: List<ContentScrollMeasurer> get() = builder.measurers

    fun toKeyboardState(async: Boolean) {
        val view = fragment.activity?.currentFocus ?: fragment.view?.findFocus()
        view?.let { imm()?.showSoftInput(it, 0) }
        setState(1)
    }

    fun resetState() {
        fragment.view?.let { imm()?.hideSoftInputFromWindow(it.windowToken, 0) }
        setState(0)
    }

    fun isPanelState(): Boolean = state == 2

    private fun imm() = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    private fun setState(new: Int, panel: View? = null) {
        val old = state
        state = new
        // Keyboard listeners always get a height of 0 in this stub, and only when keyboard
        // visibility flips; the library reports the measured keyboard height.
        if (old == 1 != (new == 1)) builder.keyboardListeners.forEach { it(new == 1, 0) }
        builder.panelListeners.forEach {
            when (new) {
                0 -> it.none?.invoke()
                1 -> it.keyboard?.invoke()
                else -> it.panel?.invoke(panel)
            }
        }
    }

    class Builder(private val fragment: Fragment) {
        internal val focusListeners = mutableListOf<FocusListener>()
        /**
         * Click listeners are stored but never called in this stub; the library calls
         * onClickBefore before a registered view's click is handled.
         */
        internal val clickListeners = mutableListOf<ClickListener>()
        internal val panelListeners = mutableListOf<PanelListener>()
        internal val keyboardListeners = mutableListOf<(Boolean, Int) -> Unit>()
        internal val measurers = mutableListOf<ContentScrollMeasurer>()
        var logTrack = false
            private set

        fun addEditTextFocusChangeListener(block: FocusListener.() -> Unit) = apply { focusListeners += FocusListener().apply(block) }
        fun addViewClickListener(block: ClickListener.() -> Unit) = apply { clickListeners += ClickListener().apply(block) }
        fun addPanelChangeListener(block: PanelListener.() -> Unit) = apply { panelListeners += PanelListener().apply(block) }

        /** The DSL block registers onKeyboardChange { visible, height -> }. */
        fun addKeyboardStateListener(block: KeyboardListener.() -> Unit) = apply {
            KeyboardListener().apply(block).change?.let { keyboardListeners += it }
        }

        fun addContentScrollMeasurer(measurer: ContentScrollMeasurer) = apply { measurers += measurer }
        fun logTrack(logTrack: Boolean) = apply { this.logTrack = logTrack }

        /** Builds the helper and hooks the focus listeners onto the fragment's focused field. */
        fun build(): PanelSwitchHelper {
            val helper = PanelSwitchHelper(fragment, this)
            fragment.view?.viewTreeObserver?.addOnGlobalFocusChangeListener { old, new ->
                old?.let { v -> focusListeners.forEach { it.change?.invoke(v, false) } }
                new?.let { v -> focusListeners.forEach { it.change?.invoke(v, true) } }
            }
            return helper
        }
    }

    class FocusListener {
        internal var change: ((View?, Boolean) -> Unit)? = null

        fun onFocusChange(block: (View?, Boolean) -> Unit) {
            change = block
        }
    }

    class ClickListener {
        internal var before: ((View?) -> Unit)? = null

        fun onClickBefore(block: (View?) -> Unit) {
            before = block
        }
    }

    class PanelListener {
        internal var keyboard: (() -> Unit)? = null
        internal var none: (() -> Unit)? = null
        internal var panel: ((View?) -> Unit)? = null
        /**
         * Never called in this stub; the library calls it when the panel's size changes.
         */
        internal var sizeChange: ((View?, Boolean, Int, Int, Int, Int) -> Unit)? = null

        fun onKeyboard(block: () -> Unit) {
            keyboard = block
        }

        fun onNone(block: () -> Unit) {
            none = block
        }

        fun onPanel(block: (View?) -> Unit) {
            panel = block
        }

        /** (panel, portrait, oldWidth, oldHeight, width, height) */
        fun onPanelSizeChange(block: (View?, Boolean, Int, Int, Int, Int) -> Unit) {
            sizeChange = block
        }
    }

    class KeyboardListener {
        internal var change: ((Boolean, Int) -> Unit)? = null

        fun onKeyboardChange(block: (Boolean, Int) -> Unit) {
            change = block
        }
    }
}

// Stand-in for PanelSwitchHelper under its obfuscated name da.c (not the real SDK). It keeps the
// input state (none / keyboard / panel), shows or hides the soft keyboard for the host's focused
// field and tells the listeners registered through the builder DSL.
// Builder (c.a): c = addEditTextFocusChangeListener, k = addViewClickListener,
// g = addPanelChangeListener, j = addKeyboardStateListener, b = addContentScrollMeasurer,
// E = logTrack, o = build. Helper: k = toKeyboardState, h = resetState, b = isPanelState.
package da

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

class c private constructor(private val fragment: Fragment, private val builder: a) {

    /** 0 none, 1 keyboard, 2 panel */
    var state = 0
        private set

    val measurers: List<fa.a> get() = builder.measurers

    fun k(async: Boolean) {
        val view = fragment.activity?.currentFocus ?: fragment.view?.findFocus()
        view?.let { imm()?.showSoftInput(it, 0) }
        setState(1)
    }

    fun h() {
        fragment.view?.let { imm()?.hideSoftInputFromWindow(it.windowToken, 0) }
        setState(0)
    }

    /** Opens a panel (the keyboard goes away). */
    fun toPanelState(panel: View?) {
        fragment.view?.let { imm()?.hideSoftInputFromWindow(it.windowToken, 0) }
        setState(2, panel)
    }

    fun b(): Boolean = state == 2

    fun isKeyboardState(): Boolean = state == 1

    private fun imm() = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    private fun setState(new: Int, panel: View? = null) {
        val old = state
        state = new
        if (old == 1 != (new == 1)) builder.keyboardListeners.forEach { it(new == 1, 0) }
        builder.panelListeners.forEach {
            when (new) {
                0 -> it.none?.invoke()
                1 -> it.keyboard?.invoke()
                else -> it.panel?.invoke(panel)
            }
        }
    }

    class a(private val fragment: Fragment) {
        internal val focusListeners = mutableListOf<FocusListener>()
        internal val clickListeners = mutableListOf<ClickListener>()
        internal val panelListeners = mutableListOf<PanelListener>()
        internal val keyboardListeners = mutableListOf<(Boolean, Int) -> Unit>()
        internal val measurers = mutableListOf<fa.a>()
        var logTrack = false
            private set

        fun c(block: FocusListener.() -> Unit) = apply { focusListeners += FocusListener().apply(block) }
        fun k(block: ClickListener.() -> Unit) = apply { clickListeners += ClickListener().apply(block) }
        fun g(block: PanelListener.() -> Unit) = apply { panelListeners += PanelListener().apply(block) }

        /** The DSL block registers onKeyboardChange { visible, height -> }. */
        fun j(block: KeyboardListener.() -> Unit) = apply {
            KeyboardListener().apply(block).change?.let { keyboardListeners += it }
        }

        fun b(measurer: fa.a) = apply { measurers += measurer }
        fun E(logTrack: Boolean) = apply { this.logTrack = logTrack }

        /** Builds the helper and hooks the focus listeners onto the fragment's focused field. */
        fun o(): c {
            val helper = c(fragment, this)
            fragment.view?.viewTreeObserver?.addOnGlobalFocusChangeListener { old, new ->
                old?.let { v -> focusListeners.forEach { it.change?.invoke(v, false) } }
                new?.let { v -> focusListeners.forEach { it.change?.invoke(v, true) } }
            }
            return helper
        }
    }

    class FocusListener {
        internal var change: ((View?, Boolean) -> Unit)? = null

        /** onFocusChange */
        fun a(block: (View?, Boolean) -> Unit) {
            change = block
        }
    }

    class ClickListener {
        internal var before: ((View?) -> Unit)? = null

        /** onClickBefore */
        fun b(block: (View?) -> Unit) {
            before = block
        }
    }

    class PanelListener {
        internal var keyboard: (() -> Unit)? = null
        internal var none: (() -> Unit)? = null
        internal var panel: ((View?) -> Unit)? = null
        internal var sizeChange: ((View?, Boolean, Int, Int, Int, Int) -> Unit)? = null

        /** onKeyboard */
        fun a(block: () -> Unit) {
            keyboard = block
        }

        /** onNone */
        fun f(block: () -> Unit) {
            none = block
        }

        /** onPanel */
        fun g(block: (View?) -> Unit) {
            panel = block
        }

        /** onPanelSizeChange (panel, portrait, oldWidth, oldHeight, width, height) */
        fun h(block: (View?, Boolean, Int, Int, Int, Int) -> Unit) {
            sizeChange = block
        }
    }

    class KeyboardListener {
        internal var change: ((Boolean, Int) -> Unit)? = null

        fun a(block: (Boolean, Int) -> Unit) {
            change = block
        }
    }
}

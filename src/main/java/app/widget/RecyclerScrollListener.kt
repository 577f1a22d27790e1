package app.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener whose callbacks are all optional to override.
 */
abstract class RecyclerScrollListener : RecyclerView.OnScrollListener()

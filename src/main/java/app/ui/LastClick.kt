/*
 * Holds two mutable positions: a parent position and a click position.
 */
package app.ui

data class LastClick(var parentPosition: Int, var clickPosition: Int)

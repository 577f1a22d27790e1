/*
 * Holds one shared position index, starting at 0.
 */
package home.commend

/**
 * 位置持有者
 */
object PositionHolder {
    var position: Int = 0
}

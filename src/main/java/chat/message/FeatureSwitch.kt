/*
 * Reads the A/B test flag on every call; no result is cached here.
 */
package chat.message

import abtest.AbTest

/** The auto-fate countdown in the chat follows the test group's rules. */
object FeatureSwitch {
    fun enabled(): Boolean = AbTest.isNewFeatureEnabled()
}

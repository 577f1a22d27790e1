/*
 * A fixed switch: every caller gets true, so the new-rules path always runs.
 */
package abtest

/**
 * Test groups of the chat rules. The app has one group: the new rules (auto-fate chats expire).
 */
object AbTest {

    fun isNewFeatureEnabled(): Boolean = true
}

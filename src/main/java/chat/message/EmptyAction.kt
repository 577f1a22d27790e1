/*
 * Provides a shared no-op callback for places that need a lambda.
 */
package chat.message

val emptyAction: () -> Unit = {}

/*
 * Repeatable source-only marker annotation for classes and properties, discarded when compiling.
 */
package app.parcel

import kotlin.annotation.AnnotationRetention.SOURCE

@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(SOURCE)
annotation class RepeatableMarker

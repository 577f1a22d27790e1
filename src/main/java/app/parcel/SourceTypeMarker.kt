/*
 * Source-only marker annotation placed on type usages, discarded when compiling.
 */
package app.parcel

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.TYPE

@Target(TYPE)
@Retention(SOURCE)
annotation class SourceTypeMarker

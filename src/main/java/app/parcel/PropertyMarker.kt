/*
 * Marker annotation for properties, kept only in source and dropped when compiling.
 */
package app.parcel

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.PROPERTY

@Target(PROPERTY)
@Retention(SOURCE)
annotation class PropertyMarker

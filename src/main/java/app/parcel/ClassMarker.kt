/*
 * Marker annotation for classes, stored in class files but hidden from reflection.
 */
package app.parcel

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.CLASS

@Target(CLASS)
@Retention(BINARY)
annotation class ClassMarker

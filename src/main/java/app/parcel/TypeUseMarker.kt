/*
 * Marker annotation for type usages, stored in class files but hidden from reflection.
 */
package app.parcel

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.TYPE

@Retention(BINARY)
@Target(TYPE)
annotation class TypeUseMarker

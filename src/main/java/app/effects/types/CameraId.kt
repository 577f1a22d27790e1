/*
 * Two camera identifiers that carry no value beyond name and ordinal.
 */
package app.effects.types

enum class CameraId {
    CAMERA1,
    CAMERA2;
}

/*
 * Names the side a camera faces: front or back, nothing else.
 */
package app.effects.types

enum class CameraFacing {
    CAMERA_FRONT,
    CAMERA_BACK;
}

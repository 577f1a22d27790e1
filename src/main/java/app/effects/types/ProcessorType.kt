/*
 * Selects one of three processors: human, face, or hand gesture.
 */
package app.effects.types

enum class ProcessorType {
    HUMAN_PROCESSOR,
    FACE_PROCESSOR,
    HAND_GESTURE_PROCESSOR
}

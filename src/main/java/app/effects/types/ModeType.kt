/*
 * Three plain modes with no attached values; only name and ordinal differ.
 */
package app.effects.types

enum class ModeType {
    MODE1,
    MODE2,
    MODE3
}

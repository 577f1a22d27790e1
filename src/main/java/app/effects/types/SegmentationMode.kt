/*
 * Segmentation modes, one CPU and two GPU, with value codes 0 to 2.
 */
package app.effects.types

enum class SegmentationMode(val value: Int) {
    MODE_SEG_CPU_COMMON(0),
    MODE_SEG_GPU_COMMON(1),
    MODE_SEG_GPU_METING(2);
}

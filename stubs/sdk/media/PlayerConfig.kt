// Stand-in for the media component handed to the ExoPlayer builder (e0) under the name
// media.PlayerConfig; the stand-in player decodes nothing, so it carries no settings (not the real SDK).
package media

class PlayerConfig private constructor() {
    companion object {
        @JvmStatic
        fun create() = PlayerConfig()
    }
}

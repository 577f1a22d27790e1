// Stand-in for the media component handed to the ExoPlayer builder (e0) under the name
// player.PlayerComponents; the stand-in player decodes nothing, so it carries no settings (not the real SDK).
package player

class PlayerComponents private constructor() {
    companion object {
        @JvmStatic
        fun create() = PlayerComponents()
    }
}

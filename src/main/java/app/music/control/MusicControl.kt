/*
 * Stores a music playback time as a control parameter. Each assignment to musicTime is reported
 * through updateParam, and params rebuilds the same value as an ordered map that toState packages
 * with the control's id and type.
 */
package app.music.control

import app.container.AppContainer
import app.control.ControlBase
import app.model.MusicModel
import app.state.ControlBundle
import app.state.MusicControlState

class MusicControl(controlBundle: ControlBundle) : ControlBase(controlBundle) {
  /**
   * Taken from AppContainer on first access and then reused, so model() returns the same instance
   * every time.
   */
  private val cachedMusicModel: MusicModel by lazy {
    AppContainer.getInstance().getMusicModel()
  }

  fun getMusicModel(): MusicModel {
    return cachedMusicModel
  }

  var musicTime: Double = 0.0
    set(value) {
      field = value
      updateParam("music_time", value)
    }

  override fun model(): MusicModel {
    return getMusicModel()
  }

  override fun toState(): MusicControlState {
    return MusicControlState(
        controlId(),
        params(),
        controlType()
    )
  }

  override fun params(): LinkedHashMap<String, Any> {
    val data = LinkedHashMap<String, Any>()
    data["music_time"] = musicTime
    return data
  }
}

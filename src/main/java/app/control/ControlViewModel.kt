package app.control

import kc.BaseControlViewModel
import pb.ControlBundle

/**
 * 控制界面的 ViewModel，使用 ControlBundle 作为参数
 */
class ControlViewModel(
    controlBundle: ControlBundle
): BaseControlViewModel(controlBundle)

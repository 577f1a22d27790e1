package app.voice

import com.garrovia.chat.common.base.BaseApplication
import java.io.File

/** 语音文件目录：应用缓存下的 voice/，不存在时创建 */
object VoiceFileHelper {
    fun getVoiceDir(): String =
        File(BaseApplication.instance.cacheDir, "voice").apply { mkdirs() }.absolutePath + File.separator
}

// Stand-in for the FaceUnity native wrapper (not the real SDK): no native renderer, no error, no log file.
package com.faceunity.wrapper

object faceunity {
    /** File logging target as last opened (nothing is written). */
    var logPath: String? = null; private set

    /**
     * Always 0 in this stub; the native SDK returns its last system error code.
     */
    @JvmStatic fun fuGetSystemError(): Int = 0

    @JvmStatic fun fuOpenFileLog(path: String, maxFileSize: Int, maxFiles: Int): Int {
        logPath = path
        return 0
    }
}

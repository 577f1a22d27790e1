// Stand-in for FaceUnity's logger levels (not the real SDK).
package fulog

class FuLogger {
    enum class LogLevel { TRACE, DEBUG, INFO, WARN, ERROR, CRITICAL, OFF }
}

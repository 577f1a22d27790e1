// Stand-in for FaceUnity's setup result callback (not the real SDK).
package callback

interface InitCallback {
    fun onSuccess(code: Int, msg: String)
    fun onFail(code: Int, errMsg: String)
}

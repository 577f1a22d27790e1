// Stand-in for FaceUnity's beauty data factory (not the real SDK): holds its index; release only marks it released.
package beautydata

class FaceUnityDataFactory(var index: Int) {
    var released = false; private set

    fun release() { released = true }
}

// Stand-in for FaceUnity's beauty data factory (not the real SDK): holds its index and whether the
// beauty effect is on; release only marks it released.
package beautydata

class FaceUnityDataFactory(var index: Int) {
    var released = false; private set
    var beautyEnabled = true

    fun release() { released = true }
}

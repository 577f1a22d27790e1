/*
 * Accepts only the package name the app's R class is generated in; null or any other name gives
 * false.
 */
package security

import com.weltario.zuiai.R

/**
 * 包名校验：只有以应用自己的包名运行时才放行（重新打包的应用打不开通话页）。
 */
object PackageVerifier {

    /** The app's own package, the one its R class stands in. */
    private val appPackage: String = R::class.java.name.substringBeforeLast('.')

    fun verify(packageName: String?): Boolean = packageName == appPackage
}

/*
 * Encrypts text with an AES-256 key that is generated once per install on first use and stored in
 * Base64 through MmkvUtil's sharded string API. Each call uses a fresh random IV, so the same
 * input gives different output every time.
 */
package app.util

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the OAID before it is stored: AES-GCM under a random key made once per install (kept
 * in MMKV); the result is Base64 of the 12-byte IV followed by the cipher text.
 */
object OaidCrypto {

    private const val KEY_NAME = "OAID_CRYPTO_KEY"

    /**
     * Computed once per process; a missing or empty saved value creates a new 32-byte key, after
     * which text encrypted under an earlier key can no longer be decrypted.
     */
    private val key: SecretKeySpec by lazy {
        val saved = MmkvUtil.getStringSharded(KEY_NAME, "")
        val bytes = if (saved.isNullOrEmpty()) {
            ByteArray(32).also {
                SecureRandom().nextBytes(it)
                MmkvUtil.putStringSharded(KEY_NAME, Base64.encodeToString(it, Base64.NO_WRAP))
            }
        } else Base64.decode(saved, Base64.NO_WRAP)
        SecretKeySpec(bytes, "AES")
    }

    fun encrypt(text: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        // doFinal appends the 128-bit GCM tag to the cipher text. For example, a 10-byte input
        // gives 12 + 10 + 16 = 38 bytes before Base64.
        return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}

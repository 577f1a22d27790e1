// Stand-in for Aliyun OSS's BinaryUtil (not the real SDK): the Base64 MD5 of a file, as the Content-MD5 header wants it.
package com.alibaba.sdk.android.oss.common.utils;

import android.util.Base64;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class BinaryUtil {
    public static String calculateBase64Md5(String filePath) throws IOException {
        try (InputStream in = new DigestInputStream(new FileInputStream(filePath), MessageDigest.getInstance("MD5"))) {
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // the digest reads along
            }
            return Base64.encodeToString(((DigestInputStream) in).getMessageDigest().digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}

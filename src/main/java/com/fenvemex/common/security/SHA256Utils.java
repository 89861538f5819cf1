/*
 * Computes a SHA-256 digest of source bytes followed by salt bytes, either as raw bytes or, for
 * strings encoded as UTF-8, as hex text.
 */
package com.fenvemex.common.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

public class SHA256Utils {

    public static String getHashingSHA256(String s, String salt) {

        byte[] hash = getHashingSHA256(s.getBytes(StandardCharsets.UTF_8),
                salt.getBytes(StandardCharsets.UTF_8));
        // The 32-byte digest becomes 64 lowercase hex characters.
        return Hex.encodeHexString(hash);
    }

    public static byte[] getHashingSHA256(byte[] srcBytes, byte[] saltBytes) {

        // Null or empty source and salt are both rejected before hashing.
        if (srcBytes == null || srcBytes.length == 0) {
            throw new RuntimeException("source is empty!");
        }

        if (saltBytes == null || saltBytes.length == 0) {
            throw new RuntimeException("salt is empty!");
        }

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
            // Source is fed before salt, so swapping the arguments gives a different digest.
            md.update(srcBytes);
            md.update(saltBytes);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

}

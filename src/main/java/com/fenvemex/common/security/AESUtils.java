/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and returns the
 * ciphertext as Base64 text. Both the 128-bit key and the IV come from one SHA-256 digest of the
 * UTF-8 key bytes followed by the salt bytes. The two-argument overloads pass DEFAULT_SALT to the
 * three-argument ones. Decryption succeeds only with the same key and salt used to encrypt. Every
 * failure surfaces as a RuntimeException.
 */
package com.fenvemex.common.security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AESUtils {

    private static final String ALGORITHM = "AES";
    private static final String OPMODE = "AES/CBC/PKCS5PADDING";
    /**
     * Used by both two-argument overloads, so changing it makes ciphertext made through them
     * undecryptable by the same overloads.
     */
    private static final String DEFAULT_SALT = "DEFAULT_SALT_PLACEHOLDER";

    /**
     * 암호화 1(salt 파라미터를 사용하지 않는 메서드)
     */
    public static String encrypt(String str, String key) {

        return encrypt(str, key, DEFAULT_SALT);
    }

    /**
     * 암호화 2(salt 파라미터를 추가한 메서드)
     * @param str	암호화할 문자열
     */
    public static String encrypt(String str, String key, String salt) {

        // Arguments are checked in the order str, key, salt, and whitespace-only counts as empty;
        // the first empty one decides the error message.
        if (str != null && !str.trim().equals("")) {
            if (key != null && !key.trim().equals("")) {
                if (salt != null && !salt.trim().equals("")) {
                    try {

                        byte[] keyByte = key.getBytes("UTF-8");
                        byte[] saltByte = null;
                        if (salt != null && !salt.equals("")) {
                            saltByte = salt.getBytes("UTF-8");
                        } else {
                            saltByte = DEFAULT_SALT.getBytes("utf-8");
                        }

                        // 해시 앞 16바이트는 키, 뒤 16바이트는 IV로 사용
                        byte[] hash = SHA256Utils.getHashingSHA256(keyByte, saltByte);
                        // A SHA-256 digest is always 32 bytes, so the AES key is 128-bit whatever
                        // the key string's length; a 5-character key still yields a 16-byte key.
                        SecretKeySpec keySpec = new SecretKeySpec(hash, 0, 16, ALGORITHM);
                        Cipher cipher = Cipher.getInstance(OPMODE);
                        cipher.init(Cipher.ENCRYPT_MODE, keySpec,
                                new IvParameterSpec(hash, 16, 16));
                        // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes of UTF-8
                        // plaintext give 16 ciphertext bytes (24 Base64 characters), and exactly
                        // 16 bytes give 32.
                        byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));
                        return new String(Base64.encodeBase64(encrypted));
                    } catch (Exception e) {
                        // Wraps checked exceptions such as encoding or cipher errors unchecked,
                        // keeping the cause.
                        throw new RuntimeException(e.getMessage(), e);
                    }

                } else {
                    throw new RuntimeException("salt is empty!");
                }
            } else {
                throw new RuntimeException("key is empty!");
            }
        } else {
            throw new RuntimeException("str is empty!");
        }
    }

    /**
     * 복호화 1(salt 파라미터를 사용하지 않는 메서드)
     */
    public static String decrypt(String str, String key) {
        return decrypt(str, key, DEFAULT_SALT);
    }

    /**
     * 복호화 2(salt 파라미터를 추가한 메서드)
     * @param str	복호화할 문자열
     */
    public static String decrypt(String str, String key, String salt) {

        if (str != null && !str.trim().equals("")) {
            if (key != null && !key.trim().equals("")) {
                if (salt != null && !salt.trim().equals("")) {
                    try {

                        byte[] keyByte = key.getBytes("UTF-8");
                        byte[] saltByte = null;
                        if (salt != null && !salt.equals("")) {
                            saltByte = salt.getBytes("UTF-8");
                        } else {
                            saltByte = DEFAULT_SALT.getBytes("utf-8");
                        }

                        // 해시 앞 16바이트는 키, 뒤 16바이트는 IV로 사용
                        byte[] hash = SHA256Utils.getHashingSHA256(keyByte, saltByte);
                        // Must derive the key and IV exactly as encrypt does, or the result will
                        // not round-trip.
                        SecretKeySpec keySpec = new SecretKeySpec(hash, 0, 16, ALGORITHM);
                        Cipher cipher = Cipher.getInstance(OPMODE);
                        cipher.init(Cipher.DECRYPT_MODE, keySpec,
                                new IvParameterSpec(hash, 16, 16));
                        byte[] byteStr = Base64.decodeBase64(str.getBytes());

                        // A wrong key or salt usually fails padding checks here and is rethrown as
                        // RuntimeException; the plaintext is decoded as UTF-8 to match encrypt.
                        return new String(cipher.doFinal(byteStr), "UTF-8");
                    } catch (Exception e) {
                        throw new RuntimeException(e.getMessage(), e);
                    }
                } else {
                    throw new RuntimeException("salt is empty!");
                }
            } else {
                throw new RuntimeException("key is empty!");
            }
        } else {
            throw new RuntimeException("str is empty!");
        }
    }

}

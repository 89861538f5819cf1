/*
 * Checks the AES and SHA-256 helpers against fixed known outputs: round trips with default and
 * given salts, agreement with an openssl command, salted hex and byte digests, and the messages
 * thrown for blank input. The tests share only the constant digest, so they can run in any order.
 */
package com.fenvemex.common.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class SecurityTest {

    // SHA-256("abc") from FIPS 180-2: source "ab" is hashed with salt "c" after it
    private static final String ABC_DIGEST =
            "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";

    @Test
    void decryptsWhatItEncryptsWithTheDefaultSalt() {
        // Mixed Korean and ASCII text checks that multibyte characters survive the round trip.
        String encrypted = AESUtils.encrypt("안녕 hello", "secret");

        assertNotEquals("안녕 hello", encrypted);
        assertEquals("안녕 hello", AESUtils.decrypt(encrypted, "secret"));
    }

    @Test
    void decryptsWhatItEncryptsWithAGivenSalt() {
        String encrypted = AESUtils.encrypt("hello", "secret", "pepper");

        assertEquals("hello", AESUtils.decrypt(encrypted, "secret", "pepper"));
        // A different salt must give different ciphertext, which shows the salt reaches the key
        // derivation.
        assertNotEquals(encrypted, AESUtils.encrypt("hello", "secret", "cumin"));
    }

    /**
     * The 32-byte hash of key then salt is split into a 16-byte key and a 16-byte IV, so changing
     * that split or the Base64 output fails this test.
     */
    @Test
    void encryptsAsOpensslDoesWithTheHashAsKeyAndIv() {
        // h=$(printf secretpepper | sha256sum)
        // printf hello | openssl enc -aes-128-cbc -K ${h:0:32} -iv ${h:32:32} | base64
        assertEquals("52Et/2Ae0AyI0lTJN4Ukwm==", AESUtils.encrypt("hello", "secret", "pepper"));
    }

    @Test
    void hashesTextWithSaltToHex() {
        assertEquals(ABC_DIGEST, SHA256Utils.getHashingSHA256("ab", "c"));
        // printf '안녕pepper' | sha256sum: text is hashed as UTF-8, whatever the platform's charset
        assertEquals("05b92e7221558cfaa1c8752ccda8287ee3f6f519d574f7facd6cbf0a3a13d7cf",
                SHA256Utils.getHashingSHA256("안녕", "pepper"));
    }

    @Test
    void hashesBytesWithSaltToBytes() {
        // The byte overload returns the raw 32-byte digest that the hex overload prints.
        assertArrayEquals(HexFormat.of().parseHex(ABC_DIGEST),
                SHA256Utils.getHashingSHA256("ab".getBytes(), "c".getBytes()));
    }

    @Test
    void refusesEmptyTextKeyOrSalt() {
        // A single space fails as empty, so blank strings count as empty, not only zero-length
        // ones.
        assertMessage("str is empty!", () -> AESUtils.encrypt(" ", "secret"));
        assertMessage("key is empty!", () -> AESUtils.encrypt("hello", ""));
        assertMessage("salt is empty!", () -> AESUtils.encrypt("hello", "secret", ""));
        assertMessage("str is empty!", () -> AESUtils.decrypt("", "secret"));
        assertMessage("key is empty!", () -> AESUtils.decrypt("52Et/2Ae0AyI0lTJN4Ukwm==", " "));
        assertMessage("salt is empty!", () -> AESUtils.decrypt("52Et/2Ae0AyI0lTJN4Ukwm==", "secret", ""));
        assertMessage("source is empty!", () -> SHA256Utils.getHashingSHA256("", "salt"));
        // A null salt gets the same message as an empty one.
        assertMessage("salt is empty!", () -> SHA256Utils.getHashingSHA256(new byte[] {1}, null));
    }

    private static void assertMessage(String message, Executable call) {
        // Any RuntimeException subclass passes, so only the message is fixed, not the exact type.
        assertEquals(message, assertThrows(RuntimeException.class, call).getMessage());
    }
}

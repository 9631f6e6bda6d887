/*
 * Hashes a string's bytes with MD5, SHA-1, SHA-256 or SHA-512 and returns the digest as upper-case
 * hex, two characters per byte. Kotlin's toByteArray encodes as UTF-8.
 */
package com.lantatia.tvshowtime.util

import java.security.MessageDigest

object HashUtils {

    private fun hashString(type: String, input: String): String {
        val HEX_CHARS = "0123456789ABCDEF"
        val bytes = MessageDigest
            .getInstance(type)
            .digest(input.toByteArray())
        // Exact capacity, e.g. a 32-byte SHA-256 digest gives 64 characters.
        val result = StringBuilder(bytes.size * 2)

        // Upper-case hex, high nibble first
        bytes.forEach {
            // Negative bytes sign-extend, e.g. 0xAB becomes -85 (0xFFFFFFAB). Masking with 0x0f
            // after the shift still yields nibbles A and B, so the output is "AB".
            val i = it.toInt()
            result.append(HEX_CHARS[i shr 4 and 0x0f])
            result.append(HEX_CHARS[i and 0x0f])
        }

        return result.toString()
    }

    fun md5(input: String): String {
        return hashString("MD5", input)
    }

    fun sha1(input: String): String {
        return hashString("SHA-1", input)
    }

    fun sha256(input: String): String {
        return hashString("SHA-256", input)
    }

    fun sha512(input: String): String {
        return hashString("SHA-512", input)
    }
}

/*
 * Decompresses gzip byte arrays into text, with a helper that closes streams while dropping
 * checked close failures.
 */
package com.brarofen.eyepetizer.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream

fun Closeable?.closeQuietly() {
    try {
        // Runtime exceptions from close still propagate; only checked ones are swallowed.
        this?.close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (ignored: Exception) {
    }

}

fun gunzipToString(compressed: ByteArray, charsetName: String): String {
    val length = compressed.size
    val inputStream = ByteArrayInputStream(compressed)

    var gzipInputStream: GZIPInputStream? = null

    // On any IOException, including empty or non-gzip input failing in the header read, the stack
    // trace is printed and an empty string is returned; an unknown charset name throws unchecked.
    return try {
        // Buffer size equals the compressed length (at least 1), so a 512-byte input is read in chunks of up to
        // 512 bytes.
        gzipInputStream = GZIPInputStream(inputStream, length.coerceAtLeast(1))

        val data = ByteArray(length)
        var bytesRead = -1
        val out = ByteArrayOutputStream()
        while ({ bytesRead = gzipInputStream.read(data);bytesRead }() != -1) {
            out.write(data, 0, bytesRead)
        }
        String(out.toByteArray(), Charset.forName(charsetName))
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    } finally {
        gzipInputStream.closeQuietly()
        inputStream.closeQuietly()
    }
}

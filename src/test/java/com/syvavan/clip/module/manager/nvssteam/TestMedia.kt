package com.syvavan.clip.module.manager.nvssteam

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File

/** Small media files for the tests: headers with a length, no picture or sound data to speak of. */
object TestMedia {
    /** An MP4 header of the given length: 'mvhd' for the length, a video track of width by height (320x240). */
    fun video(dir: File, name: String, ms: Int, width: Int = 320, height: Int = 240): String {
        fun box(type: String, body: ByteArray): ByteArray {
            val out = ByteArrayOutputStream()
            DataOutputStream(out).apply { writeInt(body.size + 8); writeBytes(type); write(body) }
            return out.toByteArray()
        }
        fun ints(vararg at: Pair<Int, Int>, size: Int) = ByteArray(size).also { b ->
            at.forEach { (pos, v) -> for (i in 0..3) b[pos + i] = (v shr (24 - 8 * i)).toByte() }
        }
        val mvhd = box("mvhd", ints(12 to 1000, 16 to ms, size = 100))
        val tkhd = box("tkhd", ints(40 to 0x10000, 56 to 0x10000, 76 to (width shl 16), 80 to (height shl 16), size = 84))
        val hdlr = box("hdlr", ByteArray(24).also { "vide".toByteArray().copyInto(it, 8) })
        val moov = box("moov", mvhd + box("trak", tkhd + box("mdia", hdlr)))
        return File(dir, name).apply { writeBytes(box("ftyp", "isom".toByteArray() + ByteArray(4)) + moov) }.path
    }

    /** A mono 8 kHz 8-bit WAV of the given length. */
    fun audio(dir: File, name: String, ms: Int): String {
        val data = ms * 8
        val out = ByteArrayOutputStream()
        fun le(v: Int, n: Int) = repeat(n) { out.write(v shr (8 * it)) }
        out.write("RIFF".toByteArray()); le(36 + data, 4); out.write("WAVEfmt ".toByteArray())
        le(16, 4); le(1, 2); le(1, 2); le(8000, 4); le(8000, 4); le(1, 2); le(8, 2)
        out.write("data".toByteArray()); le(data, 4); out.write(ByteArray(data))
        return File(dir, name).apply { writeBytes(out.toByteArray()) }.path
    }
}

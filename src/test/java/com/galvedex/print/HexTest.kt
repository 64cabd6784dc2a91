/*
 * Checks both hex formatters: HexUtils joins uppercase digit pairs and gives empty text for empty
 * or null input, while the serial HexUtil puts a space after every pair.
 */
package com.galvedex.print

import com.galvedex.print.serial.HexUtil
import com.galvedex.print.util.HexUtils
import org.junit.Assert.assertEquals
import org.junit.Test

class HexTest {
    @Test
    fun bytesToHexGivesTwoUppercaseDigitsPerByte() {
        // -128 and -1 print as 80 and FF, so bytes are read as unsigned.
        assertEquals("001B7F80FF", HexUtils.bytesToHex(byteArrayOf(0, 0x1b, 0x7f, -128, -1)))
        assertEquals("", HexUtils.bytesToHex(byteArrayOf()))
        assertEquals("", HexUtils.bytesToHex(null))
    }

    @Test
    fun serialHexSeparatesBytesWithSpaces() {
        assertEquals("10 04 FF ", HexUtil.bytesToHex(byteArrayOf(0x10, 0x04, -1)))
    }
}

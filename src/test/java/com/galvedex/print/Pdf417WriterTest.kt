/*
 * Checks the app's Pdf417Writer against ZXing's PDF417Writer. For the same contents, size and
 * hints, both must return an equal BitMatrix, and that matrix must decode back to the input
 * through ZXing's PDF417Reader. The app writer takes its dimension hint as a Bounds, which the
 * test turns into ZXing's Dimensions to build the reference matrix.
 */
package com.galvedex.print

import com.galvedex.print.buffer.Bounds
import com.galvedex.print.pdf417.Pdf417Writer
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.EncodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.pdf417.PDF417Reader
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.pdf417.encoder.Dimensions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class Pdf417WriterTest {
    private fun decode(m: BitMatrix): String {
        // Pixels are laid out row by row: index it sits at x = it % width and y = it / width. Set
        // modules become opaque black and clear ones become -1, which is opaque white.
        val pixels = IntArray(m.width * m.height) { if (m.get(it % m.width, it / m.width)) 0xFF000000.toInt() else -1 }
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(m.width, m.height, pixels)))
        // The reader throws when it finds no symbol, so a matrix that cannot be read fails the
        // test here rather than returning text.
        return PDF417Reader().decode(bitmap).text
    }

    @Test
    fun encodesTextThatReadsBack() {
        val text = "Order 4711: 2 x espresso"
        val m = Pdf417Writer().encode(text, BarcodeFormat.PDF_417, 600, 300)
        // Same size and modules as ZXing's own writer for the box, 30-module margins included.
        assertEquals(PDF417Writer().encode(text, BarcodeFormat.PDF_417, 600, 300), m)
        assertEquals(text, decode(m))
    }

    @Test
    fun hintsSetMarginLevelCompactionAndDimensions() {
        val bounds = Bounds().apply { top = 4; left = 4; bottom = 30; right = 3 }
        val hints = mapOf(EncodeHintType.MARGIN to 2, EncodeHintType.ERROR_CORRECTION to 4,
            EncodeHintType.PDF417_COMPACTION to "TEXT", EncodeHintType.PDF417_DIMENSIONS to bounds)
        val m = Pdf417Writer().encode("TABLE 12", BarcodeFormat.PDF_417, 400, 400, hints)
        // Bounds maps onto ZXing's Dimensions(minCols, maxCols, minRows, maxRows) as top, left,
        // right, bottom. Here that means exactly 4 columns and 3 to 30 rows.
        val zxingHints = hints + (EncodeHintType.PDF417_DIMENSIONS to Dimensions(4, 4, 3, 30))
        assertEquals(PDF417Writer().encode("TABLE 12", BarcodeFormat.PDF_417, 400, 400, zxingHints), m)
        assertEquals("TABLE 12", decode(m))
    }

    @Test
    fun rejectsOtherFormatsAndEmptyContents() {
        assertThrows(IllegalArgumentException::class.java) {
            Pdf417Writer().encode("x", BarcodeFormat.QR_CODE, 100, 100)
        }
        // Any other format fails as a bad argument, while empty contents fail with
        // WriterException.
        assertThrows(WriterException::class.java) { Pdf417Writer().encode("", BarcodeFormat.PDF_417, 100, 100) }
    }
}

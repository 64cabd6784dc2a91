package com.galvedex.print

import android.graphics.Bitmap
import android.graphics.Color
import com.galvedex.print.util.BitmapUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BitmapUtilsTest {
    @Test
    fun bitmapBecomesOneBitRaster() {
        // 10 x 2: row 0 black in columns 0, 7 and 8; row 1 dark grey in column 9, light grey in column 1.
        val bmp = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(Color.WHITE)
        for (x in intArrayOf(0, 7, 8)) bmp.setPixel(x, 0, Color.BLACK)
        bmp.setPixel(9, 1, Color.rgb(100, 100, 100))
        bmp.setPixel(1, 1, Color.rgb(200, 200, 200))
        // Inverted: dark pixels (luma under 128) become the set bits, leftmost pixel in bit 7.
        val raster = BitmapUtils.toBitPacked(bmp, 128, true)
        assertArrayEquals(byteArrayOf(0x81.toByte(), 0x80.toByte(), 0x00, 0x40), raster)
        // Not inverted: light pixels are the set bits; the 6 bits past the width stay 0.
        assertArrayEquals(byteArrayOf(0x7e, 0x40, 0xff.toByte(), 0x80.toByte()), BitmapUtils.toBitPacked(bmp, 128, false))
    }

    @Test
    fun scaleFitsThePrintWidthAndRejectsBadSizes() {
        val bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        val scaled = BitmapUtils.scale(bmp, 384, 192)
        assertEquals(384, scaled.width)
        assertEquals(192, scaled.height)
        assertThrows(IllegalArgumentException::class.java) { BitmapUtils.scale(bmp, 0, 192) }
        assertNull(BitmapUtils.toBitPacked(null, 128, false))
    }
}

/*
 * Encodes text as a PDF417 barcode with the ZXing encoder and turns it into a BitMatrix sized for
 * a requested width and height. encode reads options from the hint map over fixed defaults and
 * passes them to encodeMatrix. encodeMatrix builds the symbol, turns it by 90 degrees when its
 * orientation differs from the target's, picks the largest whole-number scale that fits, and hands
 * the byte grid to toBitMatrix to add a margin. rotateMatrix and toBitMatrix are static helpers
 * that work on any rectangular byte grid.
 */
package com.galvedex.print.pdf417;

import com.galvedex.print.buffer.Bounds;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * PDF417 条码编码器
 */
public final class Pdf417Writer implements Writer {

    /**
     * 将字符串编码到 指定的 2D 矩阵中
     *
     * @param encoder              编码器
     * @param contents             内容
     * @param errorCorrectionLevel 纠错等级
     * @param width                宽度
     * @param height               高度
     * @param margin               边距
     * @param autoEci              自动 ECI
     */
    public static BitMatrix encodeMatrix(PDF417 encoder, String contents, int errorCorrectionLevel, int width, int height, int margin, boolean autoEci) throws WriterException {
        // The encoder keeps the generated symbol, so getBarcodeMatrix below gives a result only
        // after this call; a WriterException from it propagates unchanged.
        encoder.generateBarcodeLogic(contents, errorCorrectionLevel, autoEci);

        // Unit scale with each module row repeated four times vertically, used to measure the
        // symbol's shape; indexes are [row][column].
        byte[][] matrix = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        int rotated = 0;
        // A square target counts as not taller, and so does a square matrix, so a square on either
        // side never causes rotation by itself.
        boolean taller = height > width;
        boolean matrixTaller;
        if (matrix[0].length < matrix.length) {
            matrixTaller = true;
        } else {
            matrixTaller = false;
        }

        byte[][] result = matrix;
        // Example: a grid of 20 rows by 100 columns with a target 200 wide and 400 high gives
        // taller true and matrixTaller false, so it is turned into 100 rows by 20 columns.
        if (taller != matrixTaller) {
            result = rotateMatrix(matrix);
            rotated = 1;
        }

        // Integer division against the oriented grid: for 100 columns by 40 rows and a 400 by 200
        // target, scale is min(4, 5) = 4. A target smaller than the grid gives 0, which, like 1,
        // keeps the unit-scale grid, so output is never shrunk below one pixel per module.
        int scale = Math.min(width / result[0].length, height / result.length);
        if (scale > 1) {
            // The grid is regenerated at the new scale instead of enlarging result, keeping the
            // 1:4 height ratio, and it is turned again only when the unit grid was.
            byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
            result = scaledMatrix;
            if (rotated != 0) {
                result = rotateMatrix(scaledMatrix);
            }
        }

        return toBitMatrix(result, margin);

    }

    /**
     *    内部类型转换
     */
    public static BitMatrix toBitMatrix(byte[][] bitMatrix, int margin) {
        // Margin is added on both sides of each axis, so a 100 by 40 grid with margin 30 gives a
        // 160 by 100 BitMatrix.
        int fullMargin = margin * 2;
        BitMatrix output = new BitMatrix(bitMatrix[0].length + fullMargin, bitMatrix.length + fullMargin);
        output.clear();
        // Rows are filled from the bottom up: the first byte row lands on the lowest row inside
        // the margin, which flips the grid vertically.
        int y = output.getHeight() - margin - 1;

        for(int row = 0; row < bitMatrix.length; ++row) {
            byte[] rowData = bitMatrix[row];

            // Every row is taken to be as long as row 0; only bytes equal to 1 set a pixel, and
            // any other value leaves it clear.
            for(int col = 0; col < bitMatrix[0].length; ++col) {
                if (rowData[col] == 1) {
                    output.set(col + margin, y);
                }
            }

            --y;
        }

        return output;
    }

    /**
     * 内部转换
     */
    public static byte[][] rotateMatrix(byte[][] bitarray) {
        // Turns the grid 90 degrees clockwise: H rows by W columns become W rows by H columns, and
        // cell [r][c] moves to [c][H-1-r]; with 2 rows, the top-left cell [0][0] becomes [0][1].
        int width = bitarray[0].length;
        int height = bitarray.length;
        byte[][] rotated = new byte[width][height];

        for(int row = 0; row < bitarray.length; ++row) {
            int inverseRow = bitarray.length - row - 1;

            for(int col = 0; col < bitarray[0].length; ++col) {
                rotated[col][inverseRow] = bitarray[row][col];
            }
        }

        return rotated;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // Null hints make the full encode use all of its defaults.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        // Any other format is rejected before an encoder is created.
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        } else {
            PDF417 encoder = new PDF417();
            // Defaults when no hint overrides them: a 30-pixel margin, error correction level 2
            // and no automatic ECI.
            int margin = 30;
            int errorCorrectionLevel = 2;
            boolean autoEci = false;
            if (hints != null) {
                EncodeHintType hintType = EncodeHintType.PDF417_COMPACT;
                if (hints.containsKey(hintType)) {
                    // Each hint value is read through toString, so it may be a string or a boxed
                    // value; an unparsable number, an unknown compaction name or an unknown
                    // charset name throws from the parse call.
                    encoder.setCompact(Boolean.parseBoolean(hints.get(hintType).toString()));
                }

                hintType = EncodeHintType.PDF417_COMPACTION;
                if (hints.containsKey(hintType)) {
                    encoder.setCompaction(Compaction.valueOf(hints.get(hintType).toString()));
                }

                hintType = EncodeHintType.PDF417_DIMENSIONS;
                if (hints.containsKey(hintType)) {
                    // This hint must hold a Bounds object; its top, left, bottom and right values
                    // fill ZXing's maximum-columns, minimum-columns, maximum-rows and minimum-rows
                    // arguments in that order.
                    Bounds bounds = (Bounds)hints.get(hintType);
                    encoder.setDimensions(bounds.getTop(), bounds.getLeft(), bounds.getBottom(), bounds.getRight());
                }

                hintType = EncodeHintType.MARGIN;
                if (hints.containsKey(hintType)) {
                    margin = Integer.parseInt(hints.get(hintType).toString());
                }

                hintType = EncodeHintType.ERROR_CORRECTION;
                if (hints.containsKey(hintType)) {
                    errorCorrectionLevel = Integer.parseInt(hints.get(hintType).toString());
                }

                hintType = EncodeHintType.CHARACTER_SET;
                if (hints.containsKey(hintType)) {
                    encoder.setEncoding(Charset.forName(hints.get(hintType).toString()));
                }

                hintType = EncodeHintType.PDF417_AUTO_ECI;
                if (hints.containsKey(hintType)) {
                    autoEci = Boolean.parseBoolean(hints.get(hintType).toString());
                }
            }

            return encodeMatrix(encoder, contents, errorCorrectionLevel, width, height, margin, autoEci);
        }
    }
}

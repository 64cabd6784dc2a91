/*
 * Runs a polling loop that, while IminPrintUtils.y is false, executes commands one at a time from
 * the head of IminPrintUtils.m, and otherwise sends transaction jobs. processCommand turns each
 * command type into printer bytes or a PrintRegistry setting. A transaction job is the command
 * list stored in IminPrintUtils.t under the key at the head of IminPrintUtils.u. Its bytes are
 * collected, written after a status check and confirmed by a status reply, and failures wait 2000
 * ms and retry the same key. Results go to the head of IminPrintUtils.v through transCallback, and
 * finishPrintJob moves on to the next key.
 */
package com.galvedex.print.thread;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.galvedex.print.callback.PrintCallback;
import com.galvedex.print.command.PrintCommand;
import com.galvedex.print.image.DitherUtils;
import com.galvedex.print.reader.PrinterStatusThread;
import com.galvedex.print.reader.StatusListener;
import com.galvedex.print.reader.ThreadPoster;
import com.galvedex.printerlib.IminPrintUtils;
import com.galvedex.printerlib.interfaces.PrintResultCallback;
import com.galvedex.printerlib.util.BmpUtils;
import com.galvedex.printerlib.util.BytesUtil;
import com.galvedex.printerlib.util.LogUtils;
import com.galvedex.printerlib.util.Utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressLint({"NewApi", "LongLogTag"})
public class PrintThread2 implements Runnable {
    // Static, so every instance shares it. transmitPendingJob sets it while a transaction job is
    // in flight, and processTransQueue starts nothing while it is true. It is cleared when no key
    // remains in IminPrintUtils.u, or when finishPrintJob finds the transaction map empty while
    // IminPrintUtils.y is set.
    public static volatile boolean isPrinting;
    // Bytes of the current transaction job. They are rebuilt from empty in the status listener of
    // transmitPendingJob before each attempt and read later by the asynchronous write callbacks.
    public static volatile byte[] transPrintBytes;
    // Bitmap drawn or scaled by the most recent processCommand case that produces one; the other
    // cases leave it unchanged.
    public Bitmap lastBitmap;
    // Set by pollQueue before processCommand and cleared at its end, so pollQueue handles one
    // queued command per pass and skips polling while one is marked running.
    public boolean isTaskRunning = false;
    // Reset to empty at the start of each processCommand and returned by it, so commands that only
    // change settings yield an empty array.
    public byte[] printBytes = new byte[0];
    // Volatile so that a false written by another thread ends the run loop after the current pass.
    public volatile boolean running = true;

    // Writes the command's bytes through writeAndRead with a new 4-byte array and the flag true,
    // then reports back asynchronously. The reply is converted with BytesUtil.m using the
    // command's charset, or becomes "" when null or empty. The result callback then receives
    // success with code 0, or failure with code -1, through ThreadPoster.post.
    private static void getSelfTestPageCommand(final PrintCommand command) {
        PrintRegistry.getInstance().writeAndRead(new byte[4], command.getBytes(), true, new PrintCallback() {
            @Override
            public void onResult(final boolean success, byte[] result) {
                final String msg = result != null && result.length > 0 ?
                        BytesUtil.m(command.getCharset(), result) : "";
                ThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        command.getResultCallback().a(success, success ? 0 : -1, msg);
                    }
                });
            }
        });
    }

    // Same exchange as getSelfTestPageCommand, but with a new 19-byte array and the flag false.
    // The decoded reply is also stored in IminPrintUtils.s on the posted runnable, just before the
    // result callback runs.
    private static void getSelfTestPrintScannerCommand(final PrintCommand command) {
        PrintRegistry.getInstance().writeAndRead(new byte[19], command.getBytes(), false, new PrintCallback() {
            @Override
            public void onResult(final boolean success, byte[] result) {
                final String msg = result != null && result.length > 0 ?
                        BytesUtil.m(command.getCharset(), result) : "";
                ThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        IminPrintUtils.s = msg;
                        command.getResultCallback().a(success, success ? 0 : -1, msg);
                    }
                });

            }
        });
    }

    // Executes one command chosen by its type. Most cases build a byte array and hand it to
    // PrintRegistry.sendData. Cases 4 to 14 only change a PrintRegistry setting, 33 uses
    // sendImageData, and 80 to 82 start an asynchronous read whose result arrives later through
    // the command's callback. Any exception is caught, and the command is still removed from
    // IminPrintUtils.m and isTaskRunning cleared. The return value is the bytes sent, or empty for
    // settings, self-test and unknown types; transmitPendingJob relies on this to collect a job's
    // output.
    @SuppressLint("LongLogTag")
    private byte[] processCommand(final PrintCommand command) {
        try {
            printBytes = new byte[0];
            LogUtils.a("IminPrintUtils_PrinterThread", "position:111   " + command.toString());
            switch (command.getType()) {
                case 1:
                    printBytes = PrintRegistry.getInstance().getCutPaperBytes();
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 3:
                    printBytes = command.getBytes();
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 4:
                    PrintRegistry.getInstance().setParams(command.getParams());
                    break;
                case 5:
                    PrintRegistry.getInstance().setAlignment(command.getIntValue());
                    break;
                case 6:
                    PrintRegistry.getInstance().setTextStyle(command.getStyle());
                    break;
                case 7:
                    PrintRegistry.getInstance().setTextSize(command.getIntValue());
                    break;
                case 8:
                    PrintRegistry.getInstance().setTypeface(command.getOption());
                    break;
                case 9:
                    PrintRegistry.getInstance().setLineSpacing(command.getSpacing());
                    break;
                case 10:
                    PrintRegistry.getInstance().setTextWidth(command.getSpacing());
                    break;
                case 11:
                    PrintRegistry.getInstance().setUnderline(command.getOption());
                    break;
                case 12:
                    PrintRegistry.getInstance().setBarcodeWidth(command.getIntValue());
                    break;
                case 13:
                    PrintRegistry.getInstance().setBarcodeHeight(command.getIntValue());
                    break;
                case 14:
                    PrintRegistry.getInstance().setQrCodeSize(command.getIntValue());
                    break;
                case 15:
                    // If createColumnsBitmap returns null, the getWidth call inside
                    // bitmapToPrintBytes throws, the catch below swallows it and nothing is sent
                    // for this command.
                    lastBitmap = PrintRegistry.getInstance().createColumnsBitmap(command.getColumnTexts(),
                            command.getColumnWidths(), command.getColumnAligns(), command.getColumnFontSizes());
                    LogUtils.a("IminPrintUtils_PrinterThread", "------> printColumnsText 3      " + (lastBitmap == null));
                    printBytes = bitmapToPrintBytes(lastBitmap);
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 16:
                    lastBitmap = PrintRegistry.getInstance().createTextBitmap(command.getText(), command.getIntValue());
                    printBytes = bitmapToPrintBytes(lastBitmap);
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 17:
                    lastBitmap = PrintRegistry.getInstance().createTextImage(command.getText(), command.getIntValue());
                    // The text image from createTextImage goes through the dither conversion
                    // instead of bitmapToPrintBytes.
                    printBytes = bitmapToDitheredBytes(lastBitmap);
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 18:
                    // Column text becomes bytes directly in PrintRegistry with no bitmap step, so
                    // lastBitmap keeps its earlier value.
                    printBytes = PrintRegistry.getInstance().getColumnsBytes(command.getColumnTexts());
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 21:
                case 23:
                    // Cases 21 and 23 pass the bitmap through BmpUtils.a with 200 before the
                    // width-limiting conversion, and keep that result in lastBitmap.
                    lastBitmap = BmpUtils.a(command.getBitmap(), 200);
                    printBytes = convertBitmapToBytes(lastBitmap);
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 22:
                case 24:
                    // Each bitmap is handled like case 21, and printBytes is replaced by
                    // BytesUtil.b of its previous value and the new bytes. One sendData follows
                    // the loop, and an empty list sends the empty array set at the top.
                    for (int i = 0; i < command.getBitmaps().size(); i++) {
                        byte[] bytes = convertBitmapToBytes(BmpUtils.a((Bitmap) command.getBitmaps().get(i), 200));
                        printBytes = BytesUtil.b(printBytes, bytes);
                    }
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 26:
                    // Unlike case 21, the caller's bitmap is used as given, with no BmpUtils.a
                    // step and no lastBitmap update.
                    printBytes = bitmapToPrintBytes(command.getBitmap());
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 27:
                case 28:
                    printBytes = convertBitmapToBytes(command.getBitmap());
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 29:
                    lastBitmap = PrintRegistry.getInstance().drawText(command.getText(), command.getFontSize(),
                            command.getAlignment());
                    printBytes = bitmapToPrintBytes(lastBitmap);
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 30:
                    lastBitmap = PrintRegistry.getInstance().drawTextWithParams(command.getText(), command.getFontSize(),
                            command.getAlignment(), command.getParams());
                    printBytes = bitmapToPrintBytes(lastBitmap);
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 31:
                    lastBitmap = PrintRegistry.getInstance().drawTextWithParamsFormat(command.getText(),
                            command.getFontSize(), command.getAlignment(), command.getParams(), command.getFormat());
                    printBytes = bitmapToPrintBytes(lastBitmap);
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 32:
                    lastBitmap = PrintRegistry.getInstance().drawTextFormat(command.getText(), command.getFontSize(),
                            command.getAlignment(), command.getFormat());
                    printBytes = bitmapToPrintBytes(lastBitmap);
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                case 33:
                    // Same conversion as cases 27 and 28, but sent through sendImageData instead
                    // of sendData.
                    printBytes = convertBitmapToBytes(command.getBitmap());
                    PrintRegistry.getInstance().sendImageData(printBytes);
                    break;
                case 80:
                case 81:
                    // The exchange is asynchronous, so processCommand returns an empty array and
                    // clears isTaskRunning before the reply arrives.
                    getSelfTestPageCommand(command);
                    break;
                case 82:
                    getSelfTestPrintScannerCommand(command);
                    break;
                case 254:
                    // Same as case 21, plus BmpUtils.d applied to the scaled bitmap before
                    // conversion.
                    lastBitmap = BmpUtils.a(command.getBitmap(), 200);
                    BmpUtils.d(lastBitmap);
                    printBytes = convertBitmapToBytes(lastBitmap);
                    PrintRegistry.getInstance().sendData(printBytes);
                    break;
                // Unlisted types such as 2 or 19 send nothing, yet still reach the removal below,
                // so pollQueue moves on to the next command.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // pollQueue only peeks, so the command stays at the head of IminPrintUtils.m while it
        // runs. Because removal comes after the catch, a command that throws is dropped rather
        // than picked up again on the next pass.
        IminPrintUtils.m.remove(command);
        isTaskRunning = false;
        return printBytes;
    }

    // Takes at most one command per call from IminPrintUtils.m, and only while IminPrintUtils.y is
    // false and no command is marked running. With nothing queued, or a null queue, the pass
    // idles. A non-Bluetooth connection sleeps 800 ms and registers a status listener that only
    // unregisters itself on its first report, while a Bluetooth one sleeps 100 ms. Both then sleep
    // 50 ms more, so with run's 20 ms an idle pass takes about 870 ms or 170 ms.
    @SuppressLint("LongLogTag")
    private void pollQueue() {
        try {
            if (!IminPrintUtils.y && !isTaskRunning) {
                if (IminPrintUtils.m != null && IminPrintUtils.m.size() > 0) {
                    PrintCommand command = (PrintCommand) IminPrintUtils.m.peek();
                    if (command != null) {
                        isTaskRunning = true;
                        processCommand(command);
                    }
                } else {
                    if (PrintRegistry.connectType != IminPrintUtils.PrintConnectType.BLUETOOTH.d()) {
                        SystemClock.sleep(800);
                        PrinterStatusThread.addCallback(new StatusListener() {
                            @Override
                            public void onStatus(int printerStatus) {
                                PrinterStatusThread.removeCallback(this);
                            }
                        });
                    } else {
                        SystemClock.sleep(100);
                    }
                    SystemClock.sleep(50);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Limits the bitmap to the print width before BytesUtil.j. A wider bitmap is scaled by the
    // same ratio with its width rounded up to a multiple of 8, while one at or below the print
    // width is passed on unscaled and unrounded. Example: a print width of 570 and an 800x600
    // bitmap give (570 + 7) / 8 * 8 = 576 and a height of 600 * 576 / 800 = 432, so the scaled
    // width can exceed the print width by up to 7 pixels.
    private byte[] convertBitmapToBytes(Bitmap bitmap) {
        int targetWidth = PrintRegistry.getPrintWidth();
        LogUtils.a("IminPrintUtils_PrinterThread", "------>返回值 getBitmapByte newWidth " + targetWidth + "     " + bitmap.getWidth());
        if (bitmap.getWidth() > targetWidth) {
            // round the width up to a whole number of bytes
            int targetWidth1 = (targetWidth + 7) / 8 * 8;
            // Multiplying before dividing keeps integer precision, and the result is truncated;
            // for example, 601 * 576 / 800 = 432.
            int targetHeight = bitmap.getHeight() * targetWidth1 / bitmap.getWidth();
            LogUtils.a("IminPrintUtils_PrinterThread", "------>返回值 getBitmapByte newWidth 2  " + targetWidth + "     " + bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth1, targetHeight, true);
        }
        LogUtils.a("IminPrintUtils_PrinterThread", "------>返回值 getBitmapByte newWidth 3 " + targetWidth + "     " + bitmap.getWidth());
        return BytesUtil.j(bitmap);
    }

    // Logs the width and returns BmpUtils.b of the bitmap; a null bitmap throws here at getWidth.
    private byte[] bitmapToPrintBytes(Bitmap bitmap) {
        LogUtils.a("IminPrintUtils_PrinterThread", "------>返回值 getBitmapByte1 3      " + bitmap.getWidth());
        return BmpUtils.b(bitmap);
    }

    // Dithers to the print width, passing the constant 128 to DitherUtils.dither; only case 17
    // uses it.
    private byte[] bitmapToDitheredBytes(Bitmap bitmap) {
        Log.d("IminPrintUtils_PrinterThread", "------>返回值 getBitmapByte2 3      " + bitmap.getWidth());
        return DitherUtils.dither(bitmap, PrintRegistry.getPrintWidth(), 128);
    }

    // Starts the job whose key is at the head of IminPrintUtils.u, with its commands looked up in
    // IminPrintUtils.t. The work runs in a one-shot status listener. A non-zero status waits 2000
    // ms and calls this method again; status 0 runs every command through processCommand and
    // collects the non-empty results into transPrintBytes. One of two write paths, chosen by
    // printer model, sends the bytes, and the reply decides between finishPrintJob and a 2000 ms
    // wait and retry of the same key. A missing or empty command list, or no collected bytes,
    // counts as done.
    @SuppressLint("LongLogTag")
    private void transmitPendingJob() {
        try {
            LogUtils.a("IminPrintUtils_Buffer", " printTrans() == 事务打印 isPrinting ==>    " + isPrinting + "  " + IminPrintUtils.u.size() + "   " + IminPrintUtils.v.size());
            if (IminPrintUtils.u != null && IminPrintUtils.u.size() > 0) {
                // Set before the asynchronous work, so processTransQueue does not start the same
                // key again while the listener and write callbacks are pending.
                isPrinting = true;
                LogUtils.a("IminPrintUtils_Buffer", " printTrans() == bytebytebyte 当前打印机状态 开始转换byte数据 ==>    " + IminPrintUtils.t.size());
                final List array = (List) IminPrintUtils.t.get(IminPrintUtils.u.get(0));
                if (array != null && array.size() > 0) {
                    PrinterStatusThread.addCallback(new StatusListener() {
                        @Override
                        public void onStatus(int printerStatus) {
                            PrinterStatusThread.removeCallback(this);
                            LogUtils.a("IminPrintUtils_Buffer", " printTrans() == printerStatus 当前打印机状态 开始转换byte数据 ==>    " + printerStatus);
                            if (printerStatus == 0) {
                                // Reset on every attempt, so bytes from a failed attempt are not
                                // sent twice on the retry.
                                transPrintBytes = new byte[0];
                                for (int i = 0; i < array.size(); i++) {
                                    PrintCommand printCommand = (PrintCommand) array.get(i);
                                    printBytes = new byte[0];
                                    byte[] printData = processCommand(printCommand);
                                    // Setting, self-test and unknown types return an empty array
                                    // and add nothing to the job's bytes.
                                    if (printData != null && printData.length > 0) {
                                        transPrintBytes = BytesUtil.b(transPrintBytes, printData);
                                    }
                                }
                                LogUtils.a("IminPrintUtils_Buffer", " printTrans() == printerStatus 当前打印机状态 transPrintBytes.length ==>    " + transPrintBytes.length);
                                if (transPrintBytes.length > 0) {

                                    // SPI printers, models containing any listed name, and devices
                                    // whose Utils.h() contains "P4" take the path that writes
                                    // IminPrintUtils.b0(), then the job, then asks for status.
                                    // "D1" must match exactly, so a model "D1X" falls to the other
                                    // path unless it contains another listed name.
                                    if (PrintRegistry.getInstance().isSpiPrinter() ||
                                            PrintRegistry.getInstance().getModel().contains("Swift") ||
                                            PrintRegistry.getInstance().getModel().contains("Falcon") ||
                                            PrintRegistry.getInstance().getModel().contains("I22T01") ||
                                            PrintRegistry.getInstance().getModel().contains("TF1") ||
                                            PrintRegistry.getInstance().getModel().contains("V3") ||
                                            PrintRegistry.getInstance().getModel().contains("M2-Max") ||
                                            PrintRegistry.getInstance().getModel().equals("D1") ||
                                            PrintRegistry.getInstance().getModel().contains("D1 Pro") ||
                                            PrintRegistry.getInstance().getModel().contains("D1-Pro") ||
                                            Utils.h().contains("P4"))
                                    {

                                        // The job bytes are written in this callback whatever the
                                        // outcome of the first write, which is only logged.
                                        PrintRegistry.getInstance().writeData(IminPrintUtils.b0(), new PrintCallback() {
                                            @SuppressLint("LongLogTag")
                                            @Override
                                            public void onResult(boolean isSuccess, byte[] result) {
                                                LogUtils.a("IminPrintUtils_Buffer", " printTrans() == 7777777 ==>    " + isSuccess);

                                                PrintRegistry.getInstance().writeData(transPrintBytes, new PrintCallback() {
                                                    @Override
                                                    public void onResult(boolean isSuccess, byte[] result) {
                                                        LogUtils.a("IminPrintUtils_Buffer", "hhhhhhh888888 printThread ==== mPortBean.writePrinter--事务打印---获取当前打印机状态--------" + isSuccess);
                                                        // Only after the job write succeeds is
                                                        // getStatusCommand sent, with a new 10-byte array
                                                        // for the reply.
                                                        if (isSuccess) {
                                                            PrintRegistry.getInstance().writeAndRead(new byte[10], PrintRegistry.getInstance().getStatusCommand(), true, new PrintCallback() {
                                                                @Override
                                                                public void onResult(boolean isSuccess, byte[] result) {
                                                                    LogUtils.a("IminPrintUtils_Buffer", "------>返回值事务打印返回结果 SPI 8888 " + isSuccess + "    " + Arrays.toString(result));
                                                                    int status = -1;
                                                                    if (isSuccess) {
                                                                        // The SPI reply is classified by the values
                                                                        // BytesUtil.c returns for bytes 114, 22 and 0x12,
                                                                        // compared with -1. Status is 0 when BytesUtil.e
                                                                        // matches the status echo, or when only the 0x12
                                                                        // result differs from -1. Otherwise, if 114 was
                                                                        // found, the byte after it gives 0 for 48, 5 for 52
                                                                        // and 3 for anything else. Failing that, the status
                                                                        // is 3 when 22 was found, and stays -1 when nothing
                                                                        // matched.
                                                                        if (PrintRegistry.getInstance().isSpiPrinter()) {
                                                                            int startIndex1 = BytesUtil.c(result, (byte) 114);
                                                                            int startIndex2 = BytesUtil.c(result, (byte) 22);
                                                                            int startIndex3 = BytesUtil.c(result, (byte) 0x12);

                                                                            if (BytesUtil.e(result, PrintRegistry.getInstance().getStatusEcho()) || (startIndex1 == -1 && startIndex2 == -1 && startIndex3 != -1)) {
                                                                                status = 0;
                                                                            } else if (startIndex1 != -1) {
                                                                                // Example: if BytesUtil.c returns 2 for 114 and
                                                                                // result[3] is 52, status becomes 5 and the job is
                                                                                // retried with code 1 reported.
                                                                                byte v = result[startIndex1 + 1];
                                                                                if (v == 48) {
                                                                                    status = 0;
                                                                                } else if (v == 52) {
                                                                                    status = 5;
                                                                                } else {
                                                                                    status = 3;
                                                                                }
                                                                            } else if (startIndex2 != -1) {
                                                                                status = 3;
                                                                            }

                                                                            // The classified status is stored with
                                                                            // setPrinterStatus on this path only; the non-SPI
                                                                            // branch below does not store it.
                                                                            PrintRegistry.setPrinterStatus(status);

                                                                            // Status 5 reports code 1, while both 3 and an
                                                                            // unclassified -1 report code 2. In each failing
                                                                            // case the retry call runs before the callback is
                                                                            // reported.
                                                                            if (status == 0) {
                                                                                transPrintBytes = new byte[0];
                                                                                finishPrintJob();
                                                                            } else if (status == 5) {
                                                                                SystemClock.sleep(2000);
                                                                                transmitPendingJob();
                                                                                transCallback(1, "Printer overheating");
                                                                            } else {
                                                                                SystemClock.sleep(2000);
                                                                                transmitPendingJob();
                                                                                transCallback(2, "The printer is out of paper or the cover is opened");
                                                                            }
                                                                        } else {
                                                                            // For other models the bytes 114, -111 and 22 are
                                                                            // checked. Code 3 is reported only when 114 gives
                                                                            // -1, result[0] is not 0x61, BytesUtil.c returns 0
                                                                            // for -111 and the result for 22 is not 0.
                                                                            int startIndex1 = BytesUtil.c(result, (byte) 114);
                                                                            int startIndex2 = BytesUtil.c(result, (byte) -111);
                                                                            int startIndex3 = BytesUtil.c(result, (byte) 22);
                                                                            if (startIndex1 == -1 && result[0] != (byte) 0x61 && startIndex2 == 0 && startIndex3 != 0) {
                                                                                transCallback(3, "The printer is out of paper or the cover is opened or the other error");
                                                                                SystemClock.sleep(2000);
                                                                                transmitPendingJob();
                                                                            } else {
                                                                                // When 114 gave -1, startIndex1 + 1 is 0, so v is
                                                                                // result[0]. The job succeeds when v is 48 or 0, or
                                                                                // when the -111 result is 0 and either result[0] is
                                                                                // 0x61 or the 22 result is not 0. A v of 52 retries
                                                                                // with code 1, and anything else retries with code
                                                                                // 2.
                                                                                byte v = result[startIndex1 + 1];
                                                                                if (v == 48 || v == 0 || (result[0] == (byte) 0x61 && startIndex2 == 0) || (startIndex3 != 0 && startIndex2 == 0)) {
                                                                                    transPrintBytes = new byte[0];
                                                                                    finishPrintJob();
                                                                                } else if (v == 52) {
                                                                                    SystemClock.sleep(2000);
                                                                                    transmitPendingJob();
                                                                                    transCallback(1, "Printer overheating");
                                                                                } else {
                                                                                    SystemClock.sleep(2000);
                                                                                    transmitPendingJob();
                                                                                    transCallback(2, "The printer is out of paper or the cover is opened");
                                                                                }
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // A failed status read, like a failed job write
                                                                        // below, reports -1 before waiting and retrying, the
                                                                        // reverse of the order used for the overheating and
                                                                        // paper cases.
                                                                        transCallback(-1, "The printer is out of paper or the cover is opened or the other error");
                                                                        SystemClock.sleep(2000);
                                                                        transmitPendingJob();
                                                                    }
                                                                }
                                                            });
                                                        } else {
                                                            transCallback(-1, "The printer is out of paper or the cover is opened or the other error");
                                                            SystemClock.sleep(2000);
                                                            transmitPendingJob();
                                                        }
                                                    }
                                                });

                                            }
                                        });
                                    } else {
                                        // Other models write the job and then, whatever the write
                                        // result, wait for one status report. Status 0 finishes
                                        // the job; any other value reports 3, waits 2000 ms and
                                        // retries. transPrintBytes is not emptied on this path,
                                        // and the next attempt resets it before building.
                                        PrintRegistry.getInstance().writeData(transPrintBytes, new PrintCallback() {
                                            @Override
                                            public void onResult(boolean isSuccess, byte[] result) {
                                                LogUtils.a("IminPrintUtils_Buffer", "hhhhhhh888888 printThread ==== mPortBean.writePrinter--事务打印---获取当前打印机状态--------" + isSuccess);

                                                PrinterStatusThread.addCallback(new StatusListener() {
                                                    @Override
                                                    public void onStatus(int printerStatus) {
                                                        PrinterStatusThread.removeCallback(this);
                                                        LogUtils.a("IminPrintUtils_Buffer", "------>事务打印返回值 打印机状态 ==》USB      " + printerStatus);
                                                        if (printerStatus == 0) {
                                                            finishPrintJob();
                                                        } else {
                                                            transCallback(3, "The printer is out of paper or the cover is opened or the other error");
                                                            SystemClock.sleep(2000);
                                                            transmitPendingJob();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                } else {
                                    // A job whose commands produced no bytes, such as only setting
                                    // changes, is finished without writing anything, and its
                                    // callback still receives 0.
                                    finishPrintJob();
                                }
                            } else {
                                // A non-zero status before building waits 2000 ms and retries the
                                // same key without calling any result callback.
                                SystemClock.sleep(2000);
                                transmitPendingJob();
                            }
                        }
                    });

                } else {
                    // A key with a missing or empty command list is finished as successful.
                    finishPrintJob();
                }
            } else {
                isPrinting = false;
            }
            SystemClock.sleep(50);
        } catch (Exception e) {
            LogUtils.a("IminPrintUtils_Buffer", "printTrans ==>    " + e.getMessage());
        }
    }

    // Reports status to the head callback in IminPrintUtils.v through ThreadPoster, and removes
    // that head only for status 0. One job's callback can therefore receive several failure codes
    // before success, for example 2, 2, then 0. A null head is removed at once without posting.
    // The posted runnable checks size and head again because the list can change before it runs.
    // It also clears the whole list when IminPrintUtils.y is set and IminPrintUtils.t is empty.
    @SuppressLint("LongLogTag")
    private void transCallback(final int status, String msg) {
        Log.d("IminPrintUtils_Buffer", "printTrans() == 111 callbackList.size()==> " + IminPrintUtils.v.size());
        if (IminPrintUtils.v != null && IminPrintUtils.v.size() > 0) {
            LogUtils.a("IminPrintUtils_Buffer", "printTrans() == 111 ==> " + IminPrintUtils.v.size() + "   " + (IminPrintUtils.v.get(0) != null));
            if (IminPrintUtils.v.get(0) != null) {
                ThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.a("IminPrintUtils_Buffer", "printTrans() == 222 33==>  " + status + "  ,callbackList.size()  " + IminPrintUtils.v.size());
                        if (IminPrintUtils.v.size() > 0 && IminPrintUtils.v.get(0) != null) {
                            ((PrintResultCallback) IminPrintUtils.v.get(0)).a(status);
                        }
                        if (status == 0) {
                            if (IminPrintUtils.v.size() > 0) {
                                LogUtils.a("IminPrintUtils_Buffer", "printTrans() == 移除 ==> ");
                                IminPrintUtils.v.remove(0);
                            }
                        }
                        if (IminPrintUtils.y) {
                            if (IminPrintUtils.t.size() == 0) {
                                IminPrintUtils.v.clear();
                            }
                        }
                    }
                });
            } else {
                IminPrintUtils.v.remove(0);
            }
        }
    }

    // Ends the current key: it reports 0, drops the key's entry from IminPrintUtils.t, then
    // removes the key from IminPrintUtils.u. The map entry goes first because its key is read from
    // the head of u. If IminPrintUtils.y is set and no entries remain, the flags and key list are
    // reset, and IminPrintUtils.z also clears y and A so run returns to pollQueue. Otherwise
    // transmitPendingJob starts the next key, or clears isPrinting when none is left.
    @SuppressLint("LongLogTag")
    private void finishPrintJob() {
        // Success is reported first, but the head removal runs later on the posted runnable, so
        // this method continues before the callback list changes.
        transCallback(0, "Print successful");
        if (IminPrintUtils.t.size() > 0) {
            IminPrintUtils.t.remove(IminPrintUtils.u.get(0));
        }

        if (IminPrintUtils.u.size() > 0) {
            IminPrintUtils.u.remove(IminPrintUtils.u.get(0));
        }
        LogUtils.a("IminPrintUtils_Buffer", "printTrans() == 事务打印完成  开始打印缓存的内容==> " + IminPrintUtils.y + " ,transPrintMap.size()===>  " + IminPrintUtils.t.size() + "   exitTransPrint ==>" + IminPrintUtils.z);

        if (IminPrintUtils.y && IminPrintUtils.t.size() == 0) {
            isPrinting = false;
            isTaskRunning = false;
            IminPrintUtils.u.clear();
            if (IminPrintUtils.z) {
                IminPrintUtils.y = false;
                IminPrintUtils.A = false;
            }
            LogUtils.a("IminPrintUtils_Buffer", "printTrans() == 事务打印完成  开始打印缓存的内容==> " + IminPrintUtils.y + " ,transPrintMap.size()===>  " + IminPrintUtils.t.size() + "   exitTransPrint ==>" + IminPrintUtils.z + "  ,exitTransPrintGetByte==> " + IminPrintUtils.A);
        } else {
            transmitPendingJob();
        }
    }

    // Prepares a Looper so the thread can own handlers; once running becomes false the Looper is
    // quit, so loop() returns and the thread ends. Each pass waits 20 ms, and an exception ends
    // only that pass.
    @Override
    public void run() {
        Looper.prepare();
        while (running) {
            try {
                // IminPrintUtils.y is read on every pass, so clearing it in finishPrintJob or
                // processTransQueue switches the loop to pollQueue on the next pass.
                if (IminPrintUtils.y) {
                    processTransQueue();
                } else {
                    pollQueue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SystemClock.sleep(20);

        }
        Looper.myLooper().quit();
        Looper.loop();
    }

    // Called by run while IminPrintUtils.y is set, and starts a job only when none is in flight.
    // If both IminPrintUtils.t and IminPrintUtils.u have entries, map entries whose key is not in
    // u are removed through the iterator, which avoids a ConcurrentModificationException, and
    // transmitPendingJob sends the head key. Otherwise it sleeps 100 ms. Then, when
    // IminPrintUtils.z is set and t is empty, it clears A and y, so the next run pass calls
    // pollQueue.
    public void processTransQueue() {
        LogUtils.a("IminPrintUtils_PrinterThread", "printTrans() == 事务开始打印==> " + IminPrintUtils.u.size() + "  isPrinting ==  " + isPrinting + "      " + IminPrintUtils.y + "     " + IminPrintUtils.t.size() + "    " + IminPrintUtils.v.size());
        try {
            if (!isPrinting && IminPrintUtils.y) {
                if (IminPrintUtils.t != null && IminPrintUtils.t.size() > 0 && IminPrintUtils.u != null && IminPrintUtils.u.size() > 0) {
                    // drop queued jobs whose key is no longer pending
                    Set allKeys = IminPrintUtils.t.keySet();
                    Iterator iterator = allKeys.iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (!IminPrintUtils.u.contains(key)) {
                            iterator.remove();
                        }
                    }
                    transmitPendingJob();
                } else {
                    SystemClock.sleep(100);
                    if (IminPrintUtils.z) {
                        if (IminPrintUtils.t.size() == 0) {
                            IminPrintUtils.A = false;
                            IminPrintUtils.y = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.a("IminPrintUtils_Buffer", " printTransBuffer ==>    " + e.getMessage());
        }
    }

}

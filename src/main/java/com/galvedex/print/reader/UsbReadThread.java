/*
 * Polls the USB printer every 50 ms while the static running flag is set, treating a positive
 * sendCommand return as the count of bytes placed in bytes. A reply containing byte 114 completes
 * the oldest task in PrintRegistry.printQueue; other replies complete it only after more than 15
 * of them and also answer the oldest statusQueue task. Each positive read then goes to the static
 * callback, and more than 15 empty polls in a row send it a failure.
 */
package com.galvedex.print.reader;

import android.os.Looper;
import android.os.SystemClock;

import com.galvedex.print.port.UsbPrinter;
import com.galvedex.print.task.PrintTask;
import com.galvedex.print.thread.PrintRegistry;
import com.galvedex.printerlib.util.BytesUtil;
import com.galvedex.printerlib.util.LogUtils;

import java.util.Arrays;

public class UsbReadThread implements Runnable {

    /**
     * Static, so clearing it stops the loop of every instance after its current iteration;
     * volatile makes the change visible across threads.
     */
    public static volatile boolean running = true;
    public static ReadCallback callback;
    public boolean enabled = true;
    /**
     * Reused receive buffer; after merging two reads it is replaced by a copy of at least 1024
     * bytes.
     */
    public byte[] bytes = new byte[1024];
    /**
     * Counts non-114 replies seen while print tasks wait; reset by a 114 reply or when it passes
     * 15.
     */
    public int countR = 0;
    /**
     * Counts consecutive empty polls and is reset by any positive read.
     */
    public int over_time = 0; //超时

    public static void setCallback(ReadCallback callback) {
        UsbReadThread.callback = callback;
    }

    @Override
    public void run() {
        Looper.prepare();
        while (running) {
            try {
                int r = UsbPrinter.getInstance().sendCommand(bytes);
                if (r > 0) {

                    over_time = 0;   //重置
                    byte[] bytes2 = new byte[1024];

                    // A second call right after a successful one picks up further bytes, so both
                    // parts are checked for 114 together.
                    int r2 = UsbPrinter.getInstance().sendCommand(bytes2);
                    if (r2 > 0) {
                        // With r 10 and r2 5, the two parts are joined into 15 bytes and
                        // zero-padded to 1024, and r becomes 15 to mark the valid length.
                        bytes = Arrays.copyOf(bytes, r);
                        r += r2;
                        bytes2 = Arrays.copyOf(bytes2, r2);
                        byte[] concat = BytesUtil.concat(bytes, bytes2);
                        bytes = Arrays.copyOf(concat, Math.max(r, 1024));
                    }
                    // Searching only the first r bytes keeps stale bytes from earlier, longer
                    // replies out of the check.
                    byte[] bytes_2 = Arrays.copyOf(bytes, r);
                    int bitR = BytesUtil.indexOf(bytes_2, (byte) 114);
                    boolean reset_state = (bitR != -1);
                    //读取数据中包含 114 时回调打印队列的第一个任务
                    if (reset_state) {
                        countR = 0; //复位计时器
                        // r is positive here, so the oldest print task always gets a true flag and
                        // a copy of the reply.
                        if (PrintRegistry.printQueue != null && PrintRegistry.printQueue.size() > 0) {
                            PrintTask printTask = PrintRegistry.printQueue.poll(); //打印弹出前一个元素
                            if (printTask != null && printTask.getCallback() != null) {
                                printTask.getCallback().onResult(r > 0, Arrays.copyOf(bytes, r));
                            }
                        }
                    } else {

                        LogUtils.log("IminPrintUtils_USBReadThread", "传入的参数===》" + 1 + ":" + "   ,write 事务打印==>  " + PrintRegistry.printQueue.size());
                        //连续超过 15 次未收到 114 时弹出打印队列的任务
                        if (PrintRegistry.printQueue != null && PrintRegistry.printQueue.size() > 0) {
                            // The 16th counted non-114 reply gives up on the oldest print task,
                            // completing it with that reply.
                            countR += 1;
                            if (countR > 15) {
                                countR = 0;
                                PrintTask command = PrintRegistry.printQueue.poll();
                                if (command != null && command.getCallback() != null) {
                                    command.getCallback().onResult(r > 0, Arrays.copyOf(bytes, r));
                                }
                            }
                        }
                        //状态--状态线程集合
                        if (PrintRegistry.statusQueue != null && PrintRegistry.statusQueue.size() > 0) {
                            PrintTask command = PrintRegistry.statusQueue.poll();
                            if (command != null) {
                                LogUtils.log("IminPrintUtils_USBReadThread", "传入的参数" + 2 + "===》:" + "   ,write==>  " + Arrays.toString(command.getData()));
                                LogUtils.logResult("IminPrintUtils_USBReadThread", "------>返回值 状态线程读取返回 ====》 " + r + "  ,   " + Arrays.toString(Arrays.copyOf(bytes, r)));
                                if (command.getCallback() != null) {
                                    command.getCallback().onResult(r > 0, Arrays.copyOf(bytes, r));
                                }
                            }
                        }

                    }
                    // Every positive read reaches the listener, whether or not a queued task
                    // consumed it.
                    if (callback != null) {
                        callback.onRead(r > 0, Arrays.copyOf(bytes, r), null);
                    }
                } else {
                    // r is not positive in this branch, so the failure report carries one byte
                    // copied from the buffer.
                    over_time++;
                    if (over_time > 15) {
                        over_time = 0;
                        if (callback != null) {
                            //失败回调
                            callback.onRead(false, r > 0 ? Arrays.copyOf(bytes, r) : Arrays.copyOf(bytes, 1), null);
                        }
                    }
                    // Status tasks are answered on empty polls too, with a false flag and one
                    // byte.
                    if (PrintRegistry.statusQueue != null && PrintRegistry.statusQueue.size() > 0) {
                        PrintTask command = PrintRegistry.statusQueue.poll();
                        if (command != null) {
                            LogUtils.log("IminPrintUtils_USBReadThread", "传入的参数" + 3 + "===》:" + "   ,write==>  " + Arrays.toString(command.getData()));
                            LogUtils.logResult("IminPrintUtils_USBReadThread", "------>返回值 状态线程读取返回 ====》 " + r);
                            if (command.getCallback() != null) {
                                command.getCallback().onResult(r > 0, r > 0 ? Arrays.copyOf(bytes, r) : Arrays.copyOf(bytes, 1));
                            }
                        }
                    }

                }
            } catch (Exception e) {
                // An exception ends only this iteration; the loop still sleeps and polls again.
                LogUtils.log("IminPrintUtils_USBReadThread", "传入的参数===》:" + ",e.getMessage()" + "==>  " + e.getMessage());
            }
            SystemClock.sleep(50);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}

/*
 * Runs a polling loop that takes print jobs from the shared PrintRegistry.taskQueue one at a time
 * and writes each job's bytes to the USB, Bluetooth or SPI printer picked by
 * PrintRegistry.connectType. run peeks at the head task and hands it to dispatchTask. dispatchTask
 * writes the bytes, reports or queues the task, and only then removes it from taskQueue. The loop
 * stops once running is cleared.
 */
package com.galvedex.print.thread;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.SystemClock;

import com.galvedex.print.callback.PrintCallback;
import com.galvedex.print.port.UsbPrinter;
import com.galvedex.print.task.PrintTask;
import com.galvedex.printerlib.IminPrintUtils;
import com.galvedex.printerlib.print.PrintUtils;
import com.galvedex.printerlib.util.BytesUtil;
import com.galvedex.printerlib.util.LogUtils;

import java.util.Arrays;

@SuppressLint("LongLogTag")
public class PrintThread  implements Runnable  {
    /**
     * Set while a task is being dispatched and cleared at the end of every pass, including after
     * an exception.
     */
    public boolean busy = false;
    /**
     * Holds the last task peeked from the queue and is not cleared after dispatch.
     */
    public PrintTask currentTask;
    /**
     * Volatile so that clearing it from another thread is seen by the loop, which exits after
     * finishing its current pass.
     */
    public volatile boolean running = true;

    public PrintThread() {
        LogUtils.debug("IminPrintUtils_PrintThread", "线程初始化 =====");
    }

    // Direct writes report through the callback; other writes are queued by whether they carry the end marker.
    private void dispatchTask(PrintTask task) {
        PrintCallback c = task.getCallback();
        if (task.isDirectWrite()) {
            if (IminPrintUtils.PrintConnectType.USB.getValue() == PrintRegistry.connectType) {
                LogUtils.error( "IminPrintUtils_PrintThread"  , "printbyteUSB   ,===》"+task.getIndex()+ "    接收的,subBytes 长度："+task.getData().length);
                // writeData returns a length, and the callback gets true only when it is positive;
                // for example, 0 or -1 reports false.
                int len = UsbPrinter.getInstance().writeData(task.getData(), task.getData().length);
                if (c != null) {
                    c.onResult(len > 0, null);
                }
                LogUtils.error( "IminPrintUtils_PrintThread"  ,"  ,USB写入结果==》 "+len);
            }else if(IminPrintUtils.PrintConnectType.BLUETOOTH.getValue() == PrintRegistry.connectType){
                if(PrintRegistry.getBluetoothPrinter()!=null){
                    // Bluetooth direct writes report false when no printer is present.
                    PrintRegistry.getBluetoothPrinter().write(task.getData());
                    if(c!=null){
                        c.onResult(true,null);
                    }
                }else if(c!=null){
                    c.onResult(false,null);
                }
            }else if(IminPrintUtils.PrintConnectType.SPI.getValue() == PrintRegistry.connectType){
                // The SPI write result is not checked, so direct SPI writes always report true.
                PrintUtils.getInstance().write(task.getData());
                if(c!=null){
                    c.onResult(true,null);
                }
            }
        } else if (IminPrintUtils.PrintConnectType.USB.getValue() == PrintRegistry.connectType) {
            LogUtils.info( "IminPrintUtils_PrintThread"  ,"传入的参数===》:   ,write==>  "+Arrays.toString(task.getData()));
            UsbPrinter.getInstance().writeData(task.getData(), task.getData().length );
            // USB tasks whose bytes match the end marker go to usbEndQueue, and all other USB
            // tasks go to usbSentQueue.
            if(BytesUtil.matches( task.getData(),PrintRegistry.getInstance().getEndMarker()) ){
                PrintRegistry.usbEndQueue.offer(task);
            }else{
                PrintRegistry.usbSentQueue.offer(task);
            }
        }else if(IminPrintUtils.PrintConnectType.SPI.getValue() == PrintRegistry.connectType){
            LogUtils.debug( "IminPrintUtils_PrintThread"  ,"传入的参数===》:   ,write==>  "+Arrays.toString(task.getData()));
            PrintUtils.getInstance().write(task.getData());
            // SPI keeps only end-marker tasks; other SPI tasks are written and then dropped.
            if(BytesUtil.matches( task.getData(),PrintRegistry.getInstance().getEndMarker()) ){
                PrintRegistry.spiEndQueue.offer(task);
            }
        }
        // If a write throws, this removal is skipped, so the same task is peeked and sent again on
        // the next pass.
        PrintRegistry.taskQueue.remove(task);
    }

    @Override
    public void run() {
        Looper.prepare();
        PrintTask task = null;
        while (running) {
            try {
                if (!busy) {
                    if (PrintRegistry.taskQueue != null && PrintRegistry.taskQueue.size() > 0) {
                        // peek leaves the task queued, so it stays at the head until dispatchTask
                        // removes it.
                        task = (PrintTask) PrintRegistry.taskQueue.peek();
                        currentTask = task;
                        if (task != null) {
                            busy = true;
                            dispatchTask(task);
                        }
                    }else{
                        // An idle pass waits 50 ms here plus 10 ms below, about 60 ms in all.
                        SystemClock.sleep(50);
                    }
                    busy = false;
                }
            } catch (Exception ex) {
                      LogUtils.error( "IminPrintUtils_PrintThread"  , " print exception ...."+ex.getMessage());
                      // The exception is logged and busy is cleared so polling goes on.
                      busy = false;
            }
            SystemClock.sleep(10);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}

/*
 * Polls printer status in a loop every 400 ms and fans each result out to listeners. Each pass,
 * run picks one of three paths from the device model and platform strings: a 4-byte query over
 * SPI, a 4-byte query over USB whose reply is parsed in a command callback, or reading hardware
 * status files through PrinterStatusManager. Serial data is parsed separately by the receive
 * handler that the constructor registers. Every path ends in dispatchStatus, which notifies the
 * static listener, pushes the code to the shared status holders on CallbackExecutor, and calls
 * each callback in the static map.
 */
package com.galvedex.print.reader;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.SystemClock;

import com.galvedex.print.callback.PrintCallback;
import com.galvedex.print.port.UsbPrinter;
import com.galvedex.print.serial.ReceivedData;
import com.galvedex.print.serial.SerialControl;
import com.galvedex.print.thread.PrintRegistry;
import com.galvedex.printerlib.IminPrintUtils;
import com.galvedex.printerlib.print.PrintUtils;
import com.galvedex.printerlib.util.BytesUtil;
import com.galvedex.printerlib.util.LogUtils;
import com.galvedex.printerlib.util.Utils;

import java.util.Arrays;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 打印机状态监控线程
 * 负责定期查询打印机状态并通知监听器
 */
@SuppressLint("LongLogTag")
public class PrinterStatusThread implements Runnable {
    /**
     * Checked once per pass; setting it false ends the loop after the current pass and its 400 ms
     * sleep.
     */
    public volatile boolean running = true;
    /**
     * Single static listener, called before the registered callbacks and on the caller's thread.
     */
    public static StatusListener listener;
    /**
     * Count of consecutive received buffers equal to bytes; it is reset by any other buffer and
     * after it passes 50.
     */
    public int anInt = 0;
    /**
     * Sentinel reply compared against every received buffer.
     */
    public byte[] bytes = {-1};
    /**
     * Kept between passes, so on the file path a pass that reads no file repeats the previous
     * code, starting from 0.
     */
    public int currentStatus;

    /**
     * Keys come from callbackId, which only grows, so iteration follows registration order; the
     * concurrent map lets dispatch and removal iterate while other threads add entries.
     */
    public static ConcurrentSkipListMap<Long, StatusListener> callbacks = new ConcurrentSkipListMap();

    public static long callbackId = 0;

    public static boolean callbackDirty = true;

   /**
    * Called after each SPI pass. When more than 6 callbacks are registered, it posts -1 to the
    * three status holders on the executor without removing any callback, so the -1 repeats every
    * pass until the count drops.
    */
   private void resetOverloadedCallbacks() {
        try{
            ConcurrentSkipListMap<Long, StatusListener> resettableMap = callbacks;
            if (resettableMap != null) {
                // 回调数量超过上限时，上报 -1 状态
                int maxSize = 6;
                if (resettableMap.size() > maxSize) {
                    CallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            PrintUtils.setPrinterStatus(-1);
                            PrintRegistry.setStatus(-1);
                            IminPrintUtils.updatePrinterStatus(-1);
                        }
                    });
                }
            }
        }catch (Exception e){
            LogUtils.logTagIfEnabled("IminPrintUtils_PrinterStatusThread","查询打印机状态或者 查询打印结果指令 StatusThread getPrinterStatus   IOException "+e.getMessage());
        }
    }

    /**
     * 移除状态回调监听器
     * @param c 要移除的监听器
     */
    public static void removeCallback(StatusListener c) {
        // Removes every entry holding this exact instance, compared by identity, so a listener
        // added twice loses both ids; ConcurrentSkipListMap allows removal during iteration. A
        // null listener does nothing.
        ConcurrentSkipListMap<Long, StatusListener> linkedHashMap = callbacks;
        if (linkedHashMap != null) if (c != null) {
            for (Long id : linkedHashMap.keySet()) {
                StatusListener statusListener = callbacks.get(id);
                if (statusListener != null) {
                    if ((statusListener) == c&&statusListener.equals(c)) {
                        callbacks.remove(id);
                    }
                }
            }
        }
    }

    /**
     * 添加状态回调监听器
     * @param c 要添加的监听器
     */
    public static void addCallback(StatusListener c) {
        // Each call takes a new id even for a listener already present, so that listener then
        // receives each status once per registration.
        callbacks.put(callbackId, c);
        callbackDirty = true;
        callbackId += 1;
    }

    public PrinterStatusThread() {

        // Serial data is handled here, independent of the polling loop in run.
        SerialControl.getInstance().setListener(new ReceiveListener() {
            @Override
            public void onDataReceived(final ReceivedData recData) {
                if (recData != null) {
                    byte[] readBuffer = recData.buffer;
                    int size = recData.size;
                    try {
                        if (size > 0) {   //当前读的长度大于0，表示读到了数据
                            // Only an unbroken run of sentinel buffers can push anInt past 50.
                            if (!BytesUtil.arraysEqual(readBuffer, bytes)) {
                                anInt = 0;
                            }
                            int status = -1;
                            int printerStatus = -1;

                            //  判断是查询打印机状态或者 查询打印结果指令
                            LogUtils.logIfEnabled("IminPrintUtils_PrinterStatusThread","StatusThread 查询打印机状态或者 查询打印结果指令 getPrinterStatus --> \n接收到的指令==》 "+Arrays.toString(readBuffer));

                            if (BytesUtil.containsByte(readBuffer, (byte) 114)) {
                                // 'r' 之后的字节为查询结果：'0' -> 0，'4' -> 5，其他 -> 3
                                int rIndex = BytesUtil.indexOfByte(readBuffer, (byte) 114);
                                // The byte after 'r' is also stored as the raw status before it is
                                // mapped.
                                PrintRegistry.setRawStatus(readBuffer[rIndex+1]);
                                status = readBuffer[rIndex+1];
                                if(status == 48){
                                    printerStatus = 0;
                                }else if(status == 52){
                                    printerStatus = 5;
                                }else {
                                    printerStatus = 3;
                                }
                            }else if(BytesUtil.arraysEqual(readBuffer,bytes)){

                                LogUtils.logIfEnabled("IminPrintUtils_PrinterStatusThread"," StatusThread getPrinterStatus values = " + readBuffer[0]+" anInt:次数"+anInt);
                                printerStatus = -1;
                                PrintRegistry.setRawStatus(-1);
                                anInt++;
                                if(anInt > 50){
                                    dispatchStatus(-1);
                                    anInt = 0;
                                    PrintRegistry.getInstance().resetConnection();
                                }
                            }else {
                                // Otherwise the last received byte, a signed value from -128 to
                                // 127, is mapped; 18 becomes 0 and 26 becomes 5.
                                int index = readBuffer[size - 1];
                                printerStatus = mapRawStatus(index);
                            }

                            // These holders get the code before the 104 rewrite below, so they are
                            // first set to 104, and then dispatchStatus posts 0 to them and to
                            // every listener.
                            PrintUtils.setPrinterStatus(printerStatus);
                            IminPrintUtils.updatePrinterStatus(printerStatus);


                            LogUtils.logIfEnabled("IminPrintUtils_PrinterStatusThread","监听器是否是null statusstatusstatusstatus==>  "+printerStatus+"    "+(listener == null ? false : true));

                            if(printerStatus == 104){
                                printerStatus = 0;
                            }
                            dispatchStatus(printerStatus);

                            LogUtils.logIfEnabled("IminPrintUtils_PrinterStatusThread"," StatusThread getPrinterStatus values = " + readBuffer[0]+" printerStatus:"+printerStatus);
                        }
                    } catch (Exception e) {
                        LogUtils.logIfEnabled("IminPrintUtils_PrinterStatusThread","onDataReceived "+e.getMessage());
                    }
                }
            }
        });

    }

    @Override
    public void run() {
        // Gives this thread a Looper; Looper.prepare throws if the thread already has one, so run
        // must start on a fresh thread.
        Looper.prepare();
        while (running) {
            try {
                if (PrintRegistry.getInstance().isSpi()) {
                    LogUtils.logIfEnabled("IminPrintUtils_PrinterStatusThread",
                            "IminPrintUtils_SPI------> PrinterStatusThread SPI  "
                            + callbacks.size());
                    // The query is sent only while at least one callback is registered, and its
                    // reply is only logged here.
                    if(callbacks != null && callbacks.size() > 0){
                        PrintRegistry.getInstance().sendCommand(new byte[4], PrintRegistry.getInstance().getSpiTarget(),true, new PrintCallback() {

                            @Override
                            public void onComplete(boolean success, byte[] bytes) {
                                LogUtils.logIfEnabled("IminPrintUtils_PrinterStatusThread","IminPrintUtils_SPI------> 返回值 SPI  "+ success +"    "+Arrays.toString(bytes));
                            }
                        });

                    }
                    resetOverloadedCallbacks();
                } else if(PrintRegistry.getInstance().getModel().contains("Swift")
                        || PrintRegistry.getInstance().getModel().contains("S1")
                        || PrintRegistry.getInstance().getModel().contains("D3")
                        || ((PrintRegistry.getInstance().getModel().contains("D4")) && Utils.getPlatform().contains("P0"))
                        || ((PrintRegistry.getInstance().getModel().contains("D1w")) && Utils.getPlatform().contains("P0"))){
                    // While the USB printer is disconnected, -1 is dispatched every pass and no
                    // query is sent.
                    if(!UsbPrinter.connected){
                        dispatchStatus(-1);
                    }else {
                        LogUtils.logIfEnabled("IminPrintUtils_PrinterStatusThread","------>返回值 打印机状态 == callbackLinkedHashMap.size()==》 "+ callbacks.size());

                        if(callbacks != null && callbacks.size() > 0){
                            PrintRegistry.getInstance().sendCommand(new byte[4], PrintRegistry.getInstance().getStatusTarget(), true,  new PrintCallback() {

                                @Override
                                public void onComplete(boolean success, byte[] bytes) {
                                    LogUtils.logIfEnabled("IminPrintUtils_PrinterStatusThread","------>返回值 打印机状态 == callbackLinkedHashMap.size() "+ success + "    " +Arrays.toString(bytes));

                                    if(bytes!= null){
                                        // 取 0x12 所在位置的字节，找不到时取第一个字节
                                        int position = BytesUtil.indexOf(bytes,(byte) 0X12);
                                        if(position <= 0){
                                            position = 0;
                                        }
                                        // With a reply {7, 0x12, 3}, the byte 0x12 at index 1 is
                                        // decoded; a reply whose first byte is 0x12 decodes index
                                        // 0.
                                        byte temp = bytes[position];
                                        int status =  PrintRegistry.getInstance().parseStatus(temp);
                                        if(status == -1){
                                            dispatchStatus(status);
                                        }else {
                                            dispatchStatus(status);
                                        }
                                    }
                                }
                            });
                        }
                        // For this model, the USB read callback is installed again on every pass.
                        // It decodes 'r' replies the same way as the serial handler, decodes other
                        // replies from their last byte through parseStatus, and dispatches -1 when
                        // the read fails.
                        if(PrintRegistry.getInstance().getModel().contains("Swift")){
                            UsbReadThread.setCallback(new ReadCallback() {
                                @Override
                                public void onRead(boolean b, byte[] readBuffer, byte[] bytes) {

                                    LogUtils.logIfEnabled("IminPrintUtils_PrinterStatusThread","------>statusCallback Swift==》"+"USB  "+b+"    "+ Arrays.toString(readBuffer));

                                    if(b){
                                        if(readBuffer!= null){
                                            int status = -1;
                                            if (BytesUtil.containsByte(readBuffer, (byte) 114)) {
                                                int rIndex = BytesUtil.indexOfByte(readBuffer, (byte) 114);
                                                byte statusTemp = readBuffer[rIndex+1];
                                                if(statusTemp == 48){
                                                    status = 0;
                                                }else if(statusTemp == 52){
                                                    status = 5;
                                                }else {
                                                    status = 3;
                                                }
                                            }else {
                                                status = PrintRegistry.getInstance().parseStatus(readBuffer[readBuffer.length - 1]);
                                            }

                                            int printerStatus = status;
                                            dispatchStatus(printerStatus);
                                        }
                                    }else {
                                        dispatchStatus(-1);
                                    }
                                }
                            });
                        }

                    }
                }else {
                    // Listed models read the three GPIO state files, and other models on a
                    // platform containing "P4" read the single status file. Any other device reads
                    // nothing and reuses currentStatus.
                    if(PrintRegistry.getInstance().getModel().contains("Falcon")||PrintRegistry.getInstance().getModel().contains("I22T01")||PrintRegistry.getInstance().getModel().contains("TF1")||PrintRegistry.getInstance().getModel().contains("V3")||PrintRegistry.getInstance().getModel().contains("M2-Max")
                            ||PrintRegistry.getInstance().getModel().equals("D1")||PrintRegistry.getInstance().getModel().equals("D1-Pro")||PrintRegistry.getInstance().getModel().equals("D1 Pro")){
                        currentStatus = PrinterStatusManager.parseStatusBits(PrinterStatusManager.readExtconStatus());
                    }else if (Utils.getPlatform().contains("P4")) {
                        currentStatus = PrinterStatusManager.parseStatusBits(PrinterStatusManager.readPrinterStatus());
                    }
                    // A disconnected USB printer overrides whatever was read.
                    if(!UsbPrinter.connected){
                        currentStatus = -1;
                    }
                    dispatchStatus(currentStatus);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after every pass, including one that threw; SystemClock.sleep ignores
            // interrupts, so only running stops the loop.
            SystemClock.sleep(400L);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }

    /**
     * 更新并分发打印机状态
     * @param status 打印机状态码
     */
    private void dispatchStatus(final int status) {
        // Order: the static listener synchronously, then the three status holders asynchronously
        // on CallbackExecutor, then each registered callback synchronously in id order. An
        // exception from a listener stops the rest and propagates to the caller.
        if(listener != null){
            listener.onStatus(status);
        }
        CallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PrintUtils.setPrinterStatus(status);
                PrintRegistry.setStatus(status);
                IminPrintUtils.updatePrinterStatus(status);
            }
        });
        ConcurrentSkipListMap<Long, StatusListener> linkedHashMap = callbacks;
        if (linkedHashMap != null && linkedHashMap.size() > 0) {
            // Keys removed during the loop are skipped because get returns null for them.
            for (Long id : callbacks.keySet()) {
                StatusListener statusListener = callbacks.get(id);
                if (statusListener != null) {
                    statusListener.onStatus(status);
                }
            }
        }
    }

    /**
     * 将打印机状态映射为内部状态码
     * @param value 打印机原始状态值
     * @return 内部状态码
     */
    private int mapRawStatus(int value) {
        // 0 and 18 give 0, 22 and 50 give 99, 26 gives 5, and any other value passes through
        // unchanged, such as 104, which onDataReceived then rewrites to 0.
        int status;
        switch (value) {
            case 0:
            case 18:
                status = 0;
                break;
            case 22:
            case 50:
                status = 99;
                break;
            case 26:
                status = 5;
                break;
            default:
                status = value;
                break;
        }
        return status;
    }

}

/*
 * Base class for a serial-port link. open() creates the SerialPort from portName and baudRate,
 * keeps its streams and starts a ReadThread. That thread polls for input and hands each read to
 * the listener and to onReceive. It also sets the static statusReady flag from whether the reply
 * contains 0x12, and settles queued PrintRegistry tasks. write() sends only while statusReady is
 * true. A main-looper Handler and a WriteThread that repeatedly sends statusCmd sit alongside;
 * close() interrupts both threads and closes the port.
 */
package com.galvedex.print.serial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.serialport.SerialPort;

import com.galvedex.print.reader.ReceiveListener;
import com.galvedex.print.task.PrintTask;
import com.galvedex.print.thread.PrintRegistry;
import com.galvedex.printerlib.IminPrintUtils;
import com.galvedex.printerlib.util.BytesUtil;
import com.galvedex.printerlib.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public abstract class SerialHelper {
    public String tag = "IminPrintUtils_SPI SerialHelper";
    public String portName = "/dev/ttyMT1";
    public int baudRate = 115200;
    public boolean opened = false;
    /**
     * WriteThread sends this on every cycle through write(), so it goes out only while statusReady
     * is true.
     */
    public byte[] statusCmd = new byte[]{0x30};
    public byte[] queryCmd = new byte[]{0x10,0x04,0X01};
    /**
     * The number of milliseconds WriteThread sleeps between status writes.
     */
    public int timeout=500;
    public SerialPort serialPort;
    public OutputStream outputStream;
    public InputStream inputStream;
    public ReadThread readThread;
    public WriteThread writeThread;
    public ReceiveListener listener;
    /**
     * Given to a task callback, with success true, when the fourth counted reply lacks 0x72 but
     * contains 0x12.
     */
    public byte[] resetCmd = new byte[]{29,114,0x30};
    /**
     * Static, so every SerialHelper shares it; ReadThread sets it after each non-empty read, and
     * write() checks it.
     */
    public static boolean statusReady=false;

    public SerialHelper() {
        this("/dev/ttyMT1", 115200);
    }

    /**
     * Only stores the path and rate; nothing is opened until open() is called.
     */
    public SerialHelper(String sPort, int iBaudRate) {
        this.portName = sPort;
        this.baudRate = iBaudRate;
    }

    /**
     * Counts reads without 0x72 while tasks are pending; it is reset to 0 only when it reaches 4.
     */
    public int retryCount=0;
    /**
     * Calling open again first closes the previous port. The new port is opened with flags 0.
     */
    public void open() throws IOException {
        LogUtils.logIfEnabled(tag, "open: sPort= "+ portName+", iBaudRate= "+baudRate);
        if (serialPort != null) {
            serialPort.close();
        }
        serialPort = new SerialPort(new File(portName), baudRate, 0);
        outputStream = serialPort.getOutputStream();
        inputStream = serialPort.getInputStream();
        this.opened = true;
        // Old threads are interrupted before a new ReadThread starts. ReadThread checks
        // isInterrupted once per pass, so it leaves after its current pass. WriteThread is cleared
        // here and not restarted.
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
        if (writeThread != null) {
            writeThread.interrupt();
            writeThread = null;
        }
        readThread = new ReadThread();
        readThread.start();
    }
    /**
     * The handler matches msgFlush and msgPoll; msgDelay has no case.
     */
    public final int msgFlush = 100;
    public final int msgPoll = 200;
    public final int msgDelay=300;

    /**
     * Reads up to 512 bytes once. On any data, it clears pending msgFlush and msgPoll and
     * schedules msgPoll in 20 ms; the bytes themselves are not kept. A null inputStream throws
     * inside the try, and the error is only printed.
     */
    private void pollInput() {
        try {

            byte[]buffer = new byte[512];
            int len = inputStream.read(buffer);
            if(len>0){
                // The string is built from the whole 512-byte buffer, not just len bytes, so its
                // length is never zero here.
                String hexStr = new String(buffer);
                if(hexStr.length()>0){
                    handler.removeMessages(msgFlush);
                    handler.removeMessages(msgPoll);
                    handler.sendEmptyMessageDelayed(msgPoll,20);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Threads are only interrupted, not joined. ReadThread leaves at its next loop check, or on
     * the first exception from the closed streams. Setting opened to false lets setPortName and
     * setBaud work again.
     */
    public void close() {
        // close
        if (this.writeThread != null) {
            writeThread.interrupt();
            this.writeThread = null;
        }
        if (this.readThread != null) {
            readThread.interrupt();
            this.readThread = null;
        }
        if (this.serialPort != null) {
            serialPort.close();
            this.serialPort = null;
        }
        this.opened = false;
    }

    /**
     * The read thread reads the listener on every non-empty read; passing null stops these
     * callbacks.
     */
    public void setListener(ReceiveListener listener) {
        this.listener = listener;
    }

    /**
     * Called on ReadThread, after the listener, for every read that returns at least one byte.
     */
    public abstract void onReceive(ReceivedData data);

    /**
     * On each pass: if input is available, read into buffer, dispatch it, update statusReady and
     * settle a pending task. While inputStream is null, sleep 300 ms. Then sleep 10 ms when
     * IminPrintUtils.printQueue has entries, or 50 ms otherwise.
     */
    public class ReadThread extends Thread {
        /**
         * Reused for every read, which holds at most 512 bytes.
         */
        public byte[] buffer = new byte[512];
        public PrintTask task;
        @Override
        public void run() {
            super.run();
            try {
                while (!isInterrupted()) {
                    if (inputStream != null) {
                        if (inputStream.available()>0) {
                            // A return of -1 makes Arrays.copyOf in the log message throw, which
                            // ends the thread through the outer catch.
                            int count = inputStream.read(buffer);
                            LogUtils.logIfEnabled(tag, "SPI 8888 sendStatus run:  mInputStream==null ===>"+inputStream.available()+"  ,"+"串口返回    "+Arrays.toString(Arrays.copyOf(buffer,count))+"  ，获取事务打印结果队列==》"+ PrintRegistry.TASKS.size());
                            if(count>0){
                                ReceivedData data = new ReceivedData(portName, buffer, count);
                                if (listener != null) {
                                    listener.onDataReceived(data);
                                }
                                onReceive(data);
                                // writing is allowed only after a 0x12 byte in the reply
                                String hexStr = HexUtil.bytesToHex(data.getBytes());
                                // Recomputed on every non-empty read, so one reply without 0x12
                                // blocks write() until a later reply has it.
                                statusReady=hexStr.contains("12");
                            }
                            // A read containing 0x72 removes the head task, and its callback gets
                            // success true plus the bytes read. Otherwise, the fourth such read
                            // since the last reset removes the head task instead. It reports true
                            // with resetCmd if that read contains 0x12, or false with the bytes if
                            // not.
                            if(PrintRegistry.TASKS !=null && PrintRegistry.TASKS.size() > 0){
                                int idx1= BytesUtil.indexOf(Arrays.copyOf(buffer,count),(byte)0x72);
                                if(idx1!=-1){
                                    task=PrintRegistry.TASKS.poll();
                                    if(task!=null && task.getCallback()!=null){
                                        task.getCallback().onResult(count>0,Arrays.copyOf(buffer,count));
                                    }

                                }else{
                                    retryCount++;
                                    if(retryCount==4){
                                        retryCount=0;
                                        task=PrintRegistry.TASKS.poll();
                                        if(task!=null && task.getCallback()!=null){
                                            int idx= BytesUtil.indexOf(Arrays.copyOf(buffer,count),(byte)0x12);
                                            task.getCallback().onResult(idx!=-1,(idx!=-1)?resetCmd:Arrays.copyOf(buffer,count));
                                        }
                                    }
                                }

                            }
                        }

                    }else{
                        SystemClock.sleep(300);
                    }

                    if(IminPrintUtils.printQueue.size()>0){
                        SystemClock.sleep(10);
                    }else{
                        SystemClock.sleep(50);
                    }
                }
            } catch (Throwable e) {
                // Any exception or error ends this thread; only a later open() starts a new one.
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Sends helper's statusCmd through helper.write, then sleeps helper.timeout ms, repeating
     * until interrupted. helper must be set before start, or the first write throws
     * NullPointerException.
     */
    public class WriteThread extends Thread {
        public boolean paused;
        public SerialHelper helper;
        @Override
        public void run() {
            super.run();
            while(!isInterrupted()) {
                synchronized (this) {
                    while(paused){
                        try {
                            // No method here calls notify, so a paused thread waits until it is
                            // interrupted, and that interrupt ends run.
                            wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
                // write() silently drops the command while statusReady is false.
                helper.write(helper.getStatusCmd());
                SystemClock.sleep(helper.timeout);
            }
        }

        public void pause() {
            this.paused = true;
        }
    }

    /**
     * Sends the whole array only while statusReady is true; otherwise it drops it without error.
     * Failures, including a null outputStream before open(), are printed and swallowed.
     */
    public void write(final byte[] data) {
        try {
            if(statusReady){
                String writeMsg=data.toString();
                writeMsg.getBytes("GB18030");
                outputStream.write(data);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }



    /**
     * Refused while open: returns false and keeps the old rate, so close() must be called first to
     * change it.
     */
    public boolean setBaud(int baud) {
        if(this.opened) {
            return false;
        } else {
            this.baudRate = baud;
            return true;
        }
    }
    /**
     * Non-numeric text throws NumberFormatException from Integer.parseInt.
     */
    public boolean setBaudText(String baudText) {
        return setBaud(Integer.parseInt(baudText));
    }

    public byte[] getStatusCmd() {
        return statusCmd;
    }

    public boolean setPortName(String portName) {
        if(this.opened) {
            return false;
        } else {
            this.portName = portName;
            return true;
        }
    }

    public boolean isOpen() {
        return this.opened;
    }

    /**
     * Does nothing when there is no WriteThread.
     */
    public void pauseWriter() {
        if (this.writeThread != null) {
            this.writeThread.pause();
        }

    }


    /**
     * Runs on the main looper. msgFlush reads once; msgPoll re-posts itself every 30 ms, one
     * pending at a time, until inputStream is null.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case msgFlush:
                    SerialHelper.this.pollInput();
                    break;
                case msgPoll:
                    try {
                        if(SerialHelper.this.inputStream == null) {
                            return;
                        }

                        // The result of available() is discarded; the call only surfaces stream
                        // errors, which are printed before msgPoll is re-posted.
                        SerialHelper.this.inputStream.available();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SerialHelper.this.handler.removeMessages(msgPoll);
                    SerialHelper.this.handler.sendEmptyMessageDelayed(msgPoll, 30L);
            }

            super.handleMessage(msg);
        }
    };
}

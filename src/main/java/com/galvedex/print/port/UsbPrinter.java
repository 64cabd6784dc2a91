/*
 * Drives one USB printer-class device through the Android USB host API: it finds a device, gets
 * permission, opens a connection on interface 0 and writes raw bytes to its bulk OUT endpoint.
 * findPrinter picks a device and calls initPrinter, which sets the endpoints, the connection, the
 * static ready flag and the device IDs. The broadcast receiver starts that path again when
 * permission is granted or a device is attached, and calls close when the current device is
 * detached. writePort and writeData lead to writeUsbPort, which holds the busy flag through
 * acquireLock and releaseLock so its calls run one at a time. A single shared instance is reached
 * through getInstance.
 */
package com.galvedex.print.port;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.galvedex.print.thread.PrintRegistry;
import com.galvedex.printerlib.util.BytesUtil;
import com.galvedex.printerlib.util.LogUtils;
import com.galvedex.printerlib.util.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Device state lives in instance fields, while the ready flag and the last device IDs are static
 * and so shared by every instance, including any built outside getInstance.
 */
@SuppressLint({"NewApi", "LongLogTag", "UnspecifiedImmutableFlag"})
public class UsbPrinter extends PrinterBase {


    // Registered in the constructor for the permission, attach and detach actions; unregister
    // removes it.
    public final BroadcastReceiver usbReceiver;

    public UsbDevice device; //USB device
    // True while a writeUsbPort call holds the port; set and cleared only inside the synchronized
    // lock methods.
    public boolean busy;

    // Always interface 0 of device, set by initPrinter and cleared by close.
    public UsbInterface usbInterface;

    public final Context context;
    public UsbManager usbManager;

    public UsbDeviceConnection connection;
    // When interface 0 has several endpoints of one direction, the last one in index order wins in
    // initPrinter.
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;

    public static volatile boolean verbose;
    public PendingIntent permissionIntent;
    // Set true only after initPrinter claims the interface; cleared by close, by writeData when
    // there is no connection, and when a write returns zero or less.
    public static boolean printerReady;
    public byte[] buffer;

    // Milliseconds allowed for the status command write in readStatus.
    public final int timeout;
    public final String permissionKey = "permission";

    /**
     * 当前连接 打印机的 产品id 和 厂商id
     */
    public static int productId;
    // Both stay 0 until initPrinter succeeds, and close leaves them set, so after a disconnect the
    // attach branch of the receiver can still recognise the same device.
    public static int vendorId;

    public enum ConnectionType {
        PRINTER,
        VENDOR,
        EITHER
    }

    public static class UsbPrinterHolder {
        /**
         * Created when the holder class is first loaded, that is on the first getInstance call,
         * using the context from Utils.
         */
        public static final UsbPrinter INSTANCE = new UsbPrinter(Utils.getInstance().getContext());

        public static UsbPrinter getInstance() {
            return INSTANCE;
        }
    }

    public UsbPrinter(Context context) {
        usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // 点击了 usb权限确定之后 广播 :  permission  action ====> USB_PERMISSION
                LogUtils.i("IminPrintUtils_UsbPrinter", "初始化打印机     usbPrinter 当前监听到的USB广播=====》    " + action);
                // A grant counts only when the permission extra is true and a device is present;
                // findPrinter then rescans every device instead of opening this one, so the device
                // stored here may be replaced.
                if ("USB_PERMISSION".equals(action)) {
                    UsbDevice device = intent.getParcelableExtra("device");
                    if ((intent.getBooleanExtra("permission", false)) && (device != null)) {
                        UsbPrinter.this.device = device;
                        findPrinter();
                    }
                } else if( UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)){
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (usbDevice != null) {
                        // A device matching the stored IDs skips the scan and is opened directly;
                        // any other attached device starts a full scan, which may pick nothing.
                        if(usbDevice.getProductId() == productId && usbDevice.getVendorId() == vendorId){
                            /*插入的是上次连接的打印机 直接使用*/
                            device = usbDevice;
                            initPrinter();
                        }else {
                            findPrinter();
                        }

                    }
                } else if( UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)){
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Only the device currently in use leads to close; other detached devices are
                    // ignored.
                    if (usbDevice.equals(device)) {
                        UsbPrinter.this.close();
                    }
                }else if("accessory".equals(action)){
                }
            }
        };
        this.buffer = new byte[4096];
        this.timeout = 50000;
        this.context = context;
        this.device = null;
        // usbManager comes from the given context here, but findPrinter later replaces it with one
        // from the Utils context.
        this.usbManager = ((UsbManager) context.getSystemService(Context.USB_SERVICE));
        try {
            // Flags 0 give a PendingIntent that broadcasts the custom permission action; the
            // receiver is registered on the Utils context for that action plus attach and detach.
            // Any exception is swallowed, leaving the object built but deaf to these broadcasts.
            permissionIntent = PendingIntent.getBroadcast(Utils.getInstance().getContext(), 0, new Intent("USB_PERMISSION"), 0);
            IntentFilter intentFilter = new IntentFilter("USB_PERMISSION");
            intentFilter.addAction( UsbManager.ACTION_USB_DEVICE_ATTACHED );
            intentFilter.addAction( UsbManager.ACTION_USB_DEVICE_DETACHED );
            Utils.getInstance().getContext().registerReceiver(usbReceiver, intentFilter);
        }catch (Exception e){}
    }

    // Opens device only when both bulk directions exist and permission is already held; on any
    // early return printerReady keeps its previous value.
    private void initPrinter() {
        try {
            if (device != null) {
                this.usbInterface = device.getInterface(0);
                int i = 0;
                while (i < usbInterface.getEndpointCount()) {
                    UsbEndpoint usbEndpoint = usbInterface.getEndpoint(i);
                    if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        outEndpoint = usbEndpoint;
                    } else if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        inEndpoint = usbEndpoint;
                    }
                    i++;
                }

                // Without both an IN and an OUT endpoint nothing is opened and device stays set.
                if (outEndpoint != null && inEndpoint != null) {
                    // A permission requested here is answered later through the receiver, so when
                    // it is not yet held device is cleared and the next attempt comes from the
                    // receiver's call to findPrinter.
                    ensurePermission(device);
                    if(!usbManager.hasPermission(device)){
                        device = null;
                        return;
                    }
                    this.connection = usbManager.openDevice(this.device);
                    // force true lets Android detach a kernel driver from the interface; if
                    // claiming still fails the connection is closed and dropped, while device and
                    // endpoints stay set.
                    if(!connection.claimInterface(usbInterface, true)){
                        LogUtils.w("IminPrintUtils_UsbPrinter", "initPrinter unable to claim interface");
                        connection.close();
                        connection = null;
                        return;
                    }
                    productId = device.getProductId();
                    vendorId = device.getVendorId();
                    UsbPrinter.printerReady = true;
                    LogUtils.w("IminPrintUtils_UsbPrinter", "initPrinter init success");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static UsbPrinter getInstance() {
        return UsbPrinterHolder.getInstance();
    }

    // True only when the IDs stored by the last successful initPrinter equal this fixed pair;
    // before any connection both are 0, so it returns false.
    public static boolean isTargetPrinter(){
        return productId == 0x128d && vendorId == 0x38e9 ;
    }

    /**
     * 从输入端点读取打印机返回的数据，返回读取的长度
     */
    public int sendCommand(byte[] bytes) {
        buffer = new byte[4096];
        int len = 0;
        if (connection != null && inEndpoint != null && outEndpoint != null) {
            try {
                len = this.connection.bulkTransfer(this.inEndpoint, bytes, bytes.length, 0x1388);
                if (len > 0) {
                    LogUtils.i("IminPrintUtils_UsbPrinter", "------>返回值 状态返回 ====》  " + Arrays.toString(Arrays.copyOf(bytes, len)) + "   ,len==>  " + len);
                } else {
                    LogUtils.i("IminPrintUtils_UsbPrinter", " no data ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return len;
        }
        return -1;
    }

    /**
     * usb 状态
     */
    public int readStatus(byte[] data, int length, int reserved) {
        // Needs an open connection, since connection is used without a check. If writing the
        // three-byte command fails it returns -1; otherwise it reads up to length bytes into data
        // with a 5 s timeout and returns that result.
        byte[] statusCommand = new byte[3];
        statusCommand[0] = 16;
        statusCommand[1] = 4;
        statusCommand[2] = 3;
        if (this.connection.bulkTransfer(this.outEndpoint, statusCommand, 3, this.timeout) < 0) {
            return -1;
        }
        return this.connection.bulkTransfer(this.inEndpoint, data, length, 5000);
    }

    // The count from writeData is discarded, so callers see failure only through printerReady.
    public void writePort(byte[] data, int size) {
        // The hex dump is logged only while verbose is true.
        if (verbose) {
            LogUtils.d("IminPrintUtils_UsbPrinter_writePort", BytesUtil.bytesToHexString(data));
        }
        LogUtils.i("IminPrintUtils_UsbPrinter", "writePort > 0 写入USB 口 的字节数 size===> " + size);
        writeData(data, size);
    }

    /**
     * 用户授权
     */
    public boolean ensurePermission(UsbDevice UsbDevice) {
        // requestPermission only starts the request and the answer comes later through
        // permissionIntent, so the second hasPermission check reports the state at that moment and
        // the receiver handles a later grant.
        if (UsbDevice == null) {
            return false;
        }

        if (this.usbManager.hasPermission(UsbDevice)) {
            return true;
        }
        this.usbManager.requestPermission(UsbDevice, permissionIntent);
        return this.usbManager.hasPermission(UsbDevice);
    }

    // The hex dump is logged before the checks, so rejected writes are logged too; length, not
    // data.length, decides how many bytes writeUsbPort sends, so it must not exceed the array
    // size.
    public int writeData(final byte[] data, int length) {
        LogUtils.d("USB_print_", BytesUtil.bytesToHex(data));
        if (connection == null || inEndpoint == null || outEndpoint == null) {
            printerReady = false;
            return -1;
        }
        // An empty array returns -1 without touching printerReady.
        if (data.length <= 0) {
            return -1;
        }

        return writeUsbPort(data, length);
    }

    // The interface is released before the connection closes; every device field is cleared, but
    // the static IDs are kept for reconnecting.
    public void close() {
        if (connection != null) {
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
            }
            connection.close();
        }
        printerReady = false;
        device = null;
        this.usbInterface = null;
        this.connection = null;
        inEndpoint = null;
        outEndpoint = null;
    }

    /**
     * 写数据到 usb 打印机 口上
     *
     * @param data   数据
     * @param length 长度
     * @return 已写入的字节数，写入失败时为 -1
     */
    public int writeUsbPort(final byte[] data, final int length) {
        // Below 16384 bytes a single transfer sends everything; a 0 timeout makes bulkTransfer
        // wait without limit.
        int len = 0;
        acquireLock();
        try {
            if (length < 16384) {
                len = this.connection.bulkTransfer(this.outEndpoint, data, length, 0);
            } else {
                // Larger data goes out in chunks copied into one 16384-byte array: for length
                // 40000 the chunks are 16384, 16384 and 7232 bytes.
                byte[] chunk = new byte[16384];
                while (true) {
                    if (len >= length) {
                        break;
                    }
                    int size;
                    if (len + 16384 > length) {
                        size = length - len;
                    } else {
                        size = 16384;
                    }
                    System.arraycopy(data, len, chunk, 0, size);
                    // A transfer may accept fewer bytes than offered; the offset advances by the
                    // count actually sent, so the next chunk starts at the first unsent byte.
                    int actualLength = this.connection.bulkTransfer(this.outEndpoint, chunk, size, 0);
                    Log.d("IminPrintUtils_UsbPrinter", "writeUsbPort > actual_length===> " + actualLength);
                    // A negative result stops the loop and turns the whole result into -1,
                    // dropping the count already sent.
                    if (actualLength < 0) {
                        len = -1;
                        break;
                    }
                    // 按实际写入的字节数推进偏移
                    len += actualLength;
                }
            }
        } catch (Exception e) {
            // Exceptions are caught inside the try, so the lock below is still released; len keeps
            // whatever count was reached.
            e.printStackTrace();
        }

        // A zero or negative result marks the printer not ready; a partial count does not.
        if (len <= 0) {
            printerReady = false;
        }

        releaseLock();

        return len;
    }


    //初始化usb 设备
    public void findPrinter() {
        LogUtils.i("IminPrintUtils_UsbPrinter", "初始化打印机     usbPrinter     " + (device == null));
        usbManager = (UsbManager) Utils.getInstance().getContext().getSystemService(Context.USB_SERVICE);
        HashMap deviceList = this.usbManager.getDeviceList();
        if (!deviceList.isEmpty()) {
            Iterator iterator = ((HashMap) deviceList).values().iterator();
            while (iterator.hasNext()) {
                UsbDevice usbDevice = (UsbDevice) iterator.next();
                // Only interface 0 is checked for the printer class.
                UsbInterface usbInterface = usbDevice.getInterface(0);
                //find a usb device implemented USB printer class
                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER && usbDevice.getInterfaceCount() > 0) {

                    LogUtils.i("IminPrintUtils_UsbPrinter", "getProductName== " + usbDevice.getProductName() + "     " + usbDevice.getManufacturerName());
                    LogUtils.i("IminPrintUtils_UsbPrinter", "getVendorId== " + usbDevice.getVendorId() + "     " + usbDevice.getProductId()+"      "+usbDevice.getDeviceId());
                    LogUtils.i("IminPrintUtils_UsbPrinter", "getInterfaceClass== " + usbInterface.getInterfaceClass());

                    // Devices still lacking permission get a request and are skipped; a later
                    // grant reaches the receiver, which calls findPrinter again.
                    if (!usbManager.hasPermission(usbDevice)) {
                        usbManager.requestPermission(usbDevice, permissionIntent);
                        continue;
                    }

                    // Outside either mode the five listed vendor and product pairs are excluded
                    // and the first other device is opened; in either mode only those five pairs
                    // are accepted.
                    if(!PrintRegistry.getInstance().isEitherMode()){
                        if (usbDevice.getVendorId() == 1305 && usbDevice.getProductId() == 8211) {
                            continue;
                        } else if (usbDevice.getVendorId() == 1305 && usbDevice.getProductId() == 8213) {
                            // 厂商id 1305 , 产品id 8213
                            continue;
                        } else if (usbDevice.getVendorId() == 1155 && usbDevice.getProductId() == 30016) {
                            continue;
                        } else if(usbDevice.getVendorId() == 10473 && usbDevice.getProductId() == 653 ){
                            continue;
                        } else if(usbDevice.getVendorId() == 14569 && usbDevice.getProductId() == 4749 ){
                            continue;
                        }else {
                            // initPrinter is called once and the scan ends whether or not it
                            // succeeds.
                            this.device = usbDevice;
                            initPrinter();
                            return;
                        }
                    }else {
                        if (usbDevice.getVendorId() == 1305 && usbDevice.getProductId() == 8211) {
                            this.device = usbDevice;
                            initPrinter();
                            return;
                        } else if (usbDevice.getVendorId() == 1305 && usbDevice.getProductId() == 8213) {
                            this.device = usbDevice;
                            initPrinter();
                            return;
                        } else if (usbDevice.getVendorId() == 1155 && usbDevice.getProductId() == 30016) {
                            this.device = usbDevice;
                            initPrinter();
                            return;
                        } else if(usbDevice.getVendorId() == 10473 && usbDevice.getProductId() == 653 ){
                            this.device = usbDevice;
                            initPrinter();
                            return;
                        } else if(usbDevice.getVendorId() == 14569 && usbDevice.getProductId() == 4749 ){
                            this.device = usbDevice;
                            initPrinter();
                            return;
                        }
                    }
                }
            }
            // Reached when no device was chosen; all fields stay as they were.
            return;
        } else {
            LogUtils.w("IminPrintUtils_UsbPrinter", "Cannot find any printer " + " deviceCollect ------- " + deviceList.isEmpty());
        }
    }

    // Checks only the connection, not the endpoints or printerReady.
    public boolean isOpen() {
        return connection != null;
    }


    // Waits on this object's monitor until busy is false, then takes it; the loop checks again
    // after each wake because notifyAll wakes every waiter and only one may proceed. Interruptions
    // are swallowed, so it keeps waiting.
    public synchronized void acquireLock() {
        while (true) {
            if (!busy) {
                break;
            }
            try {
                wait();
            } catch (Exception e) {
            }
        }
        busy = true;
    }

    /**
     * 释放锁
     */
    public synchronized void releaseLock() {
        // Must follow every acquireLock, or later writers wait forever.
        busy = false;
        notifyAll();
    }

    /**
     * 销毁 disconnect receiver
     */
    public void unregister() {
        // Uses the context passed to the constructor; any exception, such as the receiver not
        // being registered there, is swallowed.
        try {
            if (context != null) {
                context.unregisterReceiver(usbReceiver);
            }
        } catch (Exception e) {
        }
    }

}

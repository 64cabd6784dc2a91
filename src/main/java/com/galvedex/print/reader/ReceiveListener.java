package com.galvedex.print.reader;

import com.galvedex.print.serial.ReceivedData;

/**
 * 接收打印过程中打印机返回的数据接口
 */
public interface ReceiveListener {
    /**
     * 数据接收监听方法
     * @param recData 接收到的数据对象
     */
    void onDataReceived(ReceivedData recData);
}

package com.galvedex.print.reader;

/**
 * 打印机状态回调接口
 */
public interface StatusListener {
    /**
     * 打印机状态回调方法
     * @param status 打印机状态码
     */
    void onStatus(int status);
}

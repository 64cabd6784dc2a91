package com.galvedex.print.reader;

/**
 * 打印状态回调接口
 */
public class StatusCallbacks {
    /**
     * 结果回调接口
     */
    public interface ResultCallback {}

    /**
     * 状态标记接口
     */
    public interface StatusMarker {}
}

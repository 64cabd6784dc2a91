/*
 * Reads the printer's hardware status from a single device file or from three GPIO state files,
 * turning each reading into a three-character bit string, and parseStatusBits converts such a
 * string into a numeric status code. The readers are meant to be chained with parseStatusBits. All
 * three methods are static and synchronized on the class. Both readers share lastStatus, so a log
 * line is written whenever a reading differs from the last one taken by either reader.
 */
package com.galvedex.print.reader;

import android.util.Log;

import com.galvedex.print.port.UsbPrinter;
import com.galvedex.printerlib.util.Utils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 打印机状态管理类
 * 负责读取和解析打印机状态信息，提供状态查询接口
 */
public class PrinterStatusManager {
    /** 上次获取的打印机状态 */
    public static String lastStatus = "";

    /**
     * 解析打印机状态位
     * @param parsedStatus 原始状态字符串
     * @return 解析后的状态码
     */
    public static synchronized int parseStatusBits(final String parsedStatus) {
        // -1 is returned unchanged when Utils.isEmpty reports the input empty, since both switches
        // are skipped.
        int anInt = -1;
        if(!Utils.isEmpty(parsedStatus)){
            // First step maps each known bit string to an intermediate value from 0 to 5; any
            // other string, such as "101", leaves -1.
            switch (parsedStatus){
                case "100":
                    anInt = 1;
                    break;
                case "001":
                    anInt = 2;
                    break;
                case "010":
                    anInt = 3;
                    break;
                case "011":
                    anInt = 4;
                    break;
                case "000":
                    anInt = 5;
                    break;
                case "110":
                    anInt = 0;
                    break;
            }
            // Second step maps the intermediate value to the final code: "100" goes 1 then 4,
            // "000" goes 5 then 0, and a leftover -1 falls to default and gives 99, which is where
            // a device reading of "5" ends up.
            switch ((byte) anInt) {
                case 1:
                    anInt = 4;
                    break;
                case 2:
                    anInt = 7;
                    break;
                case 3:
                    anInt = 5;
                    break;
                case 4:
                    anInt = 3;
                    break;
                case 5:
                    anInt = 0;
                    break;
                case 0:
                    anInt = 6;
                    break;
                default:
                    anInt = 99;
                    break;
            }
        }
        return anInt;
    }

    /**
     * 读取打印机状态文件
     * @return 打印机状态字符串
     */
    public static synchronized String readPrinterStatus(){

        String readLine = "";
        BufferedReader bufferedReader = null;
        try {

            // A failure to open or read leaves readLine as the empty string; readLine can also be
            // null for an empty file, and both skip the switch below.
            bufferedReader = new BufferedReader(new FileReader("/dev/imin/printer_status"));
            readLine = bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String readLineValue = "";
        if(!Utils.isEmpty(readLine)){
            // Turns the digits 0 to 6 into their three-bit binary form, for example "3" into
            // "011"; any other text gives the empty string.
            switch (readLine){
                case "0":
                    readLineValue = "000";
                    break;
                case "1":
                    readLineValue = "001";
                    break;
                case "2":
                    readLineValue = "010";
                    break;
                case "3":
                    readLineValue = "011";
                    break;
                case "4":
                    readLineValue = "100";
                    break;
                case "5":
                    readLineValue = "101";
                    break;
                case "6":
                    readLineValue = "110";
                    break;
            }
        }

        // Check if printer read status has changed
        if (!lastStatus.equals(readLineValue)) {
            lastStatus = readLineValue;
            Log.d("IminPrintUtils_PrinterStatusManager"," 更新数据 updateCollectionInfo 11111 value=====》  " + readLineValue + "  ");
        }

        return readLineValue;
    }


    /**
     * 读取扩展USB状态
     * @return 扩展USB状态字符串
     */
    public static synchronized String readExtconStatus(){
        String readLine = "";
        BufferedReader bufferedReader = null;
        BufferedReader bufferedReader1 = null;
        BufferedReader bufferedReader2 = null;
        String line1 = "";
        String line2 = "";
        String line3 = "";

        try {
            // The files are read in turn inside one try, so a failure on the first or second file
            // leaves the later lines as the empty string.
            bufferedReader = new BufferedReader(new FileReader("/sys/extcon-usb-gpio/printerIO1_state"));
            line1 = bufferedReader.readLine();

            bufferedReader1 = new BufferedReader(new FileReader("/sys/extcon-usb-gpio/printerIO2_state"));
            line2 = bufferedReader1.readLine();

            bufferedReader2 = new BufferedReader(new FileReader("/sys/extcon-usb-gpio/printerIO3_state"));
            line3 = bufferedReader2.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (bufferedReader1 != null) {
                    bufferedReader1.close();
                }
                if (bufferedReader2 != null) {
                    bufferedReader2.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Combine whatever lines were read, in device-specific order
        if(UsbPrinter.isTargetPrinter()){
            readLine = line3 + line2 + line1;
        }else {
            readLine = line1 + line2 + line3;
        }

        // Check if printer read status has changed
        if (!lastStatus.equals(readLine)) {
            lastStatus = readLine;
            Log.d("IminPrintUtils_PrinterStatusManager"," 更新数据 updateCollectionInfo 11111 value=====》  " + readLine + "  ");
        }

        return readLine;
    }

}

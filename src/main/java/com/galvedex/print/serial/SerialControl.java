/*
 * Sets up one shared serial link to the printer. getInstance creates the instance lazily under a
 * class lock. initSerial resets and prepares SerialManager, picks the device path from the build
 * model, sets 115200 baud and registers the instance. releaseSerial resets SerialManager and
 * unregisters the instance. Received data is only logged.
 */
package com.galvedex.print.serial;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.galvedex.printerlib.util.LogUtils;

@SuppressLint("LongLogTag")
public class SerialControl extends SerialHelper {
    public static SerialControl instance;
    public static SerialControl getInstance(){
        synchronized(SerialControl.class ){
            if(instance == null){
                instance = new SerialControl();
            }
        }
        return   instance;
    }

    @Override
    public void onReceive(ReceivedData data) {

        if (data != null) {
            LogUtils.logIfEnabled("IminPrintUtils_SerialControl","SerialControl   serialInit:======");
        }
    }

    public   void initSerial() {
        Log.d("IminPrintUtils_SerialControl","  serialInit:======");
        String model = Build.MODEL;
        Log.i("IminPrintUtils_SerialControl","  initPort sModel= "+model);
        SerialManager.reset();
        SerialManager.prepare();
            // Only the model string "M2-Pro" uses /dev/ttyS0; every other model uses /dev/ttyMT1.
            if(TextUtils.equals("M2-Pro",model )){
                setPortName("/dev/ttyS0");
            }else{
                setPortName("/dev/ttyMT1");
            }

        // setPortName and setBaudText only take effect while the helper is not open; once it is
        // open, both return false and leave the settings unchanged.
        setBaudText("115200");
        SerialManager.register(this);
        Log.d("IminPrintUtils_SerialControl","  initPort:"+ isOpen());


    }

    /**
     * Reset comes before unregister, mirroring the reset that starts initSerial.
     */
    public  void releaseSerial(){
        SerialManager.reset();
        SerialManager.unregister(this);
    }
}

/*
 * Wraps a bound printer service as a process-wide singleton. connect asks NeoPrinterManager to
 * bind, and serviceCallback stores the service proxy in a static field once binding completes. It
 * then calls initService, which gets a handle from the service's connect using the app's package
 * name. Every other public method passes its arguments plus that handle to one service method,
 * often one with a different name, and catches RemoteException. Calls made before binding or after
 * a disconnect do nothing and return -1, an empty string or an empty list, so the order is
 * connect, wait for binding, then set, query and print.
 */
package com.galvedex.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Every forwarding method below starts with the same null check on printerService and the same
 * RemoteException catch, which prints the stack trace and falls through to the method's default
 * result.
 */
public class PrinterHelper {
    /**
     * Created eagerly when the class loads; with the private constructor, getInstance always
     * returns this one object.
     */
    private static PrinterHelper instance = new PrinterHelper();
    /**
     * Static, so every caller shares it through the singleton; it is set in onServiceBound and
     * cleared in onServiceUnbound, and its null state decides whether any method reaches the
     * service.
     */
    private static INeoPrinterService printerService;
    /**
     * Told about a completed bind or a disconnect; while it is null, neither notification is sent.
     */
    private static InitPrinterCallback initCallback;
    /**
     * Set by connect before the bind request, because onServiceBound reads the application package
     * name from it.
     */
    private Context context;
    /**
     * Zero until initService stores the value returned by the service's connect; every forwarding
     * call passes it as the first argument, so a call made after binding but before that
     * assignment sends 0.
     */
    int printerHandle;


    public static PrinterHelper getInstance() {
        return instance;
    }

    private PrinterHelper() {
    }

    /**
     * Sends densityLevel unchanged to the service's setRotation for the current handle; while
     * unbound the value is dropped, not kept for later.
     */
    public void setHeatLevel(int densityLevel) {
        if (printerService == null)
            return;
        try {
            printerService.setRotation(printerHandle, densityLevel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * lineWidth becomes the argument of the service's setContrast.
     */
    public void setLineWidth(int lineWidth) {
        if (printerService == null)
            return;
        try {
            printerService.setContrast(printerHandle, lineWidth);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * labelWidth becomes the argument of the service's setLineSpacing.
     */
    public void setLabelWidth(int labelWidth) {
        if (printerService == null)
            return;
        try {
            printerService.setLineSpacing(printerHandle, labelWidth);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setMargin(int margin) {
        if (printerService == null)
            return;
        try {
            printerService.setMargin(printerHandle, margin);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * size is passed to the service's setHeight without range checks.
     */
    public void setFontSize(int size) {
        if (printerService == null)
            return;
        try {
            printerService.setHeight(printerHandle, size);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTabPosition(int tabPosition) {
        if (printerService == null)
            return;
        try {
            printerService.setLeftMargin(printerHandle, tabPosition);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * One of the two float setters; the value reaches setLineScale exactly as given.
     */
    public void setLineSpacing(float lineSpacing) {

        if (printerService == null)
            return;
        try {
            printerService.setLineScale(printerHandle, lineSpacing);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * charSpacing is passed to the service's setCharScale.
     */
    public void setCharSpacing(int charSpacing) {
        if (printerService == null)
            return;
        try {
            printerService.setCharScale(printerHandle, charSpacing);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * fontScale is passed to the service's setScale as a float, unchecked.
     */
    public void setFontScale(float fontScale) {
        if (printerService == null)
            return;
        try {
            printerService.setScale(printerHandle, fontScale);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean is passed to the service's setBold.
     */
    public void setInverse(boolean inverse) {
        if (printerService == null)
            return;
        try {
            printerService.setBold(printerHandle, inverse);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * cutterEnabled is passed to the service's setUnderline.
     */
    public void setCutterEnabled(boolean cutterEnabled) {
        if (printerService == null)
            return;
        try {
            printerService.setUnderline(printerHandle, cutterEnabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * lowPower is passed to the service's setAutoCut.
     */
    public void setLowPower(boolean lowPower) {
        if (printerService == null)
            return;
        try {
            printerService.setAutoCut(printerHandle, lowPower);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * alignment is passed to the service's setTextWidth as a plain int.
     */
    public void setAlignment(int alignment) {
        if (printerService == null)
            return;
        try {
            printerService.setTextWidth(printerHandle, alignment);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * copies is passed to setPrintOffset; nothing here repeats a job, so this call prints nothing
     * by itself.
     */
    public void setCopies(int copies) {
        if (printerService == null)
            return;
        try {
            printerService.setPrintOffset(printerHandle, copies);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * printMode is passed to the service's setPageWidth.
     */
    public void setPrintMode(int printMode) {
        if (printerService == null)
            return;
        try {
            printerService.setPageWidth(printerHandle, printMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * autoFeed is passed to the service's setItalic.
     */
    public void setAutoFeed(boolean autoFeed) {
        if (printerService == null)
            return;
        try {
            printerService.setItalic(printerHandle, autoFeed);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * printEnabled is passed to the service's setCutEnabled.
     */
    public void setPrintEnabled(boolean printEnabled) {
        if (printerService == null)
            return;
        try {
            printerService.setCutEnabled(printerHandle, printEnabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setBarcodeHeight(int barcodeHeight) {
        if (printerService == null)
            return;
        try {
            printerService.setBarcodeHeight(printerHandle, barcodeHeight);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * qrSize is passed to the service's setPaperType.
     */
    public void setQrSize(int qrSize) {
        if (printerService == null)
            return;
        try {
            printerService.setPaperType(printerHandle, qrSize);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * lineHeight is passed to setDotSize, and rowHeight below goes to setGray.
     */
    public void setLineHeight(int lineHeight) {
        if (printerService == null)
            return;
        try {
            printerService.setDotSize(printerHandle, lineHeight);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setRowHeight(int rowHeight) {
        if (printerService == null)
            return;
        try {
            printerService.setGray(printerHandle, rowHeight);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * darkness is passed to setPageLength, and topMargin below goes to setPrintSpeed.
     */
    public void setDarkness(int darkness) {
        if (printerService == null)
            return;
        try {
            printerService.setPageLength(printerHandle, darkness);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTopMargin(int topMargin) {
        if (printerService == null)
            return;
        try {
            printerService.setPrintSpeed(printerHandle, topMargin);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * paperType is passed to setCodepage, and leftMargin below goes to setFontSize.
     */
    public void setPaperType(int paperType) {
        if (printerService == null)
            return;
        try {
            printerService.setCodepage(printerHandle, paperType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setLeftMargin(int leftMargin) {
        if (printerService == null)
            return;
        try {
            printerService.setFontSize(printerHandle, leftMargin);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * textWidth is passed to setPaperFeed, indent below to setTextScale and speed to
     * setUnderlineWidth.
     */
    public void setTextWidth(int textWidth) {
        if (printerService == null)
            return;
        try {
            printerService.setPaperFeed(printerHandle, textWidth);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setIndent(int indent) {
        if (printerService == null)
            return;
        try {
            printerService.setTextScale(printerHandle, indent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setSpeed(int speed) {
        if (printerService == null)
            return;
        try {
            printerService.setUnderlineWidth(printerHandle, speed);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * lines is passed unclamped, so zero or negative counts reach the service as given.
     */
    public void setFeedLines(int lines) {
        if (printerService == null)
            return;
        try {
            printerService.setFeedLines(printerHandle, lines);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only whether the bind request was accepted; the proxy arrives later through
     * serviceCallback, so until then isReady is false and print calls are ignored. The context is
     * stored first because onServiceBound calls context.getApplicationContext(), which would throw
     * if binding finished with context still null.
     */
    public boolean connect(Context mContext) {
        context = mContext;
        boolean isok = NeoPrinterManager.getInstance().bindService(mContext, serviceCallback);
        Log.d("NeoPrinterLibrary_PrinterHelper", isok ? "绑定服务成功" : "绑定服务失败");
        return isok;
    }

    /**
     * Unbinds with the same serviceCallback object used in connect. It resets neither
     * printerService nor printerHandle itself; printerService goes back to null only through
     * onServiceUnbound.
     */
    public void disconnect(Context mContext) {
        NeoPrinterManager.getInstance().unbindService(mContext, serviceCallback);
    }

    /**
     * False in two cases, unbound or a failed remote call; otherwise the service's isConnected
     * answer for the current handle.
     */
    public boolean isReady() {
        if (printerService == null)
            return false;
        try {
            return printerService.isConnected(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * -1 when unbound or on RemoteException; a service that itself returns -1 gives the same
     * result, so -1 alone doesn't tell the cases apart.
     */
    public int getStatus() {
        if (printerService == null)
            return -1;
        try {
            return printerService.getPrinterState(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads the service's getDensity, with the same -1 fallback as getStatus.
     */
    public int getErrorCode() {
        if (printerService == null)
            return -1;
        try {
            return printerService.getDensity(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns getModelName; failures give an empty string, never null, so callers test isEmpty.
     */
    public String getPrinterName() {
        if (printerService == null)
            return "";
        try {
            return printerService.getModelName(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns getHardwareVersion, and getFirmwareVersion below returns getDeviceId, both with the
     * empty-string fallback.
     */
    public String getModel() {
        if (printerService == null)
            return "";
        try {
            return printerService.getHardwareVersion(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getFirmwareVersion() {
        if (printerService == null)
            return "";
        try {
            return printerService.getDeviceId(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the service's getPrinterName, and getProductCode below returns getPrinterModel.
     */
    public String getSerialNumber() {
        if (printerService == null)
            return "";
        try {
            return printerService.getPrinterName(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getProductCode() {
        if (printerService == null)
            return "";
        try {
            return printerService.getPrinterModel(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns getPaperStatus; -1 on failure, same ambiguity as getStatus.
     */
    public int getTemperature() {
        if (printerService == null)
            return -1;
        try {
            return printerService.getPaperStatus(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns getPrintCount, with -1 on failure.
     */
    public int getVoltage() {
        if (printerService == null)
            return -1;
        try {
            return printerService.getPrintCount(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }



    /**
     * Returns getPaperWidth, and getPaperWidth below returns getPaperCount; both fall back to -1.
     */
    public int getBatteryLevel() {
        if (printerService == null)
            return -1;
        try {
            return printerService.getPaperWidth(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getPaperWidth() {
        if (printerService == null)
            return -1;
        try {
            return printerService.getPaperCount(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Hands callback to the service's cutPaper; results come only through the callback, and while
     * unbound the callback is never invoked at all.
     */
    public void queryPrinterInfo(INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.cutPaper(printerHandle, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands callback to openDrawer; the next methods pass theirs to printSelfTest,
     * unregisterCallback, feedPaper, flushBuffer and queryPaperLevel in turn.
     */
    public void queryPaperStatus(INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.openDrawer(printerHandle, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void queryCutterStatus(INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printSelfTest(printerHandle, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void queryHeadStatus(INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.unregisterCallback(printerHandle, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void queryBatteryStatus(INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.feedPaper(printerHandle, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void queryTemperature(INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.flushBuffer(printerHandle, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void queryDeviceInfo(INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.queryPaperLevel(printerHandle, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new empty ArrayList is built on every call and returned when unbound or when the remote
     * call throws; otherwise the list from getPaperSizes replaces it. The raw List type leaves
     * element types unchecked.
     */
    public List getRecords() {
        List list = new ArrayList();
        if (printerService == null)
            return list;
        try {
            return printerService.getPaperSizes(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same pattern with getTabPositions; the next three use getSupportedFonts, getErrorLog and
     * getPrinterCapabilities.
     */
    public List getLogList() {
        List list = new ArrayList();
        if (printerService == null)
            return list;
        try {
            return printerService.getTabPositions(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List getErrorList() {
        List list = new ArrayList();
        if (printerService == null)
            return list;
        try {
            return printerService.getSupportedFonts(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List getJobList() {
        List list = new ArrayList();
        if (printerService == null)
            return list;
        try {
            return printerService.getErrorLog(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List getFontList() {
        List list = new ArrayList();
        if (printerService == null)
            return list;
        try {
            return printerService.getPrinterCapabilities(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Passes callback to the service's queryFirmware for the current handle.
     */
    public void registerListener(INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.queryFirmware(printerHandle, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes callback to the service's setStatusCallback for the current handle.
     */
    public void registerStatusCallback(INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.setStatusCallback(printerHandle, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the service's clearBuffer; sendBuffer, clearBuffer, enterPowerSave and feedPaper below
     * call enableAutoFeed, cancelPrintJob, resetPrinter and initPrinter.
     */
    public void startPrint() {
        if (printerService == null)
            return;
        try {
            printerService.clearBuffer(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendBuffer() {
        if (printerService == null)
            return;
        try {
            printerService.enableAutoFeed(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void clearBuffer() {
        if (printerService == null)
            return;
        try {
            printerService.cancelPrintJob(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void enterPowerSave() {
        if (printerService == null)
            return;
        try {
            printerService.resetPrinter(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void feedPaper() {
        if (printerService == null)
            return;
        try {
            printerService.initPrinter(printerHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * An instance field of the singleton, so connect and disconnect pass the same object to bind
     * and unbind.
     */
    ServiceConnectionCallback serviceCallback = new ServiceConnectionCallback() {
        @Override
        protected void onServiceBound(INeoPrinterService service) {
            // Assigned before initService runs, because initService returns early while
            // printerService is null.
            printerService = service;
            Log.d("NeoPrinterLibrary_PrinterHelper", "绑定AIDL服务成功");
            // Uses the application package name and no callback; printerHandle is set before
            // onInitSuccess fires, unless the remote connect throws, in which case the handle
            // keeps its previous value.
            initService(context.getApplicationContext().getPackageName(), null);
            if (initCallback != null) {
                initCallback.onInitSuccess();
            }
        }

        @Override
        protected void onServiceUnbound() {
            // Cleared so later calls hit the null checks and return defaults; printerHandle keeps
            // its old value until the next bind replaces it.
            printerService = null;
            if(initCallback != null){
                // onInitFailure also fires on a disconnect after a successful bind, not only when
                // initialization fails.
                initCallback.onInitFailure();
            }
            Log.d("NeoPrinterLibrary_PrinterHelper", "AIDL服务已断开");
        }
    };


    /**
     * Public, so a caller can request a new handle with its own package name and callback,
     * replacing printerHandle. It changes nothing while unbound or when packageName is null or
     * empty.
     */
    public void initService(String packageName, INeoPrinterCallback callback) {

        // Logs the guard's result next to the package name; true means the method returns before
        // asking for a handle.
        Log.d("NeoPrinterLibrary_PrinterHelper", "绑定服务成功" + (printerService == null || packageName == null || packageName.equals("") || packageName.length() == 0) + "    " + packageName);

        if (printerService == null || packageName == null || packageName.equals("") || packageName.length() == 0) {
            return;
        }
        try {
            // On RemoteException the assignment doesn't happen and the earlier handle, 0 on first
            // use, stays in place.
            printerHandle = printerService.connect(packageName, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * text is passed to the service's setFontName.
     */
    public void printText(String text) {
        if (printerService == null)
            return;
        try {
            printerService.setFontName(printerHandle, text);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes text, type, width and height in that order to printTextBlock; results arrive through
     * callback.
     */
    public void printBarcode(String text, int type, int width, int height, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printTextBlock(printerHandle, text, type, width, height, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * text goes to the service's printLine, and printLine below goes to printDocument.
     */
    public void printQrCode(String text, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printLine(printerHandle, text, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printLine(String text, INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printDocument(printerHandle, text, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * size is the third argument of printTextWithAlign.
     */
    public void printTextWithFont(String text, int size, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printTextWithAlign(printerHandle, text, size, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * code_page is the third argument of printBarcodeTyped.
     */
    public void printTextWithSize(String text, int code_page, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printBarcodeTyped(printerHandle, text, code_page, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * flag is the third argument of the service's printQrCode.
     */
    public void printTextWithLength(String text, int flag, INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printQrCode(printerHandle, text, flag, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * All seven values go to printBarcodeLabel in the order received, so swapping parameters here
     * changes what the service sees.
     */
    public void printTextFull(String text, int x, int y, int size, int color, int baseLine, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printBarcodeLabel(printerHandle, text, x, y, size, color, baseLine, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * type and subtype go to printTextWithStyle.
     */
    public void printTextAligned(String text, int type, int subtype, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printTextWithStyle(printerHandle, text, type, subtype, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * path is passed to printFile as a string; this side never opens the file.
     */
    public void printImageFile(String path, INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printFile(printerHandle, path, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Bitmap crosses the Binder boundary to printImage; a bitmap larger than the Binder
     * transaction limit fails with TransactionTooLargeException, a RemoteException caught here.
     */
    public void printBitmap(Bitmap bitmap, INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printImage(printerHandle, bitmap, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to printBitmapCentered and takes IPrinterCallback rather than INeoPrinterCallback.
     */
    public void printBitmapDefault(Bitmap bitmap, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            // the given callback is passed on to the service
            printerService.printBitmapCentered(printerHandle, bitmap, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * type is the third argument of the service's printBitmap.
     */
    public void printBitmapScaled(Bitmap bitmap, int type, INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printBitmap(printerHandle, bitmap, type, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * subtype is the third argument of printBitmapAt.
     */
    public void printBitmapWithMode(Bitmap bitmap, int subtype, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printBitmapAt(printerHandle, bitmap, subtype, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * bytes go to sendRawData exactly as given; nothing here checks length or content.
     */
    public void printRawBytes(byte[] bytes, INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.sendRawData(printerHandle, bytes, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The four arrays go to printTextArray without length checks, so keeping their lengths in step
     * is left to the service.
     */
    public void printTableColumns(String[] array, int[] num, int[] leftRightMargin, int[] interval, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printTextArray(printerHandle, array, num, leftRightMargin, interval, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same arguments as printTableColumns, sent to printTableArray instead.
     */
    public void printTableRows(String[] array, int[] num, int[] leftRightMargin, int[] interval, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printTableArray(printerHandle, array, num, leftRightMargin, interval, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * key and value go to printTextPair as two separate strings.
     */
    public void printKeyValue(String key, String value, IPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printTextPair(printerHandle, key, value, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw list goes to printTextList; the service receives the elements as they are.
     */
    public void printList(List data, INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printTextList(printerHandle, data, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * dpi is the third argument of printBitmapList.
     */
    public void printListWithSpacing(List data, int dpi, INeoPrinterCallback callback) {
        if (printerService == null)
            return;
        try {
            printerService.printBitmapList(printerHandle, data, dpi, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}

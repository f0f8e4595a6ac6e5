/*
 * Fetches the device's OAID, VAID and AAID through the mdid SDK and caches them in an encrypted
 * JSON file so later launches can skip the SDK. init runs loadConfig first, which reads the
 * external copy when storage can be read and falls back to the internal one. Only if that cache
 * lacks a supported result with a non-empty OAID does it call initSdk. The SDK then reports
 * through OnSupport, which stores the ids, rewrites both cache files and sets initFinished.
 * Callers poll isInitFinished before trusting the getters.
 */
package com.veltevio.msa_device_lib;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.FileUtils;
import com.xxlib.utils.ThreadPoolUtils;
import com.xxlib.utils.core.CryptUtils;
import com.xxlib.utils.core.EncodeUtils;
import com.xxlib.utils.log.Logger;
import com.xxlib.utils.io.ByteWriter;
import com.xxlib.utils.permission.PermissionUtils;

import org.json.JSONObject;

/**
 * Implements the SDK listener so that initSdk can pass this instance as the receiver of OnSupport.
 */
public class MsaDeviceHelper implements IIdentifierListener {

    public static String TAG = "MSADeviceUtils";

    /**
     * The id fields start as empty strings and supported starts as false, so the getters return
     * these defaults until a cache read or OnSupport fills them.
     */
    private boolean supported;
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";

    // Volatile: written by the init thread or the SDK callback after the ids, read by other threads.
    private volatile boolean initFinished;

    private static MsaDeviceHelper instance;

    /**
     * Lazily creates the single shared instance while holding the class lock.
     */
    public static MsaDeviceHelper getInstance() {
        synchronized (MsaDeviceHelper.class) {
            if (instance == null) {
                synchronized (MsaDeviceHelper.class) {
                    instance = new MsaDeviceHelper();
                }
            }
        }
        return instance;
    }

    private MsaDeviceHelper() {

    }

    /**
     * Both paths end in the same relative file name. As static finals they are built when the
     * class first initializes, so AppContext must already hold a context by the first getInstance
     * call.
     */
    private static final String internalConfigPath = AppContext.getContext().getFilesDir().getPath() + "/.flamingo/device/msa.config";
    private static final String externalConfigPath = Environment.getExternalStorageDirectory().getPath() + "/.flamingo/device/msa.config";

    /**
     * The external copy wins when it is readable and parses. The internal copy is read only when
     * the external read returns false or read permission is missing.
     */
    private void loadConfig() {

        boolean readOk = false;
        // 优先读取外部文件读取是否已有配置文件
        if (PermissionUtils.hasPermissions(AppContext.getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            FileUtils.prepareDir(externalConfigPath);
            readOk = readConfigFile(externalConfigPath);
        }
        // 外部读取失败或者没有读取外部权限，读取内部配置文件
        if (!readOk) {
            FileUtils.prepareDir(internalConfigPath);
            readConfigFile(internalConfigPath);
        }
    }

    private static String KEY_IS_SUPPORT = "isSupport";
    private static String KEY_OAID = "oaid";
    private static String KEY_VAID = "vaid";
    private static String KEY_AAID = "aaid";

    /**
     * Returns true only when the file exists, decodes to a non-empty byte array and decrypts to
     * valid JSON. The four fields are assigned only after parsing succeeds, and the opt getters do
     * not throw, so a failed read leaves every field unchanged.
     */
    private boolean readConfigFile(String filePath) {
        StringBuilder readFile = FileUtils.readFile(filePath, "utf-8");
        if (readFile == null) {
            Logger.log(TAG, "initFromFile: readFile null");
            return false;
        }
        try {
            byte[] decodeBytes = EncodeUtils.decode(readFile.toString());
            if (decodeBytes != null && decodeBytes.length > 0) {
                // The key bytes must match those in OnSupport exactly, otherwise files written
                // there can no longer be decrypted here.
                String jsonString = new String(CryptUtils.decrypt(decodeBytes, decodeBytes.length, "#%$*)&*M<><vance".getBytes()));
                JSONObject jsonObject = new JSONObject(jsonString);
                Logger.log(TAG, "initFromFile: " + jsonString);
                supported = jsonObject.optBoolean(KEY_IS_SUPPORT);
                oaid = jsonObject.optString(KEY_OAID);
                vaid = jsonObject.optString(KEY_VAID);
                aaid = jsonObject.optString(KEY_AAID);
                return true;
            }
        } catch (Exception e) {
            if (Logger.isDebug) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Runs the SDK's required entry call and then starts the id request with this instance as
     * listener.
     */
    private void initSdk(Context context) {
        // 初始化前调用InitEntry方法
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e){
            e.printStackTrace();
        }

        int returnCode = MdidSdkHelper.InitSdk(context, true, this);
        // For the recognised error codes, initFinished is set at once because no callback is
        // expected. For 1008614, which the log describes as an asynchronous result, and for any
        // unrecognised code, the flag stays false until OnSupport sets it.
        if (returnCode == 1008612){
            Logger.log(TAG, "不支持的设备");
            initFinished = true;
        } else if (returnCode == 1008613){
            Logger.log(TAG, "加载配置文件出错");
            initFinished = true;
        } else if(returnCode == 1008611){
            Logger.log(TAG, "不支持的设备厂商");
            initFinished = true;
        } else if(returnCode == 1008614){
            Logger.log(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if(returnCode == 1008615){
            Logger.log(TAG, "反射调用出错");
            initFinished = true;
        } else {
            Logger.log(TAG, "其他结果");
        }
    }

    /**
     * A null supplier ends initialisation without touching the stored ids. Otherwise, any null id
     * becomes an empty string before it is stored or cached.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if(_supplier == null){
            initFinished = true;
            return;
        }

        oaid = _supplier.getOAID();
        vaid = _supplier.getVAID();
        aaid = _supplier.getAAID();

        if (oaid == null) {
            oaid = "";
        }

        if (vaid == null) {
            vaid = "";
        }

        if (aaid == null) {
            aaid = "";
        }

        supported = isSupport;

        try {
            JSONObject object = new JSONObject();
            object.put(KEY_IS_SUPPORT, isSupport);
            object.put(KEY_OAID, oaid);
            object.put(KEY_VAID, vaid);
            object.put(KEY_AAID, aaid);
            String value = object.toString();
            Logger.log(TAG, "onSupport: " + value);
            // The JSON is encrypted with the same key as in readConfigFile and then encoded to
            // text, the reverse of the decode-then-decrypt order used when reading.
            String encryptValue = EncodeUtils.encode(CryptUtils.encrypt(value.getBytes(), value.getBytes().length, "#%$*)&*M<><vance".getBytes()));
            // The external copy is written only with write permission. The internal copy is always
            // written, so loadConfig has a fallback.
            if (PermissionUtils.hasPermissions(AppContext.getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                FileUtils.prepareDir(externalConfigPath);
                FileUtils.prepareFile(externalConfigPath);
                ByteWriter.write(encryptValue.getBytes(), externalConfigPath);
            }
            FileUtils.prepareDir(internalConfigPath);
            FileUtils.prepareFile(internalConfigPath);
            ByteWriter.write(encryptValue.getBytes(), internalConfigPath);
        } catch (Exception e) {
            if (Logger.isDebug) {
                e.printStackTrace();
            }
        }

        // Runs even when building or writing the cache throws, because the catch above swallows
        // the exception.
        initFinished = true;
    }

    /**
     * With sync true, the cache read and SDK call run on the caller's thread. Otherwise they run
     * on the shared executor and init returns immediately.
     */
    public void init(final Context context, boolean sync) {
        Runnable initRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    loadConfig();

                    // 本地已经有了配置信息
                    if (supported && !TextUtils.isEmpty(oaid)) {
                        initFinished = true;
                        return;
                    }

                    initSdk(context);
                } catch (Exception e) {
                    // An exception here leaves initFinished unchanged, so a failure inside
                    // loadConfig or initSdk before any flag write keeps it false.
                    if (Logger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        };

        if (sync) {
            initRunnable.run();
        } else {
            ThreadPoolUtils.getExecutor().execute(initRunnable);
        }
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    /**
     * The getters read the fields directly. Values are complete once isInitFinished returns true,
     * since every write of initFinished follows the id assignments.
     */
    public boolean isSupported() {
        return supported;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String getAaid() {
        return aaid;
    }
}

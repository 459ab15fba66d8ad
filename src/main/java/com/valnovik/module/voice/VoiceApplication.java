/*
 * Sets up the voice module's recorder when init receives the Application, and keeps that
 * Application in a static field for later use. Loading the class also registers the global
 * SmartRefreshLayout header and footer factories. Instances come from a lazily created singleton.
 */
package com.valnovik.module.voice;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zlw.main.recorderlib.RecordManager;

import brarivik.engine.ivw.IvwEngine;

public class VoiceApplication {
    /**
     * Double-checked creation: the lock is taken only while the static field is still null.
     */
    public static VoiceApplication getInstance() {
        if (voiceApplication == null) {
            synchronized (VoiceApplication.class) {
                if (voiceApplication == null) {
                    voiceApplication = new VoiceApplication();
                }
            }
        }
        return voiceApplication;
    }

    private static final String TAG = "MainApp";
    private static VoiceApplication voiceApplication ;
    private static Application mApplication;
    /**
     * Both directory fields hold the text "null" until initivw assigns them.
     */
    private static String audioDir = "null";
    private static String libDir = "null";

    /**
     * The application must be stored before initRecord, which reads the static field.
     */
    public void init(Application appllication) {
        mApplication = appllication;

        initRecord();
    }

    private void initRecord() {
        RecordManager.getInstance().init(mApplication, false);
    }

    /**
     * Builds the audio folder under external storage and takes the native library folder from the
     * application info. The engine is then given that folder and the libivw_jni.so path inside it,
     * and loads its resources. Any exception is only logged, leaving the engine uninitialized.
     * mApplication must already be set through init.
     */
    private void initivw() {
        // 设置录音文件保存的目录
        audioDir = Environment.getExternalStorageDirectory() + "/audio";

        //设置so目录
        libDir = mApplication.getApplicationInfo().nativeLibraryDir;
        try {
            Log.d(TAG, "initivw: "+libDir);
            IvwEngine.init(libDir, libDir + "/libivw_jni.so");
            IvwEngine.loadRes(mApplication);
        } catch (Exception e) {
            Log.d(TAG, "initivw: "+e.getMessage());
        }
    }
    static {
        //设置全局默认Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Sets white as the primary color and black as the accent for every default header.
            layout.setPrimaryColorsId(R.color.white, R.color.black);//全局设置主题颜色
            return new ClassicsHeader(context);//指定为经典Header
        }
        );
        //设置全局加载样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                new ClassicsFooter(context).setDrawableSize(20));
    }

}

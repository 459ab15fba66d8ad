/*
 * Runs push-to-talk voice input: pressing the record button starts or resumes a 16 kHz 16-bit PCM
 * recording, and releasing it pauses the recording. Recorder state changes become start (0) and
 * end (2) messages on the shared SocketManager. Each audio chunk in between is sent as a status 1
 * message, unless wake-word mode is on and no wake word has been heard yet; in that case the chunk
 * goes to the IvwWorker. Socket replies are moved to the UI thread, shown in the text view and
 * passed to the activity-scoped VoiceViewModel. The view model's live data closes the host or
 * opens a workbench sub-app, and a workbench RxBus event reloads its common data.
 */
package com.valnovik.module.voice.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.bumptech.glide.Glide;
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.component.router.SubAppService;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.statistics.bean.WorkbenchEvent;
import com.valnovik.http.business.bean.voice.VoiceBean;
import com.valnovik.module.voice.R;
import com.valnovik.module.voice.databinding.FragmentVoiceLayoutBinding;
import com.valnovik.module.voice.listener.SecondFloorListener;
import com.valnovik.module.voice.socket.SocketManager;
import com.valnovik.module.voice.viewmodel.VoiceViewModel;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.RecordService;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import brarivik.engine.ivw.IvwWorker;

import java.io.File;

public class VoiceFragment extends BaseBaseFragment {

    /**
     * 没有唤醒的话则不接受唤醒词
     */
    private boolean isNeedAwaken;
    /**
     * 唤醒成功的标志
     */
    private boolean awakenStatus;

    /**
     * Inflated in onCreateView and read later by the socket callback and the touch listener, both
     * of which write into its views.
     */
    FragmentVoiceLayoutBinding binding;

    /**
     * Assigned only in onViewCreated and taken from the activity's ViewModelProvider, so it
     * outlives this fragment's view.
     */
    private VoiceViewModel viewModel;

    private String TAG = getClass().getSimpleName();

    private RecordManager recordManager;

    private SocketManager mSocketManager;

    /**
     * Created either in onCreateView or lazily by the first audio chunk, and only when
     * isNeedAwaken is true.
     */
    private IvwWorker mIvwWorker;

    /**
     * Set by the host; VoiceActivity passes its finish, so onClose ends the activity.
     */
    private SecondFloorListener mSecondFloorListener;


    /**
     * Arguments are an empty Bundle, so the fragment reads no parameters.
     */
    public static VoiceFragment newInstance() {
        VoiceFragment fragment = new VoiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the recorder library's RecordService before onCreateView configures
        // RecordManager.
        Intent intent = new Intent(getContext(), RecordService.class);
        getContext().startService(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_layout, container, false);
        binding.setLifecycleOwner(this);
        requestPermissions();
        // initSocket runs before initRecord so that mSocketManager is already set when a recorder
        // callback uses it.
        initSocket();
        initRecord();
        // Wake-word mode builds the worker up front; onData also builds it if it is still missing.
        if (isNeedAwaken) {
            initIvwWorker();
        }
        initRxBus();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this fragment and its host share one instance.
        viewModel = new ViewModelProvider(requireActivity()).get(VoiceViewModel.class);
        viewModel.setFragmentManager(getParentFragmentManager());
        binding.setViewModel(viewModel);

        binding.rcvTips.setLayoutManager(new PagerGridLayoutManager(2, 2, 0));
        // The static image stays until a press, when the touch listener swaps in the animated one.
        Glide.with(this).load(R.mipmap.ic_voice_listenfor_static).into(binding.ivTopAssistantIcon);
        binding.ivVoiceRecord.setOnTouchListener(btnOnTouchListener);

        // The observers are bound to the activity's lifecycle, not the fragment's, so they stay
        // active until the activity is destroyed.
        viewModel.closeLiveData.observe(getActivity(), aBoolean -> {
            if (mSecondFloorListener != null)
                mSecondFloorListener.onClose();
        });
        viewModel.workbenchListMutableLiveData.observe(getActivity(), workbenchLists -> {
            // The sub-app service is looked up by route path, and the workbench list is handed to
            // it as JSON.
            SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
            subAppService.openWorkbenchSubApp(GsonUtils.toJson(workbenchLists));
        });
        // Loads the common data once at view creation; later reloads come from the RxBus workbench
        // event.
        viewModel.getCommon();
    }

    //workbench RxBus
    private void initRxBus() {
        // Subscribed under the activity, and onDestroy unregisters the same activity.
        RxBus.getDefault().subscribe(getActivity(), new RxBus.Callback<WorkbenchEvent>() {
            @Override
            public void onEvent(WorkbenchEvent workbenchEvent) {
                viewModel.getCommon();
            }
        });
    }

    private void requestPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Asks for microphone and storage access on API 23 and above under request code
                // 16.
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16
                );
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and above without all-files access, a non-cancelable dialog either
                // opens the system settings page for this package or does nothing.
                if (!Environment.isExternalStorageManager()) {
                    AlertDialog dialog = new AlertDialog.Builder(this.getContext())
                            .setTitle("提示")
                            .setMessage("是否前往开启文件管理权限")
                            .setCancelable(false)
                            .setPositiveButton("去开启", (dialog1, which) -> {
                                //Android 目前支持外部存储管理的应用可以通过 Intent来让用户去开启所有文件访问权限
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri = Uri.parse("package:" + this.getContext().getPackageName());
                                intent.setData(uri);
                                this.startActivityForResult(intent, 111);
                            }).setNegativeButton("取消", (dialog12, which) -> {
                            }).create();
                    dialog.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initSocket() {
        // The singleton holds one listener, so registering here replaces any listener left by an
        // earlier fragment instance.
        mSocketManager = SocketManager.getInstance().setSocketListener(new SocketManager.SocketListener() {

            @Override
            public void onOpen() {

            }

            @Override
            public void onMessage(VoiceBean voiceBean) {
                Activity activity = getActivity();
                // A reply can arrive after the fragment has left its activity, so it is dropped
                // when there is no live activity.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Replies come from the socket's own thread, or from the caller's thread for local
                // errors, so view updates are posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String toText = voiceBean.toText;
                        // Code 0 is a result: its text is shown when present and the bean goes to
                        // the view model. Codes 1 and 2 show only msg, e.g. the no-network message
                        // built by SocketManager. Any other code is ignored.
                        if (voiceBean.code == 0) {
                            if (!TextUtils.isEmpty(toText)) {
                                binding.tvVoiceContent.setText(toText);
                            }
                            viewModel.handlerVoiceData(getContext(), voiceBean);
                        } else if (voiceBean.code == 1 || voiceBean.code == 2) {
                            if (!TextUtils.isEmpty(voiceBean.msg)) {
                                binding.tvVoiceContent.setText(voiceBean.msg);
                            }
                        }
                    }
                });
            }
        }).init();
    }

    private void initRecord() {
        recordManager = RecordManager.getInstance();
        recordManager.changeFormat(RecordConfig.RecordFormat.PCM);
        recordManager.changeRecordDir(getContext().getExternalCacheDir().getPath() + "/audio");
        // At 16000 samples per second and 2 bytes per sample, each second of audio per channel is
        // 32000 bytes.
        recordManager.changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // Entering RECORDING opens an utterance with status 0, and entering PAUSE closes
                // it with status 2; other states send nothing.
                if (state == RecordHelper.RecordState.RECORDING) {
                    mSocketManager.sendMessage(0, null);
                } else if (state == RecordHelper.RecordState.PAUSE) {
                    mSocketManager.sendMessage(2, null);
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "onError: " + error);
            }
        });
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The audio has already been streamed chunk by chunk, so the file written by the
                // recorder is deleted.
                if (result.exists()) {
                    result.delete();
                }
                Log.d(TAG, "onResult: " + result);

            }
        });
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {

            }
        });
        recordManager.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                // Before the wake word is detected in wake-word mode, chunks feed only the
                // detector and none reach the socket.
                if (isNeedAwaken && !awakenStatus) {
                    if (mIvwWorker == null) {
                        initIvwWorker();
                    }
                    mIvwWorker.write(data, data.length);
                } else {
                    // Each chunk goes out as its own status 1 frame with the bytes Base64-encoded.
                    mSocketManager.sendMessage(1, data);
                }
            }
        });
    }

    /**
     * 设置唤醒词功能
     */
    private void initIvwWorker() {
        mIvwWorker = new IvwWorker();
        mIvwWorker.onCreate();
        mIvwWorker.start(new IvwWorker.IIvwWorkerListener() {
            @Override
            public void onResult(String mRecognizerResult, int sst) {
                // Once set, every later chunk goes to the socket; nothing in this class sets it
                // back to false.
                awakenStatus = true;
            }
        });
    }

    private View.OnTouchListener btnOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Glide.with(getContext()).asGif()
                            .load(R.mipmap.ic_voice_listenfor)
                            .into(binding.ivTopAssistantIcon);
                    // IDLE starts a new recording; any other state resumes, so one recording spans
                    // many presses and stays paused between them.
                    if (recordManager.getState() == RecordHelper.RecordState.IDLE) {
                        recordManager.start();
                    } else {
                        recordManager.resume();
                    }
                    //录音时震动反馈
                    VibrateUtils.vibrate(50L);
                    break;
                case MotionEvent.ACTION_UP:
                // A cancelled gesture is handled like a release, so the recording pauses and the
                // end message is sent.
                case MotionEvent.ACTION_CANCEL:
                    Glide.with(getContext()).load(R.mipmap.ic_voice_listenfor_static).into(binding.ivTopAssistantIcon);
                    recordManager.pause();
                    break;
            }
            // Returning true consumes the DOWN event, so the view keeps receiving the UP and
            // CANCEL events for this gesture.
            return true;
        }
    };




    /**
     * 设置监听
     */
    public void setSecondFloorListener(SecondFloorListener secondFloorListener) {
        // Not saved with the fragment, so the host must set it again after recreation.
        mSecondFloorListener = secondFloorListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the activity used in initRxBus, or the subscription stays registered.
        RxBus.getDefault().unregister(getActivity());
        if (recordManager != null) {
            // Stops the shared recorder; the socket connection is left open.
            recordManager.stop();
        }
    }

}

/*
 * Shows a local document inside this fragment with an embedded TbsReaderView, after making sure
 * storage access is held. The path arrives through the fragment arguments; onCreateView builds the
 * reader, and onActivityCreated starts requestPermission. The grant comes back through
 * onRequestPermissionsResult (runtime permissions) or onActivityResult (all-files access screen)
 * and leads to openFile. If the reader cannot take the file and the host is
 * PreviewOpenDocumentActivity, the host's dialog for opening it in another app is shown instead.
 * One request code, REQUEST_WRITE_PERMISSION, serves every permission request and the settings
 * screen.
 */
package cn.rongcloud.rce.kit.ui.file;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.log.RceLog;

import com.elvishew.xlog.XLog;
import com.tencent.smtt.sdk.TbsReaderView;

public class PreviewDocumentFragment extends Fragment implements TbsReaderView.ReaderCallback {

    private static final String ARG_FILE_PATH = "file path";
    private static final String TBS_TEMP_DIR = "tbs-temp";
    private static final String TAG = "preview doc";

    /**
     * Shared by the runtime permission requests and the all-files settings screen, so both result
     * callbacks key on this one value.
     */
    private static final int REQUEST_WRITE_PERMISSION = 100;

    private TbsReaderView readerView;
    private String filePath;

    private OnFragmentInteractionListener mListener;

    public PreviewDocumentFragment() {
        // Required empty public constructor
    }

    /**
     * The path is kept in the arguments Bundle rather than a field, so it is restored when the
     * system recreates the fragment.
     */
    public static PreviewDocumentFragment newInstance(String filePath) {
        PreviewDocumentFragment fragment = new PreviewDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_PATH, filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filePath = getArguments().getString(ARG_FILE_PATH);
            XLog.i("%s onCreate filePath:%s", TAG, filePath);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // The reader is created in code and added to the inflated FrameLayout so that it fills it.
        // When there is no activity, readerView stays null, and onActivityCreated checks for that.
        FrameLayout view = (FrameLayout) inflater
                .inflate(R.layout.fragment_preview_document, container, false);
        readerView = new TbsReaderView(activity, this);
        readerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        view.addView(readerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // The permission flow starts only when a reader view and a file path both exist, so
        // openFile never runs with a null path or reader.
        if (activity != null && readerView != null) {
            if (filePath == null) {
                return;
            }
            requestPermission();

        }
    }

    private void requestPermission() {
        // On Android 11 and later, broad storage access is granted on a system settings screen
        // rather than through a dialog. Its return is handled in onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Android  11
            if (Environment.isExternalStorageManager()) {
                openFile();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + requireActivity().getPackageName()));
                startActivityForResult(intent, REQUEST_WRITE_PERMISSION);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6 to 10, both READ and WRITE must be held. A rationale dialog covers
            // one missing permission at a time; otherwise both are asked for together.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openFile();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionExplain(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionExplain(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, REQUEST_WRITE_PERMISSION);
                }
            }
        } else {
            // Below Android 6, permissions are granted at install time, so the file is opened
            // directly.
            openFile();
        }
    }

    /**
     * Both checks must pass before the reader gets the Bundle with the "filePath" and "tempPath"
     * keys. preOpen runs first, so a missing file shows its toast before any fallback.
     */
    private void openFile() {
        boolean ret = preOpen();
        String tempPath = getTempPath();
        if (ret && tempPath != null) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            bundle.putString("tempPath", tempPath);
            Log.e(TAG, "openFile: "+tempPath);
            Log.e(TAG, "openFile,filePath: "+filePath );
            readerView.openFile(bundle);
            RceLog.d(TAG, "openFile complete");
        } else if (requireActivity() instanceof PreviewOpenDocumentActivity) {
            ((PreviewOpenDocumentActivity) requireActivity()).openFileByThirdAppDialog(filePath);
        }
    }

    /**
     * Returns false if the file is absent or if the reader's preOpen rejects the extension. Either
     * case sends openFile to the host's third-app dialog.
     */
    private boolean preOpen() {
        if (!PreviewDocumentHelper.fileExists(filePath)) {
            Toast.makeText(getActivity(), "file not exits!", Toast.LENGTH_SHORT).show();
            return false;
        }
        RceLog.d(TAG, "filePath:" + filePath);
        String fileType = PreviewDocumentHelper.getExtension(filePath);

        RceLog.d(TAG, "extension:" + fileType);

        if (!readerView.preOpen(fileType, false)) {
            return false;
        }
        return true;
    }

    /**
     * Takes the directory part of the path. For "/sdcard/Download/a.pdf" it gives
     * "/sdcard/Download". A path with no "/" makes substring throw; the exception is caught, and
     * "" is returned.
     */
    private String getTempPath() { //获取缓存路径，取文件所在目录
        String tempPath = "";
        try {
            tempPath = filePath.substring(0, filePath.lastIndexOf("/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempPath;
    }

    // 检查是否有写入权限
    private boolean hasPermission(Activity activity) {
        // Checks WRITE only. Both non-granted branches return false: one shows the rationale
        // dialog, the other asks for the permission.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            RceLog.d(TAG, "PERMISSION_GRANTED");
            return true;
        } else {
            RceLog.d(TAG, "PERMISSION_DENIED");
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionExplain(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return false;
    }

    /**
     * The dialog has only a grant button. Tapping it asks for this single permission; once it is
     * granted, requestPermission re-checks both.
     */
    private void showPermissionExplain(Activity activity, final String permission){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("permission explain");
        builder.setMessage("open file need store permissions!");
        builder.setPositiveButton("grant", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission(permission);
            }
        });
        builder.show();
    }

    /**
     * Results arrive in onRequestPermissionsResult under the shared request code.
     */
    private void requestPermission(final String permission) {
        RceLog.d(TAG, "requestPermission start");
        //申请权限
        requestPermissions(new String[]{permission}, REQUEST_WRITE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION: {
                // Every requested permission must be granted; requestPermission then opens the
                // file once both READ and WRITE are held, or asks for the one still missing.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    RceLog.d(TAG, "request permission result: granted");
                    requestPermission();
                } else {
                    RceLog.d(TAG, "request permission result: denied");
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file is tried again whatever the resultCode, and requestPermission is not re-run.
        // openFile itself decides whether the file can be shown.
        if (requestCode == REQUEST_WRITE_PERMISSION) {
            openFile();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView returned early without an activity.
        if (readerView != null) {
            readerView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
        RceLog.d(TAG, "onCallBackAction(" + actionType + ", " + args + ", " + result + ")");
        // Every callback is logged. Only action type 5011 also shows a toast, and only while the
        // fragment is still attached.
        switch (actionType) {
            case 5011:
                Activity activity = getActivity();
                if (activity != null) {
                    Toast.makeText(activity, "需要QQ浏览器支持！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
    }

}

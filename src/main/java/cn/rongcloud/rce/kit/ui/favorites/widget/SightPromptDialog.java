/*
 * Shows a confirm-or-cancel prompt for a short video: a thumbnail loaded from a URI, the clip
 * length as a clock string, and two buttons. The constructor only stores the context, URI and
 * duration. The view is inflated and bound in onStart, which also sizes the window to the screen
 * width minus a margin on each side. Either button reports to the optional listener and then
 * dismisses the dialog. getSightDuration and unitFormat turn the duration into the displayed text.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

public class SightPromptDialog extends AlertDialog {

    private Context mContext;
    private int mLayoutResId;

    private OnPromptButtonClickedListener mPromptButtonClickedListener;
    private Uri mUri;
    private int mDuration;

    /**
     * Stores the arguments only. Nothing is inflated until the dialog starts, so a null URI or a
     * zero duration is dealt with later in onStart.
     */
    public SightPromptDialog(Context context,Uri uri,int duration) {
        super(context);
        this.mContext = context;
        this.mLayoutResId = R.layout.rce_dialog_prompt_sight;
        this.mUri = uri;
        this.mDuration = duration;
    }

    public static SightPromptDialog newInstance(Context context,Uri uri,int duration) {
        SightPromptDialog dialog = new SightPromptDialog(context,uri,duration);
        return dialog;
    }

    /**
     * Runs each time the dialog is started, so the layout is inflated and bound again on every
     * show. The listener field is read at click time, so a listener set after show still receives
     * the click.
     */
    protected void onStart(){
        super.onStart();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(mLayoutResId, null);
        TextView positiveBtn = layout.findViewById(R.id.popup_dialog_button_ok);
        TextView negativeBtn = layout.findViewById(R.id.popup_dialog_button_cancel);
        FavAsyncImageView thumbView = layout.findViewById(R.id.popup_dialog_sight_thumb);
        TextView durationView = layout.findViewById(R.id.popup_dialog_sight_duration);

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a click just dismisses the dialog.
                if(mPromptButtonClickedListener != null){
                    mPromptButtonClickedListener.onPositiveButtonClicked();
                }
                dismiss();
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPromptButtonClickedListener != null){
                    mPromptButtonClickedListener.onNegativeButtonClicked();
                }
                dismiss();
            }
        });
        // A null URI leaves the thumbnail view unset.
        if(mUri != null){
            thumbView.setResource(mUri);
        }
        // For example, a duration of 125 is shown as 02:05.
        if(!TextUtils.isEmpty(getSightDuration(mDuration))){
            durationView.setText(getSightDuration(mDuration));
        }
        setContentView(layout);

        // Sized after setContentView. The height wraps the content and the width comes from
        // gePopupWidth.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = gePopupWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public SightPromptDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener){
        this.mPromptButtonClickedListener = listener;
        return this;
    }


    public interface OnPromptButtonClickedListener{
        public void onPositiveButtonClicked();
        public void onNegativeButtonClicked();
    }

    /**
     * Screen width minus the margin dimension on both sides. If the dimension resolves to 40
     * pixels on a 1080-pixel-wide screen, this gives 1000.
     */
    private int gePopupWidth(){
        int padding = (int) mContext.getResources().getDimension(R.dimen.rce_dimen_size_40);
        return getScreenWidth() - 2*padding;
    }

    private int getScreenWidth() {
        WindowManager systemService = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return systemService.getDefaultDisplay().getWidth();
    }

    /**
     * Treats the duration as seconds and returns MM:SS below one hour and HH:MM:SS from one hour
     * up. Zero or negative gives 00:00, and from 100 hours (360000) up the result is capped at
     * 99:59:59. Example: 3725 gives minute 62 and hour 1, then minute 2 and second 3725 - 3600 -
     * 120 = 5, so 01:02:05.
     */
    public  String getSightDuration(int duration) {
        StringBuilder stringBuilder;

        int minute, hour, second, remainderSecond;
        if (duration <= 0) {
            return "00:00";
        } else {
            minute = duration / 60;
            if (minute < 60) {
                second = duration % 60;
                stringBuilder = new StringBuilder();
                stringBuilder.append(unitFormat(minute));
                stringBuilder.append(":");
                stringBuilder.append(unitFormat(second));
                return stringBuilder.toString();
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // Seconds left after removing whole hours and minutes, the same as duration % 60.
                second = duration - hour * 3600 - minute * 60;
                stringBuilder = new StringBuilder();
                stringBuilder.append(unitFormat(hour));
                stringBuilder.append(":");
                stringBuilder.append(unitFormat(minute));
                stringBuilder.append(":");
                stringBuilder.append(unitFormat(second));
                return stringBuilder.toString();
            }
        }
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes 07. Negatives and values of 10 or more are
     * printed as they are.
     */
    public String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

}

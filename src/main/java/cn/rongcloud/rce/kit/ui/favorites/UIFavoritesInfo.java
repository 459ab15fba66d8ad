/*
 * Holds one favorite for display: the server record, the Message rebuilt from it, and per-row UI
 * state such as the check mark, voice playback and keyword highlighting. Instances come from
 * obtain, which rebuilds the message once when the object is created. They can also come from a
 * Parcel when passed between screens in intents. The Parcel constructor and writeToParcel must
 * read and write the same fields in the same order and with the same widths.
 */
package cn.rongcloud.rce.kit.ui.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.model.FavoritesInfo;

import com.blankj.utilcode.util.Utils;

import io.rong.imlib.model.Message;

/**
 * A favorite as the screens show it: the server's record, the message rebuilt from its content,
 * and the row's state (checked, voice playing and its progress, the search keyword to highlight).
 */
public class UIFavoritesInfo implements Parcelable {
    private FavoritesInfo favoritesInfo;
    private Message message;
    private boolean checked;
    private boolean listening;
    /**
     * Public and without accessors, unlike the other state fields, but it is still carried through
     * the parcel.
     */
    public boolean continuePlayAudio;
    private int progress;
    private boolean keyWordBrightDisplay;
    private String keyWord;

    public UIFavoritesInfo() {
    }

    /**
     * Decodes the message eagerly with the application context from Utils.getApp(). The list
     * adapter then reads getMessage() on each bind without decoding again.
     */
    public static UIFavoritesInfo obtain(FavoritesInfo favoritesInfo) {
        UIFavoritesInfo info = new UIFavoritesInfo();
        info.favoritesInfo = favoritesInfo;
        info.message = FavoritesUtils.renderMessage(Utils.getApp(), favoritesInfo);
        return info;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the two parcelables, the checked and
     * listening flags, continuePlayAudio, progress as an int, the highlight flag, then the
     * keyword. Each boolean travels as one byte, and any nonzero byte means true.
     */
    protected UIFavoritesInfo(Parcel in) {
        favoritesInfo = in.readParcelable(FavoritesInfo.class.getClassLoader());
        message = in.readParcelable(Message.class.getClassLoader());
        checked = in.readByte() != 0;
        listening = in.readByte() != 0;
        continuePlayAudio = in.readByte() != 0;
        progress = in.readInt();
        keyWordBrightDisplay = in.readByte() != 0;
        keyWord = in.readString();
    }

    public FavoritesInfo getFavoritesInfo() {
        return favoritesInfo;
    }

    public void setFavoritesInfo(FavoritesInfo favoritesInfo) {
        this.favoritesInfo = favoritesInfo;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isListening() {
        return listening;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isKeyWordBrightDisplay() {
        return keyWordBrightDisplay;
    }

    public void setKeyWordBrightDisplay(boolean keyWordBrightDisplay) {
        this.keyWordBrightDisplay = keyWordBrightDisplay;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor. A mismatch shifts every later read.
        dest.writeParcelable(favoritesInfo, flags);
        dest.writeParcelable(message, flags);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (listening ? 1 : 0));
        dest.writeByte((byte) (continuePlayAudio ? 1 : 0));
        dest.writeInt(progress);
        dest.writeByte((byte) (keyWordBrightDisplay ? 1 : 0));
        dest.writeString(keyWord);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<UIFavoritesInfo> CREATOR = new Creator<UIFavoritesInfo>() {
        @Override
        public UIFavoritesInfo createFromParcel(Parcel in) {
            return new UIFavoritesInfo(in);
        }

        @Override
        public UIFavoritesInfo[] newArray(int size) {
            return new UIFavoritesInfo[size];
        }
    };
}

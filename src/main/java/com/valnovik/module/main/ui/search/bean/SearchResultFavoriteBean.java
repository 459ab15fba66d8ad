/*
 * Wraps one favorites entry for search results: the FavoritesInfo, the Message rebuilt from it,
 * and row state for selection, audio playback progress and keyword highlighting. obtain creates a
 * bean for a favorite with selection and continued playback off, and the file row provider later
 * attaches the decoded message through setMessage. All fields travel through a Parcel, written and
 * read in one fixed order.
 */
package com.valnovik.module.main.ui.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.model.FavoritesInfo;

import io.rong.imlib.model.Message;

public class SearchResultFavoriteBean implements Parcelable {

    public FavoritesInfo favoritesInfo;
    /**
     * Message built from the favorite for display and preview; it stays null until a provider or a
     * parcel sets it.
     */
    public Message message;
    public boolean isChecked;
    public boolean isListening;
    public boolean continuePlayAudio;
    public int progress;
    public boolean isKeyWordBrightDisplay;
    public String keyWord;

    public SearchResultFavoriteBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: two parcelables, three flag bytes, the
     * progress int, the highlight flag byte, then the keyword; any change to the order must be
     * made here, in writeToParcel and in readFromParcel.
     */
    protected SearchResultFavoriteBean(Parcel in) {
        favoritesInfo = in.readParcelable(FavoritesInfo.class.getClassLoader());
        message = in.readParcelable(Message.class.getClassLoader());
        isChecked = in.readByte() != 0;
        isListening = in.readByte() != 0;
        continuePlayAudio = in.readByte() != 0;
        progress = in.readInt();
        isKeyWordBrightDisplay = in.readByte() != 0;
        keyWord = in.readString();
    }

    public static final Creator<SearchResultFavoriteBean> CREATOR = new Creator<SearchResultFavoriteBean>() {
        @Override
        public SearchResultFavoriteBean createFromParcel(Parcel in) {
            return new SearchResultFavoriteBean(in);
        }

        @Override
        public SearchResultFavoriteBean[] newArray(int size) {
            return new SearchResultFavoriteBean[size];
        }
    };

    /**
     * Factory for a fresh bean; the explicit false values match the field defaults, and message,
     * progress and keyword stay unset.
     */
    public static SearchResultFavoriteBean obtain(FavoritesInfo favoritesInfo) {
        SearchResultFavoriteBean searchResultFavoriteBean = new SearchResultFavoriteBean();
        searchResultFavoriteBean.setFavoritesInfo(favoritesInfo);
        searchResultFavoriteBean.setChecked(false);
        searchResultFavoriteBean.setContinuePlayAudio(false);
        return searchResultFavoriteBean;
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
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isListening() {
        return isListening;
    }

    public void setListening(boolean listening) {
        isListening = listening;
    }

    public boolean isContinuePlayAudio() {
        return continuePlayAudio;
    }

    public void setContinuePlayAudio(boolean continuePlayAudio) {
        this.continuePlayAudio = continuePlayAudio;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isKeyWordBrightDisplay() {
        return isKeyWordBrightDisplay;
    }

    public void setKeyWordBrightDisplay(boolean keyWordBrightDisplay) {
        isKeyWordBrightDisplay = keyWordBrightDisplay;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.favoritesInfo, flags);
        dest.writeParcelable(this.message, flags);
        // Booleans are stored as single bytes, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isListening ? (byte) 1 : (byte) 0);
        dest.writeByte(this.continuePlayAudio ? (byte) 1 : (byte) 0);
        dest.writeInt(this.progress);
        dest.writeByte(this.isKeyWordBrightDisplay ? (byte) 1 : (byte) 0);
        dest.writeString(this.keyWord);
    }

    /**
     * Refills an existing instance using the same field order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.favoritesInfo = source.readParcelable(FavoritesInfo.class.getClassLoader());
        this.message = source.readParcelable(Message.class.getClassLoader());
        this.isChecked = source.readByte() != 0;
        this.isListening = source.readByte() != 0;
        this.continuePlayAudio = source.readByte() != 0;
        this.progress = source.readInt();
        this.isKeyWordBrightDisplay = source.readByte() != 0;
        this.keyWord = source.readString();
    }
}

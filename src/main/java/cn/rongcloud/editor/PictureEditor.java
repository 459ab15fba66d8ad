package cn.rongcloud.editor;

/**
 * Settings of the picture editor: the largest width or height of an edited picture, and the folder
 * (under Pictures) edited pictures are saved in.
 */
public class PictureEditor {

    private static final PictureEditor INSTANCE = new PictureEditor();

    private int picSizeLimit = 2048;
    private String relativePath = "RCE";

    public static PictureEditor getInstance() {
        return INSTANCE;
    }

    public int getPicSizeLimit() {
        return picSizeLimit;
    }

    public void setPicSizeLimit(int picSizeLimit) {
        this.picSizeLimit = picSizeLimit;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }
}

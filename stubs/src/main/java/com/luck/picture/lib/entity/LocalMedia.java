/*
 * Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (not served): one picked
 * or captured item. path is where it came from (a content URI or a path), realPath the app's own
 * copy of it, cutPath and compressPath the cropped and compressed files made from it.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String realPath;
    private String cutPath;
    private String compressPath;
    private String mimeType;
    private String fileName;
    private long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "LocalMedia{path='" + path + "', realPath='" + realPath + "', cutPath='" + cutPath
                + "', compressPath='" + compressPath + "', mimeType='" + mimeType + "', size=" + size + "}";
    }
}

/*
 * Data holder for one local image: identifier, path, display name, MIME type, size and
 * modification time.
 */
package io.rong.imkit.model;

public class LocalImageBean {
    public String id;
    public String path;
    public String displayName;
    public String mimeType;
    public long size;
    public long modifyDate;

    @Override
    public String toString() {
        // Includes every field except mimeType.
        return "LocalImageBean{" +
                "id='" + id + '\'' +
                ", path='" + path + '\'' +
                ", displayName='" + displayName + '\'' +
                ", size=" + size +
                ", modifyDate=" + modifyDate +
                '}';
    }
}

/*
 * Holds an archive's file names, md5 string, download URL and local path.
 */
package cn.rongcloud.rce.lib.model;

public class OrganizationZipBean {
    public String filename;
    public String md5;
    public String localPath;
    public String fileFullName;
    public String download_url;
}

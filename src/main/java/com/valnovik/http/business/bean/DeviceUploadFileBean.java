/*
 * Holds the list of file strings returned for a device upload.
 */
package com.valnovik.http.business.bean;

import java.util.List;

public class DeviceUploadFileBean {
    public List<String> files;
}

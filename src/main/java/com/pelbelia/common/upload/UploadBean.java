/*
 * Pairs a local file to upload with the remote name set after the upload. UploadUtil reads the
 * first and writes the second.
 */
package com.pelbelia.common.upload;

import java.io.File;

public class UploadBean {

    private File mOriginFile;
    private String mRemoteFileName;

    public File getOriginFile() {
        return mOriginFile;
    }

    public void setOriginFile(File originFile) {
        mOriginFile = originFile;
    }

    public String getRemoteFileName() {
        return mRemoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        mRemoteFileName = remoteFileName;
    }
}

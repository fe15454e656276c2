/*
 * Receives the list back with one flag for the whole batch.
 */
package com.pelbelia.common.upload;

import java.util.List;

public interface UploadCallback {
    void onFinish(List<UploadBean> list, boolean success);
}

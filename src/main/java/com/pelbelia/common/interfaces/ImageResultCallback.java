/*
 * Hears just before the camera opens, and then gets the image file or a failure.
 */
package com.pelbelia.common.interfaces;

import java.io.File;

public interface ImageResultCallback {
    void beforeCamera();

    void onSuccess(File file);

    void onFailure();
}

package com.pelbelia.common.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the advertiser's images from MoreActivity on to AdvertManagerActivity.
 */
public class BitmapList {

    public static final List<Bitmap> list = new ArrayList<>();
}

/*
 * Returns package_name, source and a sign computed from
 * package_name=<package>&source=android&<secretKey>, so the secret key changes the sign but is not
 * itself sent. For example, package com.x and key k sign package_name=com.x&source=android&k.
 */
package com.tormeria.beautylibrary.manager;

import android.content.Context;

import com.tormeria.beautylibrary.utils.SignUtils;
import com.tormeria.kalle.Params;

/**
 * The signed params of a request to the sticker server.
 */
public class ParamsBuilder {

    public Params build(Context context, String secretKey) {
        String packageName = context.getPackageName();
        String source = "android";
        String sign = SignUtils.sign("package_name=" + packageName + "&source=" + source + "&" + secretKey);
        return new Params().add("package_name", packageName).add("source", source).add("sign", sign);
    }
}

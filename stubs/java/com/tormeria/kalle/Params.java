/*
 * Replacement of the Kalle HTTP client's Params (served by no registry here): the form params of a
 * request, in order.
 */
package com.tormeria.kalle;

import java.util.LinkedHashMap;
import java.util.Map;

public class Params {

    final Map<String, String> mValues = new LinkedHashMap<>();

    public Params add(String key, Object value) {
        mValues.put(key, String.valueOf(value));
        return this;
    }
}

/*
 * Replacement of the Kalle HTTP client's SimpleCallback (served by no registry here).
 */
package com.tormeria.kalle.simple;

public abstract class SimpleCallback<S> {

    public abstract void onResponse(SimpleResponse<S, String> response);
}

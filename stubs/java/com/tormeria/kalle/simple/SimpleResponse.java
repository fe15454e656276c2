/*
 * Replacement of the Kalle HTTP client's SimpleResponse (served by no registry here): the body of a
 * succeeded request, or why it failed.
 */
package com.tormeria.kalle.simple;

public class SimpleResponse<S, F> {

    private final S mSucceed;
    private final F mFailed;

    public SimpleResponse(S succeed, F failed) {
        mSucceed = succeed;
        mFailed = failed;
    }

    public S succeed() {
        return mSucceed;
    }

    public F failed() {
        return mFailed;
    }
}

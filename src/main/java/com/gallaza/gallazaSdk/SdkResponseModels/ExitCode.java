/*
 * An immutable int code. It is Serializable, so it can be put into a Bundle or an Intent.
 */
package com.gallaza.gallazaSdk.SdkResponseModels;

import java.io.Serializable;

public class ExitCode implements Serializable {

    private final int code;

    public ExitCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ExitCode{code=" + code + '}';
    }
}

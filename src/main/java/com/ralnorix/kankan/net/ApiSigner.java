/*
 * Passes URL and parameter string arrays to a native method that returns one string.
 */
package com.ralnorix.kankan.net;

public class ApiSigner {
    static {
        System.loadLibrary("curl");
    }

    public native String generate(String url[], String params[]);
}

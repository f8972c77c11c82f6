/*
 * Hands a byte array to a native method and returns its byte result.
 */
package com.ralnorix.kankan.net;

public class FileCrypto {
    static {
        System.loadLibrary("curl");
    }

    public native byte[] decryptBytes(byte[] bytes);
}

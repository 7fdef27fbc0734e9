/*
 * Closes a stream without throwing.
 */
package com.cynorex.dailytip.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams quietly.
 */
public class CloseUtils {

    public static void close(Closeable closeable) {
        // Null is allowed, so a caller can pass a stream that was never opened, as ACache does in
        // its finally blocks.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

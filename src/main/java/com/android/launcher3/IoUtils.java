/*
 * Closes a socket and ignores any IOException from the close.
 */
package com.android.launcher3;

import java.io.IOException;
import java.net.Socket;

public final class IoUtils {

    public static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}

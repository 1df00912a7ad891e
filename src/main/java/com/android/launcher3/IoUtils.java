package com.android.launcher3;

import java.io.IOException;
import java.net.Socket;

public final class IoUtils {

    /** Closes the socket, ignoring a null socket and close errors. */
    public static void closeQuietly(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            // Nothing left to do with a socket that fails to close.
        }
    }
}

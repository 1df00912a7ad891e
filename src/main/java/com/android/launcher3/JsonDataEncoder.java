/*
 * Writes a JSONObject's string form to the writer and flushes it. Any other body, including null,
 * raises EncodingException.
 */
package com.android.launcher3;

import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;

public final class JsonDataEncoder {

    public void encode(Object body, Writer writer) throws EncodingException, IOException {
        if (!(body instanceof JSONObject)) {
            throw new EncodingException("Couldn't find encoder for " + body);
        }
        writer.write(body.toString());
        // The caller closes the stream.
        writer.flush();
    }
}

package com.android.launcher3;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/** Writes a request body as JSON: JSON objects and arrays, maps, collections and plain values. */
public final class JsonDataEncoder {

    public final void encode(Object body, Writer writer) throws EncodingException, IOException {
        String json;
        if (body instanceof JSONObject || body instanceof JSONArray) {
            json = body.toString();
        } else if (body instanceof Map) {
            json = new JSONObject((Map<?, ?>) body).toString();
        } else if (body instanceof Collection) {
            json = new JSONArray((Collection<?>) body).toString();
        } else if (body instanceof String) {
            json = JSONObject.quote((String) body);
        } else if (body instanceof Number || body instanceof Boolean) {
            json = String.valueOf(body);
        } else {
            throw new EncodingException("Couldn't find encoder for type "
                    + (body == null ? "null" : body.getClass().getName()));
        }
        writer.write(json);
        // The caller closes the stream under the writer, not the writer itself.
        writer.flush();
    }
}

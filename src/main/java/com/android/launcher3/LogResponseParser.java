/*
 * Reads a whole JSON reply from a Reader and puts its nextRequestWaitMillis value into a
 * LogResponse.
 */
package com.android.launcher3;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.stream.Collectors;

public final class LogResponseParser {

    public static LogResponse parse(Reader reader) throws IOException {
        try {
            // Lines are joined with no separator, which JSON tolerates because line breaks there
            // only separate tokens.
            String text = new BufferedReader(reader).lines().collect(Collectors.joining());
            // optLong returns 0 when the key is missing or not a number, so a reply without it
            // means no wait.
            return new LogResponse(new JSONObject(text).optLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            // Wrapped so callers handle malformed JSON through the same IOException as read
            // errors.
            throw new IOException(e);
        }
    }
}

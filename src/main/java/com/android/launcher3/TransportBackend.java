/*
 * Holds the request and response value types and sends a request through MultiTypeDelegate,
 * following each redirect that the response names.
 */
package com.android.launcher3;

import java.net.URL;

/** Sends event batches (MultiTypeDelegate kind 11), following up to four redirects. */
public final class TransportBackend {

    public static final class Request {
        public final URL url;
        public final String apiKey;
        public final Object body;

        public Request(URL url, String apiKey, Object body) {
            this.url = url;
            this.apiKey = apiKey;
            this.body = body;
        }
    }

    public static final class Response {
        public final int code;
        public final URL redirect;
        public final long nextRequestWaitMillis;

        public Response(int code, URL redirect, long nextRequestWaitMillis) {
            this.code = code;
            this.redirect = redirect;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }

    public final int readTimeout;
    public final Object encoder = new JsonDataEncoder();

    public TransportBackend(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public final Response send(Request request) {
        // One delegate serves every hop of this send.
        EventStore.Mapper doSend = new MultiTypeDelegate(this);
        for (int redirects = 0; ; redirects++) {
            Response response;
            try {
                // Any exception from a hop is logged and becomes code 500, with no redirect and no
                // wait.
                response = (Response) doSend.execute(request);
            } catch (Exception e) {
                TransportLog.error("CctTransportBackend", "Could not make request", e);
                return new Response(500, null, 0L);
            }
            // redirects counts the hops already followed. With A→B→C→D→E→F, requests go to A
            // through E, and E's response is returned even though it names F.
            if (response.redirect == null || redirects >= 4) {
                return response;
            }
            // The new request keeps the API key and body; only the URL changes.
            request = new Request(response.redirect, request.apiKey, request.body);
        }
    }
}

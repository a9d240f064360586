/*
 * Wraps a response body so that reads go through a ForwardingSource. Content type and length come
 * straight from the wrapped body.
 */
package com.mivelin.mcpemaster4map.channel.manager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private BufferedSource source;

    public DownloadProgressResponseBody(ResponseBody body) {
        this.body = body;
    }

    /**
     * Forwards each read unchanged, returning the byte count or -1 at end of stream.
     */
    private Source wrapSource(final Source source){
        return new ForwardingSource(source){
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                return super.read(sink, byteCount);
            }
        };
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    /**
     * Builds the buffered source once and caches it, so repeated calls share one stream position.
     * If the wrapped source cannot be obtained, it returns null.
     */
    @Override
    public BufferedSource source() {
        try {
            if (source == null){
                source = Okio.buffer(wrapSource(body.source()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return source;
    }
}

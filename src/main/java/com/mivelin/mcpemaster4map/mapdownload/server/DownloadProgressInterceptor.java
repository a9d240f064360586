/*
 * Adds an OkHttp interceptor that reports download progress. `intercept` lets the request proceed
 * unchanged, then rebuilds the response around a wrapping body. The first `source()` call on that
 * body wraps the real source once. Each later read passes the running byte total, the content
 * length and an end-of-stream flag to the listener.
 */
package com.mivelin.mcpemaster4map.mapdownload.server;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadProgressInterceptor implements Interceptor {

    private DownloadProgressListener listener;

    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only the response body is replaced, and status, headers and the request itself pass
        // through unchanged.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new DownloadProgressResponseBody(originalResponse.body(), listener))
                .build();
    }

    public interface DownloadProgressListener {
        /**
         * contentLength is -1 when the server gives no length, and isFinish is true only on the
         * read that returns -1.
         */
        void onProgress(long downloadLength, long contentLength, boolean isFinish);
    }

    static class DownloadProgressResponseBody extends ResponseBody {

        //实际的待包装响应体
        private ResponseBody responseBody;
        //进度回调接口
        DownloadProgressListener listener;
        //包装完成的BufferedSource
        private BufferedSource bufferedSource;

        /**
         * 构造函数，赋值
         *
         * @param responseBody 待包装的响应体
         * @param listener     进度回调接口
         */
        DownloadProgressResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {

                // 當前讀取字節數
                long totalBytesRead = 0L;

                @Override public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read()返回讀取字節，若這次讀取的字節數為-1，則說明無數據可讀
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // 回調，如果listener為null，會造成空指針
                    DownloadProgressResponseBody.this.listener.onProgress(totalBytesRead, contentLength(),
                            bytesRead == -1);
                    return bytesRead;
                }
            };
        }

        /**
         * 重寫調用實際的響應體的contentType
         *
         * @return MediaType
         */
        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        /**
         * 重寫調用實際的響應體的contentLength
         *
         * @return contentLength
         */
        @Override
        public long contentLength() {
            // Called on every read to fill the listener's total.
            return responseBody.contentLength();
        }

        /**
         * 重寫進行包裝source
         *
         * @return BufferedSource
         */
        @Override
        public BufferedSource source() {
            // Caching means repeated `source()` calls share one buffer and counter, whereas
            // re-wrapping would restart the total at zero.
            if (bufferedSource == null) {
                //包裝
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }
    }
}

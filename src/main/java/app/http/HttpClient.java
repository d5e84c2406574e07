/*
 * Keeps one OkHttp builder per HttpClientBuilder. Each setter passes its value to that builder and
 * returns this so calls can be chained. build then makes an HttpClient from the builder.
 */
package app.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The HTTP client the api3 requests share: an OkHttp client, built through HttpClientBuilder.
 */
public class HttpClient extends OkHttpClient {

    public HttpClient(OkHttpClient.Builder builder) {
        super(builder);
    }

    public static final class HttpClientBuilder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public final HttpClientBuilder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public final HttpClientBuilder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public final HttpClientBuilder addInterceptor(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        /**
         * Every call makes a new client from whatever the shared builder holds at that moment, so
         * settings added after one build show up only in later builds.
         */
        public final HttpClient build() {
            return new HttpClient(builder);
        }
    }
}

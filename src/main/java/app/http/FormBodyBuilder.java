package app.http;

import java.nio.charset.Charset;

import okhttp3.FormBody;

/**
 * Holds the builder of an application/x-www-form-urlencoded body.
 */
public final class FormBodyBuilder {

    private FormBodyBuilder() {
    }

    public static final class Builder {
        private final FormBody.Builder builder;

        /**
         * A null charset encodes the names and values as UTF-8.
         */
        public Builder(Charset charset) {
            this.builder = new FormBody.Builder(charset);
        }

        public final Builder add(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public final FormBody build() {
            return builder.build();
        }
    }
}

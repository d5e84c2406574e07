/*
 * intercept reads the credentials on each call and, when it has both them and a region, hands the
 * request to sign. sign returns a copy of the request carrying x-amz-date, an optional
 * x-amz-security-token and an Authorization header. It builds the canonical request from the
 * method, encoded path, sorted query, signed headers and the SHA-256 of the body, then hashes that
 * into the string to sign. The signing key comes from chaining HMAC-SHA256 over the date, region,
 * service and "aws4_request". Each call builds its own date format and buffers.
 */
package app.api.base;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSSessionCredentials;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs each call to the serverless API with AWS Signature Version 4 ("execute-api"), using the
 * credentials of the given provider and the region the app config stored. Without a region or
 * credentials the call goes out unsigned.
 */
public final class AwsSigningInterceptor implements Interceptor {
    private static final String SERVICE = "execute-api";
    private static final String ALGORITHM = "AWS4-HMAC-SHA256";

    private final AWSCredentialsProvider credentialsProvider;
    private final String region;

    public AwsSigningInterceptor(AWSCredentialsProvider credentialsProvider, String region) {
        this.credentialsProvider = credentialsProvider;
        this.region = region;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The provider is asked on every call, so credentials it renews are used without
        // rebuilding the interceptor.
        AWSCredentials credentials = credentialsProvider == null ? null : credentialsProvider.getCredentials();
        if (region == null || credentials == null) {
            return chain.proceed(request);
        }
        return chain.proceed(sign(request, credentials, new Date()));
    }

    /**
     * Takes the time as a parameter instead of reading the clock, so the same request, credentials
     * and time always give the same signature.
     */
    Request sign(Request request, AWSCredentials credentials, Date now) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String amzDate = format.format(now);
        String dateStamp = amzDate.substring(0, 8);

        HttpUrl url = request.url();
        // The port is part of the signed host only when it isn't the scheme's default: https on
        // 443 signs just the host, while https on 8443 signs host:8443.
        String host = url.host() + (url.port() == HttpUrl.defaultPort(url.scheme()) ? "" : ":" + url.port());
        byte[] payload = new byte[0];
        // The body is copied into a buffer only to hash it; with no body the payload hash is that
        // of zero bytes.
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            payload = buffer.readByteArray();
        }

        Request.Builder builder = request.newBuilder().header("x-amz-date", amzDate);
        String sessionToken = credentials instanceof AWSSessionCredentials
                ? ((AWSSessionCredentials) credentials).getSessionToken() : null;
        // Header names must be in sorted order. x-amz-security-token sorts after x-amz-date, so
        // appending it below keeps that order.
        StringBuilder canonicalHeaders = new StringBuilder("host:" + host + "\nx-amz-date:" + amzDate + "\n");
        String signedHeaders = "host;x-amz-date";
        if (sessionToken != null) {
            builder.header("x-amz-security-token", sessionToken);
            canonicalHeaders.append("x-amz-security-token:").append(sessionToken).append("\n");
            signedHeaders += ";x-amz-security-token";
        }

        // The header block already ends in a newline and another is added here, which leaves the
        // blank line the format expects before the signed header list.
        String canonicalRequest = request.method() + "\n"
                + canonicalPath(url) + "\n"
                + canonicalQuery(url) + "\n"
                + canonicalHeaders + "\n"
                + signedHeaders + "\n"
                + hex(sha256(payload));
        String scope = dateStamp + "/" + region + "/" + SERVICE + "/aws4_request";
        String stringToSign = ALGORITHM + "\n" + amzDate + "\n" + scope + "\n"
                + hex(sha256(canonicalRequest.getBytes(StandardCharsets.UTF_8)));

        // The key is derived anew for every request from the secret, date stamp, region and
        // service; nothing is cached between calls.
        byte[] key = hmac(("AWS4" + credentials.getAWSSecretKey()).getBytes(StandardCharsets.UTF_8), dateStamp);
        key = hmac(key, region);
        key = hmac(key, SERVICE);
        key = hmac(key, "aws4_request");
        String signature = hex(hmac(key, stringToSign));

        builder.header("Authorization", ALGORITHM + " Credential=" + credentials.getAWSAccessKeyId() + "/" + scope
                + ", SignedHeaders=" + signedHeaders + ", Signature=" + signature);
        return builder.build();
    }

    private static String canonicalPath(HttpUrl url) {
        StringBuilder path = new StringBuilder();
        for (String segment : url.pathSegments()) {
            path.append('/').append(encode(segment));
        }
        // A URL with no path segments signs as "/".
        return path.length() == 0 ? "/" : path.toString();
    }

    private static String canonicalQuery(HttpUrl url) {
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < url.querySize(); i++) {
            String value = url.queryParameterValue(i);
            // A parameter with no value signs as name=; for example ?b=2&a gives a=&b=2 once
            // sorted.
            pairs.add(encode(url.queryParameterName(i)) + "=" + encode(value == null ? "" : value));
        }
        // Pairs are sorted as whole encoded name=value strings.
        Collections.sort(pairs);
        StringBuilder query = new StringBuilder();
        for (String pair : pairs) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(pair);
        }
        return query.toString();
    }

    private static String encode(String value) {
        try {
            // URLEncoder follows form encoding, so its + for space, its literal * and its encoded
            // ~ become %20, %2A and ~. For example "a b*~" comes out as a%20b%2A~.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // With %x a negative byte is taken as unsigned, so -1 gives ff and every byte gives
            // exactly two digits.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

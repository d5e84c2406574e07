package systemchannels;

/** The answer to a method call from the channel: a result, an error, or not implemented. */
public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}

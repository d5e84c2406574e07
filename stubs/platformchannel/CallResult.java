// Stands in for the Flutter embedding's MethodChannel.Result (not served for this build).
package platformchannel;

public interface CallResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}

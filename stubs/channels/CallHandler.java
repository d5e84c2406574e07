// Stands in for the Flutter embedding's MethodChannel.MethodCallHandler (the embedding is not
// served for this build): handles one method call and answers through the result.
package channels;

import platformchannel.CallResult;

public interface CallHandler {
    void onCall(org.jsoup.parser.v_2 call, CallResult result);
}

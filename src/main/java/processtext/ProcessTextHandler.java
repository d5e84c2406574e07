package processtext;

import java.util.Map;

import systemchannels.MethodResult;

/** Lists the apps that process selected text, and runs one of them on a text. */
public interface ProcessTextHandler {
    Map<String, String> queryTextActions();

    void processTextAction(String id, String text, boolean readOnly, MethodResult result);
}

package castcall;

import app.dispatch.CallbackDispatcher;
import castclient.ClientSettings;
import reactive.ValueConsumer;

/** The remote call that fetches the cast status-code dictionaries named by keys. */
public final class DictionaryRequest implements ValueConsumer {
    private final CallbackDispatcher call;

    public DictionaryRequest(ClientSettings clientSettings, String[] keys) {
        this.call = new CallbackDispatcher(clientSettings, keys);
    }

    @Override
    public void accept(Object client, Object completion) {
        call.accept(client, completion);
    }
}

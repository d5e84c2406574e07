package castapi;

import cast.CastCommand;

/** The cast API client's defaults: the command that ends the other app running on the receiver. */
public final class CastApiClient {
    public static final CastCommand DEFAULT_COMMAND = new CastCommand("finishOtherApp");

    private CastApiClient() {}
}

package app.client;

import android.content.Context;

/** A client bound to the application context; kind tells the clients built from it apart. */
public class Client {
    public final Context context;
    public final int kind;

    public Client(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}

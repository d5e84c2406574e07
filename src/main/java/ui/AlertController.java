package ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * The buttons of an alert dialog and the messages their clicks send; after any click the
 * handler is sent message 1 with the dialog (dialogId), which dismisses it.
 */
public final class AlertController {
    public Button positiveButton;
    public Message positiveMessage;
    public Button negativeButton;
    public Message negativeMessage;
    public Button neutralButton;
    public Message neutralMessage;
    public Handler handler;
    public Object dialogId;
}

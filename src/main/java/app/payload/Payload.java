package app.payload;

/** A data payload to be encoded and sent. */
public class Payload {
}

package parsing;

import org.jsoup.parser.v_2;

import results.ResultRunnable;

/** Handles one parsed source and delivers what it makes of it to the waiting result. */
public interface ParseCallback {
    void handle(v_2 source, ResultRunnable result);
}

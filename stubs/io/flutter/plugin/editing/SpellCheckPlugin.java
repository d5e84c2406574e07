// Stands in for the Flutter embedding's spell-check plugin (the embedding is not served for this
// build): performSpellCheck(locale, text, result) starts a spell check of text in the given locale and answers
// through result. One check runs at a time; this build has no spell checker service, so a check
// is answered with an error.
package io.flutter.plugin.editing;

import systemchannels.MethodResult;

public final class SpellCheckPlugin {
    private MethodResult pendingResult;

    public void performSpellCheck(String locale, String text, MethodResult result) {
        if (pendingResult != null) {
            result.error("error", "Previous spell check request still pending.", null);
            return;
        }
        result.error("error", "No spell checker service is available.", null);
    }
}

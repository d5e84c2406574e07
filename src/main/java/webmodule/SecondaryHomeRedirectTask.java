/*
 * Runs one of two follow-ups for an AuxWebFragment, chosen by kind. Kind 0 applies params.primary
 * as the app language, hides the fragment's progress indicator and restarts MainActivity in a
 * fresh task. Any other kind only hides the progress indicator.
 */
package webmodule;

import app.dispatch3.TaggedCallback;

import app.club.AppSettings;

import android.content.Intent;

import com.albelix.home.MainActivity;
import com.albelix.myfitapplib.App;

public final class SecondaryHomeRedirectTask implements Runnable {
    public final int kind;
    public final TaggedCallback params;

    public SecondaryHomeRedirectTask(TaggedCallback taggedCallback, int i) {
        this.kind = i;
        this.params = taggedCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Apply the chosen language and restart the home screen
                AppSettings instance = AppSettings.getInstance();
                TaggedCallback taggedCallback = this.params;
                // params.secondary must be an AuxWebFragment and params.primary a String,
                // otherwise these casts throw ClassCastException.
                AuxWebFragment auxWebFragment = (AuxWebFragment) taggedCallback.secondary;
                instance.setLanguage((String) taggedCallback.primary, auxWebFragment.getActivity());
                auxWebFragment.hideProgress();
                Intent intent = new Intent(auxWebFragment.getActivity(), MainActivity.class);
                // NEW_TASK is needed because the start comes from the application context, and
                // CLEAR_TASK drops the current back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                App.instance.getApplicationContext().startActivity(intent);
                return;
            default:
                ((AuxWebFragment) this.params.secondary).hideProgress();
                return;
        }
    }
}

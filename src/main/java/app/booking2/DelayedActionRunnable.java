/*
 * Runs one of three deferred UI actions chosen by mode, with owner cast to the type that action
 * needs. Mode 0 shows or hides the wallet points layout of a GSActivityScheduleDetails screen, and
 * ScheduleToggleListener posts it 300 ms after the loyalty switch changes. Mode 1 stores the
 * selection flag in a TabSelectionTask's SelectionState and notifies its listener. Any other mode
 * subscribes to the AppSettings config subject and registers the resulting observer in the owner's
 * DisposableSet.
 */
package app.booking2;

import android.view.View;
import android.widget.LinearLayout;

import app.disposables.DisposableSet;
import spatial.RequestHandler;
import app.club.AppSettings;
import io.reactivex.subjects.b_2;
import app.charset.TaggedDispatcher;
import app.helpers.MarginHelper;
import app.rx.errors.FatalErrors;
import app.rx.hooks.ErrorHooks;
import app.state.SelectionState;
import app.tasks.SelectionListener;
import app.tasks.TabSelectionTask;
import app.threading.ThreadChecks;
import com.albelix.R;
import com.albelix.gsClass.GSActivityScheduleDetails;

import io.reactivex.internal.observers.a_2;
import io.reactivex.internal.operators.observable.c_2;

public final class DelayedActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or any other value for the subscription branch.
     */
    public final int mode;
    /**
     * Cast in run to GSActivityScheduleDetails, TabSelectionTask or RequestHandler according to
     * mode; an owner of the wrong type throws ClassCastException there.
     */
    public final Object owner;
    public final boolean flag;

    public DelayedActionRunnable(final Object owner, final boolean flag, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final LinearLayout layout = ((GSActivityScheduleDetails) this.owner).<LinearLayout>findViewById(R.id.walletPointsInfoLayout);

                // flag true gives VISIBLE and false gives GONE, so the hidden layout takes no
                // space.
                layout.setVisibility((flag) ? View.VISIBLE : View.GONE);
                break;
            }
            case 1: {
                final TabSelectionTask self = (TabSelectionTask) this.owner;

                // This branch must be posted to the main thread before it touches the selection
                // state and listener.
                ThreadChecks.assertMainThread();
                final SelectionState state = (SelectionState) self.mediator;
                final boolean wasSelected = state.selected;
                state.selected = this.flag;
                // The listener fires only on a real change: selected true with flag true stays
                // silent, while selected false with flag true notifies with true.
                if (wasSelected != this.flag) {
                    ((SelectionListener) state.listener).onSelectionChanged(this.flag);
                }
                break;
            }
            default: {
                final b_2 subject = AppSettings.getInstance().configSubject;
                final MarginHelper mapper = new MarginHelper(20);
                final TaggedDispatcher consumer = new TaggedDispatcher(19, this);
                final a_2 observer = new a_2(consumer);

                // A NullPointerException passes through unchanged. Any other throwable goes
                // through the fatal check and the error hook, then is rethrown wrapped in a
                // NullPointerException that keeps the original as its cause.
                try {
                    subject.subscribe(new c_2(observer, mapper));
                } catch (NullPointerException error) {
                    throw error;
                } catch (Throwable error) {
                    FatalErrors.rethrowIfFatal(error);
                    ErrorHooks.onError(error);
                    final NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                    wrapped.initCause(error);
                    throw wrapped;
                }

                // The owner keeps the subscription so it can be disposed together with it
                ((DisposableSet) ((RequestHandler) this.owner).sessionManagerOrVector).add(observer);
                break;
            }
        }
    }
}

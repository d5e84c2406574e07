package async;

import kotlin.coroutines.Continuation;

/** The continuation a suspending call resumes with its result. */
public interface ResumeCallback<T> extends Continuation<T> {
}

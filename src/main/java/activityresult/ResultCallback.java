package activityresult;

/** Told the result a launched activity or intent sender answered. */
public interface ResultCallback {
    void onResult(Object result);
}

/*
 * Builds artificial stack frames that mark a coroutine boundary or creation point. Each one passes
 * a fresh Exception and a marker class's simple name to StackFrames.artificialFrame.
 */
package support;

import coroutines.CreationMarker;

public final class CoroutineStackTraces {

   public final StackTraceElement coroutineBoundary() {
      return StackFrames.artificialFrame(new Exception(), TraceCompat.class.getSimpleName());
   }

   public final StackTraceElement coroutineCreation() {
      return StackFrames.artificialFrame(new Exception(), CreationMarker.class.getSimpleName());
   }
}

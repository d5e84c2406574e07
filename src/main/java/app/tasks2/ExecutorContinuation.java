/*
 * Runs a continuation on a given executor once a source task finishes, and feeds the outcome into
 * a dependent task. onComplete wraps the work in a TaskRunnable. The failure, success and cancel
 * callbacks pass a chained task's outcome straight to that dependent task.
 */
package app.tasks2;

import java.util.concurrent.Executor;

public final class ExecutorContinuation implements OnCompleteListener, OnSuccessListener, OnFailureListener, OnCanceledListener {
   public final Executor executor;
   public final Continuation continuation;
   public final Task task;
   public final int mode;

   public ExecutorContinuation(Executor executor, Continuation continuation, Task task, int mode) {
      this.mode = mode;
      this.executor = executor;
      this.continuation = continuation;
      this.task = task;
   }

   @Override
   public void onFailure(Exception exception) {
      this.task.trySetException(exception);
   }

   @Override
   public final void onComplete(Task completedTask) {
      // Mode 0 builds TaskRunnable kind 0, where the continuation's return value becomes the
      // result. Any other mode builds kind 1, where the continuation returns a Task to chain.
      switch(this.mode) {
         case 0:
            TaskRunnable runnable = new TaskRunnable(0, this, completedTask);
            this.executor.execute(runnable);
            return;
         default:
            TaskRunnable continuationRunnable = new TaskRunnable(1, this, completedTask);
            this.executor.execute(continuationRunnable);
      }
   }

   @Override
   public void onSuccess(Object result) {
      this.task.trySetResult(result);
   }

   @Override
   public void onCancel() {
      this.task.trySetCancelled();
   }
}

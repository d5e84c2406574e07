/*
 * Wraps a listener or a success continuation, and when a task completes it hands the work to an
 * executor according to the mode its constructor fixed. Modes 1 to 3 schedule a TaskRunnable that
 * calls the wrapped receiver, failure listener or success listener while holding lock. Mode 4
 * schedules a success continuation whose returned task settles the target task through this
 * object's own callbacks. Mode 0 acts only on cancellation and dispatches a DispatchRunnable
 * carrying itself. Each mode relies on target having the type its constructor accepted.
 */
package app.tasks2;

import dispatch.DispatchRunnable;

import java.util.concurrent.Executor;

public final class ListenerForwarder implements OnCompleteListener, OnSuccessListener, OnFailureListener, OnCanceledListener {
   public final Executor executor;
   /**
    * In modes 0 to 3 this is a fresh monitor per forwarder, which the scheduled TaskRunnable holds
    * while calling the listener.
    */
   public final Object lock;
   public final Object target;
   public final int mode;

   public ListenerForwarder(Executor executor, OnCanceledListener target) {
      this.mode = 0;
      this.lock = new Object();
      this.executor = executor;
      this.target = target;
   }

   /**
    * onFailure, onSuccess and onCancel cast target to Task, which matches the mode-4 constructor
    * where target is the dependent task.
    */
   @Override
   public void onFailure(Exception e) {
      ((Task)this.target).trySetException(e);
   }

   @Override
   public final void onComplete(Task completedTask) {
      switch(this.mode) {
         case 0:
            if (completedTask.canceled) {
               // Each empty synchronized block waits until no other thread holds lock before
               // scheduling, so a listener call already running under lock finishes first.
               synchronized(this.lock) {
               }

               this.executor.execute(new DispatchRunnable(13, this));
            }
            break;
         case 1:
            synchronized(this.lock) {
            }

            TaskRunnable completeRunnable = new TaskRunnable(2, this, completedTask);
            this.executor.execute(completeRunnable);
            break;
         case 2:
            if (!completedTask.isComplete() && !completedTask.canceled) {
               synchronized(this.lock) {
               }

               TaskRunnable failureRunnable = new TaskRunnable(3, this, completedTask);
               this.executor.execute(failureRunnable);
            }
            break;
         case 3:
            if (completedTask.isComplete()) {
               synchronized(this.lock) {
               }

               TaskRunnable successRunnable = new TaskRunnable(4, this, completedTask);
               this.executor.execute(successRunnable);
            }
            break;
         default:
            TaskRunnable continuationRunnable = new TaskRunnable(5, this, completedTask);
            this.executor.execute(continuationRunnable);

      }

   }

   @Override
   public void onSuccess(Object result) {
      ((Task)this.target).trySetResult(result);
   }

   @Override
   public void onCancel() {
      ((Task)this.target).trySetCancelled();
   }

   public ListenerForwarder(Executor executor, ResultReceiver target) {
      this.mode = 1;
      this.lock = new Object();
      this.executor = executor;
      this.target = target;
   }

   public ListenerForwarder(Executor executor, OnFailureListener target) {
      this.mode = 2;
      this.lock = new Object();
      this.executor = executor;
      this.target = target;
   }

   public ListenerForwarder(Executor executor, OnSuccessListener target) {
      this.mode = 3;
      this.lock = new Object();
      this.executor = executor;
      this.target = target;
   }

   // The lock field holds the continuation in this mode
   public ListenerForwarder(Executor executor, SuccessContinuation continuation, Task task) {
      this.mode = 4;
      this.executor = executor;
      this.lock = continuation;
      this.target = task;
   }
}

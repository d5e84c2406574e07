/*
 * Single-method callback handed a Task, implemented by both forwarders here.
 */
package app.tasks2;

public abstract interface OnCompleteListener
{
  public abstract void onComplete(Task paramTask);
}

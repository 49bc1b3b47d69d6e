/*
 * Schedules either a task, returning a handle to cancel it, or a resume callback after a delay.
 */
package unnamed;

public interface EventScheduler {
   CancelHandle scheduleTask(long delay, TimedTask task, TaskContext context);

   void scheduleResume(long delay, ResumeCallback callback);
}

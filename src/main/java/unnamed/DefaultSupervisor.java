/*
 * Scope job that returns false from handleChildFailure for every cause; everything else comes from
 * ScopeJob and the two contexts it is built with.
 */
package unnamed;

public final class DefaultSupervisor extends ScopeJob {
   @Override
   public final boolean handleChildFailure(Throwable cause) {
      return false;
   }

   public DefaultSupervisor(ParentContext context, TaskContext task) {
      super(context, task);
   }
}

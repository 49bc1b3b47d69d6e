/*
 * Pairs a flow with a mapping function; when given another FlowWrapper it keeps that wrapper's
 * upstream, so the stored upstream is never itself a FlowWrapper.
 */
package unnamed;

public final class FlowWrapper implements FlowSource {
   public final OneArgFunction mapper;
   public final FlowSource upstream;

   public FlowWrapper(FlowSource upstream, OneArgFunction mapper) {
      this.mapper = mapper;
      FlowSource root;
      if(upstream instanceof FlowWrapper) {
         root = ((FlowWrapper)upstream).upstream;
      } else {
         root = upstream;
      }

      this.upstream = root;
   }

}

package unnamed;

public final class ChainedFunction implements OneArgFunction {
   public final byte kind;
   public final OneArgFunction first;
   public final OneArgFunction second;

   public ChainedFunction(OneArgFunction first, OneArgFunction second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object argument) {
      Unit result = Unit.INSTANCE;
      // Every kind calls first and then second with the same argument and returns Unit;
      // their results are discarded.
      switch(kind) {
      case 0:
         first.invoke(argument);
         second.invoke(argument);
         return result;
      default:
         first.invoke(argument);
         second.invoke(argument);
         return result;
      }
   }
}

/*
 * Holds one ProviderFactory, created once during class initialization from a DefaultValueLambda.
 */
package unnamed;

public abstract class SharedCacheHolder {
   public static final ProviderFactory sharedCache;

   static {
      DefaultValueLambda defaultValue = new DefaultValueLambda((byte) 16);
      sharedCache = new ProviderFactory(defaultValue);
   }
}

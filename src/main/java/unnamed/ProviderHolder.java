/*
 * Implements ProviderSource by holding a single ProviderWrapper in a public field.
 */
package unnamed;

public final class ProviderHolder implements ProviderSource {
  public ProviderWrapper wrapper;
}

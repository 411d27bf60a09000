/*
 * Declares an empty final subclass of BaseLambda adding no members.
 */
package unnamed;

public final class SpecialLambda extends BaseLambda {
}

/*
 * Function type whose single invoke takes a Cont and returns an Object.
 */
package unnamed;

public interface Transformer extends FunctionType {

    public Object invoke(Cont c);
}

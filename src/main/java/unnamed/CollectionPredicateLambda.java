/*
 * Callback whose behaviour depends on kind. Kinds 0 and 1 test whether the shared collection
 * contains the element. Any other kind treats the element as a list, strips from it every item not
 * in the collection, and returns whether the list changed.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CollectionPredicateLambda implements Callback{

    public final byte kind;
    public Collection collection;

    public CollectionPredicateLambda(byte kind){
        this.kind=kind;
    }

    @Override
    public Object invoke(Object element){
        switch (kind){
            case 0:{
                Object arg=element;
                boolean b=collection.contains(arg);
                return b;
            }

            case 1:{
                Object k = element;
                return collection.contains(k);
            }

            default:{
                List arg2=(List)element;
                return arg2.retainAll(collection);
            }
        }
    }
}

/*
 * Corner size fixed in pixels that ignores the shape's bounds, with equality and hashing based on
 * the pixel amount.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PixelDimension implements CornerSize{
    public final float pixels;

    public PixelDimension(float value){
        this.pixels=value;
    }

    @Override
    public float getCornerSize(RectF rect){
        return pixels;
    }

    public boolean equals(Object v){
        if (this==v) {
            return true;
        }
        if(!(v instanceof PixelDimension v2)){
            return false;
        }
        return pixels==v2.pixels;
    }

    public int hashCode(){
        // Hash of a one-element array holding the boxed float.
        return Arrays.hashCode(new Object[]{pixels});
    }

    public String toString(){
        // For example, 4.0 prints as "4.0px".
        return pixels+"px";
    }
}

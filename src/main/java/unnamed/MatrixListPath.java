/*
 * A MatrixPath subclass with two constructors, one taking a list and a matrix and one taking a
 * path source.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.ArrayList;

public final class MatrixListPath extends MatrixPath {
   public MatrixListPath(ArrayList list, Matrix matrix) {}

   public MatrixListPath(PathSource source) {}
}

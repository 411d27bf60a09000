/*
 * Packs a density and a font scale into one long as raw float bits, and renders such a long back
 * as readable text.
 */
package unnamed;

public abstract class InlineDensity {


    public static final int Unset = 0;
    /**
     * Unspecified holds NaN bits in both halves.
     */
    public static final long Unspecified = pack(Float.NaN, Float.NaN);

    // density in the high 32 bits, font scale in the low 32 bits
    public static long pack(float density, float fontScale) {
        // The low half is masked so sign extension cannot overwrite the density bits, e.g.
        // fontScale -1f has bits 0xBF800000, which unmasked would fill the top 32 bits.
        return ((long) Float.floatToRawIntBits(density) << 32) | ((long) Float.floatToRawIntBits(fontScale) & 0xFFFFFFFFL);
    }


    public static String describe(long value) {
        int density = (int) (value >> 32);
        int fontScale = (int) (value & 0xFFFFFFFFL);
        float density1 = Float.intBitsToFloat(density);
        float fontScale1 = Float.intBitsToFloat(fontScale);
        return "InlineDensity(density=" + density1 + ", fontScale=" + fontScale1 + ")";
    }

}

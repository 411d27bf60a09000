/*
 * Static helpers on packed Android ARGB ints: convert CIE XYZ to an opaque sRGB color, composite
 * one translucent color over another, and replace a color's alpha. compositeColors computes the
 * result alpha once and passes it to blendChannel for each channel.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorMath {
    public static int xyzToColor(double x, double y, double z) {
        // Standard XYZ-to-linear-sRGB matrix, divided by 100 because the inputs put white at Y of
        // 100; D65 white 95.047, 100, 108.883 gives about 1.0 per channel.
        double linearRed = ((-0.4986d) * z + ((-1.5372d) * y + 3.2406d * x)) / 100.0d;
        double linearGreen = (0.0415d * z + (1.8758d * y + (-0.9689d) * x)) / 100.0d;
        double linearBlue = (1.057d * z + ((-0.204d) * y + 0.0557d * x)) / 100.0d;
        // sRGB transfer curve: linear below 0.0031308, otherwise 1.055 times the 1/2.4 power minus
        // 0.055, so 1.0 stays 1.0 and becomes 255; out-of-gamut results are clamped to 0..255
        // after rounding.
        double red = linearRed > 0.0031308d ? (Math.pow(linearRed, 0.4166666666666667d) * 1.055d) - 0.055d : linearRed * 12.92d;
        double green = linearGreen > 0.0031308d ? (Math.pow(linearGreen, 0.4166666666666667d) * 1.055d) - 0.055d : linearGreen * 12.92d;
        double blue = linearBlue > 0.0031308d ? (Math.pow(linearBlue, 0.4166666666666667d) * 1.055d) - 0.055d : linearBlue * 12.92d;
        int redValue = (int) Math.round(red * 255.0d);
        int clampedRed = redValue < 0 ? 0 : Math.min(redValue, 255);
        int greenValue = (int) Math.round(green * 255.0d);
        int clampedGreen = greenValue < 0 ? 0 : Math.min(greenValue, 255);
        int blueValue = (int) Math.round(blue * 255.0d);
        return Color.rgb(clampedRed, clampedGreen, blueValue >= 0 ? Math.min(blueValue, 255) : 0);
    }

    public static int compositeColors(int foreground, int background) {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        // Porter-Duff over: alpha 128 over an opaque background gives 255 - 127*0/255 = 255.
        int alpha = 255 - (255 - foregroundAlpha) * (255 - backgroundAlpha) / 255;
        return Color.argb(alpha,
                blendChannel(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha),
                blendChannel(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha),
                blendChannel(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha));
    }

    public static int blendChannel(int foregroundComponent, int foregroundAlpha, int backgroundComponent, int backgroundAlpha, int alpha) {
        // A zero result alpha returns 0 instead of dividing by zero; red 255 at alpha 128 over red
        // 0 at 255 gives 255*255*128/(255*255) = 128.
        return alpha == 0 ? 0 : ((255 - foregroundAlpha) * (backgroundComponent * backgroundAlpha) + foregroundComponent * 255 * foregroundAlpha) / (alpha * 255);
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            CoroutineLogger.reportError("alpha must be between 0 and 255.");
            return 0;
        }
        // Keeps the RGB bits and sets the top byte, so 0xFF336699 with alpha 128 becomes
        // 0x80336699.
        return (color & 16777215) | (alpha << 24);
    }
}

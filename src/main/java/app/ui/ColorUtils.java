package app.ui;

public class ColorUtils {

    /**
     * Scale alpha by given factor
     * @param color color to scale alpha
     * @param factor factor to multiply with alpha
     * @return final color
     */
    public static int scaleAlpha(int color, float factor) {
        // 0x80FF0000 at 0.5 gives 0x40FF0000. An alpha above 255 keeps only its low 8 bits.
        return (int) (((color >> 24) & 0xff) * factor + 0.5F) << 24 | (0xffffff & color);
    }
}

package modules.avatar.text.palette;

/**
 * A set of avatar background colours.
 */
public class ColorPalette {
    public static final ColorPalette DEFAULT_PALETTE = new ColorPalette(
            0xfff16364, 0xfff58559, 0xfff9a43e, 0xffe4c62e, 0xff67bf74, 0xff59a2be, 0xff2093cd, 0xffad62a7);

    public final int[] colors;

    public ColorPalette(int... colors) {
        this.colors = colors;
    }
}

package modules.avatar.text.palette;

/**
 * The avatar palette; LetterDrawable.Builder takes it, buildRound is given the colour.
 */
public class ColorPalette {
    public static final ColorPalette DEFAULT_PALETTE = new ColorPalette();
}

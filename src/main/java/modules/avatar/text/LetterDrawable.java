/*
 * Draws an oval filled with the given colour, size by size in intrinsic size, then centres the
 * text over it. The text uses the Builder's paint settings, which are copied at construction.
 */
package modules.avatar.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import modules.avatar.text.palette.ColorPalette;

/**
 * A filled circle with a text (a letter) drawn in its centre.
 */
public class LetterDrawable extends ShapeDrawable {
    public final String text;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterDrawable(Builder builder, String text, int color, int size) {
        super(new OvalShape());
        // toUpperCase uses the default locale.
        this.text = builder.upperCase ? text.toUpperCase() : text;
        getPaint().setColor(color);
        setIntrinsicWidth(size);
        setIntrinsicHeight(size);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        // Paint text size is in pixels.
        textPaint.setTextSize(builder.fontSize);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // The oval is drawn first so the text lands on top.
        super.draw(canvas);
        Rect bounds = getBounds();
        // Subtracting half of descent + ascent (ascent is negative) moves the baseline down.
        // Ascent -30 and descent 8 give centre + 11, so the glyphs sit centred vertically.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    public static class Builder {
        public int textColor;
        public Typeface font;
        public int fontSize;
        public boolean bold;
        public boolean upperCase;

        // The palette is unused: buildRound always takes its colour.
        public Builder(ColorPalette palette) {
        }

        public LetterDrawable buildRound(String text, int color, int size) {
            return new LetterDrawable(this, text, color, size);
        }
    }
}

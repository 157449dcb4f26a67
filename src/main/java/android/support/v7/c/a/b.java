package android.support.v7.c.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;

public class b extends Drawable {
    /**
     * 45 degrees in radians; at full progress the two head bars are rotated this far from the
     * shaft.
     */
    private static final float c = ((float) Math.toRadians(45.0d));
    private final int j;
    public float a_3;
    private boolean k_2 = false;
    private float l_2;
    private float g;
    private float e;
    private float d;
    private float f;
    private boolean h;
    private final Paint b_3 = new Paint();
    private final Path i = new Path();
    private int m = 2;

    public b(Context context) {
        this.b_3.setStyle(Paint.Style.STROKE);
        this.b_3.setStrokeJoin(Paint.Join.MITER);
        this.b_3.setStrokeCap(Paint.Cap.BUTT);
        this.b_3.setAntiAlias(true);
        // Attributes resolve through the theme's drawerArrowStyle, falling back to the AppCompat
        // base style; the array is recycled once every value has been read.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        int color = obtainStyledAttributes.getColor(R.styleable.DrawerArrowToggle_color, 0);
        if (color != this.b_3.getColor()) {
            this.b_3.setColor(color);
            invalidateSelf();
        }
        float dimension = obtainStyledAttributes.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0f);
        if (this.b_3.getStrokeWidth() != dimension) {
            this.b_3.setStrokeWidth(dimension);
            // Half the stroke width projected at 45 degrees, e.g. thickness 4 gives 2 * 0.707 ≈
            // 1.41. It trims the shaft ends and sets the final head-bar offset so the mitered ends
            // meet.
            this.l_2 = (float) ((((double) (dimension / 2.0f)) * Math.cos((double) c)));
            invalidateSelf();
        }
        boolean spinBars = obtainStyledAttributes.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true);
        if (this.h != spinBars) {
            this.h = spinBars;
            invalidateSelf();
        }
        // Gap, bar length and head length are rounded to whole pixels; shaft length is not.
        float gap = (float) Math.round(obtainStyledAttributes.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0f));
        if (gap != this.g) {
            this.g = gap;
            invalidateSelf();
        }
        this.j = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        this.e = (float) Math.round(obtainStyledAttributes.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0f));
        this.d = (float) Math.round(obtainStyledAttributes.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0f));
        this.f = obtainStyledAttributes.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0f);
        obtainStyledAttributes.recycle();
    }

    /**
     * Changes the spin direction; redraws only when the value actually changes.
     */
    public final void a(boolean mirror) {
        if (this.k_2 != mirror) {
            this.k_2 = mirror;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        float startRotation;
        boolean flip = false;
        Rect bounds = getBounds();
        // m is only ever 2 here, so the default branch runs: flip follows the value returned by
        // g(this).
        switch (this.m) {
            case 0:
                flip = false;
                break;
            case 1:
                flip = true;
                break;
            case 3:
                if (DrawableCompat.getLayoutDirection(this) == 0) {
                    flip = true;
                    break;
                }
                break;
            default:
                if (DrawableCompat.getLayoutDirection(this) == 1) {
                    flip = true;
                    break;
                }
                break;
        }
        // Head bar length at full progress, d * sqrt(2), e.g. d = 8 gives ≈ 11.31.
        float headDiagonal = (float) Math.sqrt((double) (this.d * this.d * 2.0f));
        float barLength = this.e;
        // Interpolates linearly from bar length at a_3 = 0 to the head diagonal at a_3 = 1; the
        // shaft and the angle below use the same progress.
        float arrowHeadLength = (this.a_3 * (headDiagonal - barLength)) + barLength;
        barLength = this.e;
        float shaftLength = (this.a_3 * (this.f - barLength)) + barLength;
        float shaftInset = (float) Math.round(0.0f + ((this.l_2 - 0.0f) * this.a_3));
        float headAngle = 0.0f + ((c - 0.0f) * this.a_3);
        if (flip) {
            startRotation = 0.0f;
        } else {
            startRotation = -180.0f;
        }
        // Without flip this runs from -180 to 0 degrees; with flip it runs from 0 to 180 degrees.
        float rotation = ((flip ? 180.0f : 0.0f) - startRotation) * this.a_3 + startRotation;
        float headX = (float) Math.round(((double) arrowHeadLength) * Math.cos((double) headAngle));
        float headY = (float) Math.round(((double) arrowHeadLength) * Math.sin((double) headAngle));
        this.i.rewind();
        float barOffset = this.g + this.b_3.getStrokeWidth();
        // The outer bars start one gap plus one stroke from the middle and end at -l_2 when the
        // arrow is complete.
        barOffset += (-this.l_2 - barOffset) * this.a_3;
        float startX = (-shaftLength) / 2.0f;
        this.i.moveTo(startX + shaftInset, 0.0f);
        this.i.rLineTo(shaftLength - (shaftInset * 2.0f), 0.0f);
        this.i.moveTo(startX, barOffset);
        this.i.rLineTo(headX, headY);
        this.i.moveTo(startX, -barOffset);
        this.i.rLineTo(headX, -headY);
        this.i.close();
        canvas.save();
        float strokeWidth = this.b_3.getStrokeWidth();
        // Integer division snaps the middle bar to a stable pixel row, e.g. height 24, stroke 2,
        // gap 3 gives 12/4*2 + 6 = 12; height 25 also gives 12.
        float centerY = (float) ((float) ((int) (bounds.height() - 3.0f * strokeWidth - this.g * 2.0f) / 4 * 2)
                + (strokeWidth * 1.5 + this.g));
        canvas.translate((float) bounds.centerX(), centerY);
        if (this.h) {
            int i;
            // The mirror flag reverses the spin unless flip reverses it back.
            if (this.k_2 ^ flip) {
                i = -1;
            } else {
                i = 1;
            }
            canvas.rotate(((float) i) * rotation);
        } else if (flip) {
            canvas.rotate(180.0f);
        }
        // Saving and restoring keep this translate and rotate from affecting later drawing on the
        // canvas.
        canvas.drawPath(this.i, this.b_3);
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {
        if (i != this.b_3.getAlpha()) {
            this.b_3.setAlpha(i);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.b_3.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // PixelFormat.TRANSLUCENT, because the stroke has antialiased edges.
        return -3;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.j;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.j;
    }
}

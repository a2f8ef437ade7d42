package com.gallaza.gallazaSdk.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that loads its typeface from the "fonts/" assets folder and can add an underline,
 * with both values taken from XML attributes or from setCustomFont. The code-only constructor
 * applies neither.
 */
public class GallaZaTextView extends AppCompatTextView {
    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The {@link Context} the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public GallaZaTextView(final Context context) {
        super(context);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file.
     *
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @see Context#obtainStyledAttributes(android.util.AttributeSet, int[], int, int)
     */
    public GallaZaTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs,null,null);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style from a
     * theme attribute. This constructor of View allows subclasses to use their
     * own base style when they are inflating. For example, a Button class's
     * constructor would call this version of the super class constructor and
     * supply <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows
     * the theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     * @see Context#obtainStyledAttributes(android.util.AttributeSet, int[], int, int)
     */
    public GallaZaTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs, null, null);
    }

    /**
     * An explicit customFontName takes precedence over the XML font attribute. The XML value is
     * still read first, even when it goes unused.
     */
    private void applyCustomFont(final Context context, final AttributeSet attrs, final String customFontName, final Boolean underline) {
        try {
            final String customFont = getCustomFont(context, attrs);
            if (customFontName!=null) {
                final Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFontName);
                setTypeface(tf);
            }else {
                if (customFont != null) {
                    final Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont);
                    setTypeface(tf);
                }
            }
            // The underline flag is OR'd into the paint flags and never removed, so a later call
            // cannot switch the underline off. If the font load throws, this step is skipped.
            if (underline!=null)
                setPaintFlags(underline ? getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG : getPaintFlags());
            else if (hasUnderline(context,attrs))
                setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (final Exception e) {
            // Exceptions are printed and swallowed, so a bad font name or missing asset leaves the
            // view with its previous typeface rather than failing inflation.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Drawing is left entirely to the superclass.
        super.onDraw(canvas);
    }

    private String getCustomFont(final Context context, final AttributeSet attrs) {
        String customFont = null;
        TypedArray customFontAttributes = null;
        try {
            // Index 0 is the first entry of Styleable.gallazaTextView, so reordering that array
            // changes which attribute is read.
            customFontAttributes = context.obtainStyledAttributes(attrs, res.Styleable.gallazaTextView, 0, 0);
            customFont = customFontAttributes.getString(0);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (customFontAttributes != null) {
                // Recycled in finally so the TypedArray is released on every path.
                customFontAttributes.recycle();
            }
        }
        return customFont;
    }

    private boolean hasUnderline(final Context context, final AttributeSet attrs){
        boolean hasUnderline = false;
        TypedArray customFontAttributes = null;
        try {
            customFontAttributes =
                    context.obtainStyledAttributes(attrs, res.Styleable.gallazaTextView, 0, 0);
            // Index 1 of the same array, read as false when the attribute is unset or attrs is
            // null.
            hasUnderline = customFontAttributes.getBoolean(1, false);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (customFontAttributes != null) {
                customFontAttributes.recycle();
            }
        }
        return hasUnderline;
    }

    public void setCustomFont(final Context context, final String customFontName, final Boolean underline){
        // attrs is null here, so XML attributes are ignored. With a null underline, no underline
        // is added and any existing one is kept.
        applyCustomFont(context,null,customFontName,underline);

    }
}

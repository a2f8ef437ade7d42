/*
 * An edit text that sets its typeface from a font file under the assets' fonts/ folder, named
 * either by an XML attribute read at inflation or by setCustomFont. Unlike the button it has no
 * underline handling, and its context-only constructor applies no font.
 */
package com.gallaza.gallazaSdk.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class GallaZaEditText extends AppCompatEditText {
    public GallaZaEditText(final Context context) {
        super(context);
    }

    public GallaZaEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs,null);
    }

    public GallaZaEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs, null);
    }

    /**
     * An explicit customFontName takes precedence, so b.otf loads fonts/b.otf; otherwise the XML
     * font is used when present, and with neither the default typeface stays.
     */
    private void applyCustomFont(final Context context, final AttributeSet attrs, final String customFontName) {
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

        } catch (final Exception e) {
            // Any failure, such as a missing asset, is printed and swallowed, so construction
            // never fails because of the font.
            e.printStackTrace();
        }
    }

    private String getCustomFont(final Context context, final AttributeSet attrs) {
        String customFont = null;
        TypedArray customFontAttributes = null;
        try {
            // Index 0 must match the first entry of Styleable.gallazaEditText. Null attrs give a
            // null font, so nothing is applied.
            customFontAttributes = context.obtainStyledAttributes(attrs, res.Styleable.gallazaEditText, 0, 0);
            customFont = customFontAttributes.getString(0);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (customFontAttributes != null) {
                customFontAttributes.recycle();
            }
        }
        return customFont;
    }

    /**
     * Passes null attrs so that only the given name decides the font.
     */
    public void setCustomFont(final Context context, final String customFontName){
        applyCustomFont(context,null,customFontName);

    }
}

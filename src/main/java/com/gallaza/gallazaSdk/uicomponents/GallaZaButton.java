/*
 * A button that loads a typeface from the app's assets under fonts/ and can underline its text,
 * driven by XML attributes at inflation or by setCustomFont at runtime. The attribute constructors
 * call applyCustomFont, which reads attribute 0 for the font and attribute 1 for the underline
 * flag through separate obtainStyledAttributes calls, each recycled afterwards. The context-only
 * constructor applies nothing, so such a button keeps the default look until setCustomFont is
 * called.
 */
package com.gallaza.gallazaSdk.uicomponents;

import res.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class GallaZaButton extends AppCompatButton {

    public GallaZaButton(final Context context) {
        super(context);
    }

    public GallaZaButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs,null,null);
    }

    public GallaZaButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs, null, null);
    }

    /**
     * An explicit customFontName wins over the XML font, so setCustomFont with a.ttf loads the
     * asset fonts/a.ttf; when neither is present the typeface is left unchanged.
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
            // Only true forces the underline; null or false falls through to the XML flag, and
            // since the flag is only ever OR-ed in, nothing here removes an underline that is
            // already set.
            if (underline!=null && underline)
                setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            else if (hasUnderline(context,attrs))
                setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        } catch (final Exception e) {
            // Failures such as a missing font asset are printed and swallowed, so the button still
            // builds and keeps its previous typeface.
            e.printStackTrace();
        }
    }


    private String getCustomFont(final Context context, final AttributeSet attrs) {
        String customFont = null;
        TypedArray customFontAttributes = null;
        try {
            // Index 0 is the first entry of Styleable.gallazaButton, so reordering that array
            // changes which attribute is read. Null attrs yield no value, so the result is null.
            customFontAttributes = context.obtainStyledAttributes(attrs, Styleable.gallazaButton, 0, 0);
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
     * Reads index 1 of Styleable.gallazaButton with false as the default, so a missing attribute
     * or a read failure leaves the text without an underline.
     */
    private boolean hasUnderline(final Context context, final AttributeSet attrs){
        boolean hasUnderline = false;
        TypedArray customFontAttributes = null;
        try {
            customFontAttributes =
                    context.obtainStyledAttributes(attrs, Styleable.gallazaButton, 0, 0);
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

    /**
     * Passes null attrs so that the name and underline arguments drive the result, and it can be
     * called again later to change the font.
     */
    public void setCustomFont(final Context context, final String customFontName, final Boolean underline){
            applyCustomFont(context,null,customFontName,underline);
    }
}

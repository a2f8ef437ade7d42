package res;

import com.gallaza.gallazaSdk.R;

/** The SDK views' custom attributes: the arrays that aapt writes into R.styleable. */
public final class Styleable {
    public static final int[] gallazaTextView = R.styleable.gallazaTextView;
    public static final int[] gallazaButton = R.styleable.gallazaButton;
    public static final int[] gallazaEditText = R.styleable.gallazaEditText;

    private Styleable() {
    }
}

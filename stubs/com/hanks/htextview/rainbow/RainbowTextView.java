package com.hanks.htextview.rainbow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for HTextView's rainbow text view (not served here); a plain TextView without the
 * colour effect. Hands on to android.widget.TextView.
 */
public class RainbowTextView extends TextView {

    public RainbowTextView(Context context) {
        super(context);
    }

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

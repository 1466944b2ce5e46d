// Replacement for the ExpansionPanel library, which no registry here serves: the header row of a
// panel. The app sets its click listener. Written from the app's calls, not from the library's code.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpansionHeader extends LinearLayout {

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

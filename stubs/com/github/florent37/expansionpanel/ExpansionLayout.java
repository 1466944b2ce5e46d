// Replacement for the ExpansionPanel library, which no registry here serves: the panel body, which
// starts collapsed. An animated change completes on a later frame, one that is not animated at once;
// collapsing a panel that is not expanded does nothing. Written from the app's calls, not from the
// library's code.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpansionLayout extends FrameLayout {

    private boolean expanded;

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void expand(boolean animated) {
        change(true, animated);
    }

    public void collapse(boolean animated) {
        if (expanded) {
            change(false, animated);
        }
    }

    private void change(boolean expand, boolean animated) {
        if (animated) {
            post(() -> change(expand, false));
        } else {
            expanded = expand;
            setVisibility(expand ? VISIBLE : GONE);
        }
    }
}

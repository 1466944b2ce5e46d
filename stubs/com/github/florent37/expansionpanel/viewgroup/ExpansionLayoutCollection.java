// Replacement for the ExpansionPanel library, which no registry here serves: the group of a list's
// panels. Written from the app's calls, not from the library's code.
package com.github.florent37.expansionpanel.viewgroup;

public class ExpansionLayoutCollection {

    /** The app adds no panel to its collections, so there is none to close when one opens. */
    public ExpansionLayoutCollection openOnlyOne(boolean openOnlyOne) {
        return this;
    }
}

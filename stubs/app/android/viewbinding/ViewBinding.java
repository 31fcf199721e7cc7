/*
 * Stand-in for android.viewbinding.ViewBinding (the view binding runtime, not served under this
 * package name): the one member the generated bindings in databinding/ implement.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

// Stand-in for androidx.viewbinding.ViewBinding (served only from Google's repository, not reached
// here): the interface that the checked-in binding classes implement.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    fun getRoot(): View
}

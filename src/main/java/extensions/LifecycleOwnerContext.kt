package extensions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * The context of a lifecycle owner: a fragment's host context, or the owner itself when it is one
 * (an activity).
 */
fun LifecycleOwner.context(): Context = when (this) {
    is Fragment -> requireContext()
    is Context -> this
    else -> throw IllegalArgumentException("No context for ${javaClass.name}")
}

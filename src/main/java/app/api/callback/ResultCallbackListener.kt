package app.api.callback

import com.albelix.utils.ResultCallback
import java.util.WeakHashMap

// The handler a result callback reports to: MethodChannelHandler's text-input variant registers
// itself here. ResultCallback is an interface, so the link is kept beside it, for as long as the
// callback lives.
private val listeners = WeakHashMap<ResultCallback, Any>()

var ResultCallback.listener: Any?
    get() = listeners[this]
    set(value) {
        if (value == null) listeners.remove(this) else listeners[this] = value
    }

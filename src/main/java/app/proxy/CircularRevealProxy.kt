package app.proxy

/** Wraps a [ProxyHolder]'s value. */
class CircularRevealProxy(val value: Any?)

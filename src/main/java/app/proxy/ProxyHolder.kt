package app.proxy

/** Holds the value a [CircularRevealProxy] is built on. */
class ProxyHolder(val value: Any?)

package app.inject

/** Supplies an instance. */
interface InstanceProvider<T> {
    fun get(): T
}

package app.entry

/** Something that starts its work when dispatched. */
interface EntryPoint {
    fun dispatch()
}

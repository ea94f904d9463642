package app.spotlight.queue

/** Told when a shown overlay is dismissed, so a queue can show the next one. */
interface QueueListener {
    fun onDismissed()
}

package app.metrics

/** A size supplied through an [app.inject.InstanceProvider]. */
interface LocalSize

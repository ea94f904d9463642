package app.components

/** A component handed on as it is. */
interface SharedComponent

package event

/** A payment cancelled by the user or refused before it started. */
class PayFailEvent

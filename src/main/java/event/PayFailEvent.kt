package event

/** A payment cancelled by the user or refused before it started (also named PayCancelEvent, k4.PayCanceledEvent). */
class PayFailEvent

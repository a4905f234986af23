package event

/** A payment the pay SDK reports as failed (also named k4.PayErrorEvent). */
class PayErrorEvent

package event

/** A payment the pay SDK reports as failed. */
class PayErrorEvent

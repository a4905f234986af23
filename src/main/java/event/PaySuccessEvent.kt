package event

/** A payment the pay SDK reports as paid. */
class PaySuccessEvent

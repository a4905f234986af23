package event

/** A payment the pay SDK reports as paid (also named k4.PaySuccessEvent). */
class PaySuccessEvent

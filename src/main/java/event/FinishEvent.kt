package event

/** Asks the edit screen to close. */
class FinishEvent

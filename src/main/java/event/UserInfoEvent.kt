package event

/** The user was reloaded after a payment. */
class UserInfoEvent

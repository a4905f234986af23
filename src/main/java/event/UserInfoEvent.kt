package event

/** The user was reloaded after a payment (also named k4.UserInfoEvent). */
class UserInfoEvent

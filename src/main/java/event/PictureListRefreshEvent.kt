package event

/** A picture was saved to the gallery: the album list reloads when it shows again. */
class PictureListRefreshEvent

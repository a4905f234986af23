package com.qb.camera.module.base

import java.io.Serializable

/** Base of the models the server returns; Serializable so that they travel in intents. */
open class BaseEntity : Serializable

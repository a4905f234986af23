/*
 * Data entity with a description and an icon URL; its toString labels the type B1Entity.
 */
package model

import com.qb.camera.module.base.BaseEntity

data class FeatureEntity(
    val desc: String,
    val iconUrl: String
) : BaseEntity() {
    override fun toString(): String = "B1Entity(desc=$desc, iconUrl=$iconUrl)"
}

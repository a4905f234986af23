/*
 * Holds a user's subscription state as four nullable strings and three flags, and makes it
 * Parcelable so it can be passed between components. The pay screen also stores it in AppState and
 * mmkv.
 */
package com.qb.camera.module.home.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.qb.camera.module.base.BaseEntity

data class UserEntity(
    val deviceLayeredType: String?,
    val currentTimeMillis: String?,
    val startDateTime: String?,
    val endDateTime: String?,
    val isExpired: Boolean,
    val isPermanent: Boolean,
    val isAttribution: Boolean
) : BaseEntity(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserEntity> = object : Parcelable.Creator<UserEntity> {
            override fun createFromParcel(parcel: Parcel): UserEntity {
                return UserEntity(parcel)
            }

            override fun newArray(size: Int): Array<UserEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Any nonzero int becomes true,
     * so reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceLayeredType)
        parcel.writeString(currentTimeMillis)
        parcel.writeString(startDateTime)
        parcel.writeString(endDateTime)
        parcel.writeInt(if (isExpired) 1 else 0)
        parcel.writeInt(if (isPermanent) 1 else 0)
        parcel.writeInt(if (isAttribution) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }


}

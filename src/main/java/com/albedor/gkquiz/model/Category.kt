/*
 * Models a quiz category that is built from a repository categories response and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle id,
 * name and coverImageUrl in the same order, or the fields will be read back shifted.
 */
package com.albedor.gkquiz.model

import android.os.Parcel
import android.os.Parcelable

import com.albedor.gkquiz.network.api.QuizRepository

class Category(
    val id: Int,
    val name: String,
    val coverImageUrl: String
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel wrote them; a null name or URL in the parcel
     * throws here.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        name = parcel.readString()!!,
        coverImageUrl = parcel.readString()!!
    )

    constructor(r: QuizRepository.CategoriesResponse) : this(
        id = r.id,
        name = r.name,
        coverImageUrl = r.coverImageUrl
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(coverImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one filtering criterion as a Parcelable so it can cross bundle or process boundaries. Each
 * filter has a type code from FilterType, an optional flag, title, label, action or channel
 * payload, and a mutable selected state. The secondary constructor and writeToParcel must handle
 * the same seven fields in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package ai.taldatec.app.module.filters.model

import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.label.Label
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef

// Wrapper class for our filtering system.
data class Filter(
    @Type val type: Int,
    @Flag var flag: Int? = null,
    var title: Int? = null,
    var label: Label? = null,
    var action: ActionType? = null,
    var channel: ChannelType? = null
) : Parcelable {

    /**
     * Nullable Ints use readValue so that a null written by writeValue comes back as null, and the
     * as? cast yields null for any other type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(Label::class.java.classLoader),
        parcel.readParcelable(ActionType::class.java.classLoader),
        parcel.readParcelable(ChannelType::class.java.classLoader)
    ) {
        selected = parcel.readByte() != 0.toByte()
    }

    /**
     * Because selected is declared in the body, it is left out of the data class's equals,
     * hashCode, toString and copy, and it is restored from the parcel only after the six
     * constructor fields.
     */
    var selected: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeValue(flag)
        parcel.writeValue(title)
        parcel.writeParcelable(label, flags)
        parcel.writeParcelable(action, flags)
        parcel.writeParcelable(channel, flags)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * These source-retained IntDefs let lint check that type and flag hold only the listed
     * constants.
     */
    @IntDef(value = [FilterType.FLAG, FilterType.LABEL, FilterType.ACTION, FilterType.CHANNEL])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
    @IntDef(
        FilterFlag.HAS_TITLE,
        FilterFlag.HAS_BODY,
        FilterFlag.HAS_ATTACHMENT,
        FilterFlag.HAS_REPEATABLE_SCHEDULE,
        FilterFlag.HAS_BUCKET,
        FilterFlag.HAS_LABEL,
        FilterFlag.HAS_VARIABLE,
        FilterFlag.HAS_RECIPIENT_LIST,
        FilterFlag.HAS_ACTION,
        FilterFlag.HAS_CHANNEL
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Flag

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            return Filter(parcel)
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }
}

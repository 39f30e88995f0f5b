/*
 * Carries a picked hour and minute as a Parcelable value. The parcel constructor reads the two
 * ints in the same order that writeToParcel writes them, hour then minute. CREATOR lets Android
 * rebuild single instances and arrays.
 */
package timepicker2

import android.os.Parcel
import android.os.Parcelable

data class TimePickedEvent(val hour: Int, val minute: Int) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hour)
        parcel.writeInt(minute)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimePickedEvent> {
        override fun createFromParcel(parcel: Parcel): TimePickedEvent {
            return TimePickedEvent(parcel)
        }

        override fun newArray(size: Int): Array<TimePickedEvent?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a list of deal records, each with optional scheme steps, step info, image sets and a
 * person, and moves them between Android components through a Parcel. Each class writes its fields
 * in a fixed order in writeToParcel and reads them back in the same order in its Parcel
 * constructor. Nullable Double, list and object fields are preceded by an int flag, 0 for null and
 * 1 for present, while nullable Strings rely on writeString and readString carrying null
 * themselves. Nested objects are written inline by their parent with flags 0 and read inline by
 * the parent's constructor. Any change to field order or type must be made in both the writer and
 * the reader of that class, or every later field is read from the wrong bytes.
 */
package com.belvotec.android.ui.deal.bean

import android.os.Parcel
import android.os.Parcelable

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * The parcel layout is an int count followed by each DataBean written inline; there is no null
 * flag because data is non-null.
 */
class DealListBean(val data: List<DataBean>) : BaseBean(), Parcelable {
    /**
     * Reads the count written by writeToParcel below, then that many DataBeans in sequence; an
     * empty list round-trips as a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<DataBean>(size).apply {
                repeat(size) {
                    // Reads through DataBean's CREATOR, which must consume exactly what
                    // DataBean.writeToParcel wrote, or the next element starts at the wrong
                    // position.
                    add(DataBean.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    /**
     * One deal record: every field is nullable, and totalprice, schemeList and person are the only
     * fields whose layout carries a presence flag.
     */
    data class DataBean(
        val dealstate: String?,
        val img: String?,
        val fkschemeid: String?,
        val areaname: String?,
        val reportid: String?,
        val totalprice: Double?,
        val cityname: String?,
        val fstepname: String?,
        val bigareaname: String?,
        val dealstatestr: String?,
        val fpropertytype: String?,
        val gardenname: String?,
        val transferid: String?,
        val fkstepid: String?,
        val flivingroom: String?,
        val ftype: String?,
        val schemeList: List<SchemeList>?,
        val froomarea: String?,
        val fbuildarea: String?,
        val fbedroom: String?,
        val fkroomlistingid: String?,
        val fpropertyname: String?,
        val fsaletype: String?,
        val fbathroom: String?,
        val fnumber: String?,
        val person: PersonData?,
        val vrUrl: String?
    ): Parcelable {
        /**
         * Argument order must mirror writeToParcel exactly, because Parcel reads are positional
         * and carry no field names.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<SchemeList>(size).apply {
                    // For schemeList two ints come first, the presence flag and then the size; for
                    // example, a two-item list is read as 1, 2 followed by two SchemeList bodies.
                    repeat(size) {
                        add(SchemeList.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else PersonData.CREATOR.createFromParcel(parcel),
            parcel.readString()
        ) {
        }

        /**
         * Writes in the same order the Parcel constructor reads.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(dealstate)
            parcel.writeString(img)
            parcel.writeString(fkschemeid)
            parcel.writeString(areaname)
            parcel.writeString(reportid)
            // A flag int is written before the Double, so a null price takes one int and a present
            // price takes an int plus a double; because totalprice is a val, it is smart-cast to
            // non-null in the else branch.
            if (totalprice == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeDouble(totalprice)
            }
            parcel.writeString(cityname)
            parcel.writeString(fstepname)
            parcel.writeString(bigareaname)
            parcel.writeString(dealstatestr)
            parcel.writeString(fpropertytype)
            parcel.writeString(gardenname)
            parcel.writeString(transferid)
            parcel.writeString(fkstepid)
            parcel.writeString(flivingroom)
            parcel.writeString(ftype)
            // A null list writes only the 0 flag with no size, which is why the reader checks the
            // flag before reading a size.
            if (schemeList == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(schemeList.size)
                schemeList.forEach {
                    // Each SchemeList is written inline with flags 0 rather than forwarding the
                    // caller's flags.
                    it.writeToParcel(parcel,0)
                }
            }
            parcel.writeString(froomarea)
            parcel.writeString(fbuildarea)
            parcel.writeString(fbedroom)
            parcel.writeString(fkroomlistingid)
            parcel.writeString(fpropertyname)
            parcel.writeString(fsaletype)
            parcel.writeString(fbathroom)
            parcel.writeString(fnumber)
            // A person is written inline after a 1 flag, matching the check in the constructor
            // that decides whether to call PersonData's CREATOR.
            if (person == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                person.writeToParcel(parcel,0)
            }
            parcel.writeString(vrUrl)
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the outer class the static CREATOR field that Android
         * looks up when unparcelling it; parent classes also call it directly to read nested
         * items.
         */
        companion object CREATOR : Parcelable.Creator<DataBean> {
            override fun createFromParcel(parcel: Parcel): DataBean {
                return DataBean(parcel)
            }

            override fun newArray(size: Int): Array<DataBean?> {
                // Returns an array filled with nulls for the framework to fill in.
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * One scheme step: info and imgs are nested objects, each preceded by a presence flag.
     */
    data class SchemeList(
        val fid: String?,
        val findex: String?,
        val fstepname: String?,
        val info: StepList?,
        val fstepcode: String?,
        val imgs: Imgs?
    ): Parcelable {
        /**
         * Calls the StepList and Imgs Parcel constructors directly, which reads the same bytes as
         * going through their CREATOR.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else StepList(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Imgs(parcel)
        ) {
        }

        /**
         * Writes the fields in constructor order, writing 0 for a null info or imgs and 1 followed
         * by the inline body when present.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fid)
            parcel.writeString(findex)
            parcel.writeString(fstepname)
            if (info == null){
                parcel.writeInt(0)
            }else{
              parcel.writeInt(1)
              info.writeToParcel(parcel, 0)
            }
            parcel.writeString(fstepcode)
            if (imgs == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                imgs.writeToParcel(parcel, 0)

            }
        }


        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SchemeList> {
            override fun createFromParcel(parcel: Parcel): SchemeList {
                return SchemeList(parcel)
            }

            override fun newArray(size: Int): Array<SchemeList?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Step details made only of nullable Strings, so its layout is six strings with no flags.
     */
    data class StepList(
        val fresultdesc: String?,
        val ftransactdate: String?,
        val findex: String?,
        val foperationtime: String?,
        val fstepname: String?,
        val fstepcode: String?
    ): Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        /**
         * Must stay in the same order as the six reads in the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fresultdesc)
            parcel.writeString(ftransactdate)
            parcel.writeString(findex)
            parcel.writeString(foperationtime)
            parcel.writeString(fstepname)
            parcel.writeString(fstepcode)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<StepList> {
            override fun createFromParcel(parcel: Parcel): StepList {
                return StepList(parcel)
            }

            override fun newArray(size: Int): Array<StepList?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Imgs(
        val todo: String?,
        val doing: String?,
        val done: String?
    ): Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(todo)
            parcel.writeString(doing)
            parcel.writeString(done)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Imgs> {
            override fun createFromParcel(parcel: Parcel): Imgs {
                return Imgs(parcel)
            }

            override fun newArray(size: Int): Array<Imgs?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Writes the count before the elements, which the constructor needs in order to know how many
     * DataBeans to read; a null element in data would throw here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lets Android rebuild a DealListBean from a Parcel through the secondary constructor.
     */
    companion object CREATOR : Parcelable.Creator<DealListBean> {
        override fun createFromParcel(parcel: Parcel): DealListBean {
            return DealListBean(parcel)
        }

        override fun newArray(size: Int): Array<DealListBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Contact data nested in DataBean: four nullable Strings read and written in the order empId,
     * phone, name, photo.
     */
    data class PersonData(
        val empId: String?,
        val phone: String?,
        val name: String?,
        val photo: String?
    ):Parcelable{
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        /**
         * No flags are written inside; DataBean records whether a person is present before this
         * body.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(empId)
            parcel.writeString(phone)
            parcel.writeString(name)
            parcel.writeString(photo)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PersonData> {
            override fun createFromParcel(parcel: Parcel): PersonData {
                return PersonData(parcel)
            }

            override fun newArray(size: Int): Array<PersonData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

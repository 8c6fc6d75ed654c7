/*
 * Holds one ancillary service's counts and tiered prices, built either from a search offer or from
 * an insurance policy, and passed between components as a Parcelable. Cart state is added
 * separately: resetCartInfo clears it, then loadCartInfo runs once per cart entry, or
 * loadInsuranceInfo runs for the policy. getAncillaryPrice adds the requested quantity to every
 * unit already held (bought, included or in cart) and uses that position to pick the first, second
 * or further-unit price. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.quanevo.mobile.checkin.ancillary.model

import android.os.Parcel
import android.os.Parcelable
import com.quanevo.mobile.checkin.ancillary.AncillaryServices
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.AZCartAncillary
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.AziInsurancePolicy
import com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary.AncillaryOffer
import com.quanevo.mobile.model.quanevo.checkin.getInsurance.InsurancePolicy

class AncillaryItemNew() : Parcelable {

    //<editor-fold desc="Fields">
    lateinit var service: AncillaryServices

    /**
     * Only the id of the last cart entry loaded is kept.
     */
    private var cartItemId: String? = null
    /**
     * Only the insurance constructor changes this from its default.
     */
    var canBuy: Boolean = true
    var purchasedCount: Int = 0
    var alreadyIncluded: Int = 0
    var alreadyBought: Int = 0
    var firstPrice: Float = 0f
    private var secondPrice: Float = 0f
    private var morePrice: Float = 0f
    private var cartPrice: Float = 0f
    //</editor-fold>

    //<editor-fold desc="Constructor">
    constructor(parcel: Parcel) : this() {
        cartItemId = parcel.readString()
        canBuy = parcel.readByte() != 0.toByte()
        purchasedCount = parcel.readInt()
        alreadyIncluded = parcel.readInt()
        alreadyBought = parcel.readInt()
        firstPrice = parcel.readFloat()
        secondPrice = parcel.readFloat()
        morePrice = parcel.readFloat()
        cartPrice = parcel.readFloat()
        // A null name leaves service uninitialized, so reading it later throws.
        parcel.readString()?.let { service = AncillaryServices.valueOf(it) }
    }

    /**
     * Services other than the three handled keep zero counts and zero prices; FAST_TRACK and
     * LOUNGE set only firstPrice, so any unit past the first prices at 0.
     */
    constructor(service: AncillaryServices, offer: AncillaryOffer) : this() {
        this.service = service
        when (service) {
            AncillaryServices.BAGAGLIO -> {
                alreadyIncluded = offer.bagsAllow ?: 0
                alreadyBought = offer.bags
                firstPrice = offer.firstBagPrice
                secondPrice = offer.secondBagPrice
                morePrice = offer.moreBagsPrice
            }
            AncillaryServices.FAST_TRACK -> {
                alreadyIncluded = if (offer.fastTrackAllow) 1 else 0
                alreadyBought = if (offer.fastTrack) 1 else 0
                firstPrice = offer.fastTrackPrice
            }
            AncillaryServices.LOUNGE -> {
                alreadyIncluded = if (offer.lougeAllow) 1 else 0
                alreadyBought = if (offer.lounge) 1 else 0
                firstPrice = offer.loungePrice
            }
            else -> {
            }
        }
    }

    constructor(policy: InsurancePolicy) : this() {
        service = AncillaryServices.ASSICURAZIONE
        canBuy = policy.buyable
        alreadyBought = if (policy.bought) 1 else 0
        // Truncated to whole euros: 12.99 becomes 12.0.
        firstPrice = policy.discountedPrice.toInt().toFloat()
    }
    //</editor-fold>

    //<editor-fold desc="Utils">
    fun resetCartInfo() {
        cartItemId = null
        cartPrice = 0f
        purchasedCount = 0
    }

    /**
     * Accumulates across calls, so resetCartInfo must come first or entries are counted twice; the
     * price is truncated before adding.
     */
    fun loadCartInfo(item: AZCartAncillary) {
        cartItemId = item.ancillaryID
        cartPrice += item.price.toInt().toFloat()
        purchasedCount++
    }

    fun loadInsuranceInfo(item: AziInsurancePolicy) {
        // Se buy non e' vero allora e' stato preso
        if (!item.buy) {
            // Replaces cartPrice rather than adding, unlike loadCartInfo.
            cartPrice = item.totalInsuranceCost.toInt().toFloat()
            purchasedCount++
        }
    }

    fun hasAlreadyIncluded(): Boolean {
        return alreadyIncluded > 0
    }

    fun hasAlreadyBought(): Boolean {
        return alreadyBought > 0
    }

    fun hasPurchased(): Boolean {
        return purchasedCount > 0
    }

    fun hasAnyAlreadyHave(): Boolean {
        return hasPurchased() || hasAlreadyIncluded() || hasAlreadyBought()
    }

    val bought: Boolean get() = hasAlreadyBought()
    val included: Boolean get() = hasAlreadyIncluded()
    val inCart: Boolean get() = hasPurchased()
    val price: Float get() = firstPrice

    fun getExtraPrice(quantity: Int): Float = getAncillaryPrice(quantity)

    fun getTotalCountAlreadyHave(): Int {
        return alreadyBought + alreadyIncluded + purchasedCount
    }

    /**
     * Example: alreadyIncluded 1, alreadyBought 0, purchasedCount 0 and quantity 1 give position
     * 2, so secondPrice is returned; with nothing held and quantity 0 the price is 0.
     */
    fun getAncillaryPrice(quantity: Int): Float {
        val newQnt = quantity + getTotalCountAlreadyHave()
        val price: Float = when (newQnt) {
            0 -> 0f
            1 -> firstPrice
            2 -> secondPrice
            else -> morePrice
        }
        return price
    }
    //</editor-fold>

    //<editor-fold desc="Parcelable">
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.cartItemId)
        parcel.writeByte(if (canBuy) 1 else 0)
        parcel.writeInt(purchasedCount)
        parcel.writeInt(alreadyIncluded)
        parcel.writeInt(alreadyBought)
        parcel.writeFloat(firstPrice)
        parcel.writeFloat(secondPrice)
        parcel.writeFloat(morePrice)
        parcel.writeFloat(cartPrice)
        // Writes null when service was never set, matching the null check on read.
        parcel.writeString(if (::service.isInitialized) service.name else null)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the Android Parcelable machinery finds it.
     */
    companion object CREATOR : Parcelable.Creator<AncillaryItemNew> {

        override fun createFromParcel(parcel: Parcel): AncillaryItemNew {
            return AncillaryItemNew(parcel)
        }

        override fun newArray(size: Int): Array<AncillaryItemNew?> {
            return arrayOfNulls(size)
        }
    }
    //</editor-fold>
}

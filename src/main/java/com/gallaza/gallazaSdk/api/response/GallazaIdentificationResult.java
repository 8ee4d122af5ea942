/*
 * Carries a result's automatic and manual identification statuses and moves them across Android
 * Parcels. writeToParcel writes each status's getStatus() string, auto first and then manual. The
 * Parcel constructor reads the two strings back in that order through valueOf. CREATOR is how the
 * framework reaches that constructor.
 */
package com.gallaza.gallazaSdk.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.VisibleForTesting;

public class GallazaIdentificationResult implements Parcelable {
    /**
     * Required by the Parcelable contract, because the framework uses it to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<GallazaIdentificationResult> CREATOR = new Creator<GallazaIdentificationResult>() {
        public GallazaIdentificationResult createFromParcel(Parcel parcel) {
            return new GallazaIdentificationResult(parcel);
        }

        public GallazaIdentificationResult[] newArray(int size) {
            return new GallazaIdentificationResult[size];
        }
    };
    AutoIdentificationStatus autoIdentificationStatus;
    ManualIdentificationStatus manualIdentificationStatus;

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public GallazaIdentificationResult(AutoIdentificationStatus autoIdentificationStatus, ManualIdentificationStatus manualIdentificationStatus) {
        this.autoIdentificationStatus = autoIdentificationStatus;
        this.manualIdentificationStatus = manualIdentificationStatus;
    }

    /**
     * The read order must mirror writeToParcel, or the two statuses would be swapped.
     */
    protected GallazaIdentificationResult(Parcel parcel) {
        this.autoIdentificationStatus = AutoIdentificationStatus.valueOf(parcel.readString());
        this.manualIdentificationStatus = ManualIdentificationStatus.valueOf(parcel.readString());
    }

    /**
     * otherwise = PRIVATE marks this getter as meant to be private outside tests.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public ManualIdentificationStatus getManualIdentificationStatus() {
        return this.manualIdentificationStatus;
    }

    public String toString() {
        return "GallazaIdentificationResult{autoIdentificationStatus=" + this.autoIdentificationStatus + ", manualIdentificationStatus=" + this.manualIdentificationStatus + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Both fields must be non-null here, since getStatus() is called on each.
        parcel.writeString(this.autoIdentificationStatus.getStatus());
        parcel.writeString(this.manualIdentificationStatus.getStatus());
    }
}

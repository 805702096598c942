/*
 * Holds one split-install session snapshot: an id, status, error code, downloaded and total byte
 * counts, module and language lists, a resolution PendingIntent and split file intents. The
 * constructor stores each argument as given, and the accessor overrides return those fields
 * unchanged. equals, hashCode and toString all read the same nine fields, so snapshots with equal
 * field values compare and hash alike. Each of the four reference fields may be null.
 */
package com.app.core;

import android.app.PendingIntent;

import java.util.List;

final class SplitInstallSessionStateImpl extends SplitInstallSessionState {

    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    /**
     * Kept by reference from the constructor, like the other lists, so changing the caller's list
     * later changes equals and hashCode results.
     */
    private final List moduleNames;
    private final List languages;
    private final PendingIntent resolutionIntent;
    private final List splitFileIntents;

    /**
     * Accepts any SplitInstallSessionState, not only this class, and compares each field with the
     * other object's accessor that returns the same field here, such as OooO0oo for sessionId and
     * OooO for status.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SplitInstallSessionState) {
            SplitInstallSessionState other = (SplitInstallSessionState) o;
            List list;
            // Primitive fields are compared first; list fields count null as equal only to null,
            // so a null list and an empty list differ.
            if (this.sessionId == other.OooO0oo() && this.status == other.OooO() && this.errorCode == other.OooO0OO() && this.bytesDownloaded == other.OooO00o() && this.totalBytesToDownload == other.OooOO0() && ((list = this.moduleNames) == null ? other.OooOO0o() == null : list.equals(other.OooOO0o())) && ((list = this.languages) == null ? other.OooOO0O() == null : list.equals(other.OooOO0O()))) {
                // The resolution intent is checked next, and both of its branches end in the same
                // null-aware split file comparison.
                PendingIntent intent = this.resolutionIntent;
                if (intent == null) {
                    if (other.OooO0oO() == null) {
                        return this.splitFileIntents == null ? other.OooOOO0() == null : this.splitFileIntents.equals(other.OooOOO0());
                    }
                } else if (intent.equals(other.OooO0oO())) {
                    return this.splitFileIntents == null ? other.OooOOO0() == null : this.splitFileIntents.equals(other.OooOOO0());
                }
            }
        }

        return false;
    }

    /**
     * Mixes the fields in declaration order, handling nulls the same way equals does, so equal
     * objects get equal hashes.
     */
    @Override
    public final int hashCode() {
        int sessionIdValue = this.sessionId;
        int statusValue = this.status;
        int errorCodeValue = this.errorCode;
        long longValue = this.bytesDownloaded;
        // Folds the 64-bit value into an int: for 4294967301 (2^32 + 5), 5 xor 1 gives 4.
        int bytesDownloadedHash = (int) (longValue ^ longValue >>> 32);
        longValue = this.totalBytesToDownload;
        int totalBytesHash = (int) (longValue ^ longValue >>> 32);
        List list = this.moduleNames;
        // Starts at 0, so a null split file list contributes 0, as the other null references do.
        int splitFileIntentsHash = 0;
        int moduleNamesHash;
        if (list == null) {
            moduleNamesHash = 0;
        } else {
            moduleNamesHash = list.hashCode();
        }

        list = this.languages;
        int languagesHash;
        if (list == null) {
            languagesHash = 0;
        } else {
            languagesHash = list.hashCode();
        }

        PendingIntent intent = this.resolutionIntent;
        int resolutionIntentHash;
        if (intent == null) {
            resolutionIntentHash = 0;
        } else {
            resolutionIntentHash = intent.hashCode();
        }

        List splitFiles = this.splitFileIntents;
        if (splitFiles != null) {
            splitFileIntentsHash = splitFiles.hashCode();
        }

        // sessionId is first xored with 1000003, then each step is (h * 1000003) ^ next field; the
        // order matters, so swapping two fields changes the result.
        return ((((((((sessionIdValue ^ 1000003) * 1000003 ^ statusValue) * 1000003 ^ errorCodeValue) * 1000003 ^ bytesDownloadedHash) * 1000003 ^ totalBytesHash) * 1000003 ^ moduleNamesHash) * 1000003 ^ languagesHash) * 1000003 ^ resolutionIntentHash) * 1000003 ^ splitFileIntentsHash;
    }

    /**
     * Takes its arguments in field order and neither validates nor copies them.
     */
    SplitInstallSessionStateImpl(int sessionId, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, List moduleNames, List languages, PendingIntent resolutionIntent, List splitFileIntents) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames;
        this.languages = languages;
        this.resolutionIntent = resolutionIntent;
        this.splitFileIntents = splitFileIntents;
    }

    @Override
    public final int OooO() {
        return this.status;
    }

    @Override
    public final long OooO00o() {
        return this.bytesDownloaded;
    }

    @Override
    public final int OooO0OO() {
        return this.errorCode;
    }

    @Override
    @Deprecated
    public final PendingIntent OooO0oO() {
        return this.resolutionIntent;
    }

    @Override
    public final int OooO0oo() {
        return this.sessionId;
    }

    @Override
    public final long OooOO0() {
        return this.totalBytesToDownload;
    }

    /**
     * Package-private list accessors that equals calls on the other object; each can return null.
     */
    @Override
    final List OooOO0O() {
        return this.languages;
    }

    @Override
    final List OooOO0o() {
        return this.moduleNames;
    }

    @Override
    final List OooOOO0() {
        return this.splitFileIntents;
    }

    /**
     * Prints every field; a null list or intent appears as the text null.
     */
    @Override
    public final String toString() {
        int sessionIdValue = this.sessionId;
        int statusValue = this.status;
        int errorCodeValue = this.errorCode;
        long bytesDownloadedValue = this.bytesDownloaded;
        long totalBytesValue = this.totalBytesToDownload;
        List moduleNamesValue = this.moduleNames;
        List languagesValue = this.languages;
        PendingIntent intent = this.resolutionIntent;
        String splitFileIntentsText = String.valueOf(this.splitFileIntents);
        return "SplitInstallSessionState{sessionId=" + sessionIdValue + ", status=" + statusValue + ", errorCode=" + errorCodeValue + ", bytesDownloaded=" + bytesDownloadedValue + ", totalBytesToDownload=" + totalBytesValue + ", moduleNamesNullable=" + moduleNamesValue + ", languagesNullable=" + languagesValue + ", resolutionIntent=" + intent + ", splitFileIntents=" + splitFileIntentsText + "}";
    }
}

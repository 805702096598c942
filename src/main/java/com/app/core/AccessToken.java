/*
 * Holds an immutable pair of strings, a token type and an access token, that can be compared,
 * hashed and passed between Android components as a Parcelable. Both fields are set once, either
 * by the public constructor or by the private Parcel constructor that CREATOR calls. writeToParcel
 * and that constructor must keep the same field order.
 */
package com.app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessToken extends BaseModel implements Parcelable {

    @JsonName("token_type")
    private final String tokenType;

    @JsonName("access_token")
    private final String accessToken;

    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel source) {
            return new AccessToken(source);
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AccessToken that = (AccessToken) o;

        // The comparison is null-safe: two null access tokens count as equal, while a null
        // compared with a non-null value does not.
        if (accessToken != null ? !accessToken.equals(that.accessToken) : that.accessToken != null) {
            return false;
        }

        if (tokenType != null ? !tokenType.equals(that.tokenType) : that.tokenType != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields as 31 * hash(tokenType) + hash(accessToken), with null counting as
        // 0, so tokens that are equal under equals also hash alike. When tokenType is null the
        // result is just the access token's hash.
        int result = tokenType != null ? tokenType.hashCode() : 0;
        result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // tokenType is written before accessToken, and the Parcel constructor reads them back in
        // that same order. Changing the order on only one side would swap the two values.
        dest.writeString(tokenType);
        dest.writeString(accessToken);
    }

    public AccessToken(String tokenType, String accessToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
    }

    private AccessToken(Parcel in) {
        this.tokenType = in.readString();
        this.accessToken = in.readString();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}

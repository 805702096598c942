/*
 * Serializable user profile record whose public fields Gson fills from the JSON keys named in
 * their SerializedName annotations.
 */
package com.app.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * User info
 */

public class UserInfo implements Serializable{

    @SerializedName("screen_name")
    public String screenName;

    @SerializedName("name")
    public String name;

    @SerializedName("profile_image_url_https")
    public String profileImageUrl;

    @SerializedName("verified")
    public boolean verified;

}

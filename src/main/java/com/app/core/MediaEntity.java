/*
 * Maps three JSON keys of a media item onto public string fields.
 */
package com.app.core;

public class MediaEntity extends JsonEntity {
    @JsonKey("media_url_https")
    public String mediaUrlHttps;

    @JsonKey("type")
    public String mediaType;

    @JsonKey("ext_alt_text")
    public String altText;
}

/*
 * Narrows Glide's RequestBuilder so that each overridden chained call returns GlideRequestBuilder
 * instead of the base type, which lets a fluent chain keep this class to its end. Each override
 * only calls the same method on the superclass and casts the result, so behaviour is exactly the
 * base builder's. The casts hold only if the superclass returns this builder or another instance
 * of this class; otherwise they throw ClassCastException.
 */
package com.app.core;

import android.content.Context;
import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so only code in com.app.core can create one; all four arguments go
     * unchanged to the Glide base constructor.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    /**
     * A named entry point to the base OooO0Oo(); it adds nothing beyond the cast.
     */
    public GlideRequestBuilder<TranscodeType> applyPreset() {
        return (GlideRequestBuilder) super.OooO0Oo();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OooO0O0(w6<?> options) {
        return (GlideRequestBuilder) super.OooO0O0(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o0Oo0oo(Object obj) {
        return (GlideRequestBuilder) super.o0Oo0oo(obj);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OoooooO(rm2<TranscodeType> listener) {
        return (GlideRequestBuilder) super.OoooooO(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o000000o(RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequestBuilder) super.o000000o(requestBuilder);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Ooooo0o(boolean flag) {
        return (GlideRequestBuilder) super.Ooooo0o(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Oooooo(boolean flag) {
        return (GlideRequestBuilder) super.Oooooo(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OooO0oo(g60 strategy) {
        return (GlideRequestBuilder) super.OooO0oo(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Oooo() {
        return (GlideRequestBuilder) super.Oooo();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OoooO0() {
        return (GlideRequestBuilder) super.OoooO0();
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> OoooOoO(v02<Y> option, Y value) {
        return (GlideRequestBuilder) super.OoooOoO(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OoooOoo(x91 key) {
        return (GlideRequestBuilder) super.OoooOoo(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OooO0o(Class<?> type) {
        return (GlideRequestBuilder) super.OooO0o(type);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OooO0oO(y00 strategy) {
        return (GlideRequestBuilder) super.OooO0oO(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OooO(int value) {
        return (GlideRequestBuilder) super.OooO(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OoooOO0(int width, int height) {
        return (GlideRequestBuilder) super.OoooOO0(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o000oOoO(pa2 options) {
        return (GlideRequestBuilder) super.o000oOoO(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Ooooo00(float value) {
        return (GlideRequestBuilder) super.Ooooo00(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OooooOO(sh3<Bitmap> transformation) {
        return (GlideRequestBuilder) super.OooooOO(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> OoooO00() {
        return (GlideRequestBuilder) super.OoooO00();
    }
}

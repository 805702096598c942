/*
 * Abstract payload pairing a raw byte array with an iterable of tagged records; builder() hands
 * out the BackendRequestImpl builder, whose setters return the builder so calls chain before
 * build().
 */
package com.app.core;

/**
 * 批量请求载荷类，包含批量请求的数据结构
 */
public abstract class BatchPayload {

    /**
     * 获取二进制数据
     */
    public abstract byte[] getData();

    /**
     * 获取项目列表
     */
    public abstract Iterable<TaggedRecord> getItems();

    /**
     * 创建请求构建器
     */
    public static Builder builder() {
        return new BackendRequestImpl.Builder();
    }

    /**
     * 构建器类，用于构造BatchPayload对象
     */
    public static abstract class Builder {
        public abstract Builder setData(byte[] data);

        public abstract Builder setItems(Iterable<TaggedRecord> items);

        public abstract BatchPayload build();
    }
}

package com.app.core;

/**
 * 用于定义过滤规则的接口。
 */
public interface TypeFilter {
    /**
     * 检查给定类型是否匹配过滤规则。
     * @param type 类型
     * @return {@code true} 匹配，{@code false} 不匹配
     */
    boolean matchesType(Class<?> type);

    /**
     * 检查给定目标是否匹配过滤规则。
     * @param tag 要检查的目标
     * @return {@code true} 匹配，{@code false} 不匹配
     */
    boolean matches(FilterTarget tag);
}

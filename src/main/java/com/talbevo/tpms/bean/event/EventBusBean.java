/*
 * Pairs a fixed EventTag with an optional payload of type T; the tag-only constructor leaves data
 * null, and neither can change afterwards.
 */
package com.talbevo.tpms.bean.event;

/**
 * EventBus消息：tag区分消息类型，data为附带的数据
 */
public class EventBusBean<T> {
    private final EventTag tag;
    private T data;

    public EventBusBean(EventTag tag) {
        this.tag = tag;
    }

    public EventBusBean(EventTag tag, T data) {
        this.tag = tag;
        this.data = data;
    }

    public EventTag getTag() {
        return tag;
    }

    public T getData() {
        return data;
    }
}

/*
 * Stand-in for com.github.obsessive.library (not served): the one event type posted on EventBus,
 * an event code plus optional data.
 */
package com.github.obsessive.library.eventbus;

public class EventCenter<T> {

    private final int eventCode;

    private final T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}

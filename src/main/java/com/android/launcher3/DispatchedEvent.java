package com.android.launcher3;

/** Something that happened to the events of a transport context, e.g. 3 events "uploaded". */
public final class DispatchedEvent {
    public final String context;
    public final String name;
    public final int count;

    public DispatchedEvent(String context, String name, int count) {
        this.context = context;
        this.name = name;
        this.count = count;
    }

    @Override
    public String toString() {
        return context + ": " + count + " " + name;
    }
}

package com.talrilix.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for views made in code, on every API level. They stay below 0x00FFFFFF, so they never clash
 * with the aapt ids (0x7f......).
 */
public class ViewIdGenerator {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateViewId() {
        while (true) {
            int id = nextId.get();
            int next = id + 1 > 0x00FFFFFF ? 1 : id + 1;
            if (nextId.compareAndSet(id, next)) return id;
        }
    }
}

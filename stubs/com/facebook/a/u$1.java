// Stand-in for the listener through which the placement loader p answers a native ads manager u.
package com.facebook.a;

import java.util.EnumSet;
import java.util.List;

/** Puts the loader's answer into the manager and tells the manager's listener g. */
public final class u$1 {

    private final u manager;

    /** mediaToCache: the stand-in caches no media, so the flags change nothing. */
    public u$1(u manager, EnumSet<m> mediaToCache) {
        this.manager = manager;
    }

    /** The loader brought these ads. */
    public void a(List<k> ads) {
        manager.e = ads;
        if (manager.g != null) {
            manager.g.b();
        }
    }

    /** The load failed. */
    public void a(c error) {
        if (manager.g != null) {
            manager.g.b(error);
        }
    }
}

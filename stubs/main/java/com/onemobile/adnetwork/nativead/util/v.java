// Stand-in for the 1mobile ad SDK: the callback of its initialisation.
package com.onemobile.adnetwork.nativead.util;

public interface v {
    void a();
}

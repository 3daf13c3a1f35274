// Stand-in for Lyrebird's beauty library loader (not served by the registry).
// The stand-in editor needs nothing loaded.
package com.lyrebirdstudio.beautylib;

import android.content.Context;

public class BeautyLoader {
    public BeautyLoader(Context context) {
    }
}

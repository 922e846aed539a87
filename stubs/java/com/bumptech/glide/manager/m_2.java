// Stand-in for an unidentified library class that app/adapters/AdapterHolder(Context) makes with a Context and a kind
// and keeps as its target; nothing reads it, so it holds just the two.
package com.bumptech.glide.manager;

import android.content.Context;

public final class m_2 {
    public final Context context;
    public final int kind;

    public m_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}

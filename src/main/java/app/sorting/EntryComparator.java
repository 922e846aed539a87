package app.sorting;

import java.util.Comparator;

import app.model.WolEntry;

/** The app's list orders; kind 4 keeps saved Wake-on-LAN entries in their stored order. */
public final class EntryComparator implements Comparator<Object> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            default:
                return Integer.compare(((WolEntry) a).index, ((WolEntry) b).index);
        }
    }
}

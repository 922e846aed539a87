/*
 * Runnable that delivers an int code with start and end times, and kind decides how the owner
 * object is treated. Kind 0 calls a on it as a cl, and kind 1 passes it as an fm to gm.a. Every
 * other kind reports a PendingEvent through the EventCollector held by a CollectorOwner.
 */
package app.callbacks;

import analytics.EventCollector;
import analytics.EventSnapshot;
import analytics.PendingEvent;

import bridge.CollectorOwner;

import collect.FixedList;
import collect.ListUtils;

import playback.PeriodRef;

import shared.Container;

import yads.cl;
import yads.fm;
import yads.gm;

public final class TaskRunner implements Runnable {
    public final int code;
    public final long endTime;
    public final int kind;
    public final Object owner;

    public final long startTime;

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ((cl) this.owner).a(this.code, this.startTime, this.endTime);
                break;
            case 1:
                gm.a((fm) this.owner, this.code, this.startTime, this.endTime);
                break;
            default:
                EventCollector collector = ((CollectorOwner) this.owner).collector;
                Container state = collector.state;
                FixedList entries = (FixedList) state.entries;
                // The snapshot is taken for the last PeriodRef in the collector's state entries,
                // or for null when that list is empty.
                EventSnapshot snapshot = collector.snapshotFor(entries.isEmpty() ? null : (PeriodRef) ListUtils.last(entries));
                collector.dispatch(snapshot, 1006, new PendingEvent(snapshot, this.code, this.startTime, this.endTime));
                break;
        }
    }

    public TaskRunner(Object owner, int code, long startTime, long endTime, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.code = code;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}

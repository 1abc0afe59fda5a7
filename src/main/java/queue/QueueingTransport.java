/*
 * Transport whose p records each call as a QueuedCall on its queue instead of acting on it. Every
 * boolean capability check returns true.
 */
package queue;

import java.util.concurrent.LinkedBlockingQueue;

import queue.b_2;
import xc.e;

public final class QueueingTransport extends xc.a_2 {
    public String name;
    public LinkedBlockingQueue queue;
    public e target;

    @Override // xc.a_2
    public final boolean a() {
        return true;
    }

    @Override // xc.a_2
    public final boolean b() {
        return true;
    }

    @Override // xc.a_2
    public final boolean d() {
        return true;
    }

    @Override // xc.a_2
    public final boolean f() {
        return true;
    }

    @Override // xc.a_2
    public final String getName() {
        return this.name;
    }

    @Override // xc.a_2
    public final boolean i() {
        return true;
    }

    @Override // xc.a_2
    public final void p(b_2 kind, Object[] arguments) {
        QueuedCall queuedCall = new QueuedCall();
        System.currentTimeMillis();
        queuedCall.kind = kind;
        queuedCall.target = this.target;
        Thread currentThread = Thread.currentThread();
        currentThread.getName();
        queuedCall.arguments = arguments;
        // queue and target must be set before p runs. Calls are queued in arrival order, and add
        // throws IllegalStateException if a capacity-bounded queue is full.
        this.queue.add(queuedCall);
    }
}

package u9;

public final class i extends Q7.c {
    public int H;
    public Object b;
    public final j q;

    public i(j collector, O7.f completion) {
        super(completion);
        q = collector;
    }

    // Stores the result, flags the resumption and re-enters emit.
    @Override
    public final Object invokeSuspend(Object result) {
        this.b = result;
        // Sets H's top bit, 0x80000000, so H reads negative when emit re-enters.
        H |= 0x80000000;
        return q.emit(null, this);
    }
}

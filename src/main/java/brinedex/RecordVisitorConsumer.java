/*
 * Adapts a record visitor to a list consumer. A numeric kind picks which visitor overload each
 * element is cast to and passed through.
 */
package brinedex;

import records.BiffRecord;
import records.CFRuleRecord;

import java.util.function.Consumer;

public final class RecordVisitorConsumer implements Consumer {
    public final int kind;
    public final RecordVisitor visitor;

    public RecordVisitorConsumer(RecordVisitor visitor, int kind) {
        this.kind = kind;
        this.visitor = visitor;
    }
    
    @Override
    public final void accept(Object obj) {
        // Kind 0 casts each element to a rule record and any other kind casts it to a base record.
        // An element of the wrong class fails with a cast exception.
        switch (this.kind) {
            case 0:
                this.visitor.visitRecord((CFRuleRecord) obj);
                return;
            default:
                this.visitor.visitRecord((BiffRecord) obj);
                return;
        }
    }
}

package brinedex;

import records.CFHeaderRecord;
import records.CFRuleRecord;

import java.util.ArrayList;

import org.apache.poi.hssf.model.RecordStream;

/**
 * Represents a header record and zero or more rule records following it.
 */
public final class ConditionalFormattingBlock extends ConditionalFormattingRecord {

    public final CFHeaderRecord header;
    public final ArrayList rules;

    public ConditionalFormattingBlock() {
        // An empty block starts with primary index -1 and secondary index 0.
        this.header = new CFHeaderRecord(0);
        this.header.primaryIndex = -1;
        this.header.secondaryIndex = 0;

        this.rules = new ArrayList<>();
    }

    /**
     * Constructs a header and its rules from an incoming stream.
     *
     * @param recordStream The record stream to suck the data from.
     */
    public ConditionalFormattingBlock(RecordStream recordStream) {
        super();

        // The first record must be a CFHeaderRecord, or the cast throws.
        this.header = (CFHeaderRecord)recordStream.getNext();
        
        final var list = new ArrayList();
        // The class must match exactly, so a subclass record ends the rule list.
        while (recordStream.peekNextClass() == CFRuleRecord.class) {
            list.add((CFRuleRecord)recordStream.getNext());
        }

        this.rules = list;
    }

    @Override
    public final void visitRecord(RecordVisitor visitor) {
        // A block with no rules emits nothing, not even its header.
        if (!rules.isEmpty()) {
            visitor.visitRecord(header);
            rules.forEach(new RecordVisitorConsumer(visitor, 0));
        }
    }
}

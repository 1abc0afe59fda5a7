/*
 * Reads a run of rule-header records from a record stream and groups each header with the rule
 * records that follow it into an entry. Each entry holds exactly as many rules as its header's
 * count says. Visiting walks the entries in the order they were read, and each entry visits its
 * own records.
 */
package brinedex;

import logging.RecordLogger;
import records.BiffRecord;
import records.CFRuleBase;
import records.CFRuleHeaderRecord;

import java.util.ArrayList;

import org.apache.poi.hssf.model.RecordStream;

/**
 * Represents a table which encapsulates multiple sets of Conditional Formatting Rules.
 */
public final class ConditionalFormattingTable extends ConditionalFormattingRecord {
    public final ArrayList headers;

    public ConditionalFormattingTable() {
        super();
        this.headers = new ArrayList<>();
    }
    
    public ConditionalFormattingTable(RecordStream recordStream) {
        this();
        
        // Reading stops at the first record that is not a rule header, so an empty run leaves the
        // list empty. That record stays in the stream for the caller.
        while (recordStream.peekNextRecord() instanceof CFRuleHeaderRecord) {
            RecordLogger logger = ConditionalFormattingEntry.LOGGER;
            BiffRecord next = recordStream.getNext();
            // A record that passes the type test is still rejected unless its sid is one of the
            // two accepted values. The stream has already consumed it by the time the exception is
            // thrown.
            if (next.getSid() != 432 && next.getSid() != 2169) {
                throw new IllegalStateException("next record sid was " + (int) next.getSid()
                        + " instead of 432 or 2169 as expected");
            }
            CFRuleHeaderRecord header = (CFRuleHeaderRecord) next;
            int ruleCount = header.ruleCount;
            // The header's count sets how many records follow and belong to it. With a count of 3,
            // the next three records are taken as rules. A count of zero gives an empty array.
            CFRuleBase[] rules = new CFRuleBase[ruleCount];
            for (int i = 0; i < ruleCount; i++) {
                BiffRecord rule = recordStream.getNext();
                // A non-rule record inside the counted run aborts the whole read rather than
                // ending the entry early.
                if (!(rule instanceof CFRuleBase)) {
                    throw new IllegalArgumentException("Did not have a CFRuleBase: " + rule);
                }
                rules[i] = (CFRuleBase) rule;
            }
            headers.add(new ConditionalFormattingEntry(header, rules));
        }
    }

    @Override
    public final void visitRecord(RecordVisitor visitor) {
        for (ConditionalFormattingEntry entry : (ArrayList<ConditionalFormattingEntry>) headers) {
            entry.visitRecord(visitor);
        }
    }
}

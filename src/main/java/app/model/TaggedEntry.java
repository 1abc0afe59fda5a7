package app.model;

/** The entry that `ItemPredicate`'s second mode reads: its id is in the low 14 bits of `bits`. */
public class TaggedEntry {
    public int bits;
}

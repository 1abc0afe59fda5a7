/*
 * Internal node of a persistent hash trie in which each level uses five hash bits, starting at the
 * given shift, to pick one of 32 slots. The bitmap marks the occupied slots, and children holds
 * only those, in ascending slot order. put never changes a node but returns a new one built on a
 * copied array, and get descends one level per call until a MapLeafNode answers.
 */
package context;

import D6.l_2;

import G7.h;

import java.util.Arrays;

public final class BitmapIndexNode implements TrieNode {

    /**
     * Bit i set means slot i holds a child, and that child's array index is the count of set bits
     * below bit i.
     */
    public final int bitmap;
    public final TrieNode[] children;
    public final int size;

    public BitmapIndexNode(int bitmap, TrieNode[] children, int size) {
        this.bitmap = bitmap;
        this.children = children;
        this.size = size;
    }

    /**
     * Callers pass two different hashes. While both fall in the same slot, this nests single-child
     * nodes five bits deeper: hashes 3 and 35 share slot 3 at shift 0, but split into slots 0 and
     * 1 at shift 5.
     */
    public static BitmapIndexNode merge(MapLeafNode newLeaf, int newHash, TrieNode existing, int existingHash, int shift) {
        TrieNode first = newLeaf;
        int newIndex = (newHash >>> shift) & 31;
        int newBit = 1 << newIndex;
        int existingIndex = (existingHash >>> shift) & 31;
        int existingBit = 1 << existingIndex;
        if (newBit == existingBit) {
            BitmapIndexNode merged = merge(newLeaf, newHash, existing, existingHash, shift + 5);
            return new BitmapIndexNode(newBit, new TrieNode[]{merged}, merged.size);
        }
        // Children are kept in ascending order of their slot index
        if (newIndex > existingIndex) {
            first = existing;
            existing = newLeaf;
        }
        return new BitmapIndexNode(newBit | existingBit, new TrieNode[]{first, existing}, existing.size() + first.size());
    }

    @Override
    public TrieNode put(l_2 key, h value, int keyHash, int shift) {
        int bit = 1 << ((keyHash >>> shift) & 31);
        int currentBitmap = this.bitmap;
        // Child position: bitmap 0b1011 and slot 3 give (0b1000 - 1) & 0b1011 = 0b011, which is
        // index 2.
        int bitCount = Integer.bitCount((bit - 1) & currentBitmap);
        TrieNode[] currentChildren = this.children;
        int currentSize = this.size;
        // Free slot: a new array one longer gets the new leaf at that position, and later children
        // shift right by one.
        if ((currentBitmap & bit) == 0) {
            TrieNode[] grownChildren = new TrieNode[currentChildren.length + 1];
            System.arraycopy(currentChildren, 0, grownChildren, 0, bitCount);
            grownChildren[bitCount] = new MapLeafNode(1, key, value);
            System.arraycopy(currentChildren, bitCount, grownChildren, bitCount + 1, currentChildren.length - bitCount);
            return new BitmapIndexNode(currentBitmap | bit, grownChildren, currentSize + 1);
        }
        TrieNode[] newChildren = Arrays.copyOf(currentChildren, currentChildren.length);
        newChildren[bitCount] = currentChildren[bitCount].put(key, value, keyHash, shift + 5);
        // Size changes only by the child's growth, so replacing an existing key keeps it the same
        // and adding a key raises it by one.
        int newSize = newChildren[bitCount].size() + currentSize - currentChildren[bitCount].size();
        return new BitmapIndexNode(currentBitmap, newChildren, newSize);
    }

    @Override
    public Object get(l_2 key, int keyHash, int shift) {
        int bit = 1 << ((keyHash >>> shift) & 31);
        if ((this.bitmap & bit) == 0) {
            return null;
        }
        return this.children[Integer.bitCount((bit - 1) & this.bitmap)].get(key, keyHash, shift + 5);
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public String toString() {
        StringBuilder t = new StringBuilder("CompressedIndex(");
        t.append("bitmap=");
        t.append(Integer.toBinaryString(this.bitmap));
        t.append(" ");
        for (TrieNode trieNode : this.children) {
            t.append(trieNode);
            t.append(" ");
        }
        t.append(")");
        return t.toString();
    }

}

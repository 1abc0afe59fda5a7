/*
 * Trie leaf holding either one key/value pair or a collision list of pairs whose keys share a hash
 * code. Keys match by reference, not equals, and put returns a new node instead of changing this
 * one. When the hash differs, both sides go to BitmapIndexNode.merge.
 */
package context;

import D6.l_2;

import G7.h;

import java.util.Arrays;

public final class MapLeafNode implements TrieNode {

    /**
     * Holds an l_2 key and its value in a single leaf, or parallel Object arrays in a collision
     * leaf.
     */
    public final Object keys;
    public final Object values;
    // 0: collision leaf holding key and value arrays, otherwise a single key/value leaf
    public final int kind;

    public MapLeafNode(int kind, Object keys, Object values) {
        this.kind = kind;
        this.keys = keys;
        this.values = values;
    }

    @Override
    public TrieNode put(l_2 key, h value, int keyHash, int shift) {
        switch (kind) {
            case 0:
                Object[] currentKeys = (Object[]) this.keys;
                // All keys here share one hash, so the first key's hash stands for the whole leaf.
                int hashCode = currentKeys[0].hashCode();
                if (hashCode == keyHash) {
                    int length = currentKeys.length;

                    int index = -1;
                    for (int i = 0; i < length; i++) {
                        if (currentKeys[i] == key) {
                            index = i;
                            break;
                        }
                    }
                    // Existing key: both arrays are copied and the value is replaced, so size is
                    // unchanged.
                    if (index != -1) {
                        Object[] newKeys = Arrays.copyOf(currentKeys, length);
                        Object[] newValues = Arrays.copyOf((Object[]) values, length);
                        newKeys[index] = key;
                        newValues[index] = value;
                        return new MapLeafNode(0, newKeys, newValues);
                    }

                    // A new key with the same hash is appended, which grows size by one.
                    Object[] newKeys = Arrays.copyOf(currentKeys, length + 1);
                    Object[] newVals = Arrays.copyOf((Object[]) values, length + 1);
                    newKeys[length] = key;
                    newVals[length] = value;
                    return new MapLeafNode(0, newKeys, newVals);
                } else {
                    // Different hash: the whole collision leaf and a new single leaf are split
                    // into a bitmap node at this shift.
                    return BitmapIndexNode.merge(new MapLeafNode(1, key, value), keyHash, this, hashCode, shift);
                }
            default:
                int hashCode2 = ((l_2) this.keys).hashCode();
                if (hashCode2 != keyHash) {
                    return BitmapIndexNode.merge(new MapLeafNode(1, key, value), keyHash, this, hashCode2, shift);
                } else if (((l_2) this.keys) == key) {
                    // Same key object: a fresh leaf carries the new value.
                    return new MapLeafNode(1, key, value);
                } else {
                    // Same hash but a different key: the leaf becomes a two-entry collision leaf,
                    // with the existing pair first.
                    Object[] newKeys = {(l_2) this.keys, key};
                    Object[] newValues = {(h) this.values, value};
                    return new MapLeafNode(0, newKeys, newValues);
                }
        }
    }

    @Override
    public Object get(l_2 key, int keyHash, int shift) {
        // keyHash and shift are ignored here; lookup is a linear identity scan that returns null
        // both when the key is absent and when its stored value is null.
        switch (this.kind) {
            case 0:
                int i = 0;
                while (true) {
                    if (i >= ((Object[]) this.keys).length) {
                        return null;
                    } else if (((Object[]) this.keys)[i] == key) {
                        break;
                    } else {
                        i++;
                    }
                }
                return ((Object[]) this.values)[i];
            default:
                return ((l_2) this.keys) == key ? (h) this.values : null;
        }

    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                StringBuilder sb = new StringBuilder("CollisionLeaf(");
                for (int i = 0; i < ((Object[]) this.values).length; i++) {
                    sb.append("(key=");
                    sb.append(((Object[]) this.keys)[i]);
                    sb.append(" value=");
                    sb.append(((Object[]) this.values)[i]);
                    sb.append(") ");
                }
                sb.append(")");
                return sb.toString();
            default:
                return String.format("Leaf(key=%s value=%s)", (l_2) this.keys, (h) this.values);
        }
    }

    @Override
    public int size() {
        // Collision leaves count their pairs; a single leaf counts 1.
        switch (kind) {
            case 0:
                return ((Object[]) this.values).length;
            default:
                return 1;
        }
    }

}

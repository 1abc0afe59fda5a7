/*
 * Contract shared by trie nodes: entry count, lookup and copying insert, each by key hash and
 * shift.
 */
package context;

import D6.l_2;

import G7.h;

public interface TrieNode {
    int size();

    Object get(l_2 key, int keyHash, int shift);

    TrieNode put(l_2 key, h value, int keyHash, int shift);

}

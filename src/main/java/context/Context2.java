/*
 * Immutable link in a context chain that records its trie entries and its distance from ROOT,
 * which has depth 0 and no entries.
 */
package context;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Context2 {
    public static final Logger LOG = Logger.getLogger(Context2.class.getName());
    public static final Context2 ROOT = new Context2();
    public final TrieNode entries;
    public final int depth;

    public Context2(Context2 parent, TrieNode entries) {
        this.entries = entries;
        int newDepth = parent.depth + 1;
        this.depth = newDepth;
        // Logs once per chain, at exactly depth 1000, with an exception built only to capture the
        // stack; deeper contexts are not logged again.
        if (newDepth == 1000) {
            Level level = Level.SEVERE;
            Exception exc = new Exception();
            LOG.log(level, "Context ancestry chain length is abnormally long. This suggests an error in application code. Length exceeded: 1000", exc);
        }
    }

    public Context2() {
        this.entries = null;
        this.depth = 0;
    }
}

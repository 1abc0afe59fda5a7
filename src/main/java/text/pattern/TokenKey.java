/*
 * Sort key that orders tokens by output position and then by an order number, carrying either text
 * or a related token with start and end flags.
 */
package text.pattern;

public final class TokenKey implements Comparable {

    public final Token token;
    public Token related;            // Associated token
    public Object text;
    public final int order;
    public boolean atStart;
    public boolean atEnd;

    public TokenKey(Token token, CharSequence text, int order) {
        this.token = token;
        this.text = text;
        this.order = order;
    }

    // Constructor for a key based on a related token.
    public TokenKey(Token token, boolean atStart, Token related, boolean atEnd) {
        this.token = token;
        this.atStart = atStart;
        this.related = related;
        this.atEnd = atEnd;
        // Related-token keys take order 3, so at the same position they sort after keys with a
        // lower order.
        order = 3;
        text = "";
    }

    // Compares two keys based on their position, then their order.
    @Override
    public final int compareTo(Object o) {
        TokenKey key = (TokenKey) o;
        int diff = token.position - key.token.position;
        // Positions 4 and 4 with orders 1 and 3 compare as -2, so the order-1 key sorts first.
        return diff != 0 ? diff : order - key.order;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TokenKey) {
            TokenKey key = (TokenKey) o;
            int diff = token.position - key.token.position;
            // Consistent with compareTo: keys are equal when position and order match, whatever
            // their text or related token.
            if ((diff != 0 ? diff : order - key.order) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return token.hashCode() + order;
    }
}

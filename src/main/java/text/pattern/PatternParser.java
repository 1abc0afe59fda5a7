/*
 * Collects tokens from a number format pattern: each consume call gets one piece of the pattern
 * plus the output buffer, records placeholder characters ('0', '?', '#') with their output
 * positions, and marks only the first decimal point, exponent marker and slash. Each percent sign
 * multiplies percentScale by 100. The fields carry state between calls, such as a held exponent
 * character in pendingChar, so pieces must arrive in pattern order.
 */
package text.pattern;

import java.util.LinkedList;
import java.util.ListIterator;

public final class PatternParser implements PatternConsumer {

    public Token decimalPoint;
    public Token groupingSeparator;
    public Token exponentMarker;
    public char pendingChar;
    public Token groupingAnchor;
    public boolean grouped;
    public double percentScale = 1;
    public final LinkedList tokens = new LinkedList<>();

    /**
     * Returns whether the token's character is one of the placeholder characters
     * {@code '0'}, {@code '?'} or {@code '#'}.
     *
     * @param token the token to examine
     * @return {@code true} if the token's value is a placeholder character
     */
    public static boolean isPlaceholder(Token token) {
        char c = token.value;
        return c == '0' || c == '?' || c == '#';
    }

    @Override
    public final String consume(String input, StringBuffer result) {
        LinkedList<Token> tokens = this.tokens;
        // Tokens are stamped with the buffer length at call time, where this piece's output
        // begins.
        int pos = result.length();
        switch (input.charAt(0)) {
            case '.':
                // Only the first '.' counts, and only after some token exists; a '.' before any
                // token is ignored.
                if (decimalPoint != null || tokens.isEmpty()) {
                    break;
                }
                tokens.add(decimalPoint = new Token('.', pos));
                break;
            case '%':
                // Compounds, so "%%" gives 10000.
                percentScale *= 100;
                break;
            case 'E':
            case 'e':
                if (exponentMarker != null || tokens.isEmpty()) {
                    break;
                }
                // The marker token stores '.', not 'E'; the next character is held in pendingChar
                // and the returned piece is cut to the 'E' alone.
                tokens.add(exponentMarker = new Token('.', pos));
                pendingChar = input.charAt(1);
                input = input.substring(0, 1);
                break;
            case '/':
                if (groupingSeparator != null || tokens.isEmpty()) {
                    break;
                }
                // Start of the last run of adjacent placeholders, or null if there is none
                Token anchor = null;
                // Walks back from the end to the last placeholder, then extends left while each
                // earlier token is a placeholder at most one position before it; placeholders at
                // 2, 3 and 4 give the token at 2.
                ListIterator it = tokens.listIterator(tokens.size());
                while (it.hasPrevious()) {
                    Token candidate = (Token) it.previous();
                    if (isPlaceholder(candidate)) {
                        anchor = candidate;
                        while (it.hasPrevious()) {
                            Token t = (Token) it.previous();
                            if (anchor.position - t.position > 1 || !isPlaceholder(t)) break;
                            anchor = t;
                        }
                        break;
                    }
                }
                groupingAnchor = anchor;
                boolean lastGroup = grouped;
                anchor = null;
                // Finds the first placeholder in the whole list.
                for (Token t : tokens) {
                    if (isPlaceholder(t)) {
                        anchor = t;
                        break;
                    }
                }
                // True when the last run starts at the first placeholder, i.e. there is one run
                // before the slash; with no placeholders both are null and this is also true.
                grouped = lastGroup | groupingAnchor == anchor;
                tokens.add(groupingSeparator = new Token('.', pos));
                break;
            case '0':
            case '?':
            case '#':
                // A held exponent character is emitted first, taking the position just before the
                // run.
                if (pendingChar != '\0') {
                    tokens.add(new Token(pendingChar, pos));
                    result.append(pendingChar);
                    pendingChar = '\0';
                    pos++;
                }
                for (int i = 0; i < input.length(); i++) {
                    char c = input.charAt(i);
                    // One token per character at consecutive positions: "00" at position 5 gives
                    // tokens at 5 and 6; the run itself is not appended to result here.
                    tokens.add(new Token(c, pos + i));
                }
                return input;
            default:
                // Any piece starting with another character yields null and records nothing.
                return null;
        }
        return input;
    }
}

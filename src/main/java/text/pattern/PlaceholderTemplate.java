package text.pattern;

import app.callback.CallbackDispatcher;

import java.util.Locale;

/**
 * Formats a value by putting its string into every marker slot of a pattern compiled once.
 */
public final class PlaceholderTemplate extends PatternFormat {

    public final int[] placeholderOffsets;
    public final String template;
    public static final PlaceholderTemplate defaultInstance = new PlaceholderTemplate("@");

    public PlaceholderTemplate(String pattern) {
        super(pattern);

        // Pre-compile the text template
        int[] counter = new int[1];
        CallbackDispatcher dispatcher = new CallbackDispatcher(counter, 3);
        // After compiling, counter[0] is read as the number of NUL markers in the template.
        template = PatternCompiler.compile(pattern, ParseMode.TEXT, dispatcher).toString();

        // Create an array to hold the offsets of replacement markers
        placeholderOffsets = new int[counter[0]];
        // Offsets are filled from the end backwards, so they are in descending order. Each search
        // starts just before the previous hit. For a template "a\0b\0", the offsets are {3, 1}.
        for (int i = template.length() - 1, j = 0; j < placeholderOffsets.length; i = placeholderOffsets[j] - 1, j++) {
            placeholderOffsets[j] = template.lastIndexOf(0, i);
        }
    }

    // Method to apply a text template, inserting a value at each capture index.
    @Override
    public final void format(StringBuffer output, Object value) {
        int offset = output.length();
        String s = value.toString();
        if (value instanceof Boolean) {
            // Booleans print as "TRUE" or "FALSE", and the root locale keeps this independent of
            // the device language.
            s = s.toUpperCase(Locale.ROOT);
        }

        // Append the compiled template
        output.append(template);

        // Insert the value at each capture index
        for (int offsetIndex : placeholderOffsets) {
            int index = offsetIndex + offset;
            output.replace(index, index + 1, s);
        }
    }

    // Method to apply the default text template to a value.
    @Override
    public final void formatWithDefault(StringBuffer output, Object value) {
        defaultInstance.format(output, value);
    }
}

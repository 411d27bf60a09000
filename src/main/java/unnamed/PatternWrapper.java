/*
 * Wraps a compiled java.util.regex Pattern and reports whole-input matches as a MatchChildNode
 * carrying the Matcher and the input. Either constructor throws on a null or invalid pattern.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternWrapper implements Serializable {
    public final Pattern pattern;

    public PatternWrapper(String pattern, int regexOption) {
        pattern.getClass();
        // With CASE_INSENSITIVE (2), UNICODE_CASE (64) is added, so case folding also covers
        // non-ASCII letters.
        Pattern pattern2 = Pattern.compile(pattern, (regexOption & 2) != 0 ? regexOption | 64 : regexOption);
        pattern2.getClass();
        this.pattern = pattern2;
    }

    @Override
    public final String toString() {
        // Returns the source expression the Pattern was compiled from, without its flags.
        String pattern = this.pattern.toString();
        pattern.getClass();
        return pattern;
    }

    public PatternWrapper(String pattern) {
        pattern.getClass();
        Pattern patternCompile = Pattern.compile(pattern);
        patternCompile.getClass();
        this.pattern = patternCompile;
    }

    public final MatchChildNode match(String input) {
        input.getClass();
        Matcher inputMatcher = this.pattern.matcher(input);
        inputMatcher.getClass();
        // matches needs the entire input to match, so pattern a on input ab gives null.
        if (!inputMatcher.matches()) {
            return null;
        }
        return new MatchChildNode(inputMatcher, input);
    }
}
